/*
 * Plain wrapper around a list of Question objects, kept in the questionList field.
 */
package com.tortemex.art.entity.activites;

import java.util.List;

public class QuestionList {

    public List<Question> questionList;
}

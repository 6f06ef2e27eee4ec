/*
 * Holds a list of Comment records in its one field.
 */
package com.tortemex.art.entity;

import java.util.List;

public class CommentList {

    public List<Comment> comment;
}

/*
 * Displays Question entries as rows of three text views: the question, its answer and the
 * solver_time value. Holders are created from a single layout, every position reports view type 0,
 * and binding just copies the three strings.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.activites.Question;

public class ActivitesQuestionAdapter extends WrapperRecyclerAdapter<Question> {
    public ActivitesQuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activites_ask_question, parent, false);
        QuestionHolder holder = new QuestionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder1, int position) {
        // Only holders created by this adapter are filled; any other holder passed in is left as
        // it is.
        if (holder1 instanceof QuestionHolder) {
            Question question = (Question) this.list.get(position);
            ((QuestionHolder) holder1).tv_question.setText(question.question);
            ((QuestionHolder) holder1).tv_answer.setText(question.answer);
            ((QuestionHolder) holder1).tv_date.setText(question.solver_time);
        }

    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // A single view type means every row shares the QuestionHolder layout.
        return 0;
    }

    /**
     * Keeps the three text views of a row so binding does not look them up again.
     */
    class QuestionHolder extends RecyclerView.ViewHolder {
        TextView tv_question;
        TextView tv_answer;
        TextView tv_date;

        public QuestionHolder(View itemView) {
            super(itemView);
            tv_question = (TextView) itemView.findViewById(R.id.activity_activites_question_ask_tv);
            tv_answer = (TextView) itemView.findViewById(R.id.activity_activites_question_answer_tv);
            tv_date = (TextView) itemView.findViewById(R.id.activity_activites_question_time_tv);
        }
    }
}

/*
 * Lists TopicBean items in a RecyclerView. Each row shows the topic name wrapped in hash marks and
 * an optional content line. onCreateViewHolderNormal inflates the topic row into a TopicHolder,
 * and onBindViewHolderNormal fills it from the inherited list. A tap on the row's container passes
 * the whole TopicBean to the TopicClickListener set with setTopicClickListener.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.TopicBean;

public class TopicAdapter extends WrapperRecyclerAdapter<TopicBean> {

    /**
     * Holds the same Context that is passed to the superclass constructor; it is assigned in this
     * class's constructor and used when inflating rows.
     */
    Context context;

    TopicClickListener topicClickListener;

    public void setTopicClickListener(TopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
    }

    public TopicAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
        TopicHolder holder = new TopicHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TopicHolder) {
            // The name is framed with '#' on both sides, so a topic_name of "art" shows as
            // "#art#".
            final TopicBean topicBean = (TopicBean) list.get(position);
            ((TopicHolder) holder).tv_name.setText("#" + topicBean.topic_name + "#");
            ((TopicHolder) holder).tv_content.setVisibility(View.VISIBLE);

            // The content view is made visible first because a recycled row may still be GONE from
            // an earlier topic that had no content. Null or empty content hides it again here.
            if (!TextUtils.isEmpty(topicBean.topic_content)) {
                ((TopicHolder) holder).tv_content.setText(topicBean.topic_content);
            } else {
                ((TopicHolder) holder).tv_content.setVisibility(View.GONE);
            }
            ((TopicHolder) holder).ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands back the bean bound to this row; setTopicClickListener must have been
                    // called before a tap.
                    topicClickListener.clickTopic(topicBean);
                }
            });
        }

    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // Every topic row has view type 0.
        return 0;

    }


    class TopicHolder extends RecyclerView.ViewHolder {


        LinearLayout ll_parent;
        TextView tv_name;
        TextView tv_content;

        public TopicHolder(View itemView) {
            super(itemView);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.text_topic_ll);
            tv_name = (TextView) itemView.findViewById(R.id.text_topic_tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.text_topic_tv_content);
        }
    }


    /**
     * Implemented by the host to react to the chosen topic.
     */
    public interface TopicClickListener {
        void clickTopic(TopicBean topicBean);
    }


}

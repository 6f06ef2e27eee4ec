/*
 * Binds system messages to rows with an image, title, content and date. Names listed in the
 * message's name collection are picked out in black inside the content. If any listed name is
 * missing from the content, the whole text takes the assist color instead. Tapping a row passes
 * the message to the OnClickItem set through setOnClickItem.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.MessageSystem;
import com.tortemex.art.image.ImageManager;

public class MessageSystemAdapter extends WrapperRecyclerAdapter<MessageSystem> {
    OnClickItem onClickItem;

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public MessageSystemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_system, parent, false);
        return new MessageSystemHolder(view);
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageSystemHolder) {
            final MessageSystem messageSystem = (MessageSystem) list.get(position);
            // Loads the message image with the gray color shown until it arrives.
            ImageManager.getImageManager().getImage(((MessageSystemHolder) holder).iv_image, R.color.activity_background_gray, messageSystem.image);
            ((MessageSystemHolder) holder).tv_title.setText(messageSystem.title);
            // name is a collection, so it must be non-null here; when it is empty the content is
            // set as plain text.
            if (!messageSystem.name.isEmpty()) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(messageSystem.content);
                // Only the first occurrence of each name is colored, since indexOf starts from 0
                // each time. For example, "Ann replied to Ann" with name ["Ann"] colors only
                // characters 0 to 3.
                for (String name : messageSystem.name) {
                    int indexFirst = messageSystem.content.indexOf(name);
                    // A name that is not found puts the assist-color span over the whole content
                    // and stops the loop. Spans already added for earlier names stay in the
                    // builder. For example, names ["Ann","Bob"] on "Ann replied" add a black span
                    // for Ann, then the full-range span.
                    if (indexFirst == -1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.normal_indicative_assist_color)), 0, messageSystem.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                    // The end index is exclusive, so the span covers exactly name.length()
                    // characters. SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text
                    // inserted at either edge.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), indexFirst, indexFirst + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((MessageSystemHolder) holder).tv_content.setText(spannableStringBuilder);
            } else {
                ((MessageSystemHolder) holder).tv_content.setText(messageSystem.content);
            }
            ((MessageSystemHolder) holder).tv_date.setText(messageSystem.date);
            ((MessageSystemHolder) holder).ll_parent.setOnClickListener(new View.OnClickListener() {
                // A tap on the row passes the bound message on; onClickItem must have been set
                // before.
                @Override
                public void onClick(View v) {
                    onClickItem.onClickItem(messageSystem);
                }
            });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }

    class MessageSystemHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        ImageView iv_image;
        TextView tv_title;
        TextView tv_content;
        TextView tv_date;

        public MessageSystemHolder(View itemView) {
            super(itemView);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.item_system_message_parent);
            iv_image = (ImageView) itemView.findViewById(R.id.item_system_message_iv);
            tv_title = (TextView) itemView.findViewById(R.id.item_system_message_title_tv);
            tv_content = (TextView) itemView.findViewById(R.id.item_system_message_content_tv);
            tv_date = (TextView) itemView.findViewById(R.id.item_system_message_date_tv);
        }
    }

    /**
     * Receives the MessageSystem of the tapped row.
     */
    public interface OnClickItem {
        void onClickItem(MessageSystem messageSystem);
    }
}

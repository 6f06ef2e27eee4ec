/*
 * Binds message entries to rows with an avatar, an optional picture, user name, title, optional
 * content and date. The picture frame and the content view are shown or collapsed per entry
 * depending on whether that field has text. Taps go to OnClickItem: the row calls onClickItem,
 * while the avatar and the name both call onClickUserHome. setOnClickItem must be called before
 * the list can be tapped.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.MessageYouyan;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageYouyanAdapter extends WrapperRecyclerAdapter<MessageYouyan> {
    /**
     * Used without a null check by every click handler in the bind method.
     */
    OnClickItem onClickItem;

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public MessageYouyanAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_youyan_message, parent, false);
        return new MessageYouyanHolder(view);
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageYouyanHolder) {
            final MessageYouyan messageYouyan = (MessageYouyan) list.get(position);
            // The avatar is fetched as a bitmap with the gray color as placeholder; the callback
            // puts the bitmap on this holder's avatar view.
            ImageManager.getImageManager().getBitmp(((MessageYouyanHolder) holder).iv_avatar, R.color.activity_background_gray, messageYouyan.avatar, new ImageInterface.ImageCallback() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    ((MessageYouyanHolder) holder).iv_avatar.setImageBitmap(bitmap);
                }
            });
            // Visibility is set on the enclosing frame, not on the image, so an entry without a
            // picture takes no space. Both branches run on every bind because a recycled holder
            // may still show the previous entry's frame.
            if (!TextUtils.isEmpty(messageYouyan.image)) {
                ((MessageYouyanHolder) holder).fl_image.setVisibility(View.VISIBLE);
                // Loads the picture only when there is an address to load, with the gray color as
                // placeholder.
                ImageManager.getImageManager().getImage(((MessageYouyanHolder) holder).iv_image, R.color.activity_background_gray, messageYouyan.image);
            } else {
                ((MessageYouyanHolder) holder).fl_image.setVisibility(View.GONE);
            }
            ((MessageYouyanHolder) holder).tv_name.setText(messageYouyan.uname);
            ((MessageYouyanHolder) holder).tv_type.setText(messageYouyan.title);
            // Null or empty content collapses the text view rather than leaving a blank gap.
            if (!TextUtils.isEmpty(messageYouyan.content)) {
                ((MessageYouyanHolder) holder).tv_content.setVisibility(View.VISIBLE);
                ((MessageYouyanHolder) holder).tv_content.setText(messageYouyan.content);
            } else {
                ((MessageYouyanHolder) holder).tv_content.setVisibility(View.GONE);
            }
            ((MessageYouyanHolder) holder).tv_date.setText(messageYouyan.date);
            ((MessageYouyanHolder) holder).ll_parent.setOnClickListener(new View.OnClickListener() {
                // A tap on the row passes the bound message on.
                @Override
                public void onClick(View v) {
                    onClickItem.onClickItem(messageYouyan);
                }
            });
            ((MessageYouyanHolder) holder).iv_avatar.setOnClickListener(new View.OnClickListener() {
                // The avatar here and the name below both go to the sender's home page through the
                // same callback.
                @Override
                public void onClick(View v) {
                    onClickItem.onClickUserHome(messageYouyan);
                }
            });
            ((MessageYouyanHolder) holder).tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem.onClickUserHome(messageYouyan);
                }
            });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }

    /**
     * fl_image wraps iv_image so that the bind method can hide the picture along with its frame.
     */
    class MessageYouyanHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        CircleImageView iv_avatar;
        FrameLayout fl_image;
        ImageView iv_image;
        TextView tv_name;
        TextView tv_type;
        TextView tv_content;
        TextView tv_date;

        public MessageYouyanHolder(View itemView) {
            super(itemView);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.item_youyan_message_parent);
            iv_avatar = (CircleImageView) itemView.findViewById(R.id.item_youyan_message_avatar);
            fl_image = (FrameLayout) itemView.findViewById(R.id.item_youyan_message_image_fl);
            iv_image = (ImageView) itemView.findViewById(R.id.item_youyan_message_image);
            tv_name = (TextView) itemView.findViewById(R.id.item_youyan_message_user_name);
            tv_type = (TextView) itemView.findViewById(R.id.item_youyan_message_type);
            tv_content = (TextView) itemView.findViewById(R.id.item_youyan_message_content);
            tv_date = (TextView) itemView.findViewById(R.id.item_youyan_message_date);
        }
    }

    /**
     * Both methods receive the MessageYouyan bound to the tapped row.
     */
    public interface OnClickItem {
        void onClickItem(MessageYouyan messageYouyan);
        void onClickUserHome(MessageYouyan messageYouyan);
    }
}

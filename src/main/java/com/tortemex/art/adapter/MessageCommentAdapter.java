/*
 * Binds comment notices to rows showing avatar, verification badge, user name, title, optional
 * content and time. Only the first row shows the tv_toRe view. Taps go to the three callbacks of
 * OnClickItem: the tv_toRe view calls onClickToRe, the row calls onClickItem, and the avatar and
 * the name both call onClickUserHome. setOnClickItem must be called before the list can be tapped.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.MessageComment;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageCommentAdapter  extends WrapperRecyclerAdapter<MessageComment> {
    /**
     * Used without a null check by every click handler below.
     */
    OnClickItem onClickItem;

    public MessageCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_youyan_message_comment, parent, false);
        return new MessageCommentHolder(view);
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MessageCommentHolder) {
            final MessageComment messageComment = (MessageComment) list.get(position);
            // tv_toRe is shown only at position 0 and set to GONE elsewhere; both branches are
            // needed because holders are recycled. Its listener is attached on every row, but it
            // can only be tapped where the view is visible.
            if (position == 0){
                ((MessageCommentHolder) holder).tv_toRe.setVisibility(View.VISIBLE);
            }else{
                ((MessageCommentHolder) holder).tv_toRe.setVisibility(View.GONE);
            }
            ((MessageCommentHolder) holder).tv_toRe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem.onClickToRe();
                }
            });
            // The avatar is fetched as a bitmap with the gray color as placeholder; the callback
            // puts the bitmap on this holder's avatar view.
            ImageManager.getImageManager().getBitmp(((MessageCommentHolder) holder).iv_avatar, R.color.activity_background_gray, messageComment.avatar, new ImageInterface.ImageCallback() {
                        @Override
                        public void getBitmap(Bitmap bitmap) {
                            ((MessageCommentHolder) holder).iv_avatar.setImageBitmap(bitmap);
                        }
                    });
            ((MessageCommentHolder) holder).tv_name.setText(messageComment.uname);
            // The badge is hidden when verified_type is null or empty. Otherwise it shows the
            // person icon when verified_type equals verified_lifeGroupId and the company icon for
            // any other value. For example, "2" and "2" give person, while "2" and "5" give
            // company.
            if (!TextUtils.isEmpty(messageComment.verified_type)) {
                ((MessageCommentHolder) holder).iv_marking.setVisibility(View.VISIBLE);
                // equals is called on verified_type, which the isEmpty check above has already
                // shown to be non-null.
                if (messageComment.verified_type.equals(messageComment.verified_lifeGroupId)) {
                    ((MessageCommentHolder) holder).iv_marking.setImageResource(R.drawable.ic_marking_person);
                } else {
                    ((MessageCommentHolder) holder).iv_marking.setImageResource(R.drawable.ic_marking_company);
                }
            } else {
                ((MessageCommentHolder) holder).iv_marking.setVisibility(View.GONE);
            }
            ((MessageCommentHolder) holder).tv_type.setText(messageComment.title);
            // TextUtils.isEmpty treats null and "" alike, so a comment without content collapses
            // its text view instead of showing a blank line.
            if (!TextUtils.isEmpty(messageComment.content)) {
                ((MessageCommentHolder) holder).tv_content.setVisibility(View.VISIBLE);
                ((MessageCommentHolder) holder).tv_content.setText(messageComment.content);
            } else {
                ((MessageCommentHolder) holder).tv_content.setVisibility(View.GONE);
            }
            ((MessageCommentHolder) holder).tv_date.setText(messageComment.ctime);
            ((MessageCommentHolder) holder).ll_parent.setOnClickListener(new View.OnClickListener() {
                // A tap on the row opens the comment itself.
                @Override
                public void onClick(View v) {
                    onClickItem.onClickItem(messageComment);
                }
            });
            ((MessageCommentHolder) holder).iv_avatar.setOnClickListener(new View.OnClickListener() {
                // The avatar and the name below both lead to the commenter's home page through the
                // same callback.
                @Override
                public void onClick(View v) {
                    onClickItem.onClickUserHome(messageComment);
                }
            });
            ((MessageCommentHolder) holder).tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem.onClickUserHome(messageComment);
                }
            });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }


    /**
     * Holds the row's views, including the circular avatar, so binding does not look them up
     * again.
     */
    class MessageCommentHolder extends RecyclerView.ViewHolder {
        TextView tv_toRe;
        LinearLayout ll_parent;
        CircleImageView iv_avatar;
        ImageView iv_marking;
        TextView tv_name;
        TextView tv_type;
        TextView tv_content;
        TextView tv_date;

        public MessageCommentHolder(View itemView) {
            super(itemView);
            tv_toRe = (TextView) itemView.findViewById(R.id.item_youyan_messagecomment_user_tore);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.item_youyan_messagecomment_parent);
            iv_avatar = (CircleImageView) itemView.findViewById(R.id.item_youyan_messagecomment_avatar);
            iv_marking = (ImageView) itemView.findViewById(R.id.item_youyan_messagecomment_avatar_marking);
            tv_name = (TextView) itemView.findViewById(R.id.item_youyan_messagecomment_user_name);
            tv_type = (TextView) itemView.findViewById(R.id.item_youyan_messagecomment_type);
            tv_content = (TextView) itemView.findViewById(R.id.item_youyan_messagecomment_content);
            tv_date = (TextView) itemView.findViewById(R.id.item_youyan_messagecomment_date);
        }
    }

    /**
     * onClickToRe carries no data; the other two receive the bound MessageComment.
     */
    public interface OnClickItem {
        void onClickToRe();
        void onClickItem(MessageComment messageComment);
        void onClickUserHome(MessageComment messageComment);
    }
}

/*
 * Shows comments as rows with an avatar, a name, an optional verification badge, a time line, the
 * content and an optional quote of the comment being replied to. onBindViewHolderNormal resets
 * each part of a recycled holder from the Comment at that list index. Taps on the row, the avatar
 * and the quote area go to the CommentDigClickListener, with the bound position and the
 * commenter's uid. That listener must be set before any tap, because the click handlers
 * dereference it.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentDigAdapter extends WrapperRecyclerAdapter<Comment> {
    public CommentDigAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View viewComment = LayoutInflater.from(context).inflate(R.layout.item_comment_layout, parent, false);
        CommentHolder holder = new CommentHolder(viewComment);
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentHolder) {
            final Comment comment = (Comment) list.get(position);
            // The callback puts the loaded bitmap into the avatar of the holder it was bound for.
            ImageManager.getImageManager().getBitmp(((CommentHolder) holder).iv_avatar, R.color.activity_background_gray, comment.avatar_url, new ImageInterface.ImageCallback() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    ((CommentHolder) holder).iv_avatar.setImageBitmap(bitmap);
                }
            });
            // A non-empty verified_type shows the badge and joins verified_info to the time, so
            // ctime "X" and verified_info "Y" give "X · Y". Otherwise the badge is hidden and only
            // ctime is shown.
            if (!TextUtils.isEmpty(comment.verified_type)) {
                ((CommentHolder) holder).iv_marking.setVisibility(View.VISIBLE);
                ((CommentHolder) holder).tv_date.setText(comment.ctime + " · " + comment.verified_info);
                // Uses the person badge when verified_type equals verified_lifeGroupId, and the
                // company badge otherwise.
                if (comment.verified_type.equals(comment.verified_lifeGroupId)) {
                    ((CommentHolder) holder).iv_marking.setImageResource(R.drawable.ic_marking_person);
                } else {
                    ((CommentHolder) holder).iv_marking.setImageResource(R.drawable.ic_marking_company);
                }
            } else {
                ((CommentHolder) holder).iv_marking.setVisibility(View.GONE);
                ((CommentHolder) holder).tv_date.setText(comment.ctime);
            }

            ((CommentHolder) holder).tv_tore_comment.setVisibility(View.VISIBLE);
            // to_comment_id "0" means there is no target comment, so the quote is hidden. It was
            // made visible just above so that a recycled row hidden earlier shows again when
            // needed.
            if (comment.to_comment_id.equals("0")) {
                ((CommentHolder) holder).tv_tore_comment.setVisibility(View.GONE);
            } else {
                // to_is_delete "1" replaces the quoted text with the deleted-comment string.
                if (comment.to_is_delete.equals("1")) {
                    ((CommentHolder) holder).tv_tore_comment.setText(context.getString(R.string.comment_is_delete));
                } else {
                    // Quote text is the target's name, a colon, then the target's content.
                    SpannableStringBuilder builder = new SpannableStringBuilder(comment.to_uname + ":" + comment.to_content);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.normal_paragraph_text_color));
                    // Span end is name length + 1 and exclusive, so it colours the name and the
                    // colon: for "abc:hello" it covers indices 0 to 3, which is "abc:".
                    builder.setSpan(redSpan, 0, comment.to_uname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((CommentHolder) holder).tv_tore_comment.setText(builder);
                }
            }

            ((CommentHolder) holder).tv_name.setText(comment.uname);
            ((CommentHolder) holder).tv_content.setText(comment.content);

            ((CommentHolder) holder).ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the list index captured at bind time, passed along with the
                    // commenter's uid.
                    commentDigClickListener.clickItemComment(position, comment.uid);
                }
            });
            ((CommentHolder) holder).iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar tap sends only the uid.
                    commentDigClickListener.clickAvatar(comment.uid);
                }
            });
            ((CommentHolder) holder).rl_tore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the quote area reports the same position and uid as a tap on the
                    // row.
                    commentDigClickListener.clickToReComment(position, comment.uid);
                }
            });
        }
    }


    @Override
    public int getItemViewTypeNormal(int position) {
        // All rows share one view type.
        return 0;
    }

    CommentDigClickListener commentDigClickListener;

    public void setCommentDigClickListener(CommentDigClickListener commentDigClickListener) {
        this.commentDigClickListener = commentDigClickListener;
    }

    /**
     * Receives the three kinds of tap on a comment row.
     */
    public interface CommentDigClickListener {
        void clickAvatar(String uid);

        void clickItemComment(int itemPosition, String uid);

        void clickToReComment(int itemPosition, String uid);
    }

    /**
     * Caches the views of one comment row.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView iv_marking;
        CircleImageView iv_avatar;
        TextView tv_name;
        TextView tv_date;
        TextView tv_content;
        TextView tv_tore_comment;
        LinearLayout ll_click;
        RelativeLayout rl_tore;

        public CommentHolder(View view) {
            super(view);

            iv_marking = (ImageView) view.findViewById(R.id.activity_comment_layout_marking_iv);
            ll_click = (LinearLayout) view.findViewById(R.id.activity_comment_layout_ll);
            iv_avatar = (CircleImageView) view.findViewById(R.id.activity_comment_layout_cv);
            tv_name = (TextView) view.findViewById(R.id.activity_comment_layout_name_tv);
            tv_date = (TextView) view.findViewById(R.id.activity_comment_layout_date_tv);
            tv_content = (TextView) view.findViewById(R.id.activity_comment_layout_coment_tv);
            tv_tore_comment = (TextView) view.findViewById(R.id.activity_comment_layout_recomment_tv);
            rl_tore = (RelativeLayout) view.findViewById(R.id.activity_comment_layout_tore_rl);
        }
    }
}

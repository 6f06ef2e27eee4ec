/*
 * Builds a bottom bar for share, comment and like, plus a write-comment field that callers can
 * reveal. Callers push the counts in through setters, and a count of zero shows a fixed label
 * instead of "0". Taps on the three blocks and on the write-comment text go to a single
 * OnClickBottomListener, which must be set before the user taps.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;

public class BottomSocialView extends RelativeLayout implements View.OnClickListener {
	Context context;
	RelativeLayout rl_write_comment;
	RelativeLayout rl_comment;
	RelativeLayout rl_togood;
	RelativeLayout rl_share;

	TextView tv_write_comment;
	TextView tv_comment;
	TextView tv_share;
	TextView tv_togood;

	ImageView iv_comment;
	ImageView iv_share;
	ImageView iv_togood;

	private OnClickBottomListener onClickBottomListener;

	public BottomSocialView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public BottomSocialView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		View view = inflate(context, R.layout.item_bottom_social, this);

		rl_write_comment = (RelativeLayout) view.findViewById(R.id.commentdig_bottom_write_comment_rl);

		tv_write_comment = (TextView) view.findViewById(R.id.commentdig_bottom_write_comment_tv);

		rl_share = (RelativeLayout) view.findViewById(R.id.commentdig_bottom_share_rl);
		iv_share = (ImageView) view.findViewById(R.id.commentdig_bottom_share_iv);
		tv_share = (TextView) view.findViewById(R.id.commentdig_bottom_share_tv);

		rl_comment = (RelativeLayout) view.findViewById(R.id.commentdig_bottom_comment_rl);
		iv_comment = (ImageView) view.findViewById(R.id.commentdig_bottom_comment_iv);
		tv_comment = (TextView) view.findViewById(R.id.commentdig_bottom_comment_tv);

		rl_togood = (RelativeLayout) view.findViewById(R.id.commentdig_bottom_togood_rl);
		iv_togood = (ImageView) view.findViewById(R.id.commentdig_bottom_togood_iv);
		tv_togood = (TextView) view.findViewById(R.id.commentdig_bottom_togood_tv);

		rl_share.setOnClickListener(this);
		rl_comment.setOnClickListener(this);
		rl_togood.setOnClickListener(this);
		// The write-comment tap is taken on its text view, while the other three actions use their
		// enclosing blocks.
		tv_write_comment.setOnClickListener(this);
	}

	public void setWriteCommentVisible() {
		// Only shows the container; nothing in this class hides it again.
		rl_write_comment.setVisibility(View.VISIBLE);
	}

	public void setCommentCount(int commentCount) {
		// 0 shows the 评论 label, and any other value shows the number, e.g. 7 shows "7"; negative
		// values are shown as numbers too.
		if (commentCount == 0) {
			tv_comment.setText("评论");
		} else {
			tv_comment.setText(commentCount + "");
		}
	}

	public void setGood(int goodCount, boolean isGood) {
		// 0 shows the 点赞 label and other counts show the number; isGood only sets the icon's
		// selected state.
		if (goodCount == 0) {
			tv_togood.setText("点赞");
		} else {
			tv_togood.setText(goodCount + "");
		}
		if (isGood) {
			iv_togood.setSelected(true);
		} else {
			iv_togood.setSelected(false);
		}
	}

	public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
		this.onClickBottomListener = onClickBottomListener;
	}

	@Override
	public void onClick(View v) {
		// Routes each tap by view id; the write-comment case reaches default, which only breaks.
		switch (v.getId()) {
		case R.id.commentdig_bottom_share_rl:
			onClickBottomListener.bottomShare();
			break;
		case R.id.commentdig_bottom_togood_rl:
			onClickBottomListener.bottomToGood();
			break;
		case R.id.commentdig_bottom_comment_rl:
			onClickBottomListener.bottomComment();
			break;
		case R.id.commentdig_bottom_write_comment_tv:
			onClickBottomListener.bottomWriteComment();
		default:
			break;
		}
	}

	/**
	 * One callback per tappable area of the bar.
	 */
	public interface OnClickBottomListener {
		void bottomShare();

		void bottomToGood();

		void bottomComment();

		void bottomWriteComment();
	}
}

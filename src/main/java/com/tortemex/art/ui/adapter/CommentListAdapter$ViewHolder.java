/*
 * Holds the five views of one comment row so a recycled row can be refilled without searching its
 * layout again.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;

class CommentListAdapter$ViewHolder {

	@Bind(R.id.comment_header)
	ImageView mCommentHeader;

	@Bind(R.id.comment_name)
	TextView mCommentName;

	@Bind(R.id.comment_time)
	TextView mCommentTime;

	@Bind(R.id.comment_text)
	TextView mCommentText;

	@Bind(R.id.comment_replay_text)
	TextView mCommentReplayText;

	CommentListAdapter$ViewHolder(View source) {
		ButterKnife.bind(this, source);
		// The tag is what getItemView checks to find and reuse this holder.
		source.setTag(this);
	}
}

/*
 * Copies the five views of a comment row into a CommentListAdapter$ViewHolder and clears them
 * again; bind runs when the holder calls ButterKnife.bind, and unbind drops the references so the
 * holder no longer keeps the views alive.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.art.R;

public class CommentListAdapter$ViewHolder$$ViewBinder<T extends CommentListAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws if the id is absent from the inflated row, and castView throws if
    // the view has another type; the quoted text names the field in that error.
    target.mCommentHeader = finder.castView(finder.findRequiredView(source, R.id.comment_header, "field 'mCommentHeader'"), R.id.comment_header, "field 'mCommentHeader'");
    target.mCommentName = finder.castView(finder.findRequiredView(source, R.id.comment_name, "field 'mCommentName'"), R.id.comment_name, "field 'mCommentName'");
    target.mCommentTime = finder.castView(finder.findRequiredView(source, R.id.comment_time, "field 'mCommentTime'"), R.id.comment_time, "field 'mCommentTime'");
    target.mCommentText = finder.castView(finder.findRequiredView(source, R.id.comment_text, "field 'mCommentText'"), R.id.comment_text, "field 'mCommentText'");
    target.mCommentReplayText = finder.castView(finder.findRequiredView(source, R.id.comment_replay_text, "field 'mCommentReplayText'"), R.id.comment_replay_text, "field 'mCommentReplayText'");
  }

  @Override public void unbind(T target) {
    target.mCommentHeader = null;
    target.mCommentName = null;
    target.mCommentTime = null;
    target.mCommentText = null;
    target.mCommentReplayText = null;
  }
}

/*
 * Connects HuodongActivity's view fields and click handlers to the views in its content. bind
 * looks up each id in source, casts the view to the field's declared type, and stores it on the
 * target. Where a handler is declared, it also attaches a DebouncingOnClickListener that calls a
 * no-argument method on the target. unbind clears only the fields, so listeners set in bind stay
 * on their views. bind has to run once the layout holding these ids is in place, because
 * findRequiredView fails on a missing id instead of returning null.
 */
package com.tortemex.art.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.art.R;

/**
 * The bound T extends HuodongActivity, and every access below goes through target, so the binder
 * also serves subclasses that keep these members.
 */
public class HuodongActivity$$ViewBinder<T extends HuodongActivity> implements ViewBinder<T> {
  /**
   * target is final because the anonymous listeners capture it. The description string passed to
   * each lookup names the field or method, and it appears in the error raised when the id is
   * absent or the view has the wrong type.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows one pattern: find by id, then castView to the field's type. A
    // layout that swaps a widget for an incompatible type fails here, when bind runs, rather than
    // at first use.
    view = finder.findRequiredView(source, R.id.huodong_header_image, "field 'mHeaderImage'");
    target.mHeaderImage = finder.castView(view, R.id.huodong_header_image, "field 'mHeaderImage'");
    view = finder.findRequiredView(source, R.id.huodong_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.huodong_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.huodong_cover, "field 'mHeaderCover'");
    target.mHeaderCover = finder.castView(view, R.id.huodong_cover, "field 'mHeaderCover'");
    view = finder.findRequiredView(source, R.id.huodong_header_date, "field 'mHeaderDate'");
    target.mHeaderDate = finder.castView(view, R.id.huodong_header_date, "field 'mHeaderDate'");
    view = finder.findRequiredView(source, R.id.huodong_header_time, "field 'mHeaderTime'");
    target.mHeaderTime = finder.castView(view, R.id.huodong_header_time, "field 'mHeaderTime'");
    view = finder.findRequiredView(source, R.id.huodong_header_address, "field 'mHeaderAddress'");
    target.mHeaderAddress = finder.castView(view, R.id.huodong_header_address, "field 'mHeaderAddress'");
    view = finder.findRequiredView(source, R.id.huodong_price, "field 'mHeaderPrice'");
    target.mHeaderPrice = finder.castView(view, R.id.huodong_price, "field 'mHeaderPrice'");
    view = finder.findRequiredView(source, R.id.huodong_like_count, "field 'mHeaderLikeCount'");
    target.mHeaderLikeCount = finder.castView(view, R.id.huodong_like_count, "field 'mHeaderLikeCount'");
    view = finder.findRequiredView(source, R.id.huodong_agency_title, "field 'mAgencyTitle'");
    target.mAgencyTitle = finder.castView(view, R.id.huodong_agency_title, "field 'mAgencyTitle'");
    view = finder.findRequiredView(source, R.id.huodong_agency_address, "field 'mAgencyAddress'");
    target.mAgencyAddress = finder.castView(view, R.id.huodong_agency_address, "field 'mAgencyAddress'");
    // mAgencyDivider is declared as a plain View, so the found view is stored without going
    // through castView.
    view = finder.findRequiredView(source, R.id.huodong_agency_divider, "field 'mAgencyDivider'");
    target.mAgencyDivider = view;
    view = finder.findRequiredView(source, R.id.huodong_news_title, "field 'mNewsTitle'");
    target.mNewsTitle = finder.castView(view, R.id.huodong_news_title, "field 'mNewsTitle'");
    view = finder.findRequiredView(source, R.id.huodong_news_image, "field 'mNewsImage'");
    target.mNewsImage = finder.castView(view, R.id.huodong_news_image, "field 'mNewsImage'");
    view = finder.findRequiredView(source, R.id.huodong_news_text, "field 'mNewsText'");
    target.mNewsText = finder.castView(view, R.id.huodong_news_text, "field 'mNewsText'");
    // One lookup serves both the mNewsLayout field and the onNewsClick handler, which is why the
    // description names both. The listener goes on the same view object that was just stored.
    view = finder.findRequiredView(source, R.id.huodong_news, "field 'mNewsLayout' and method 'onNewsClick'");
    target.mNewsLayout = finder.castView(view, R.id.huodong_news, "field 'mNewsLayout'");
    // doClick ignores the clicked view p0 and calls the handler with no arguments. The debouncing
    // base class drops clicks that arrive in quick succession before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNewsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.huodong_time_title, "field 'mTimeTitle'");
    target.mTimeTitle = finder.castView(view, R.id.huodong_time_title, "field 'mTimeTitle'");
    view = finder.findRequiredView(source, R.id.huodong_time_text, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.huodong_time_text, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.huodong_detail_text, "field 'mDetailText'");
    target.mDetailText = finder.castView(view, R.id.huodong_detail_text, "field 'mDetailText'");
    view = finder.findRequiredView(source, R.id.huodong_tag, "field 'mTagView'");
    target.mTagView = finder.castView(view, R.id.huodong_tag, "field 'mTagView'");
    view = finder.findRequiredView(source, R.id.huodong_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.huodong_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.huodong_map, "field 'mMapImage'");
    target.mMapImage = finder.castView(view, R.id.huodong_map, "field 'mMapImage'");
    view = finder.findRequiredView(source, R.id.huodong_apply_title, "field 'mApplyTitle'");
    target.mApplyTitle = finder.castView(view, R.id.huodong_apply_title, "field 'mApplyTitle'");
    // The click listener is attached to the whole mApplyList view, so a tap anywhere on the user
    // strip calls onApplyLayoutClick.
    view = finder.findRequiredView(source, R.id.huodong_apply_list, "field 'mApplyList' and method 'onApplyLayoutClick'");
    target.mApplyList = finder.castView(view, R.id.huodong_apply_list, "field 'mApplyList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onApplyLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.huodong_comment_title, "field 'mCommentTitle'");
    target.mCommentTitle = finder.castView(view, R.id.huodong_comment_title, "field 'mCommentTitle'");
    view = finder.findRequiredView(source, R.id.huodong_comment_list, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, R.id.huodong_comment_list, "field 'mCommentList'");
    view = finder.findRequiredView(source, R.id.huodong_all_comment, "field 'mCommentAll'");
    target.mCommentAll = finder.castView(view, R.id.huodong_all_comment, "field 'mCommentAll'");
    // The like and apply buttons are each both a field and a click source, so castView also checks
    // their widget types when bind runs.
    view = finder.findRequiredView(source, R.id.huodong_like_button, "field 'mLikeButton' and method 'onLikeClick'");
    target.mLikeButton = finder.castView(view, R.id.huodong_like_button, "field 'mLikeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.huodong_apply_button, "field 'mApplyButton' and method 'onApplyClick'");
    target.mApplyButton = finder.castView(view, R.id.huodong_apply_button, "field 'mApplyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    // error_layout has to be in the same layout as the huodong_ views, since it is looked up from
    // the same source.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    // The four ids from here to the end have handlers but no field. They are looked up only to
    // attach listeners, which is why they are absent from unbind.
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    // The title bar buttons are found through the same source, so the activity layout must include
    // the title bar ids.
    view = finder.findRequiredView(source, R.id.title_right_btn, "method 'onRightClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.huodong_detail_button, "method 'onDetailClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDetailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.huodong_comment_button, "method 'onCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommentClick();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the target no longer holds these views. The
   * field-less buttons need nothing here, and no listener is removed.
   */
  @Override public void unbind(T target) {
    target.mHeaderImage = null;
    target.mHeaderTitle = null;
    target.mHeaderCover = null;
    target.mHeaderDate = null;
    target.mHeaderTime = null;
    target.mHeaderAddress = null;
    target.mHeaderPrice = null;
    target.mHeaderLikeCount = null;
    target.mAgencyTitle = null;
    target.mAgencyAddress = null;
    target.mAgencyDivider = null;
    target.mNewsTitle = null;
    target.mNewsImage = null;
    target.mNewsText = null;
    target.mNewsLayout = null;
    target.mTimeTitle = null;
    target.mTimeText = null;
    target.mDetailText = null;
    target.mTagView = null;
    target.mAddress = null;
    target.mMapImage = null;
    target.mApplyTitle = null;
    target.mApplyList = null;
    target.mCommentTitle = null;
    target.mCommentList = null;
    target.mCommentAll = null;
    target.mLikeButton = null;
    target.mApplyButton = null;
    target.mEmptyLayout = null;
  }
}

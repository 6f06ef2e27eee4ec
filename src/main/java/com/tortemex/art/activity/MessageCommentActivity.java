/*
 * Shows a single comment notification and lets the user reply to it. The id from the intent is
 * loaded through the message presenter. onSuccessComment stores the returned comment in
 * mMessageComment and shows it as the only list row; replies go through the social presenter, and
 * on success a locally built row is appended. The isFirst and isCommentIng flags, set before each
 * request, decide whether the shared progress and failure callbacks drive the empty layout, the
 * swipe spinner or a progress dialog. A layout-change listener judges whether the soft keyboard is
 * open from how far the root's bottom edge moved, and swaps the input bar with a placeholder view.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.MessageCommentAdapter;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.MessageComment;
import com.tortemex.art.entity.MessageSystem;
import com.tortemex.art.entity.MessageYouyan;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.social.SocialContract;
import com.tortemex.art.mvp.social.SocialModelImpl;
import com.tortemex.art.mvp.social.SocialPresenterImpl;
import com.tortemex.art.mvp.user.message.MessageContract;
import com.tortemex.art.mvp.user.message.MessageModelImpl;
import com.tortemex.art.mvp.user.message.MessagePresenterImpl;

import java.util.List;

public class MessageCommentActivity  extends BaseSocialActivty implements View.OnClickListener,EmptyLayout.ErrorNetWorkLoadData, TextWatcher, View.OnLayoutChangeListener, MessageContract.MessageView, SocialContract.SocialView{

	RelativeLayout rl_parent;
	RelativeLayout rl_back;
	RelativeLayout rl_right;
	RelativeLayout rl_content;
	SwipeRefreshLayout srl;
	RecyclerView rv;
	LinearLayout ll_bottom;
	TextView tv_send;
	TextView tv_count;
	EditText et_comment;
	
	EmptyLayout mEmptyLayout;
	
	LinearLayoutManager layoutManager;
	
	MessageCommentAdapter messageCommentAdapter;
	
	SocialContract.SocialPresenter socialPresenter;
	
	MessageContract.MessagePresenter messagePresenter;
	
	/**
	 * True for the initial load and for retry, false for pull-to-refresh; showProgressBar,
	 * hideProgressBar and onFail read it to choose between the empty layout on one side and the
	 * swipe spinner or a toast on the other.
	 */
	boolean isFirst;
	
	/**
	 * Set just before a reply is sent and cleared in hideProgressBar. While it is true, the
	 * progress callbacks use a dialog instead of the load indicators, so it must be set before the
	 * presenter call.
	 */
	boolean isCommentIng;
	
	/**
	 * Holds the id passed in the intent; every load, refresh and retry sends it to the message
	 * presenter.
	 */
	String comment_id;
	
	/**
	 * Placeholder at the bottom while the keyboard is closed; onLayoutChange always shows it
	 * opposite to ll_bottom.
	 */
	View view;
	
	public static void startMessageCommentActivity(Activity context,String message_id) {
		Intent intent = new Intent(context, MessageCommentActivity.class);
		intent.putExtra("message_commen_id", message_id);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	/**
	 * Overload for a non-Activity context. NEW_TASK is required to start an activity from such a
	 * context, and no transition animation is set here.
	 */
	public static void startMessageCommentActivity(Context context,String message_id) {
		Intent intent = new Intent(context, MessageCommentActivity.class);
		intent.putExtra("message_commen_id", message_id);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void setUpContentView() {
		setContentView(R.layout.activity_message_comment);
	}

	@Override
	protected void setUpView() {
		comment_id = getIntent().getStringExtra("message_commen_id");
		rl_parent = (RelativeLayout) findViewById(R.id.activity_message_comment_rl);
		rl_back = (RelativeLayout) findViewById(R.id.activity_message_comment_back_rl);
		rl_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rl_right = (RelativeLayout) findViewById(R.id.activity_message_comment_right_rl);
		rl_right.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The dig screen needs a feed id, which exists only after onSuccessComment has
				// stored the loaded comment.
				if(mMessageComment != null){
					CommentDigActivity.startCommentDigActivity(MessageCommentActivity.this, mMessageComment.feed_id);
				}
			}
			
		});
		ll_bottom = (LinearLayout) findViewById(R.id.activity_message_comment_bottom_ll);
		
		srl = (SwipeRefreshLayout) findViewById(R.id.activity_message_comment_srl);
		srl.setColorSchemeResources(R.color.important_indicative_btn_color);
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

			@Override
			public void onRefresh() {
				// Pull-to-refresh passes false, so progress appears on the swipe spinner and a
				// failure becomes a toast.
				loadData(comment_id, false);
			}
			
		});
		view = findViewById(R.id.activity_message_comment_bottom_view);
		rl_content = (RelativeLayout) findViewById(R.id.activity_message_content_rl);
		rv = (RecyclerView) findViewById(R.id.activity_message_comment_rv);
		tv_send = (TextView) findViewById(R.id.activity_message_comment_send_tv);
		tv_count = (TextView) findViewById(R.id.activity_message_comment_textcount_tv);
		et_comment = (EditText) findViewById(R.id.activity_message_comment_et);
		et_comment.addTextChangedListener(this);
		
		mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_message_comment_el);
		mEmptyLayout.setErrorNetWorkLoadData(this);
		mEmptyLayout.setBackGroundColor(ContextCompat.getColor(this, R.color.coupon_under_background));
		
		tv_send.setOnClickListener(this);
		
		// keyHeight is a third of the display height. For example, on a 1920 px display, a
		// bottom-edge shift of more than 640 px counts as the keyboard opening or closing.
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;
		
		// The input bar starts hidden and appears only once onLayoutChange sees the keyboard rise.
		ll_bottom.setVisibility(View.GONE);
	}
	
	public void loadData(String comment_id,boolean isFirst){
		this.isFirst = isFirst;
		// isFirst is stored before the request, so the progress callbacks triggered by it already
		// see the right mode.
		messagePresenter.loadCommentMessage(comment_id);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		rl_parent.addOnLayoutChangeListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		messagePresenter.detach();
		socialPresenter.detach();
	}
	
	@Override
	protected void setUpData(Bundle savedInstanceState) {
		layoutManager = new LinearLayoutManager(this);
		rv.setLayoutManager(layoutManager);
		messageCommentAdapter = new MessageCommentAdapter(this);
		messageCommentAdapter.setOnClickItem(new MessageCommentAdapter.OnClickItem(){

			@Override
			public void onClickItem(MessageComment messageComment) {
				CommentDigActivity.startCommentDigActivity(MessageCommentActivity.this, messageComment.feed_id);
			}

			@Override
			public void onClickUserHome(MessageComment messageComment) {
				if (LoginManager.getInstance().isLogin()) {
					// The profile opens in self mode only when the logged-in uid equals the
					// comment author's uid; logged-out users always get the visitor view.
					if (LoginManager.getInstance().getLoginInfo().uid.equals(messageComment.uid)) {// 我的主页
						UserHomepageActivity.startUserHomepageActivity(MessageCommentActivity.this, messageComment.uid, true);
					} else {
						UserHomepageActivity.startUserHomepageActivity(MessageCommentActivity.this, messageComment.uid, false);
					}
				} else {
					UserHomepageActivity.startUserHomepageActivity(MessageCommentActivity.this, messageComment.uid, false);
				}
			}

			@Override
			public void onClickToRe() {
				// Focusing the field and opening the keyboard causes the layout shift that makes
				// onLayoutChange reveal the input bar.
				et_comment.requestFocus();
				Util.showSoftInput(et_comment);
			}
			
		});
		((SimpleItemAnimator)rv.getItemAnimator()).setSupportsChangeAnimations(false);//消除更新闪烁
		rv.setAdapter(messageCommentAdapter);
		
		// Both presenters are created and attached before loadData, which calls messagePresenter
		// immediately.
		socialPresenter = new SocialPresenterImpl();
		socialPresenter.attach(this, new SocialModelImpl());
		
		messagePresenter = new MessagePresenterImpl();
		messagePresenter.attach(this, new MessageModelImpl());
		
		loadData(comment_id, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_message_comment_back_rl:
			onBackPressed();
			break;
		case R.id.activity_message_comment_send_tv:
			// The reply targets the feed, author and comment of the loaded message, so
			// mMessageComment must already have been set by onSuccessComment.
			isCommentIng = true;
			socialPresenter.commentToActivites(et_comment.getText().toString(),mMessageComment.feed_id,mMessageComment.uid,mMessageComment.comment_id);
			break;
		}
	}
	/**
	 * Both values are filled in setUpView and read by onLayoutChange.
	 */
	private int screenHeight = 0;// 屏幕高度
	private int keyHeight = 0; // 软件盘弹起后所占高度阀值
	
	@Override
	public void loadAgain() {
		// Retry passes true, so progress goes back to the empty layout that showed the error.
		loadData(comment_id, true);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Send is disabled while the input is empty and enabled as soon as it holds any character.
		if(TextUtils.isEmpty(s.toString())){
			tv_send.setEnabled(false);
		}else{
			tv_send.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Counter text only; for example, 12 characters show "12/140".
		tv_count.setText(s.length() + "/140");
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,int bottom, int oldLeft, int oldTop, int oldRight,int oldBottom) {
		// old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
		// 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软件盘起来了
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
			view.setVisibility(View.GONE);
			ll_bottom.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.VISIBLE);
	    } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
			view.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.GONE);
			rl_content.setVisibility(View.GONE);
	    }
	}


	@Override
	public void showFollowProgress(boolean isFollow, int position) {
	}

	@Override
	public void hideFollowProgress(int position) {
	}

	@Override
	public void onSuccessYouyan(List<MessageYouyan> music) {
		
	}

	@Override
	public void onEndYouyan(List<MessageYouyan> music) {
	}

	@Override
	public void onSuccessMoreYouyan(List<MessageYouyan> music) {
	}

	@Override
	public void onFailedMore(String error) {
	}

	@Override
	public void onEndMoreYouyan(List<MessageYouyan> music) {
	}

	@Override
	public void onSuccessFollow(int position) {
		
	}

	@Override
	public void onSuccessCancelFollow(int position) {
	}

	@Override
	public void onFailFollow(String message) {
	}

	@Override
	public void onSuccessSystem(List<MessageSystem> music) {
	}

	@Override
	public void onEndSystem(List<MessageSystem> music) {
	}

	@Override
	public void onSuccessMoreSystem(List<MessageSystem> music) {
	}

	@Override
	public void onEndMoreSystem(List<MessageSystem> music) {
	}

	@Override
	public void onSuccessMessageRead() {
	}

	@Override
	public void showMoreProgressBar() {
	}

	@Override
	public void hideProgressBar() {
		// The order of the checks matters: a reply in progress wins over the load mode, so the
		// dialog shown for the reply is the one dismissed.
		if(isCommentIng){
			isCommentIng = false;
			dismissProgressDialog();
		}else if (isFirst) {// 第一次
			mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
		} else {
			srl.setRefreshing(false);
		}
	}

	@Override
	public void showProgressBar() {
		if(isCommentIng){
			showProgressDialog(getString(R.string.comment_ing), true);
		}else if (isFirst) {// 第一次
			mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
		} else {
			srl.setRefreshing(true);
		}
	}

	@Override
	public void onFail(String message) {
		// Only the first load switches to the network error state, whose retry calls loadAgain;
		// refresh failures only show a toast.
		if(isFirst){
			mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
		}else{
			shortToast(message);
		}
	}
	
	private MessageComment mMessageComment;

	@Override
	public void onSuccessCommentList(List<MessageComment> messageCommentList) {
		// Rows are appended through setListMore; onSuccessComment, by contrast, clears the list
		// first.
		messageCommentAdapter.setListMore(messageCommentList);
	}

	@Override
	public void onEmpty() {
		
	}

	@Override
	public void commentActivitesSuccess(Comment comment) {
		shortToast(getString(R.string.comment_success));
		// The keyboard is hidden and the field emptied after a reply; the resulting layout shift
		// lets onLayoutChange hide the input bar again.
		Util.forceHide(this,et_comment);
		et_comment.setText("");
		et_comment.clearFocus();
		
		// The new row is built locally instead of reloaded. Its time is a fixed "just now" label,
		// and its title names the user being replied to, taken from mMessageComment.
		MessageComment messageComment = new MessageComment();
		messageComment.comment_id = comment.comment_id;
		messageComment.uid = comment.uid;
		messageComment.ctime = "刚刚";//当前时间
		messageComment.title = "回复了" + mMessageComment.uname;//标题
		messageComment.content = comment.content;//评论
		messageComment.feed_id = mMessageComment.feed_id;//feed_id
		messageComment.uname = comment.uname;//用户名
		messageComment.avatar = comment.avatar_url; // 用户头像
		messageComment.verified_type = comment.verified_type;
		messageComment.verified_lifeGroupId = comment.verified_lifeGroupId;
		messageComment.verified_organizationGroupId = comment.verified_organizationGroupId;
		messageComment.verified_info = comment.verified_info;
		
		messageCommentAdapter.addItem(messageComment);
	}

	@Override
	public void commentDeleteSuccess(Comment comment) {
	}

	@Override
	public void deleteFeedSuccess() {
	}


	@Override
	public void onSuccessComment(MessageComment messageComment) {
		// Stored for the header button, item clicks and replies. The adapter is cleared first, so
		// a refresh replaces the row instead of adding a duplicate.
		this.mMessageComment = messageComment;
		messageCommentAdapter.clearList();
		messageCommentAdapter.addItem(messageComment);
	}

	@Override
	public void toFailSocial(String message) {
	}
}

/*
 * Message centre with two entries, system messages and a second message category, each with a
 * badge whose unread count setUpData reads from preferences. Tapping an entry clears its badge and
 * opens the matching list screen. Leaving with back always sets RESULT_OK, so a fragment that
 * opened it through startMessageActivityForResult gets a result back.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.BadgeView;
import com.tortemex.art.common.widget.TitleCommonBig;

public class MessageActivity extends BaseSocialActivty implements View.OnClickListener{

	TitleCommonBig titleCommonBig;//标题栏
	RelativeLayout system_message_rl;//系统消息入口
	BadgeView system_message_bv;//系统消息计数器
	RelativeLayout youyan_message_rl;//有盐消息入口
	BadgeView youyan_message_bv;//有盐消息计数器
	
	public static void startMessageActivity(Activity context) {
		Intent intent = new Intent(context, MessageActivity.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	/**
	 * The fragment, not the activity, starts the screen, so the result goes to the fragment's
	 * onActivityResult; the activity is used only for the transition animation.
	 */
	public static void startMessageActivityForResult(Activity context,Fragment fragment,int mRequestCode) {
		Intent intent = new Intent(context, MessageActivity.class);
		fragment.startActivityForResult(intent, mRequestCode);
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	@Override
	protected void setUpContentView() {
		setContentView(R.layout.activity_message);
	}

	@Override
	protected void setUpView() {
		//标题栏
		titleCommonBig = (TitleCommonBig) findViewById(R.id.activity_message_system_message_tc);
		titleCommonBig.setTitle(getString(R.string.message_center));
		titleCommonBig.setOnClickBtn(new TitleCommonBig.OnClickBtn(){
			@Override
			public void onClickBack() {
				onBackPressed();
			}
		});
		//系统消息入口
		system_message_rl = (RelativeLayout)findViewById(R.id.activity_message_system_message_rl);
		system_message_bv = (BadgeView)findViewById(R.id.activity_message_system_message_badgeview);
		//有盐消息入口
		youyan_message_rl = (RelativeLayout)findViewById(R.id.activity_message_youyan_message_rl);
		youyan_message_bv = (BadgeView)findViewById(R.id.activity_message_youyan_message_badgeview);
		
		system_message_rl.setOnClickListener(this);
		youyan_message_rl.setOnClickListener(this);
	}
	
	/**
	 * 设置系统消息轮标数量：0则隐藏
	 * @param systemCount
	 */
	public void setSysCount(int systemCount){
		// Counts above 99 are capped. For example, 150 shows "99+" and 42 shows "42", while zero
		// hides the badge instead of showing "0".
		if(systemCount > 99){
			system_message_bv.setText("99+");
		}else if(systemCount == 0){
			system_message_bv.setVisibility(View.GONE);
		}else{		
			system_message_bv.setText(systemCount+"");
		}
	}
	
	/**
	 * 设置有盐消息轮标数量：0则隐藏
	 * @param youyanCount
	 */
	public void setYouyanCount(int youyanCount){
		// Same capping and hiding rule as setSysCount, applied to the second badge.
		if(youyanCount > 99){
			youyan_message_bv.setText(99+"+");
		}else if(youyanCount == 0){
			youyan_message_bv.setVisibility(View.GONE);
		}else{
			youyan_message_bv.setText(youyanCount+"");
		}
	}

	@Override
	protected void setUpData(Bundle savedInstanceState) {
		String systemCountNumStr = PreferenceUtil.getString("system_count");
		String youyanCountNumStr = PreferenceUtil.getString("youyan_message_count");
		// Both stored values are parsed as decimal integers, so the preferences must hold integer
		// text.
		int systemCount = Integer.valueOf(systemCountNumStr);
		int youyanCount = Integer.valueOf(youyanCountNumStr);
		setSysCount(systemCount);
		setYouyanCount(youyanCount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_message_system_message_rl:
			// Zero takes the hide branch, so the badge disappears before the list screen opens.
			setSysCount(0);
			MessageSystemActivity.startMessageSystemActivity(this);
			break;
		case R.id.activity_message_youyan_message_rl:
			setYouyanCount(0);
			MessageYouyanActivity.startMessageYouyanActivity(this);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives RESULT_OK.
		setResult(RESULT_OK);
		super.onBackPressed();
	}
}

package com.tortemex.art.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.tortemex.art.R;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.activity.CommentDigActivity;
import com.tortemex.art.activity.HotTopicActivity;
import com.tortemex.art.activity.MessageCommentActivity;
import com.tortemex.art.activity.SeminarActivity;
import com.tortemex.art.activity.TicketDetailActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.activity.WebViewCommonActivity;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.AppStatusManager;
import com.tortemex.art.managers.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPUSH";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Intent intentMessageChange = new Intent();
		Log.d(TAG, "onReceive - " + intent.getAction());

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 注册回调无需处理
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			initMessageCount(bundle);
			sendChangeMessage(intentMessageChange);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			initMessageCount(bundle);
			sendChangeMessage(intentMessageChange);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String action = "";
			String action_id = "";
			try {
				JSONObject jsonObject = new JSONObject(extra);
				action = jsonObject.getString("action");
				action_id = jsonObject.getString("action_id");
				String type = jsonObject.getString("type");
				if (!TextUtils.isEmpty(type)) {
					if (type.equals("1")) {
						String youyan_message_count = PreferenceUtil.getString("youyan_message_count", "0");
						int youyan_count = Integer.valueOf(youyan_message_count) - 1;
						PreferenceUtil.saveString("youyan_message_count", "" + youyan_count);
					} else {
						String system_count = PreferenceUtil.getString("system_count", "0");
						int sys_count = Integer.valueOf(system_count) - 1;
						PreferenceUtil.saveString("system_count", "" + sys_count);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			sendChangeMessage(intentMessageChange);

			if (!AppStatusManager.getInstance().isForGround()) {
				switch (action) {
					case "1":
						ActivitesActivity.startHuodongActivity(context, action_id);
						break;

					case "2":

						break;

					case "3":
						HotTopicActivity.startHotTopicActivity(context, action_id);
						break;

					case "4":
						CommentDigActivity.startCommentDigActivity(context, action_id);
						break;

					case "5":
                        WebViewCommonActivity.startWebViewCommonActivity(context, action_id);
						break;

					case "6":
                        SeminarActivity.startSeminarActivity(context, action_id, context.getString(R.string.seminar_detail));
						break;

					case "7":
						TicketDetailActivity.startTicketDetailActivity(context, action_id);
						break;

					case "8":
						// 判断是否是自己  跳到不同的页面
						if (LoginManager.getInstance().getLoginInfo().uid.equals(action_id)) {
							UserHomepageActivity.startUserHomepageActivity(context, action_id, true,true);
						} else {
							UserHomepageActivity.startUserHomepageActivity(context, action_id, false,true);
						}
						break;

					case "9":
						CommentDigActivity.startCommentDigActivity(context, action_id);
						break;

					case "10":
						MessageCommentActivity.startMessageCommentActivity(context, action_id);
						break;

					case "11":

						break;

				}
			} else {
				switch (action) {
					case "1":
						ActivitesActivity.startHuodongActivity(context, action_id);
						break;

					case "2":

						break;

					case "3":
						HotTopicActivity.startHotTopicActivity(context, action_id);
						break;

					case "4":
						CommentDigActivity.startCommentDigActivity(context, action_id);
						break;

					case "5":
                        WebViewCommonActivity.startWebViewCommonActivity(context, action_id);
						break;

					case "6":
                        SeminarActivity.startSeminarActivity(context, action_id, context.getString(R.string.seminar_detail));
						break;

					case "7":
						TicketDetailActivity.startTicketDetailActivity(context, action_id);
						break;

					case "8":
						// 判断是否是自己  跳到不同的页面
						if (LoginManager.getInstance().getLoginInfo().uid.equals(action_id)) {
							UserHomepageActivity.startUserHomepageActivity(context, action_id, true,true);
						} else {
							UserHomepageActivity.startUserHomepageActivity(context, action_id, false,true);
						}
						break;

					case "9":
						CommentDigActivity.startCommentDigActivity(context, action_id);
						break;

					case "10":
						MessageCommentActivity.startMessageCommentActivity(context, action_id);
						break;

					case "11":

						break;

				}
			}
			JPushInterface.clearNotificationById(context, notifactionId);

		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}


	// 广播消息数量变化
	private void sendChangeMessage(Intent intent) {
		intent.setAction("message_change");

		AppBroadcastManager.sendBroadcast(intent);
	}

	public void initMessageCount(Bundle bundle) {
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		try {
			JSONObject jsonObject = new JSONObject(extra);
			String type = jsonObject.getString("type");
			if (!TextUtils.isEmpty(type)) {
				if (type.equals("1")) {
					String youyan_message_count = PreferenceUtil.getString("youyan_message_count", "0");
					int youyan_count = Integer.valueOf(youyan_message_count) + 1;
					PreferenceUtil.saveString("youyan_message_count", "" + youyan_count);
				} else {
					String system_count = PreferenceUtil.getString("system_count", "0");
					int sys_count = Integer.valueOf(system_count) + 1;
					PreferenceUtil.saveString("system_count", "" + sys_count);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}

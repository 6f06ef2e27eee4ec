package com.tortemex.art.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.tortemex.art.YouYanApplication;

public class JPushResultReciver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(final Context context, final JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        final RetryHandler retryHandler = RetryHandler.getInstance();
        if (jPushMessage.getErrorCode() == 0) {
            retryHandler.setSetRetryAliasCount(0);
            retryHandler.setDeleteRetryAliasCount(0);
        }
        if (jPushMessage.getErrorCode() == 6002) {
            new Thread(new Runnable() {
                public void run() {
                    if (jPushMessage.getSequence() == 1 && retryHandler.getSetRetryAliasCount() != 3) {
                        JPushInterface.setAlias(YouYanApplication.youYanApplication, jPushMessage.getSequence(), jPushMessage.getAlias());
                        retryHandler.setSetRetryAliasCount(retryHandler.getSetRetryAliasCount() + 1);
                    }
                    if (jPushMessage.getSequence() == 3 && retryHandler.getDeleteRetryAliasCount() != 3) {
                        JPushInterface.deleteAlias(YouYanApplication.youYanApplication, jPushMessage.getSequence());
                        retryHandler.setDeleteRetryAliasCount(retryHandler.getDeleteRetryAliasCount() + 1);
                    }
                }
            }).start();
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, final JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        final RetryHandler retryHandler = RetryHandler.getInstance();
        if (jPushMessage.getErrorCode() == 0) {
            retryHandler.setRetryTagCount(0);
        }
        if (jPushMessage.getErrorCode() == 6002) {
            new Thread(new Runnable() {
                public void run() {
                    if (jPushMessage.getSequence() == 2 && retryHandler.getRetryTagCount() != 3) {
                        JPushInterface.setTags(YouYanApplication.youYanApplication, jPushMessage.getSequence(), jPushMessage.getTags());
                        retryHandler.setRetryTagCount(retryHandler.getRetryTagCount() + 1);
                    }
                }
            }).start();
        }
    }
}

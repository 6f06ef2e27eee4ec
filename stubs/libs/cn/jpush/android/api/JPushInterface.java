// Stand-in for the JPush SDK (push): no push server; alias and tag operations report to the app's receiver: success, or 6002 (timed out) with no network, once the time-out has passed.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Alias/tag results go as a RECEIVE_MESSAGE broadcast to the app's JPushMessageReceiver. */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** The action JPushMessageReceiver listens to for alias/tag results. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** How long a call waits for the push server before it reports 6002. */
    private static final long TIMEOUT_MILLIS = 100;
    /** The one connection to the push server: calls that time out report one after another. */
    private static final ExecutorService CONNECTION = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "jpush");
        thread.setDaemon(true);
        return thread;
    });

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    /** A stable id for this install: made once, then kept in the app's preferences. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        report(context, "alias", new JPushMessage(sequence, result(context), newAlias, null));
    }

    public static void deleteAlias(Context context, int sequence) {
        report(context, "alias", new JPushMessage(sequence, result(context), null, null));
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        report(context, "tags", new JPushMessage(sequence, result(context), null, new LinkedHashSet<>(newTags)));
    }

    /** 0, or 6002 (the call timed out) when the device has no connected network. */
    private static int result(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected() ? 0 : 6002;
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    private static void report(Context context, String operation, JPushMessage message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("operation", operation);
        intent.putExtra("sequence", message.getSequence());
        intent.putExtra("error_code", message.getErrorCode());
        intent.putExtra("alias", message.getAlias());
        if (message.getTags() != null) {
            intent.putStringArrayListExtra("tags", new ArrayList<>(message.getTags()));
        }
        if (message.getErrorCode() == 0) {
            context.sendBroadcast(intent);
            return;
        }
        CONNECTION.execute(() -> {
            try {
                Thread.sleep(TIMEOUT_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            context.sendBroadcast(intent);
        });
    }
}

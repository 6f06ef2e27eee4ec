/*
 * Static helpers that register receivers, unregister them and send broadcasts through the
 * LocalBroadcastManager for the application object, so broadcasts stay inside this process. Every
 * call fetches that manager from YouYanApplication.youYanApplication, which must be set before any
 * call. LoginManager sends its login and logout broadcasts through these helpers.
 */
package com.tortemex.art.managers;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tortemex.art.YouYanApplication;

public class AppBroadcastManager {

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(YouYanApplication.youYanApplication).registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(YouYanApplication.youYanApplication).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(YouYanApplication.youYanApplication).sendBroadcast(intent);
    }

}

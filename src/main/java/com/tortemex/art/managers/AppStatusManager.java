/*
 * Tracks whether the app is in the foreground by listening to every activity's lifecycle, and also
 * holds an app status integer that other code sets and reads. init must run once with the
 * Application before getInstance is used, because getInstance returns null until then. The
 * constructor registers the new instance for lifecycle callbacks, so counting starts only from
 * that point.
 */
package com.tortemex.art.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppStatusManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Stays -1 until some caller uses setAppStatus; nothing in this class changes it.
     */
    public int appStatus = -1;

    /**
     * Number of activities started and not yet stopped.
     */
    private int activieCount;      //  前后台标志

    private boolean isForGround;

    public static AppStatusManager appStatusManager;

    private AppStatusManager(Application application) {

        application.registerActivityLifecycleCallbacks(this);
    }

    public static AppStatusManager getInstance() {
        return appStatusManager;
    }

    public static void init(Application application) {
        appStatusManager = new AppStatusManager(application);
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activieCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The foreground flag turns on at resume, not at start, so a started but not yet resumed
        // activity still reads as background.
        isForGround = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * When one activity opens another, the new one starts before the old one stops, so the count
     * stays above 0 and the flag stays true. Only stopping the last visible activity brings the
     * count to 0 and marks the app as background.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        activieCount--;
        if (activieCount == 0) {
            isForGround = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public boolean isForGround() {
        return isForGround;
    }
}

package com.util.sys;

import android.app.Activity;
import android.app.Application;

/**
 * The application: keeps the activity that is in front, and whether the screen was turned off
 * since the app last came to the front or left it.
 */
public class GlobalApplication extends Application {
    public static boolean screenOff;
    public static long stateTime;
    private Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /** The app came to the front or left it: the screen is on, and the time is noted. */
    public static void refreshState() {
        screenOff = false;
        stateTime = System.currentTimeMillis();
    }

    public static void handleScreenOff() {
        screenOff = true;
    }
}

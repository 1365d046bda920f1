/*
 * Presenter for the main activity. The constructor records the activity as current in
 * GlobalApplication, and onDestroy clears that record only if it still points here. onCreate
 * initialises the page, copies a push message from the launch intent into the caller's callback,
 * shows a deep link for ACTION_VIEW intents, then asks the view for permissions. checkAppVersion
 * fetches the remote version and asks the view to update when it differs from the installed one.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.client.feature.fragment.ad.AdFragment;
import app.util.core.Callback;
import app.util.NetworkUtil;

import com.galdador.dadatickets.MainActivity;
import com.galdador.dadatickets.view.MainView;
import com.util.common.PageUtil;
import com.util.sys.AppVer;
import com.util.sys.GlobalApplication;

public class MainPresenter {
    public MainActivity activity;
    public MainView view;
    public GlobalApplication app;

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
        this.view = activity;
        // The application object must be a GlobalApplication, or this cast throws.
        app = (GlobalApplication) activity.getApplicationContext();
        app.setCurrentActivity(activity);
    }

    public void onStart() {

    }

    public void onResume() {
        // Application state is refreshed both on resume and on pause.
        GlobalApplication.refreshState();
    }

    public void onPause() {
        GlobalApplication.refreshState();
    }

    public void onStop() {

    }

    public void onDestroy() {
        clearCurrentActivity();
    }

    /**
     * @param intent 外部事件傳遞資訊
     */
    public void onNewIntent(Intent intent) {
        // onNewIntent handles only extras, not deep links, and supplies its own Callback for the
        // message.
        handleExtras(intent, new Callback<>(""));
    }

    public void onCreate(String currentTab, Callback<String> deepLinkInfo) {
        PageUtil.initPage(activity);
        handleExtras(activity.getIntent(), deepLinkInfo);
        handleDeepLink(activity.getIntent());
        view.requestPermission();
    }

    public void checkAppVersion() {
        AppVer.OnAppVerListener listener = new AppVer.OnAppVerListener() {
            @Override
            public void onAppVerGetSucc(String result) {
                // Dots are stripped and the digits compared as integers; example: remote "2.0.1"
                // becomes 201, installed "2.0.0" becomes 200, so the update prompt is shown.
                // Non-numeric results end the check silently.
                String newAppVerStr = result.replace(".", ""); // 取得新版本號
                if (!NetworkUtil.isNumeric(newAppVerStr))
                    return;
                String currentAppVerStr = PageUtil.getAppVersionName(activity).replace(".", ""); // 取得當前版本號
                if (!NetworkUtil.isNumeric(currentAppVerStr))
                    return;

                int newAppVer = Integer.parseInt(newAppVerStr);
                int currentAppVer = Integer.parseInt(currentAppVerStr);

                // Any difference triggers the prompt, whether the remote version is higher or
                // lower.
                if (newAppVer != currentAppVer) {
                    view.gotoUpdateAPK(result);
                }
            }

            @Override
            public void onAppVerGetFail() {

            }
        };
        new AppVer(null, PageUtil.getVersionUrl(activity), listener).execute();
    }

    /**
     * <p>從背景被啟動 或 目前正在運作時保有開啟的Intent，由此func處理</p>
     *
     * @param intent 外部事件傳遞資訊
     * @param deepLinkInfo 外部事件解析結果
     */
    private void handleExtras(Intent intent, Callback<String> deepLinkInfo) {
        // Returns early when there is no intent or no extras.
        if (intent == null)
            return;

        if (intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        // 處理推撥訊息
        if (intent.hasExtra(AdFragment.EXTRA_MESSAGE)) {
            // The "" default is used when the message value is null.
            final String msg = extras.getString(AdFragment.EXTRA_MESSAGE, "");
            deepLinkInfo.set(msg);
        }
    }

    /**
     * 解析deep link
     *
     * @param intent 外部事件傳遞資訊
     */
    private void handleDeepLink(Intent intent) {
        // 處理deep link
        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // The last path segment is passed as the id; for a path ending in /event/123 the view
            // receives "123".
            String id = data.getLastPathSegment();
            view.showDeepLink(id);
        }
    }

    /**
     * 若應用程式目前記錄的Activity為此畫面，則清除該參照。
     */
    private void clearCurrentActivity() {
        Activity currentActivity = app.getCurrentActivity();
        // The record is cleared only when it still refers to this activity, so a newer activity
        // registered since is left in place.
        if (activity.equals(currentActivity)) {
            app.setCurrentActivity(null);
        }
    }
}

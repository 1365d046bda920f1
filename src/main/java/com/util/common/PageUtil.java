package com.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import app.common.api.ApiResult;
import app.util.core.Callback;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.api.Api;

/**
 * Page helpers: the progress dialog of an API call, the app version and device sent with each
 * request, and small view and navigation steps shared by the screens.
 */
public class PageUtil {

    /**
     * A new progress dialog for one API call; the task that gets it shows it.
     */
    public static ApiResult createProgressDialog(Context context) {
        ApiResult result = new ApiResult(context);
        result.setMessage(context.getString(R.string.loading));
        return result;
    }

    /**
     * The progress dialog for a call made by a screen, owned by that screen's activity.
     */
    public static ApiResult getResult(Activity activity) {
        ApiResult result = createProgressDialog(activity);
        result.setOwnerActivity(activity);
        return result;
    }

    /**
     * Closes the dialog if it is showing; a window already gone is ignored.
     */
    public static void releaseApiResult(ApiResult result) {
        if (result == null || !result.isShowing()) {
            return;
        }
        try {
            result.dismiss();
        } catch (Exception e) {
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device model, e.g. "Pixel 7".
     */
    public static String getMobileType() {
        return Build.MODEL;
    }

    public static String getVersionUrl(Context context) {
        return Api.getVersionUrl(context);
    }

    /**
     * The keyboard stays hidden when the page opens, and the page shrinks above it once it shows.
     */
    public static void initPage(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void gotoPage(Activity activity, Class<? extends Activity> page) {
        activity.startActivity(new Intent(activity, page));
    }

    public static void openBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setChildOnClickListener(View parent, View.OnClickListener listener, int childId) {
        parent.findViewById(childId).setOnClickListener(listener);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * Fills the holders with the screen's width and height in pixels.
     */
    public static void getScreenSize(Activity activity, Callback<Integer> width, Callback<Integer> height) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width.setValue(metrics.widthPixels);
        height.setValue(metrics.heightPixels);
    }
}

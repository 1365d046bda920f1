/*
 * Splash screen that waits delayMillis (500 ms) after onCreate, then opens MainActivity and
 * finishes itself. checkAdStatus instead routes to AdActivity or MainActivity depending on the ad
 * checker's result, and either branch also finishes this screen.
 */
package com.galdador.dadatickets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import app.api.AdStatusChecker;

import com.galdador.dadatickets.interfaces.ChkAdListener;
import com.util.common.PageUtil;

public class WelcomeActivity extends Activity {

    public Context context;
    public Handler handler;
    public int delayMillis = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        this.context = this;
        handler = new Handler();
        // The Handler is created on the main thread, so startMainActivity runs on the UI thread
        // once the delay has passed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        }, delayMillis);
    }

    // 檢查廣告狀態
    private void checkAdStatus() {
        new AdStatusChecker(context, "", "", new ChkAdListener() {
            @Override
            public void onCompleted(boolean isShowAd) {
                if (isShowAd) {
                    startAdActivity();
                } else {
                    startMainActivity();
                }
            }
        });
    }

    private void startAdActivity(){
        PageUtil.gotoPage(this, AdActivity.class);
        // finish removes the splash screen, so pressing back on the next screen does not return
        // here.
        finish();
    }

    private void startMainActivity(){
        PageUtil.gotoPage(this, MainActivity.class);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return true;
    }

}

/*
 * Keeps LockService running for the activity's whole life but bound only while it is visible,
 * receiving screen callbacks through a LockConnection. The service is started in onCreate and
 * stopped in onDestroy, while binding happens in onStart and unbinding in onStop, so each pair
 * must stay matched. Every screen event requests garbage collection, and screen-off also calls
 * GlobalApplication.handleScreenOff.
 */
package com.galdador.dadatickets.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galdador.dadatickets.service.LockService;
import com.util.sys.GlobalApplication;

/**
 * 含螢幕事件監聽功能的基本Activity
 */
public abstract class BaseScreenActivity extends BaseRecActivity implements LockService.OnScreenReceiverListener {
    public LockService.LockConnection screenConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 啟動螢幕狀態監控服務
        startService(new Intent(getApplicationContext(), LockService.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止螢幕狀態監控服務
        stopService(new Intent(getApplicationContext(), LockService.class));
    }

    @Override
    public void onStart() {
        super.onStart();
        // 開始監聽螢幕狀態
        screenConnection = new LockService.LockConnection(this);
        Intent screenIntent = new Intent(this, LockService.class);
        bindService(screenIntent, screenConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 暫停監聽螢幕狀態
        if (screenConnection != null) {
            unbindService(screenConnection);
        }
    }

    @Override
    public void onScreenOff() {
        // System.gc is only a request to the runtime.
        System.gc();
        GlobalApplication.handleScreenOff();
    }

    @Override
    public void onScreenOn() {
        System.gc();
    }

    @Override
    public void onUnlock() {
        System.gc();
    }

    @Override
    public void onBootComplete() {
        System.gc();
    }
}

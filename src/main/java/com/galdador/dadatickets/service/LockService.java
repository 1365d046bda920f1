/*
 * Listens for screen-on, screen-off, user-present and boot-completed broadcasts and relays each
 * one to a single listener callback. Starting the service through onStartCommand registers the
 * receiver. Binding it with LockConnection passes the listener in through LockBinder. Events reach
 * the caller only after both a start and a bind; broadcasts that arrive while no listener is set
 * are dropped. onDestroy unregisters the receiver that the latest start registered.
 */
package com.galdador.dadatickets.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

public class LockService extends Service {

    /**
     * Null until the first onStartCommand. Each later start replaces it, and onDestroy unregisters
     * it.
     */
    public BroadcastReceiver screenReceiver;
    public LockBinder binder = new LockBinder();
    /**
     * These are millisecond durations. Since ONE_SECOND is a long, the products are computed in
     * long: ONE_MINUTE is 60,000, ONE_HOUR 3,600,000 and ONE_DAY 86,400,000.
     */
    public static final long ONE_SECOND = 1 * 1000;
    public static final long ONE_MINUTE = ONE_SECOND * 60;
    public static final long ONE_HOUR = ONE_MINUTE * 60;
    public static final long ONE_DAY = ONE_HOUR * 24;
    /**
     * Only one listener is held. Each setScreenListener call, including the one made when a
     * LockConnection connects, replaces the previous listener.
     */
    public OnScreenReceiverListener screenListener;

    public static OnScreenReceiverListener getScreenListener(LockService lockService) {
        return lockService.screenListener;
    }

    public void setScreenListener(OnScreenReceiverListener screenListener) {
        this.screenListener = screenListener;
    }

    /**
     * Every bind gets the same LockBinder instance, which hands out this service object itself.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        // A second start replaces the receiver of the first, so each event is relayed once.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
        return super.onStartCommand(intent, flags, startId);
    }

    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action maps to exactly one callback. The listener is read again for every
            // event, so a listener set after registration still receives later broadcasts.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (getScreenListener(LockService.this) != null) {
                    getScreenListener(LockService.this).onScreenOff();
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                if (getScreenListener(LockService.this) != null) {
                    getScreenListener(LockService.this).onScreenOn();
                }
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                if (getScreenListener(LockService.this) != null) {
                    getScreenListener(LockService.this).onUnlock();
                }
            } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                if (getScreenListener(LockService.this) != null) {
                    getScreenListener(LockService.this).onBootComplete();
                }

            }
        }
    }

    public class LockBinder extends Binder {
        public LockService getService() {
            return LockService.this;
        }
    }


    public interface OnScreenReceiverListener {
        void onScreenOn();

        void onScreenOff();

        void onUnlock();

        void onBootComplete();


    }

    /**
     * Hands the listener to the service once it is bound.
     */
    public static class LockConnection implements ServiceConnection {

        public OnScreenReceiverListener listener;

        public LockConnection(OnScreenReceiverListener listener) {
            this.listener = listener;
        }

        /**
         * The cast holds only when the binder is this service's own LockBinder, which means a bind
         * within the same process.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((LockBinder) service).getService().setScreenListener(listener);
        }

        /**
         * Nothing is undone here, so the listener stays set on the service.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}

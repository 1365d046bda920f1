package com.galdador.dadatickets.base;

/**
 * Base of the screens that receive pushed (FCM) messages. The data of the last message received is
 * kept for the screen that opens next.
 */
public abstract class BaseRecActivity extends BaseActivity {
    public static String receivedData = "";

    /**
     * A pushed message has arrived.
     */
    public abstract void onRecFCM();
}

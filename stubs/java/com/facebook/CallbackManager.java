package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook sign-in SDK's CallbackManager (the SDK is not in this build): the type
 * the web page presenter hands activity results to. No Facebook login happens here.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}

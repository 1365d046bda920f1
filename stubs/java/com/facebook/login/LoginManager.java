package com.facebook.login;

import androidx.fragment.app.Fragment;

import java.util.Collection;

/**
 * Stand-in for the Facebook sign-in SDK's LoginManager (the SDK is not in this build): starting a
 * Facebook login does nothing, so no Facebook login happens here.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
    }
}

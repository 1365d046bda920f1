package com.facebook;

/**
 * Stand-in for the Facebook sign-in SDK's FacebookException (the SDK is not in this build): the
 * error a failed Facebook login reports.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

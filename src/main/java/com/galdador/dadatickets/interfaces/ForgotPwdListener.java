/*
 * Callback that delivers a single message string when the forgot-password flow completes.
 */
package com.galdador.dadatickets.interfaces;

public interface ForgotPwdListener {
    public void onForgotPwdCompleted(String msg);
}

/*
 * Callback that receives a downloaded token string together with a user id.
 */
package com.galdador.dadatickets.interfaces;

public interface DwnFbTokenListener {
    void onDwnFbTokenCompleted(String fbToken, String userId);
}

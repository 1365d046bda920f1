/*
 * Receives a FragAct fragment action, either alone or together with a Callback typed by T.
 */
package com.galdador.dadatickets.interfaces;

import app.util.core.Callback;

import com.galdador.dadatickets.enums.FragAct;

public interface FragmentListener<T> {
    void onFragmentInteract(FragAct frgAct);
    void onFragmentInteract(FragAct frgAct, Callback<T> callback);
}

/*
 * Shows a full-screen ad page by placing an AdFragment, built from Api.getMobileUrl, into
 * R.id.container on first creation. Pressing back opens MainActivity and finishes this activity,
 * so the ad screen does not stay behind it. replaceFragment swaps the fragment in a container,
 * with an optional animation pair and an optional back-stack entry. checkNetwork gates work on
 * connectivity and shows a toast when offline. setCurrentFragment only records the fragment it is
 * given.
 */
package com.galdador.dadatickets;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.client.feature.fragment.ad.AdFragment;

import app.util.core.Callback;
import app.util.NetworkUtil;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.enums.ChgFragAnim;
import com.galdador.dadatickets.enums.FragAct;
import com.galdador.dadatickets.interfaces.FragmentListener;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;

public class AdActivity extends AppCompatActivity implements FragmentListener {

    public Context context;
    public Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad);
        this.context = this;

        AdFragment adFragment = AdFragment.newInstance(0, Api.getMobileUrl(AdActivity.this));

        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the fragment itself, and adding it again would stack a second copy. Both the tag and the
        // back-stack name are the class's toString, e.g. "class
        // app.client.feature.fragment.ad.AdFragment".
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container,
                            adFragment,
                            adFragment.getClass().toString()).addToBackStack(AdFragment.class.toString()).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PageUtil.gotoPage(this, MainActivity.class);
            finish();
        }
        // Returns true for every key, back included, so no key event reaches the default handling.
        return true;
    }

    //    替換Fragment
    public void replaceFragment(int container, Fragment fragment, boolean isAddBackStack, ChgFragAnim chgFragAnim) {
        try {
            System.gc();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Any ChgFragAnim value not matched here sets no custom animations, so the default
            // ones apply.
            switch (chgFragAnim) {
                case ENTER_EXIT_POP:
                    ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    break;
                case FADE_IN_OUT:
                    ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_out, R.anim.fade_in);
                    break;
            }

            // The tag is the class's toString, so any later lookup by tag has to build the tag the
            // same way.
            ft.replace(container, fragment, fragment.getClass().toString());
            // no transition
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            if (isAddBackStack) {
                ft.addToBackStack(fragment.getClass().toString());
            }
            ft.commit();
        } catch (Exception e) {
        }
    }


    //    檢查網路
    public boolean checkNetwork() {
        // check network
        if (!NetworkUtil.isConnected(this)) {
            AlertUtil.showShortToast(this, R.string.no_network);
            return false;
        }
        return true;
    }

    // 設置當前顯示的Fragment
    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    public void onFragmentInteract(FragAct fragAct) {

    }

    @Override
    public void onFragmentInteract(FragAct fragAct, Callback callback) {

    }

}

/*
 * Main tabbed screen. It hands its lifecycle calls, incoming intents and screen on/off events to a
 * MainPresenter, and it shows or hides the bottom tab bar whenever the fragment changes. onCreate
 * builds the presenter first, because onStart, onResume, onNewIntent and the screen callbacks all
 * call it without a null check. Fragments ask for back-stack changes through onFragmentInteract.
 * Permission results go to permissionHelper when one has been set.
 */
package com.galdador.dadatickets;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.client.feature.fragment.HomeFragment;
import app.login.ui.LoginFragment;
import app.login.ui.UnLoginFragment;
import app.presenter.MainPresenter;
import app.rwd.RwdWebFragment;
import app.client.feature.fragment.ticket.DetailFragment;
import app.client.feature.fragment.ticket.DetailInfoFragment;
import app.client.feature.fragment.ticket.extra.ExtraDetailFragment;
import app.ticket.taken.detail.TakenDetailFragment;
import app.ticket.untaken.detail.UnTakenDetailFrag;

import app.util.core.Callback;
import app.util.NetworkUtil;
import app.util.permission.PermissionHelper;

import com.galdador.dadatickets.base.BaseRecActivity;
import com.galdador.dadatickets.base.BaseSqlActivity;
import com.galdador.dadatickets.base.BaseTabActivity;
import com.galdador.dadatickets.enums.FragAct;
import com.galdador.dadatickets.interfaces.FragmentListener;
import com.galdador.dadatickets.view.MainView;

public class MainActivity extends BaseSqlActivity implements MainView, FragmentListener {

    public MainPresenter presenter;

    public PermissionHelper permissionHelper;

    @Override
    public void requestPermission() {
    }

    /**
     * Chooses tab bar visibility by fragment type. Login, unlogin, extra-detail and home screens
     * hide the bar, while taken and untaken detail screens show it. A RwdWebFragment shows the bar
     * only while hasBackHistory() is true. DetailFragment and DetailInfoFragment leave the bar as
     * it is when the fragment currently shown is a RwdWebFragment. Any type not listed here
     * changes nothing.
     */
    public void onFragmentChanged(final Fragment fragment) {

        if (fragment instanceof LoginFragment) {
            setTabBarVisible(false);

        } else if (fragment instanceof UnLoginFragment) {
            setTabBarVisible(false);

        } else if (fragment instanceof DetailFragment) {
            if (!(getCurrentFragment() instanceof RwdWebFragment)){
                setTabBarVisible(false);
            }
        } else if (fragment instanceof TakenDetailFragment) {
            setTabBarVisible(true);

        } else if (fragment instanceof DetailInfoFragment) {
            if (!(getCurrentFragment() instanceof RwdWebFragment)){
                setTabBarVisible(false);
            }

        } else if (fragment instanceof UnTakenDetailFrag) {
            setTabBarVisible(true);

        } else if (fragment instanceof ExtraDetailFragment) {
            setTabBarVisible(false);

        } else if (fragment instanceof HomeFragment) {
            setTabBarVisible(false);

        }else if(fragment instanceof RwdWebFragment){
            RwdWebFragment webFragment = (RwdWebFragment)fragment;
            setTabBarVisible(webFragment.hasBackHistory());
        }

    }

    public void setTabBarVisible(boolean isVisible) {
        // setupBackTab needs a listener, but nothing here has to run when the tab animation ends.
        setupBackTab(isVisible, new BaseTabActivity.OnTabAnimListener() {
            @Override
            public void onAnimationFinish() {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Holder passed to the presenter so it can set a starting tab. It begins as "", so
        // resetTabs receives "" whenever the presenter leaves it unset.
        final Callback<String> from = new Callback<>("");
        presenter = new MainPresenter(this);
        presenter.onCreate(BaseRecActivity.receivedData, from);

        // The version check runs only when a network connection exists; an offline start-up skips
        // it.
        if (NetworkUtil.isConnected(this)) {
            presenter.checkAppVersion();
        }

        if (from.getValue().isEmpty()) {
            resetTabs("");
        } else {
            resetTabs(from.getValue());
        }

        // The screen starts with the tab bar hidden; onFragmentChanged shows it later for the
        // screens that use it.
        setTabBarVisible(false);

    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onFragmentInteract(FragAct fragAct) {
        // Maps each back-stack request to the matching base-class operation. Any other FragAct
        // value is ignored.
        switch (fragAct) {

            case REMOVE_ONE_FRAGMENT:
                removeOneFragment();
                break;

            case CLEAR_ALL_FRAGMENT:
                clearAllFragments();
                break;

            case CLEAR_ALL_FRAGMENT_KEEP_ONE:
                clearAllFragmentsKeepOne();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFragmentInteract(FragAct fragAct, Callback callback) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent(intent);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results carrying PermissionHelper.REQUEST_CODE are forwarded, and only when a
        // helper has been assigned. All other results stop after the super call.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            if (null != permissionHelper) {
                permissionHelper.onResult(permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onScreenOff() {
        // Screen off and screen on are passed to the presenter as pause and resume.
        super.onScreenOff();
        presenter.onPause();
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();
        presenter.onResume();
    }


    @Override
    public void onRecFCM() {

    }


    @Override
    public void gotoUpdateAPK(String link) {

    }

    @Override
    public void showDeepLink(String link) {

    }
}

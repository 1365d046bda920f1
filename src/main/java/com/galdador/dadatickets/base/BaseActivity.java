package com.galdador.dadatickets.base;

import android.content.Context;
import android.view.KeyEvent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.base.BaseFragment;
import app.rwd.RwdWebFragment;
import app.util.NetworkUtil;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.enums.ChgFragAnim;
import com.util.sys.SysPrefer;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: shows fragments in the containers it is given, keeps the attached
 * BaseFragments and the page last shown, and answers the login and connection state.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public List<BaseFragment> attachedFragments = new ArrayList<>();
    public Fragment currentFragment;

    public Context getActivityContext() {
        return this;
    }

    public void attachFragment(BaseFragment fragment) {
        attachedFragments.add(fragment);
    }

    public void detachFragment(BaseFragment fragment) {
        attachedFragments.remove(fragment);
    }

    /**
     * The page last shown through showFragment, also while pages opened from it are on top, or null
     * once it has been destroyed.
     */
    public Fragment getCurrentFragment() {
        return currentFragment != null && currentFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED) ? currentFragment : null;
    }

    /**
     * The attached BaseFragment at index, in the order they were attached.
     */
    public Fragment getFragmentAt(int index) {
        return index >= 0 && index < attachedFragments.size() ? attachedFragments.get(index) : null;
    }

    /**
     * Fragments may be changed: the screen is not finishing and its state is not saved.
     */
    public boolean canNavigate() {
        return !isFinishing() && !getSupportFragmentManager().isStateSaved();
    }

    /**
     * A connection is there.
     */
    public boolean isNetworkConnected() {
        return NetworkUtil.isConnected(this);
    }

    /**
     * A member login is saved, so the member's ids may be sent to the pages.
     */
    public boolean isBackEnabled() {
        return isLoggedIn();
    }

    public boolean isLoggedIn() {
        return !SysPrefer.getAccount(this).isEmpty();
    }

    /**
     * Logs out: the saved login is cleared and the tabs are drawn again logged out.
     */
    public void refreshActivity(Context context) {
        SysPrefer.saveLoginJson(context, "");
        if (this instanceof BaseTabActivity) {
            BaseTabActivity tabs = (BaseTabActivity) this;
            tabs.selectTab(tabs.getCurrentTab(), null);
        }
    }

    public void setActionBarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (visible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    /**
     * A tab's page is about to be shown: the pages of the tab before are dropped.
     */
    public void prepareTabContent() {
        clearAllFragments();
    }

    /**
     * Shows a page in the container; it becomes the current fragment.
     */
    public void showFragment(int containerId, Fragment fragment, boolean addToBackStack, ChgFragAnim anim) {
        currentFragment = fragment;
        replaceFragmentInManager(getSupportFragmentManager(), containerId, fragment, addToBackStack, anim);
    }

    public void replaceFragment(Fragment fragment, int containerId, Fragment current, boolean addToBackStack, ChgFragAnim anim) {
        replaceFragmentById(containerId, current, fragment, addToBackStack, anim);
    }

    /**
     * Puts next in the container, in the fragment manager that holds from.
     */
    public void replaceFragmentById(int containerId, Fragment from, Fragment next, boolean addToBackStack, ChgFragAnim anim) {
        replaceFragmentInManager(from.getParentFragmentManager(), containerId, next, addToBackStack, anim);
    }

    /**
     * The tag and the back-stack entry are the fragment's class string.
     */
    public void replaceFragmentInManager(FragmentManager manager, int containerId, Fragment fragment, boolean addToBackStack, ChgFragAnim anim) {
        FragmentTransaction ft = manager.beginTransaction();
        switch (anim) {
            case ENTER_EXIT_POP:
                ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                break;
            case FADE_IN_OUT:
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_out, R.anim.fade_in);
                break;
            default:
                break;
        }
        String tag = fragment.getClass().toString();
        ft.replace(containerId, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    public void removeFragment(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commit();
    }

    /**
     * Back to the page before; the tab's last page stays.
     */
    public void removeOneFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Every page on the back stack is dropped.
     */
    public void clearAllFragments() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Every page but the first on the back stack is dropped.
     */
    public void clearAllFragmentsKeepOne() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), 0);
        }
    }

    /**
     * Back goes back in the shown web page's history first, then to the page before; with one page
     * left the screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        for (int i = attachedFragments.size() - 1; i >= 0; i--) {
            BaseFragment fragment = attachedFragments.get(i);
            if (fragment instanceof RwdWebFragment && fragment.isFragmentVisible()) {
                if (((RwdWebFragment) fragment).goBack()) {
                    return true;
                }
                break;
            }
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            removeOneFragment();
        } else {
            finish();
        }
        return true;
    }
}

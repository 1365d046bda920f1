/*
 * Abstract base fragment that stores the hosting context when attached, requires that context to
 * implement FragmentListener, and registers itself with the host BaseActivity; onDetach
 * unregisters it. Most other methods forward to the host by casting the stored context to
 * BaseActivity, BaseTabActivity or MainActivity, so the host must be of the type each method casts
 * to or a ClassCastException is thrown. Navigation calls guarded by isAdded return silently when
 * the fragment is not added, and getCurrentFragment and getFragmentAt return null in that case.
 */
package app.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galdador.dadatickets.MainActivity;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.base.BaseTabActivity;
import com.galdador.dadatickets.config.TAB;
import com.galdador.dadatickets.enums.ChgFragAnim;
import com.galdador.dadatickets.interfaces.FragmentListener;

public abstract class BaseFragment extends Fragment {
    /**
     * Context stored by onAttach and returned by getContext; it is null before the first attach,
     * and nothing here resets it on detach.
     */
    public Context activity;
    public FragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = context;

        // A failed cast is rethrown as a new ClassCastException with a fixed message, so attach
        // fails before the host registration below runs.
        try {
            this.listener = (FragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("MainActivity must implement FragmentListener");
        }

        ((BaseActivity) context).attachFragment(this);
    }

    public void onPause() {
        super.onPause();
        // Asks the VM for a garbage collection on pause, destroy and low-memory callbacks; the VM
        // may ignore the request.
        System.gc();
    }

    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public void onDetach() {
        // getContext here is this class's override, so it returns the same stored context that was
        // registered in onAttach, and the host can unregister this instance.
        super.onDetach();
        ((BaseActivity) this.getContext()).detachFragment(this);
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Overrides the framework getter to return the stored field, so every forwarder below sees the
     * context captured in onAttach.
     */
    public Context getContext() {
        return this.activity;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) this.activity;
    }

    /**
     * Requires a BaseTabActivity host; the returned TAB supplies the tab index that presenters
     * pass to new web fragments.
     */
    public TAB getTab() {
        return ((BaseTabActivity) this.activity).getCurrentTab();
    }

    public FragmentListener getListener() {
        return this.listener;
    }

    public Fragment getCurrentFragment() {
        // When not added, returns null without asking the host.
        return !this.isAdded() ? null : ((BaseActivity) this.activity).getCurrentFragment();
    }

    public Fragment getFragmentAt(int index) {
        return !this.isAdded() ? null : ((BaseActivity) this.activity).getFragmentAt(index);
    }

    public boolean isFragmentVisible() {
        // All four checks must pass, so a fragment that is added but hidden, or
        // has no view yet, counts as not visible.
        return this.isAdded() && !this.isHidden() && this.getView() != null && this.getView().getVisibility() == View.VISIBLE;
    }

    public boolean canNavigate() {
        return ((BaseActivity) this.activity).canNavigate();
    }

    public boolean isNetworkConnected() {
        return ((BaseActivity) this.activity).isNetworkConnected();
    }

    public boolean isBackEnabled() {
        return ((BaseActivity) this.activity).isBackEnabled();
    }

    public boolean isLoggedIn() {
        return ((BaseActivity) this.activity).isLoggedIn();
    }

    public void refreshActivity() {
        ((BaseActivity) this.activity).refreshActivity(this.activity);
    }

    /**
     * Resets tabs by calling the tab host's goBack.
     */
    public void resetTabs() {
        ((BaseTabActivity) this.activity).goBack();
    }

    public void setCurrentTab(TAB tab) {
        ((BaseTabActivity) this.activity).openTab(tab);
    }

    /**
     * Returns without doing anything when not added, so a late call from a detached fragment is
     * dropped rather than reaching the host.
     */
    public void switchTab(TAB tab, BaseTabActivity.OnTabAnimListener listener) {
        if (!this.isAdded()) {
            return;
        }

        ((BaseTabActivity) this.activity).selectTab(tab, listener);
    }

    public void replaceFragment(Fragment fragment, int containerId, Fragment current, boolean addToBackStack, ChgFragAnim anim) {
        if (!this.isAdded()) {
            return;
        }

        ((BaseActivity) this.activity).replaceFragment(fragment, containerId, current, addToBackStack, anim);
    }

    public void replaceFragmentById(int containerId, Fragment fragment, Fragment current, boolean addToBackStack, ChgFragAnim anim) {
        if (!this.isAdded()) {
            return;
        }

        ((BaseActivity) this.activity).replaceFragmentById(containerId, fragment, current, addToBackStack, anim);
    }

    public void showFragment(int containerId, Fragment fragment, boolean addToBackStack, ChgFragAnim anim) {
        if (!this.isAdded()) {
            return;
        }

        ((BaseActivity) this.activity).showFragment(containerId, fragment, addToBackStack, anim);
    }

    public void replaceFragmentInManager(FragmentManager manager, int containerId, Fragment fragment, boolean addToBackStack, ChgFragAnim anim) {
        if (!this.isAdded()) {
            return;
        }

        ((BaseActivity) this.activity).replaceFragmentInManager(manager, containerId, fragment, addToBackStack, anim);
    }

    /**
     * This and the following forwarders have no isAdded guard; before the first attach the stored
     * context is null and the call throws NullPointerException.
     */
    public void popToRoot() {
        ((BaseActivity) this.activity).clearAllFragmentsKeepOne();
    }

    public void removeFragment(Fragment fragment) {
        ((BaseActivity) this.activity).removeFragment(fragment);
    }

    public void popFragment() {
        ((BaseActivity) this.activity).removeOneFragment();
    }

    public void clearStack() {
        ((BaseActivity) this.activity).clearAllFragments();
    }

    /**
     * Only works when the host is MainActivity; any other host throws ClassCastException.
     */
    public void showMainFragment(Fragment fragment) {
        ((MainActivity) this.activity).onFragmentChanged(fragment);
    }

    public void setMainMenuVisible(boolean visible) {
        ((MainActivity) this.activity).setTabBarVisible(visible);
    }

    /**
     * Forwards every argument unchanged to setupTabView on the tab host, and only while the
     * fragment is added.
     */
    public void setTabWithAnim(boolean isAnim, boolean isCurrTab, int tabViewId, int titleRes, int icon, int textColor, int bgColor, BaseTabActivity.OnTabAnimListener listener) {
        if (!this.isAdded()) {
            return;
        }

        ((BaseTabActivity) this.activity).setupTabView(isAnim, isCurrTab, tabViewId, titleRes, icon, textColor, bgColor, listener);
    }

    public void setActionBarVisible(boolean visible) {
        ((BaseActivity) this.activity).setActionBarVisible(visible);
    }

    /**
     * Unlike setTabWithAnim, this is not guarded by isAdded.
     */
    public void setTabAnimEnabled(boolean enabled, BaseTabActivity.OnTabAnimListener listener) {
        ((BaseTabActivity) this.activity).setupBackTab(enabled, listener);
    }
}

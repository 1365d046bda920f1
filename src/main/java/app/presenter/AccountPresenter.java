/*
 * Presenter for the logged-in account screen: it routes clicks by view id to the LoginView, which
 * is the same LoginFragment object passed in, and opens web pages by pushing RwdWebFragment
 * instances into the tab container through that fragment. Logout refreshes the host activity and
 * then notifies the view.
 */
package app.presenter;

import android.os.Bundle;
import android.view.View;

import app.login.ui.LoginFragment;
import app.rwd.RwdWebFragment;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.enums.ChgFragAnim;
import com.galdador.dadatickets.enums.RwdAct;
import com.galdador.dadatickets.view.LoginView;

public class AccountPresenter {
    /**
     * Bundle key that restoreState reads into currentPage.
     */
    public static final String CURRENT_PAGE_NUM_KEY = "current_page_num";
    public BaseActivity activity;
    public LoginFragment loginFragment;
    public LoginView view;
    public int currentPage;

    public AccountPresenter(BaseActivity activity, LoginFragment loginFragment) {
        this.activity = activity;
        this.loginFragment = loginFragment;
        this.view = loginFragment;
    }

    public void handleClick(View view) {
        // Ids not listed fall through and are ignored.
        switch (view.getId()) {
            case R.id.layout_head:
                this.view.onHeadClick();
                break;
            case R.id.mem_serv_center:
                this.view.onMemServCenterClick();
                break;
            case R.id.logout:
                this.view.onLogoutClick();
                break;
        }
    }

    public void onStart() {

    }

    public void restoreState(Bundle savedInstanceState) {
        // getInt yields 0 when the key is absent; the bundle itself must not be null.
        currentPage = savedInstanceState.getInt(CURRENT_PAGE_NUM_KEY);
    }

    public void onResume() {

    }

    public void openHome() {
        // Builds the web fragment for the current tab's index, adds it to the back stack with no
        // animation; showFragment drops the call when the fragment is not added.
        loginFragment.showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, loginFragment.getTab().getIdx(), true, RwdAct.HOME), true, ChgFragAnim.NONE);
    }

    public void logout() {
        // The activity is refreshed before the view hears that logout completed.
        loginFragment.refreshActivity();
        view.onLogoutCompleted();
    }

    public void onDestroy() {

    }

    public void openMemServCenter() {
        loginFragment.showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, loginFragment.getTab().getIdx(), true, RwdAct.MEM_SERV_CENTER), true, ChgFragAnim.NONE);
    }
}

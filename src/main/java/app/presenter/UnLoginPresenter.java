/*
 * Presenter for the login screen shown to signed-out users. It maps clicks by view id to
 * UnLoginView callbacks, starts Facebook login with the public_profile permission, opens
 * forgot-password, home, register and resend-verification pages as RwdWebFragments in the tab
 * container, and runs LoginTask, forwarding its outcomes to the view. The UnLoginFragment passed
 * in serves both as the fragment that shows pages and as the view.
 */
package app.presenter;

import android.os.Bundle;
import android.view.View;

import app.api.LoginTask;
import app.login.ui.UnLoginFragment;
import app.rwd.RwdWebFragment;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.enums.ChgFragAnim;
import com.galdador.dadatickets.enums.LoginType;
import com.galdador.dadatickets.enums.RwdAct;
import com.galdador.dadatickets.interfaces.LoginListener;
import com.galdador.dadatickets.model.LoginItem;
import com.galdador.dadatickets.model.rtn.RtnLogin;
import com.galdador.dadatickets.view.UnLoginView;
import com.facebook.login.LoginManager;

import java.util.Arrays;

public class UnLoginPresenter {
    public static final String CURRENT_PAGE_NUM_KEY = "current_page_num";
    /**
     * Bundle key that restoreState reads into backUrl.
     */
    public static final String BACK_URL_KEY = "backurl";
    public BaseActivity activity;
    public UnLoginFragment fragment;
    public UnLoginView view;
    /**
     * Starts empty; restoreState sets it to null when the bundle has no value under this key.
     */
    public String backUrl = "";
    public int currentPage;
    public String defaultLoginType = "fb";

    public UnLoginPresenter(BaseActivity activity, UnLoginFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.view = fragment;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void handleClick(View v) {
        // Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.confirm:
                view.onLoginClick();
                break;
            case R.id.fb_login:
                view.onFbLoginClick();
                break;
            case R.id.forgot_pwd:
                view.onForgotClick();
                break;
            case R.id.regist_mem:
                view.onRegistClick();
                break;
            case R.id.resend_mail:
                view.onResendClick();
                break;
            case R.id.layout_head:
                view.onHeadClick();
                break;
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        // Missing keys give 0 for the page and null for the URL; the bundle itself must not be
        // null.
        currentPage = savedInstanceState.getInt(CURRENT_PAGE_NUM_KEY);
        backUrl = savedInstanceState.getString(BACK_URL_KEY);
    }

    public void loginWithFacebook() {
        // Passing the fragment makes the SDK start its login screen from that fragment, asking
        // only for public_profile.
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile"));
    }

    public void gotoForgotPassword() {
        // Each goto method differs only in the RwdAct it passes: the page opens on the current
        // tab's index, is added to the back stack without animation, and is dropped when the
        // fragment is not added.
        fragment.showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, fragment.getTab().getIdx(), true, RwdAct.FORGOT_PWD), true, ChgFragAnim.NONE);
    }

    public void gotoHome() {
        fragment.showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, fragment.getTab().getIdx(), true, RwdAct.HOME), true, ChgFragAnim.NONE);
    }

    public void gotoRegister() {
        fragment.showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, fragment.getTab().getIdx(), true, RwdAct.REGIST_MEM), true, ChgFragAnim.NONE);
    }

    public void gotoResendVerify() {
        fragment.showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, fragment.getTab().getIdx(), true, RwdAct.RESEND_VERIFY), true, ChgFragAnim.NONE);
    }

    public void login(LoginType loginType, String memAcct, String memPwd, boolean recRememberMe) {
        // The listener forwards completion, member-modification and open-browser outcomes to the
        // view; onLoginFailed is empty, so a failed login reaches the view through no callback
        // here.
        new LoginTask(activity, loginType, memAcct, memPwd, recRememberMe, new LoginListener() {
            @Override
            public void onLoginCompleted(LoginItem item) {
                view.onLoginCompleted(item);
            }

            @Override
            public void onLoginFailed(boolean loginResult) {

            }

            @Override
            public void onModifyMem(RtnLogin rtnLogin, String mem_email, String mem_name, String email_verify_stop_msg) {
                view.onModifyMem(rtnLogin, mem_email, mem_name, email_verify_stop_msg);
            }

            @Override
            public void onOpenBrowser(RtnLogin rtnLogin) {
                view.onOpenBrowser(rtnLogin);
            }
        });
    }
}

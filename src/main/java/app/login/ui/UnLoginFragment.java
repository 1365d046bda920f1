/*
 * Login screen that takes an account and password, or a Facebook result, and passes login requests
 * to an UnLoginPresenter. onCreateView builds the presenter from the arguments newInstance stored
 * (tab page number and return URL). It then routes taps on the head, both inputs, the Facebook,
 * register, forgot-password and resend texts and the confirm button through onClick to
 * handleClick. The other methods are view callbacks: they forward to presenter navigation calls or
 * react to results, such as reopening the tab after login, offering a browser jump or showing the
 * member-edit web page.
 */
package app.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseFragment;
import app.presenter.UnLoginPresenter;
import app.rwd.RwdWebFragment;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.enums.ChgFragAnim;
import com.galdador.dadatickets.enums.LoginType;
import com.galdador.dadatickets.enums.RwdAct;
import com.galdador.dadatickets.model.LoginItem;
import com.galdador.dadatickets.model.rtn.RtnLogin;
import com.galdador.dadatickets.view.UnLoginView;
import com.facebook.FacebookException;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;

/**
 * 登入頁面
 */
public class UnLoginFragment extends BaseFragment implements UnLoginView, View.OnClickListener {

    public UnLoginPresenter presenter;
    public View rootView;
    public ViewGroup headLayout;
    public EditText accountInput, passwordInput;
    public Button confirmButton;
    public TextView registText, fbLoginText, forgotPwdText, resendMailText;

    /**
     * ** Factory Method **<br><br>
     * 產生這個Fragment
     */
    public static UnLoginFragment newInstance(int currPageNum, String backurl) {
        Bundle args = new Bundle();
        args.putInt("current_page_num", currPageNum); //紀錄現在在哪一個Tab Page裡
        // backurl is stored as given, null included, and reaches the presenter only through
        // restoreState in onCreateView.
        args.putString("backurl", backurl);
        UnLoginFragment fragment = new UnLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 任一元件被點擊時
     */
    @Override
    public void onClick(View v) {
        this.presenter.handleClick(v);
    }

    /**
     * Fragment 自動產生時，若需要加入viewGroup時必須把false改為true
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.frag_unlogin, container, false);
        this.presenter = new UnLoginPresenter(this.getBaseActivity(), this);
        // Must follow presenter creation; the tab page number and backurl from newInstance arrive
        // here.
        this.presenter.restoreState(this.getArguments());

        this.headLayout = (ViewGroup) this.rootView.findViewById(R.id.layout_head);
        this.accountInput = (EditText) this.rootView.findViewById(R.id.account);
        this.passwordInput = (EditText) this.rootView.findViewById(R.id.password);
        this.forgotPwdText = (TextView) this.rootView.findViewById(R.id.forgot_pwd);
        this.resendMailText = (TextView) this.rootView.findViewById(R.id.resend_mail);
        this.confirmButton = (Button) this.rootView.findViewById(R.id.confirm);
        this.registText = (TextView) this.rootView.findViewById(R.id.regist_mem);
        this.fbLoginText = (TextView) this.rootView.findViewById(R.id.fb_login);

        this.headLayout.setOnClickListener(this);
        // Taps on the two text inputs are also forwarded to handleClick, not only the buttons and
        // texts.
        this.accountInput.setOnClickListener(this);
        this.passwordInput.setOnClickListener(this);
        this.fbLoginText.setOnClickListener(this);
        this.registText.setOnClickListener(this);
        this.forgotPwdText.setOnClickListener(this);
        this.resendMailText.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);

        this.showMainFragment(this);

        return this.rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onStart();
    }


    @Override
    public void onFbLoginClick() {
        AlertUtil.showToastText(this.getContext(), "test");
    }


    /**
     * 取消FB登入
     */
    @Override
    public void onFbLoginCancel() {

    }


    /**
     * FB登入發生錯誤
     */
    @Override
    public void onFbLoginError(FacebookException ex) {
        String msg = this.getString(R.string.fb_login_error);
        // The toast is the localized error text plus the exception message in parentheses; a null
        // message shows as "(null)" through string concatenation.
        Toast.makeText(this.getBaseActivity(), msg + " (" + ex.getMessage() + ")", Toast.LENGTH_SHORT).show();
    }


    /**
     * FB登入成功
     */
    @Override
    public void onFbLoginSucc(String gid) {
        // Same presenter call as the web login at the confirm button, but the gid travels with the
        // Facebook login type and account and password are empty strings.
        this.presenter.login(LoginType.Facebook.setGid(gid), "", "", false);
    }


    /**
     * 點忘記密碼
     */
    @Override
    public void onForgotClick() {
        this.presenter.gotoForgotPassword();
    }


    /**
     * 忘記密碼提示通知信已發送
     */
    @Override
    public void onForgotPwdCompleted(String msg) {
        AlertUtil.showToastText(this.getContext(), msg);
    }


    /**
     * 按標頭回上一頁
     */
    @Override
    public void onHeadClick() {
        this.presenter.gotoHome();
    }


    /**
     * 按登入
     */
    @Override
    public void onLoginClick() {
        // Taps are ignored while there is no network connection.
        if(!this.isNetworkConnected()) return;
        //先驗證帳號和密碼
        String account = this.accountInput.getText().toString().trim();
        // Trimming makes input of only spaces count as empty and be rejected below; the trimmed
        // values are the ones sent to the presenter.
        String password = this.passwordInput.getText().toString().trim();

        // The account is checked first, so with both fields blank only the email prompt appears.
        if (account.isEmpty()) {
            AlertUtil.showShortToast(this.getContext(), R.string.pls_input_email);
            return;
        }
        if (password.isEmpty()) {
            AlertUtil.showShortToast(this.getContext(), R.string.pls_input_pwd);
            return;
        }

        // Reached only when both checks pass, so a rejected attempt leaves the keyboard up for
        // correcting the input.
        PageUtil.hideKeyboard(this.getActivity(), this.rootView);
        this.presenter.login(LoginType.Web, account, password, false);
    }


    /**
     * 開啟瀏覽器連至網頁轉跳
     */
    @Override
    public void onOpenBrowser(final RtnLogin rtn) {
        // The url is read now and captured by the confirm listener; the dialog shows the server
        // message, and the browser opens only on confirm while cancel does nothing.
        final String url = rtn.getUrl();
        String msg = rtn.getMESSAGE();
        AlertUtil.showLockedTextDialog(this.getBaseActivity(), null, msg, R.string.confirm, R.string.cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageUtil.openBrowser(getBaseActivity(), url);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }


    @Override
    public void onModifyMem(RtnLogin rtn, String account, String password, String url) {
        // Replaces the tab container's content with a web page for the MODIFY_MEM action on the
        // presenter's current page, with no transition animation.
        super.showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, this.presenter.getCurrentPage(), false, RwdAct.MODIFY_MEM), true, ChgFragAnim.NONE);
    }


    /**
     * 開啟會員註冊
     */
    @Override
    public void onRegistClick() {
        this.presenter.gotoRegister();
    }


    /**
     * 點重新發信驗證
     */
    @Override
    public void onResendClick() {
        this.presenter.gotoResendVerify();
    }


    @Override
    public void onLoginCompleted(LoginItem item) {
        // 登入後重開此Tab：會員資料頁
        this.setCurrentTab(this.getTab());
    }


    /**
     * 當視窗Resume時要觸發
     */
    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }


    /**
     * 當視窗切換到其他Fragment時要觸發
     */
    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so the presenter's onDestroy can be called several times if the
        // fragment stops and resumes again.
        this.presenter.onDestroy();
    }



}

/*
 * Shows the signed-in member's name and account, partly masked, and hands every tap to an
 * AccountPresenter. onCreateView inflates the layout, builds the presenter, feeds it the fragment
 * arguments and wires the head area, member-service button and logout button to onClick, which
 * passes the tapped view to handleClick. Resume, stop and destroy are forwarded to the presenter
 * too, so onCreateView must have run before any click, callback or lifecycle call here.
 */
package app.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseFragment;
import app.presenter.AccountPresenter;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.view.LoginView;
import com.util.common.AlertUtil;
import com.util.sys.SysPrefer;

/**
 * 登入會員資料頁
 */
public class LoginFragment extends BaseFragment implements LoginView, View.OnClickListener {

    /**
     * Assigned only in onCreateView; before that it is null and every method that forwards to it
     * would throw.
     */
    public AccountPresenter presenter;
    public View rootView;
    public ViewGroup headLayout;
    public TextView nameText, accountText;
    public Button memServButton, logoutButton;

    /**
     * 取得Presenter
     */
    public static AccountPresenter getPresenter(LoginFragment fragment) {
        // Used by the logout dialog's confirm listener, so the field is read when the button is
        // pressed, not when the dialog is built.
        return fragment.presenter;
    }


    /**
     * ** Factory Method **<br><br>
     * 產生這個Fragment
     */
    public static LoginFragment newInstance(int currPageNum) {
        Bundle args = new Bundle();
        args.putInt("current_page_num", currPageNum); //紀錄現在在哪一個Tab Page裡
        LoginFragment fragment = new LoginFragment();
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
        this.rootView = inflater.inflate(R.layout.frag_login, container, false);
        this.presenter = new AccountPresenter(this.getBaseActivity(), this);
        // Runs right after the presenter exists, so it receives the page number newInstance
        // stored; getArguments is null if the fragment was built without newInstance.
        this.presenter.restoreState(this.getArguments());

        this.headLayout = (ViewGroup) this.rootView.findViewById(R.id.layout_head);
        this.nameText = (TextView) this.rootView.findViewById(R.id.name);
        this.accountText = (TextView) this.rootView.findViewById(R.id.account);
        this.memServButton = (Button) this.rootView.findViewById(R.id.mem_serv_center);
        this.logoutButton = (Button) this.rootView.findViewById(R.id.logout);


        // Both values go through isEmpty below, so null here would throw; empty strings skip
        // masking and are shown as they are.
        String name = SysPrefer.getName(this.getContext());
        String account = SysPrefer.getAccount(this.getContext());
        // 遮蔽部分姓名與帳號
        if(!name.isEmpty()){
            // String.replace swaps every occurrence of the picked text, not only the one at that
            // index. Names under three characters lose their last one ("Li" becomes "L*", "A"
            // becomes "*"); longer names lose the second ("Mary" becomes "M*ry").
            if(name.length()<3){
                name = name.replace(name.substring(name.length() -1 ), "*");
            }else{
                name = name.replace(name.substring(1,2 ), "*");
            }

        }
        if(!account.isEmpty()){
            // Over two characters, the second and third become "**" ("abcdef" becomes "a**def");
            // with one or two, the last becomes "*" ("ab" becomes "a*").
            if(account.length()>2){
                account = account.replace(account.substring(1,3 ), "**");
            }else{
                account = account.replace(account.substring(account.length() -1 ), "*");
            }

        }

        this.nameText.setText(name);
        this.accountText.setText(account);

        this.headLayout.setOnClickListener(this);
        this.memServButton.setOnClickListener(this);
        this.logoutButton.setOnClickListener(this);

        this.showMainFragment(this);

        return this.rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onStart();
    }



    /**
     * 按標頭回上一頁
     */
    @Override
    public void onHeadClick() {
        this.presenter.openHome();
    }


    /**
     * 登出
     */
    @Override
    public void onLogoutClick() {
        // Confirming runs the presenter's logout; the cancel listener is empty, so the session is
        // left as it is.
        AlertUtil.showCustomDialog(this.getBaseActivity(), null, R.string.is_logout, R.string.confirm, R.string.cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter(LoginFragment.this).logout();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                });
    }


    @Override
    public void onLogoutCompleted() {
        // 登出後重開此Tab：登入頁
        this.setCurrentTab(this.getTab());
    }


    @Override
    public void onMemServCenterClick() {
        this.presenter.openMemServCenter();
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
        // Runs on every stop, not just once, so the presenter's onDestroy is called again each
        // time the fragment stops after a resume.
        this.presenter.onDestroy();
    }
}

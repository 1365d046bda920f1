/*
 * Serves the ticket box screen: it downloads the whole ticket set or only the collected or
 * uncollected part, builds grouped lists from a download result, and handles header clicks and a
 * jump to the home web page. Every result goes to the TicketView, which is the same TicketDelegate
 * object given to the constructor. The download callbacks deliver only an ApiResult, the same type
 * each load method takes as input. restoreState brings back the page number that getCurrentPage
 * reports.
 */
package app.ticket.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.TakenTicketGroupLoader;
import app.api.TakenTicketLoader;
import app.api.TicketGroupLoader;
import app.api.TicketLoader;
import app.api.UnTakenGroupLoader;
import app.api.UnTakenTicketLoader;
import app.common.api.ApiResult;
import app.rwd.RwdWebFragment;
import app.ui.ticket.TicketDelegate;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.enums.ChgFragAnim;
import com.galdador.dadatickets.enums.RwdAct;
import com.galdador.dadatickets.interfaces.LoadTicketListener;
import com.galdador.dadatickets.interfaces.LoadTicketTakenListener;
import com.galdador.dadatickets.interfaces.LoadTicketUnTakenListener;
import com.galdador.dadatickets.interfaces.TicketListener;
import com.galdador.dadatickets.interfaces.TicketTakenListener;
import com.galdador.dadatickets.interfaces.TicketUnTakenListener;
import com.galdador.dadatickets.model.TakenTicketGroup;
import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.galdador.dadatickets.view.ticket.TicketView;
import com.util.common.GenericList;
import com.util.sys.SysPrefer;

public class TicketPresenter {

    public static final String pageNumKey = "current_page_num";
    public TicketView ticketView;
    public Activity activity;
    public TicketDelegate ticketDelegate;
    /**
     * Page number restored from the Bundle and returned by getCurrentPage. Nothing else in this
     * class changes it.
     */
    public int currentPage;

    public TicketPresenter(Activity activity, TicketDelegate callback) {
        this.activity = activity;
        this.ticketDelegate = callback;
        this.ticketView = callback;
    }

    /**
     * Stops the pull-to-refresh spinner when a layout is given, then forwards the status. The
     * RtnTaken data is dropped.
     */
    public void downloadTaken(final SwipeRefreshLayout refreshLayout) {
        String authAcc = SysPrefer.getAuthAcc(activity);
        String authTkn = SysPrefer.getAuthTkn(activity);
        new TakenTicketLoader(activity, authAcc, authTkn, new TicketTakenListener() {
            @Override
            public void onDwnTakenCompleted(ApiResult rslt, RtnTaken data) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                ticketView.onDwnTicketTakenCompleted(rslt);
            }
        });
    }

    public void downloadTicket() {
        new TicketLoader(activity, new TicketListener() {
            @Override
            public void onDwnTicketCompleted(ApiResult rslt) {
                ticketView.onDwnTicketCompleted(rslt);
            }
        });
    }

    public void downloadUnTaken(final SwipeRefreshLayout refreshLayout) {
        String authAcc = SysPrefer.getAuthAcc(activity);
        String authTkn = SysPrefer.getAuthTkn(activity);
        // The layout is also handed to the loader itself, besides being stopped in the callback
        // below.
        new UnTakenTicketLoader(refreshLayout, activity, authAcc, authTkn, new TicketUnTakenListener() {
            @Override
            public void onDwnUnTakenCompleted(ApiResult rslt, RtnUnTaken data) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                ticketView.onDwnTicketUnTakenCompleted(rslt);
            }
        });
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 已取票我的票匣
     */
    public void loadTakenTickets(ApiResult rslt) {
        new TakenTicketGroupLoader(rslt, activity, new LoadTicketTakenListener() {
            @Override
            public void onLoadTicketCompleted(GenericList<TakenTicketGroup> list) {
                ticketView.onLoadTicketTakenCompleted(list);
            }
        });
    }

    /**
     * 我的票匣
     */
    public void loadTickets(ApiResult rslt) {
        // Builds both the collected and the uncollected group lists from one result and delivers
        // them in a single callback.
        new TicketGroupLoader(rslt, activity, new LoadTicketListener() {
            @Override
            public void onLoadTicketCompleted(GenericList<TakenTicketGroup> takenData, GenericList<UnTakenTicketGroup> untakenData) {
                ticketView.onLoadTicketCompleted(takenData, untakenData);
            }
        });
    }

    /**
     * 未取票我的票匣
     */
    public void loadUnTakenTickets(ApiResult rslt) {
        new UnTakenGroupLoader(rslt, activity, new LoadTicketUnTakenListener() {
            @Override
            public void onLoadTicketCompleted(GenericList<UnTakenTicketGroup> list) {
                ticketView.onLoadTicketUnTakenCompleted(list);
            }
        });
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onClick(View v) {
        // Dispatches by view id: the left icon and the header each get their own view method, and
        // any other view is ignored.
        int viewId = v.getId();
        if (viewId == R.id.left_icon) {
            ticketView.onLeftIconClick();

        } else if (viewId == R.id.layout_head) {
            ticketView.onHeadClick();
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        // The Bundle must be non-null, and a missing key gives 0.
        currentPage = savedInstanceState.getInt(pageNumKey);
    }

    public void openHome() {
        // Takes the fragment currently registered under the delegate's tag so it can be attached
        // to the new page.
        Fragment up = ticketDelegate.findFragment(ticketDelegate.getFragmentTag());
        // The home web page goes into the same tab container, using the current tab's index.
        RwdWebFragment frag = RwdWebFragment.newInstance(R.id.tabContainer, ticketDelegate.getTab().getIdx(), true, RwdAct.HOME);
        frag.setChildFragment(up);
        // Swaps the container's content with no animation. This must follow setChildFragment so
        // the new page already holds the fragment it replaces.
        ticketDelegate.replaceFragmentById(R.id.tabContainer, ticketDelegate, frag, true, ChgFragAnim.NONE);
    }
}

/*
 * Drives the detail page of uncollected tickets: it downloads ticket data, loads the tickets of
 * one performance, and sends the two ticket requests built with UntakenRecRequest and
 * UntakenRtnRequest. Each result goes to an UnTakenDetailView that is the UnTakenDetailFrag passed
 * in. restoreState brings back the page number, the list position and the selected
 * UnTakenTicketGroup from a Bundle, then reloads that group's tickets. startAutoRefresh and
 * stopAutoRefresh share the handler and refreshTask fields.
 */
package app.ticket.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.AdapterRefresher;
import app.api.TicketLoader;
import app.api.UnTakenDetailLoader;
import app.api.UnTakenTicketLoader;
import app.ticket.untaken.UntakenRecRequest;
import app.ticket.untaken.UntakenRtnRequest;
import app.common.api.ApiResult;
import app.ticket.untaken.detail.UnTakenDetailFrag;

import com.galdador.dadatickets.adapter.myticket.untaken.vertical.UnTakenFrag_2_V_Adpt;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.interfaces.LoadTicketUnTakenDetailListener;
import com.galdador.dadatickets.interfaces.TicketListener;
import com.galdador.dadatickets.interfaces.TicketUnTakenListener;
import com.galdador.dadatickets.interfaces.ticket_opt.untaken.ERecListener;
import com.galdador.dadatickets.interfaces.ticket_opt.untaken.ERtnListener;
import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnERec;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnERtn;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.galdador.dadatickets.view.ticket.UnTakenDetailView;
import com.google.gson.Gson;
import com.util.common.GenericList;
import com.util.sys.SysPrefer;

public class UnTakenDetailPresenter {

    /**
     * Bundle keys for restoreState. untakenGroupKey holds the group as JSON text.
     */
    public static final String pageNumKey = "current_page_num";
    public static final String listPosKey = "current_list_pos";
    public static final String untakenGroupKey = "untaken_group";

    public BaseActivity activity;
    public UnTakenDetailView untakenDetailView;
    public UnTakenDetailFrag detailCallback;

    public int currentPage;
    public int listPos;
    public UnTakenTicketGroup untakenGroup;

    public UnTakenTicketGroup getUnTakenGroup() {
        return untakenGroup;
    }

    /**
     * Most recent task posted by startAutoRefresh, and the only one stopAutoRefresh can cancel.
     */
    public AdapterRefresher refreshTask;
    /**
     * Bound to the Looper of the thread that constructs the presenter, which is where posted tasks
     * run.
     */
    public final Handler handler = new Handler();

    public UnTakenDetailPresenter(BaseActivity activity, UnTakenDetailFrag callback) {
        this.activity = activity;
        this.detailCallback = callback;
        this.untakenDetailView = callback;
    }

    public void downloadTicket() {
        new TicketLoader(activity, new TicketListener() {
            @Override
            public void onDwnTicketCompleted(ApiResult rslt) {
                // Forwards only the status of the full ticket download.
                untakenDetailView.onDwnTicketCompleted(rslt);
            }
        });
    }

    public void downloadUnTaken(final SwipeRefreshLayout refreshLayout) {
        String authAcc = SysPrefer.getAuthAcc(activity);
        String authTkn = SysPrefer.getAuthTkn(activity);
        new UnTakenTicketLoader(activity, authAcc, authTkn, new TicketUnTakenListener() {
            @Override
            public void onDwnUnTakenCompleted(ApiResult rslt, RtnUnTaken data) {
                // Null when no pull-to-refresh started the load. Otherwise the spinner stops
                // before the view is told, and the RtnUnTaken data is not forwarded.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                untakenDetailView.onDwnUnTakenCompleted(rslt);
            }
        });
    }

    /**
     * 未取票我的票匣
     */
    public void loadUnTakenDetail(ApiResult rslt, String performance_id) {
        new UnTakenDetailLoader(rslt, activity, performance_id, new LoadTicketUnTakenDetailListener() {
            @Override
            public void onLoadUnTakenCompleted(GenericList<RtnUnTaken.PerformanceBean.TicketBean> data) {
                untakenDetailView.onLoadUnTakenDetailCompleted(data);
            }
        });
    }


    public void sendERec(String ticketId) {
        String authAcc = SysPrefer.getAuthAcc(activity);
        String authTkn = SysPrefer.getAuthTkn(activity);
        new UntakenRecRequest(activity, authAcc, authTkn, ticketId, new ERecListener() {
            @Override
            public void onERecCompleted(RtnERec rslt) {
                // The result is dropped when the view field is null, and the same holds for
                // onERtnCompleted below.
                if (untakenDetailView != null) untakenDetailView.onERecCompleted(rslt);
            }
        });
    }

    public void sendERtn(String ticketId) {
        String authAcc = SysPrefer.getAuthAcc(activity);
        String authTkn = SysPrefer.getAuthTkn(activity);
        new UntakenRtnRequest(activity, authAcc, authTkn, ticketId, new ERtnListener() {
            @Override
            public void onERtnCompleted(RtnERtn rslt) {
                if (untakenDetailView != null) untakenDetailView.onERtnCompleted(rslt);
            }
        });
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onResume() {

    }

    public void onClick(View v) {

    }

    public void restoreState(ApiResult rslt, Bundle savedInstanceState) {
        currentPage = savedInstanceState.getInt(pageNumKey);
        listPos = savedInstanceState.getInt(listPosKey);
        // The saved JSON must be present, because the next line calls getPerformance_id on the
        // parsed group.
        untakenGroup = new Gson().fromJson(savedInstanceState.getString(untakenGroupKey), UnTakenTicketGroup.class);
        // Must run after the group is restored so the request carries its performance id.
        loadUnTakenDetail(rslt, untakenGroup.getPerformance_id());
    }

    public void startAutoRefresh(final UnTakenFrag_2_V_Adpt adapter) {

        if (handler == null) {
            return;
        }

        // Overwrites the previous task reference, so pair every start with stopAutoRefresh before
        // the next start.
        refreshTask = new AdapterRefresher(activity, handler, adapter);

        // A delay of zero still queues the task for the handler's next turn instead of running it
        // here.
        handler.postDelayed(refreshTask, 0);
    }

    public void stopAutoRefresh() {

        if (handler != null && refreshTask != null) {
            // removeCallbacks drops any pending run of this task. When no task was started,
            // nothing is done.
            handler.removeCallbacks(refreshTask);
        }
    }

    public int getListPos() {
        // List position restored from the Bundle, which is 0 if the key was missing.
        return listPos;
    }
}

/*
 * Drives a detail page of already-collected tickets: it downloads the collected-ticket data, loads
 * the tickets of one performance, and sends or returns an electronic ticket. Each result goes to a
 * TakenDetailView that is also the TakenDetailFragment passed in. restoreState rebuilds the page
 * position and the selected TakenTicketGroup from a Bundle and immediately reloads that group's
 * tickets. startAutoRefresh and stopAutoRefresh share the refreshTask field and the handler, so
 * they must be used as a pair.
 */
package app.ticket.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.AdapterRefresher;
import app.api.TakenTicketDetailLoader;
import app.api.TakenTicketLoader;
import app.ticket.taken.TakenRtnRequest;
import app.ticket.taken.TakenSendRequest;
import app.common.api.ApiResult;
import app.ticket.taken.detail.TakenDetailFragment;

import com.galdador.dadatickets.adapter.myticket.taken.vertical.TakenFrag_2_V_Adpt;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.interfaces.LoadTicketTakenDetailListener;
import com.galdador.dadatickets.interfaces.TicketTakenListener;
import com.galdador.dadatickets.interfaces.ticket_opt.taken.ESendListener;
import com.galdador.dadatickets.interfaces.ticket_opt.taken.ESendRtnListener;
import com.galdador.dadatickets.model.TakenTicketGroup;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnESend;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnESendRtn;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.galdador.dadatickets.view.ticket.TakenDetailView;
import com.google.gson.Gson;
import com.util.common.GenericList;
import com.util.sys.SysPrefer;

public class TakenDetailPresenter {

    /**
     * Bundle keys read by restoreState. takenGroupKey holds the group as JSON text.
     */
    public static final String pageNumKey = "current_page_num";
    public static final String pageTotalKey = "page_total_num";
    public static final String pageIdxKey = "current_page_idx";
    public static final String listPosKey = "current_list_pos";
    public static final String takenGroupKey = "taken_group";

    public TakenTicketGroup getTakenGroup() {
        return takenGroup;
    }

    public BaseActivity activity;
    public TakenDetailView takenDetailView;
    public TakenDetailFragment detailCallback;

    public int pageNum;
    public int pageIdx;
    public int listPos;
    public TakenTicketGroup takenGroup;

    public int getPageIdx() {
        return pageIdx;
    }

    public int getListPos() {
        return listPos;
    }

    /**
     * Latest task posted by startAutoRefresh, and the only one stopAutoRefresh can remove.
     */
    public AdapterRefresher refreshTask;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread constructing the
     * presenter, and posted tasks run on that thread.
     */
    public final Handler handler = new Handler();

    public TakenDetailPresenter(BaseActivity activity, TakenDetailFragment callback) {
        this.activity = activity;
        this.detailCallback = callback;
        this.takenDetailView = callback;
    }

    public void downloadTaken(final SwipeRefreshLayout refreshLayout) {
        String authAcc = SysPrefer.getAuthAcc(activity);
        String authTkn = SysPrefer.getAuthTkn(activity);
        new TakenTicketLoader(activity, authAcc, authTkn, new TicketTakenListener() {
            @Override
            public void onDwnTakenCompleted(ApiResult rslt, RtnTaken data) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                // Only the result status is forwarded, and the RtnTaken data is not passed on.
                takenDetailView.onDwnTakenCompleted(rslt);
            }
        });
    }

    /**
     * 已取票我的票匣
     */
    public void loadTakenDetail(ApiResult rslt, String performance_id) {
        new TakenTicketDetailLoader(rslt, activity, performance_id, new LoadTicketTakenDetailListener() {
            @Override
            public void onLoadTakenCompleted(GenericList<RtnTaken.PerformanceBean.TicketBean> data) {
                takenDetailView.onLoadTakenDetailCompleted(data);
            }
        });
    }

    public void sendTicket(String ticketId, String phone, String email, String remark) {
        sendETicket(ticketId, phone, email, remark);
    }

    public void sendETicket(String ticketId, String phone, String email, String remark) {
        String authAcc = SysPrefer.getAuthAcc(activity);
        String authTkn = SysPrefer.getAuthTkn(activity);
        new TakenSendRequest(activity, authAcc, authTkn, ticketId, phone, email, remark, new ESendListener() {
            @Override
            public void onESendCompleted(RtnESend rslt) {
                // The view field is checked for null here, and the result is dropped when it is
                // null.
                if (takenDetailView != null) takenDetailView.onESendCompleted(rslt);
            }
        });
    }

    public void sendETicketReturn(String ticketId) {
        String authAcc = SysPrefer.getAuthAcc(activity);
        String authTkn = SysPrefer.getAuthTkn(activity);
        new TakenRtnRequest(activity, authAcc, authTkn, ticketId, new ESendRtnListener() {
            @Override
            public void onESendRtnCompleted(RtnESendRtn rslt) {
                if (takenDetailView != null) takenDetailView.onESendRtnCompleted(rslt);
            }
        });
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onClick(View v) {

    }

    public void restoreState(ApiResult rslt, Bundle savedInstanceState) {
        pageIdx = savedInstanceState.getInt(pageIdxKey);
        pageNum = savedInstanceState.getInt(pageNumKey);
        listPos = savedInstanceState.getInt(listPosKey);
        // Gson builds the group from the saved JSON text. The key must be present, since
        // getPerformance_id is called on the result next.
        takenGroup = new Gson().fromJson(savedInstanceState.getString(takenGroupKey), TakenTicketGroup.class);
        // Runs after the fields are set, so the detail request uses the restored group's
        // performance id.
        loadTakenDetail(rslt, takenGroup.getPerformance_id());
    }

    public void startAutoRefresh(final TakenFrag_2_V_Adpt adapter) {

        if (handler == null) {
            return;
        }

        // Replaces any earlier task reference, so call stopAutoRefresh before starting again or
        // the older task can no longer be removed.
        refreshTask = new AdapterRefresher(activity, handler, adapter);

        // A delay of 0 queues the task to run on the handler's thread at its next turn rather than
        // inline.
        handler.postDelayed(refreshTask, 0);
    }

    public void stopAutoRefresh() {

        if (handler != null && refreshTask != null) {
            // Removes pending posts of the current task, and does nothing if startAutoRefresh was
            // never called.
            handler.removeCallbacks(refreshTask);
        }
    }
}

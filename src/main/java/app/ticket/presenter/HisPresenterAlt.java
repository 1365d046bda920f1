/*
 * Requests purchase history between two dates and turns the reply into a flat, order-time-sorted
 * list of HisGroup rows, one per ticket. Requests and results both flow through the single
 * callback object, held once as the page delegate and once as the HisView that receives
 * onDwnHisCompleted. The caller supplies the target list to buildHisGroups, which appends to it
 * rather than replacing it, and restoreState sets only currentPage.
 */
package app.ticket.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.HistoryFetcher;
import app.common.api.ApiResult;
import app.util.NetworkUtil;
import app.ui.ticket.his.HisPageDelegate;

import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.interfaces.ticket_opt.HisListener;
import com.galdador.dadatickets.model.HisGroup;
import com.galdador.dadatickets.model.rtn.ticket.RtnHis;
import com.galdador.dadatickets.view.ticket.HisView;
import com.util.sys.SysPrefer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Same history loading and grouping as HisPresenter, bound to HisPageDelegate as well.
 */
public class HisPresenterAlt {

    /**
     * Key used to read the page number from a saved Bundle.
     */
    public static final String pageNumKey = "current_page_num";
    public BaseActivity activity;
    public HisView hisView;
    public HisPageDelegate pageCallback;
    /**
     * Set only by restoreState in this class.
     */
    public int currentPage;

    /**
     * The callback serves as both page delegate and HisView, so HisPageDelegate has to be a
     * HisView.
     */
    public HisPresenterAlt(BaseActivity activity, HisPageDelegate callback) {
        this.activity = activity;
        this.pageCallback = callback;
        this.hisView = callback;
    }

    /**
     * Builds the two date strings, reads the saved account and token, and starts HistoryFetcher.
     * The outcome arrives later through the listener below rather than as a return value.
     */
    public void loadHistory(final SwipeRefreshLayout refreshLayout,
                            int beforeDate_year, int beforeDate_month, int beforeDate_day,
                            int afterDate_year, int afterDate_month, int afterDate_day) {
        String authAcc = SysPrefer.getAuthAcc(activity);
        String authTkn = SysPrefer.getAuthTkn(activity);
        // The month gets 1 added before padding, so a month argument of 0 is sent as 1, placed
        // after the year and joined as text.
        String beforeDate = beforeDate_year
                + NetworkUtil.zeroPad(2, beforeDate_month + 1)
                + NetworkUtil.zeroPad(2, beforeDate_day);
        String afterDate = afterDate_year
                + NetworkUtil.zeroPad(2, afterDate_month + 1)
                + NetworkUtil.zeroPad(2, afterDate_day);
        new HistoryFetcher(activity, authAcc, authTkn, beforeDate, afterDate, new HisListener() {
            @Override
            public void onDwnHisCompleted(final ApiResult rslt, RtnHis data) {
                // refreshLayout may be null. When it is present, its spinner is stopped before the
                // result reaches hisView, whatever rslt holds.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                hisView.onDwnHisCompleted(rslt, data);
            }
        });
    }

    /***
     * 組Group
     */
    public void buildHisGroups(RtnHis data, List<HisGroup> his) {
        // Nothing is added and no sorting happens when the reply's performance list is null or
        // empty.
        List<RtnHis.PerformanceBean> performance = data.getPerformance();
        if (performance != null && performance.size() != 0) {
            // Orders the reply's list in place by start time, which changes data as a side effect.
            Collections.sort(performance, new Comparator<RtnHis.PerformanceBean>() {
                @Override
                public int compare(RtnHis.PerformanceBean o1, RtnHis.PerformanceBean o2) {
                    return o1.getStart_time().compareTo(o2.getStart_time());
                }
            });

            for (RtnHis.PerformanceBean pfm : performance) {
                List<RtnHis.PerformanceBean.TicketBean> ticket = pfm.getTicket();
                // Each performance's ticket list is sorted in place by order number, so it must
                // not be null.
                Collections.sort(ticket, new Comparator<RtnHis.PerformanceBean.TicketBean>() {
                    @Override
                    public int compare(RtnHis.PerformanceBean.TicketBean o1, RtnHis.PerformanceBean.TicketBean o2) {
                        return o1.getOrder_number().compareTo(o2.getOrder_number());
                    }
                });

                for (RtnHis.PerformanceBean.TicketBean tkt : ticket) {
                    // One row per ticket: performance fields are copied into every row of that
                    // performance, and ticket fields only into its own row.
                    HisGroup psfm = new HisGroup();
                    psfm.setCategories_name(pfm.getCategories_name());
                    psfm.setProduct_name(pfm.getProduct_name());
                    psfm.setPerformance_name(pfm.getPerformance_name());
                    psfm.setStart_time(pfm.getStart_time());
                    psfm.setPlace_name(pfm.getPlace_name());
                    psfm.setOrder_number(tkt.getOrder_number());
                    psfm.setOrder_time(tkt.getOrder_time());
                    psfm.setPay_method(tkt.getPay_method());
                    psfm.setGet_method(tkt.getGet_method());
                    psfm.setVerify_no(tkt.getVerify_no());
                    psfm.setVirtual_no(tkt.getVirtual_no());
                    psfm.setOrder_seat(tkt.getOrder_seat());
                    psfm.setPrice_type(tkt.getPrice_type());
                    psfm.setOrder_price(tkt.getOrder_price());
                    psfm.setTicket_status_name(tkt.getTicket_status_name());
                    psfm.setSend_name(tkt.getSend_name());
                    psfm.setTax_number(tkt.getTax_number());
                    psfm.setTax_info(tkt.getTax_info());
                    his.add(psfm);
                }
            }

            // Collections.sort is stable, so rows with equal order time keep the earlier
            // start-time then order-number order. Any rows already in his are sorted along with
            // the new ones.
            Collections.sort(his, new Comparator<HisGroup>() {//照購票時間排序
                @Override
                public int compare(HisGroup o1, HisGroup o2) {
                    return o1.getOrder_time().compareTo(o2.getOrder_time());
                }
            });
        }
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onStop() {

    }

    public void onClick(View v) {

    }

    public void restoreState(Bundle savedInstanceState) {
        // Requires a non-null Bundle, and without the key the page becomes 0.
        currentPage = savedInstanceState.getInt(pageNumKey);
    }
}

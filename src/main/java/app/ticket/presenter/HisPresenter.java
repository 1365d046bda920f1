/*
 * Fetches the signed-in user's ticket purchase history for a date range and flattens the returned
 * performances into one HisGroup row per ticket. loadHistory reads the stored account and token,
 * formats both dates as text and hands them to HistoryFetcher. The reply goes unchanged to the
 * HisView, which is the same object as the page delegate given to the constructor. buildHisGroups
 * fills a caller-owned list from such a reply and sorts it by order time, and restoreState brings
 * back only the page number.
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
 * 歷史交易資料
 */
public class HisPresenter {

    /**
     * Bundle key under which restoreState reads the page number back.
     */
    public static final String pageNumKey = "current_page_num";
    public BaseActivity activity;
    public HisView hisView;
    /**
     * Same object as hisView, because the constructor assigns the one callback to both fields.
     */
    public HisPageDelegate pageCallback;
    public int currentPage;

    public HisPresenter(BaseActivity activity, HisPageDelegate callback) {
        this.activity = activity;
        this.pageCallback = callback;
        this.hisView = callback;
    }

    /**
     * 我的購票紀錄
     */
    public void loadHistory(final SwipeRefreshLayout refreshLayout,
                            int beforeDate_year, int beforeDate_month, int beforeDate_day,
                            int afterDate_year, int afterDate_month, int afterDate_day) {
        String authAcc = SysPrefer.getAuthAcc(activity);
        String authTkn = SysPrefer.getAuthTkn(activity);
        // The year digits are followed by the padded month and day, joined as text. The month gets
        // 1 added first, so a month argument of 0 is sent as 1.
        String beforeDate = beforeDate_year
                + NetworkUtil.zeroPad(2, beforeDate_month + 1)
                + NetworkUtil.zeroPad(2, beforeDate_day);
        String afterDate = afterDate_year
                + NetworkUtil.zeroPad(2, afterDate_month + 1)
                + NetworkUtil.zeroPad(2, afterDate_day);
        new HistoryFetcher(activity, authAcc, authTkn, beforeDate, afterDate, new HisListener() {
            @Override
            public void onDwnHisCompleted(final ApiResult rslt, RtnHis data) {
                // A null layout is allowed when the load was not started by a pull-to-refresh.
                // Otherwise the spinner stops before the view sees the result, whatever rslt
                // holds.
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
        List<RtnHis.PerformanceBean> performance = data.getPerformance();
        // A null or empty performance list leaves his untouched, and the final sort of rows
        // already in it is skipped too.
        if (performance != null && performance.size() != 0) {
            // Sorts the reply's own list in place by start time. Because the final sort is stable,
            // this order and the order-number order below survive only as tie-breakers among rows
            // with equal order time.
            Collections.sort(performance, new Comparator<RtnHis.PerformanceBean>() {
                @Override
                public int compare(RtnHis.PerformanceBean o1, RtnHis.PerformanceBean o2) {
                    return o1.getStart_time().compareTo(o2.getStart_time());
                }
            });

            for (RtnHis.PerformanceBean pfm : performance) {
                List<RtnHis.PerformanceBean.TicketBean> ticket = pfm.getTicket();
                // getTicket must return a non-null list here, since it is sorted directly.
                Collections.sort(ticket, new Comparator<RtnHis.PerformanceBean.TicketBean>() {
                    @Override
                    public int compare(RtnHis.PerformanceBean.TicketBean o1, RtnHis.PerformanceBean.TicketBean o2) {
                        return o1.getOrder_number().compareTo(o2.getOrder_number());
                    }
                });

                for (RtnHis.PerformanceBean.TicketBean tkt : ticket) {
                    // Each ticket becomes its own row carrying copies of its performance's fields,
                    // so a performance with three tickets yields three rows.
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

            // Rows are appended to his rather than replacing it, and then the whole list is
            // reordered. For example, two rows with the same order time keep start-time order,
            // then order-number order.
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
        // savedInstanceState must be non-null, and a missing key yields 0.
        currentPage = savedInstanceState.getInt(pageNumKey);
    }
}

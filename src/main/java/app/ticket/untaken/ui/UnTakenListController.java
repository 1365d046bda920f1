/*
 * Builds and drives the list of tickets not yet taken. setUp creates the adapter from the
 * presenter's group and the given tickets, attaches it with the listener fragment handling item
 * clicks, then starts the presenter's auto refresh on it; onDetach stops that refresh.
 * toggleExpandAll flips every row between open and closed, and refreshItems reloads presenter data
 * while keeping each row's open state. Every method that finds no adapter on the list returns
 * early, so calls before setUp do nothing.
 */
package app.ticket.untaken.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.ticket.presenter.UnTakenDetailPresenter;
import app.ticket.untaken.detail.UnTakenDetailFrag;
import app.common.config.NetworkConfig;
import app.common.api.ApiResult;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.adapter.myticket.untaken.vertical.UnTakenFrag_2_V_Adpt;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.util.common.GenericList;

/**
 * 產生待取票畫面
 */
public class UnTakenListController {

    public UnTakenDetailPresenter presenter;
    public BaseActivity activity;
    public UnTakenDetailFrag listener;
    public View rootView;
    public GenericList<RtnUnTaken.PerformanceBean.TicketBean> tickets;
    /**
     * One flag for the whole list, starting false and not read from the adapter: the first toggle
     * opens every row, even if some were opened by hand.
     */
    public boolean expanded;

    public UnTakenListController(BaseActivity activity, UnTakenDetailFrag listener, View rootView, UnTakenDetailPresenter presenter,
                                 GenericList<RtnUnTaken.PerformanceBean.TicketBean> tickets) {
        this.activity = activity;
        this.listener = listener;
        this.rootView = rootView;
        this.presenter = presenter;
        this.tickets = tickets;
    }


    /**
     * 切換展開或收合
     */
    public void toggleExpandAll() {
        ListView listview = (ListView) this.rootView.findViewById(R.id.listview);
        if (listview.getAdapter() == null) return;
        UnTakenFrag_2_V_Adpt adpt = (UnTakenFrag_2_V_Adpt) listview.getAdapter();

        boolean[] expands = adpt.getExpandStates();

        this.expanded = !this.expanded;
        // Every row gets the same value, overriding any row opened or closed on its own; with
        // expanded now true the button below reads all_close.
        for (int i = 0; i < expands.length; i++) expands[i] = this.expanded;
        adpt.notifyDataSetChanged();

        TextView btnExpand = (TextView) this.rootView.findViewById(R.id.btn_expand);
        btnExpand.setText(this.expanded ? R.string.all_close : R.string.all_expand);
    }


    /**
     * 當商品資訊變更時，更新商品資訊
     */
    public void onItemsChanged(ApiResult apiResult, UnTakenDetailFrag listener) {
        this.refreshItems(apiResult, listener);
    }


    /**
     * 更新商品資訊，保留原本的展開狀態
     */
    public void refreshItems(ApiResult apiResult, UnTakenDetailFrag listener) {
        ListView listview = (ListView) this.rootView.findViewById(R.id.listview);
        if (listview.getAdapter() == null) return;
        UnTakenFrag_2_V_Adpt adpt = (UnTakenFrag_2_V_Adpt) listview.getAdapter();

        boolean[] expands = adpt.getExpandStates();
        // States are taken before the presenter reloads from apiResult and set back after, so rows
        // open before the update stay open; they are kept by position, so they match only while
        // row order is unchanged.
        this.presenter.restoreState(apiResult, listener.getArguments());
        adpt.setExpandStates(expands);
        adpt.notifyDataSetChanged();
    }


    /**
     * 產生待取票畫面的內容物，如：列表等
     */
    public void setUp() {
        UnTakenFrag_2_V_Adpt adpt = new UnTakenFrag_2_V_Adpt(this.activity, this.presenter.getUnTakenGroup(), this.tickets, this.listener)
                .withConfig(NetworkConfig.getInstance());
        ListView listview = (ListView) this.rootView.findViewById(R.id.listview);
        listview.setOnItemClickListener(this.listener);
        listview.setAdapter(adpt);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Called after setAdapter, so its adapter check passes and auto refresh starts on the new
        // adapter.
        this.refreshAdapter();
    }


    /**
     * 刷新Adapter
     */
    public void refreshAdapter() {
        ListView listview = (ListView) this.rootView.findViewById(R.id.listview);
        if (listview.getAdapter() == null) return;
        // The presenter keeps refreshing this adapter until onDetach calls stopAutoRefresh.
        this.presenter.startAutoRefresh((UnTakenFrag_2_V_Adpt) listview.getAdapter());
    }


    /**
     * 停止自動刷新
     */
    public void onDetach() {
        this.presenter.stopAutoRefresh();
    }
}

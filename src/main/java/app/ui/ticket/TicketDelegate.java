/*
 * Drives the wallet tab through TicketPresenter: downloads and cache loads start here, their
 * results come back through the onDwn and onLoad callbacks, and each result replaces a group list
 * and rebinds the ListView via showList. showTaken, downloaded and the two group lists live on the
 * fragment, not the view, so they carry over when the view is built again. currentStep records
 * which page this tab moved to; it is set just before each navigation and reset to STEP_LIST in
 * onResume. Detail and history pages replace this fragment inside R.id.tabContainer.
 */
package app.ui.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.common.api.ApiResult;
import app.rwd.RwdWebFragment;
import app.ticket.presenter.TicketPresenter;
import app.ticket.taken.detail.TakenDetailFragment;
import app.ticket.untaken.detail.UnTakenDetailFrag;
import app.ui.adapter.TicketAdapter;
import app.ui.ticket.his.HisPageDelegate;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.config.Init;
import com.galdador.dadatickets.enums.ChgFragAnim;
import com.galdador.dadatickets.enums.FragAct;
import com.galdador.dadatickets.enums.RwdAct;
import com.galdador.dadatickets.interfaces.TicketTakenFragListener_1;
import com.galdador.dadatickets.interfaces.TicketUnTakenFragListener_1;
import com.galdador.dadatickets.model.TakenTicketGroup;
import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.galdador.dadatickets.view.ticket.TicketView;
import com.util.common.GenericList;
import com.util.common.PageUtil;

/**
 * The wallet: the member's untaken and taken tickets grouped by performance. The first showing
 * downloads both lists into the cache; later showings read the cache; a pull refreshes the list
 * shown. A group opens its tickets, the history button the purchase history.
 */
public class TicketDelegate extends BaseFragment implements TicketView, View.OnClickListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        TicketTakenFragListener_1, TicketUnTakenFragListener_1 {
    /** The steps: the group list, a web page opened from it, a performance's tickets. */
    public static final int STEP_LIST = 1, STEP_WEB = 2, STEP_DETAIL = 3;

    public TicketPresenter presenter;
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public TextView untakenTab, takenTab;
    /**
     * Which tab is shown; the list tap and refresh handlers read it to pick the matching list.
     */
    public boolean showTaken;
    /**
     * Set before the first download, so any later onCreateView of this same instance reads the
     * cache instead.
     */
    public boolean downloaded;
    public int currentStep = STEP_LIST;
    /**
     * Start empty and are replaced whole, not changed in place, by the onLoad callbacks.
     */
    public GenericList<TakenTicketGroup> takenGroups = new GenericList<>(TakenTicketGroup.class);
    public GenericList<UnTakenTicketGroup> untakenGroups = new GenericList<>(UnTakenTicketGroup.class);

    public static TicketDelegate newInstance(int idx) {
        Bundle args = new Bundle();
        args.putInt(TicketPresenter.pageNumKey, idx);
        TicketDelegate fragment = new TicketDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public String getFragmentTag() {
        return getTag();
    }

    public Fragment findFragment(String tag) {
        return getParentFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_ticket, container, false);
        presenter = new TicketPresenter(getActivity(), this);
        // Reads the page number newInstance put under pageNumKey.
        presenter.restoreState(getArguments());

        // Header and left icon match no case in onClick, so their taps go to presenter.onClick.
        rootView.findViewById(R.id.layout_head).setOnClickListener(this);
        rootView.findViewById(R.id.left_icon).setOnClickListener(this);
        View his = rootView.findViewById(R.id.btn_his);
        // The history button is wired either way but only visible when Init enables it.
        his.setVisibility(Init.Ticket.isShowHis ? View.VISIBLE : View.GONE);
        his.setOnClickListener(this);
        untakenTab = rootView.findViewById(R.id.tab_untaken);
        takenTab = rootView.findViewById(R.id.tab_taken);
        untakenTab.setOnClickListener(this);
        takenTab.setOnClickListener(this);
        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        listView = rootView.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);

        // Binds whatever lists the instance already holds, so a rebuilt view shows the last data
        // before the reload finishes.
        showList(showTaken);
        if (downloaded) {
            presenter.loadTickets(null);
        } else {
            downloaded = true;
            presenter.downloadTicket();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this page from a detail or web page puts the step back to the list.
        currentStep = STEP_LIST;
    }

    public void showList(boolean taken) {
        showTaken = taken;
        // A new adapter each time, since the lists may have been swapped for new objects since the
        // last bind.
        listView.setAdapter(taken ? new TicketAdapter<>(getContext(), takenGroups)
                : new TicketAdapter<>(getContext(), untakenGroups));
        // The selected tab gets tab_text_selected, the other tab_text_normal.
        untakenTab.setTextColor(PageUtil.getColor(getContext(), taken ? R.color.tab_text_normal : R.color.tab_text_selected));
        takenTab.setTextColor(PageUtil.getColor(getContext(), taken ? R.color.tab_text_selected : R.color.tab_text_normal));
    }

    public void openHistory() {
        // With isRwd the history is a web page (STEP_WEB); otherwise the native history page
        // (STEP_DETAIL).
        currentStep = Init.Ticket.History.isRwd ? STEP_WEB : STEP_DETAIL;
        Fragment page = Init.Ticket.History.isRwd
                ? RwdWebFragment.newInstance(R.id.tabContainer, getTab().getIdx(), true, RwdAct.HISTORY)
                : HisPageDelegate.newInstance(getTab().getIdx());
        replaceFragmentById(R.id.tabContainer, this, page, true, ChgFragAnim.NONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_his:
                openHistory();
                break;
            case R.id.tab_untaken:
                showList(false);
                break;
            case R.id.tab_taken:
                showList(true);
                break;
            default:
                presenter.onClick(v);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Only the list on screen is downloaded again; the refresh layout goes with the request.
        if (showTaken) {
            presenter.downloadTaken(refreshLayout);
        } else {
            presenter.downloadUnTaken(refreshLayout);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is valid for the shown list because showList built the adapter from that same
        // list; it doubles as the category index.
        if (showTaken) {
            onTakenFragItemClick(position, takenGroups.get(position));
        } else {
            onUnTakenFragItemClick(position, untakenGroups.get(position));
        }
    }

    @Override
    public void onTakenFragItemClick(int categoryIdx, TakenTicketGroup item) {
        // withListener registers this fragment for the detail page's callbacks.
        TakenDetailFragment detail = TakenDetailFragment.newInstance(getTab().getIdx(), presenter.getCurrentPage(), categoryIdx, item)
                .withListener(this, getParentFragmentManager());
        openDetail(detail);
    }

    @Override
    public void onUnTakenFragItemClick(int categoryIdx, UnTakenTicketGroup item) {
        UnTakenDetailFrag detail = UnTakenDetailFrag.newInstance(presenter.getCurrentPage(), categoryIdx, item)
                .setListener(this, getParentFragmentManager());
        openDetail(detail);
    }

    private void openDetail(BaseFragment detail) {
        currentStep = STEP_DETAIL;
        replaceFragmentById(R.id.tabContainer, this, detail, true, ChgFragAnim.NONE);
        showMainFragment(detail);
    }

    @Override
    public void onDwnTicketCompleted(ApiResult rslt) {
        // Results arriving after the fragment left its activity are dropped without loading.
        if (!isAdded()) return;
        presenter.loadTickets(rslt);
    }

    @Override
    public void onDwnTicketTakenCompleted(ApiResult rslt) {
        if (!isAdded()) return;
        presenter.loadTakenTickets(rslt);
    }

    @Override
    public void onDwnTicketUnTakenCompleted(ApiResult rslt) {
        if (!isAdded()) return;
        presenter.loadUnTakenTickets(rslt);
    }

    @Override
    public void onLoadTicketCompleted(GenericList<TakenTicketGroup> takenData, GenericList<UnTakenTicketGroup> untakenData) {
        // Lists are stored even when detached, so the next onCreateView shows them; the redraw
        // happens only while added.
        takenGroups = takenData;
        untakenGroups = untakenData;
        if (isAdded()) showList(showTaken);
    }

    @Override
    public void onLoadTicketTakenCompleted(GenericList<TakenTicketGroup> list) {
        // Only the taken list changes; the redraw rebinds whichever tab is shown, so a taken
        // result while untaken is shown just rebinds the same list.
        takenGroups = list;
        if (isAdded()) showList(showTaken);
    }

    @Override
    public void onLoadTicketUnTakenCompleted(GenericList<UnTakenTicketGroup> list) {
        untakenGroups = list;
        if (isAdded()) showList(showTaken);
    }

    @Override
    public void onLeftIconClick() {
        // Asks the host listener to remove one fragment.
        getListener().onFragmentInteract(FragAct.REMOVE_ONE_FRAGMENT);
    }

    /**
     * The header opens the home page when Init allows it.
     */
    @Override
    public void onHeadClick() {
        if (Init.Ticket.isHeaderClickEnable) {
            currentStep = STEP_WEB;
            presenter.openHome();
        }
    }
}

/*
 * Shows one group of untaken tickets either as an expandable list or as a pager of child
 * fragments, and Init.Ticket.UnTaken.isVertical chooses which. newInstance stores the page number
 * and the group as JSON in the arguments, and each onResume builds a new presenter and hands it
 * the PageUtil result with those arguments. When the presenter reports the loaded tickets, an
 * empty list resets the tabs. Otherwise an UnTakenListController or an UnTakenPagerHelper is built
 * over the root view, and later download results go to whichever of them exists. Receive and
 * return taps ask for confirmation and send the request through the presenter. On completion a new
 * download starts and the response message is shown.
 */
package app.ticket.untaken.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;
import app.ticket.presenter.UnTakenDetailPresenter;
import app.ticket.untaken.pager.UnTakenPagerHelper;
import app.ticket.untaken.ui.UnTakenListController;

import app.common.api.ApiResult;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.config.Init;
import com.galdador.dadatickets.adapter.myticket.untaken.vertical.UnTakenFrag_2_V_Adpt;
import com.galdador.dadatickets.interfaces.TicketUnTakenFragListener_1;
import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnERec;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnERtn;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.galdador.dadatickets.ui.myticket.untaken.horizontal.UnTakenFrag_2_H_ChildFrag;
import com.galdador.dadatickets.view.ticket.UnTakenDetailView;
import com.google.gson.Gson;
import com.util.common.AlertUtil;
import com.util.common.GenericList;
import com.util.common.PageUtil;

/**
 * Fragment showing the details of untaken tickets.
 */
public class UnTakenDetailFrag extends BaseFragment implements UnTakenDetailView,
        View.OnClickListener, AdapterView.OnItemClickListener,
        UnTakenFrag_2_V_Adpt.OnAdapterLister,
        UnTakenFrag_2_H_ChildFrag.OnAdapterLister
{
    // Fields --------------------------------------------------------------------------------------
    public UnTakenDetailPresenter                   presenter;
    public TicketUnTakenFragListener_1              listener;
    public UnTakenPagerHelper                       pagerHelper;
    public UnTakenListController                    listController;
    public FragmentManager                          fragmentManager;

    public View                                     rootView;
    public boolean                                  expanded;



    // Construction --------------------------------------------------------------------------------
    public static UnTakenDetailPresenter getPresenter (UnTakenDetailFrag fragment)
    {
        // Reads the field when called, so callers that run later get whichever presenter the
        // latest loadDetail created.
        return fragment.presenter;
    }

    public static UnTakenDetailFrag newInstance (int pageNum, int sharedNum,
                                                 UnTakenTicketGroup unTakenGroup)
    {
        Bundle args = new Bundle();
        args.putInt("current_page_num", pageNum);
        // Gson turns the group into a JSON string, the only form in which the bundle holds it;
        // loadDetail passes this bundle to restoreState through getArguments().
        args.putString("untaken_group", new Gson().toJson(unTakenGroup));

        UnTakenDetailFrag fragment = new UnTakenDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState)
    {
        // The expand toggle and both helpers look their views up in rootView, so it must be set
        // here before any of them runs.
        rootView = inflater.inflate(R.layout.layout_ticket_detail_h, container, false);

        TextView hint = (TextView) rootView.findViewById(R.id.ticket_hint);
        hint.setText(R.string.ticket_hint_2);
        // The hint text is set, but the hint stays hidden.
        hint.setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_expand).setOnClickListener(this);
        return rootView;
    }


    private void toggleExpandAll ()
    {
        ListView listview = (ListView) rootView.findViewById(R.id.listview);
        // Without an adapter, as in pager mode, this returns before flipping the flag, so the
        // button text stays as it was.
        if (listview.getAdapter() == null) return;

        UnTakenFrag_2_V_Adpt adapter = (UnTakenFrag_2_V_Adpt) listview.getAdapter();
        boolean[] expands = adapter.getExpandStates();
        // Example: from false, one tap sets every entry true and shows all_close, and a second tap
        // sets them all false and shows all_expand.
        expanded = !expanded;
        for (int i=0; i<expands.length; i++)
            expands[i] = expanded;

        adapter.notifyDataSetChanged();

        TextView btnExpand = (TextView) rootView.findViewById(R.id.btn_expand);
        if (expanded)
            btnExpand.setText(R.string.all_close);

        else
            btnExpand.setText(R.string.all_expand);
    }

    /**
     * The list's countdown refresh stops when the screen goes.
     */
    @Override
    public void onDetach ()
    {
        super.onDetach();
        // The controller exists only once the vertical path has run, hence the null check.
        if (listController != null) listController.onDetach();
    }

    @Override
    public void onResume ()
    {
        super.onResume();
        // Runs on every resume, so coming back to the screen replaces the presenter and reloads
        // from the current page result.
        loadDetail();
    }


    // Procedures : Interactive UnTakenDetailView --------------------------------------------------
    public int getCurrentPage ()
    {
        // Gives -1 until loadDetail has made a presenter.
        return presenter != null ? presenter.currentPage : -1;
    }

    public void loadDetail ()
    {
        presenter = new UnTakenDetailPresenter(getBaseActivity(), this);
        ApiResult result = PageUtil.getResult(getBaseActivity());

        presenter.restoreState(result, getArguments());
    }

    /**
     * Sets the listener and the fragment manager.
     */
    public UnTakenDetailFrag setListener (TicketUnTakenFragListener_1 listener,
                                          FragmentManager fragmentManager)
    {
        this.listener = listener;
        this.fragmentManager = fragmentManager;
        return this;
    }

    @Override
    public void onLoadUnTakenDetailCompleted (
            GenericList<RtnUnTaken.PerformanceBean.TicketBean> ticketList)
    {
        ticketList.size();
        // A result can arrive after the fragment has left its activity; nothing is built then,
        // since the activity and the views are needed below.
        if (!isAdded()) return;

        // With no tickets the tabs are reset, and neither a list nor a pager is set up.
        if (ticketList.size() == 0)
        {
            resetTabs();
            return;
        }

        // Init picks the list (expand/collapse all, countdown refresh) or the pager.
        if (Init.Ticket.UnTaken.isVertical)
        {
            // The previous controller gets the same onDetach call the fragment makes before a new
            // controller takes its place.
            if (listController != null) listController.onDetach();
            listController = new UnTakenListController(getBaseActivity(), this, rootView, presenter, ticketList);
            listController.setUp();
            return;
        }

        // Each load builds a new pager helper, and its setupPager keeps the pager's current page
        // index.
        pagerHelper = new UnTakenPagerHelper(getBaseActivity(),
                this, rootView, presenter, ticketList);
        pagerHelper.setupPager();

        // Clears the state of every child fragment just created.
        pagerHelper.showFragmentsLayout("showLayout");
    }


    @Override
    public void onBtnERecClick (String ticketKey)
    {
        AlertUtil.showCustomDialog(getBaseActivity(), null, R.string.ticket_untaken_rec_title,
                R.string.confirm, R.string.cancel,
                new View.OnClickListener()
                {
                    @Override
                    public void onClick (View v)
                    {
                        // The request is sent only if a connection is there at the moment confirm
                        // is tapped.
                        if (!isNetworkConnected()) return;
                        // getPresenter reads the field at tap time, so a presenter replaced by a
                        // later onResume is the one that sends the request.
                        getPresenter(UnTakenDetailFrag.this).sendERec(ticketKey);
                    }
                },
                new View.OnClickListener()
                {
                    @Override
                    public void onClick (View v) {}
                });
    }

    @Override
    public void onBtnERtnClick (String ticketKey)
    {
        AlertUtil.showCustomDialog(getBaseActivity(), null, R.string.ticket_untaken_rtn_title,
                R.string.confirm, R.string.cancel,
                new View.OnClickListener()
                {
                    @Override
                    public void onClick (View v)
                    {
                        // Same rule as the receive dialog: send only if a connection is there when
                        // confirm is tapped, using the presenter current at that time.
                        if (!isNetworkConnected()) return;
                        getPresenter(UnTakenDetailFrag.this).sendERtn(ticketKey);
                    }
                },
                new View.OnClickListener()
                {
                    @Override
                    public void onClick (View v) {}
                });
    }




    // Procedures : View ---------------------------------------------------------------------------
    @Override
    public void onClick (View v)
    {
        int viewId = v.getId();
        // Only the expand button is handled, and clicks from any other view routed here are
        // ignored.
        if (viewId == R.id.btn_expand)
        {
            toggleExpandAll();
        }
    }

    /**
     * Interactive UnTakenDetailView
     */
    @Override
    public void onDwnTicketCompleted (ApiResult result)
    {
        if (!isAdded()) return;
        // The pager helper is checked first, and if neither helper exists yet the result is
        // dropped.
        if (pagerHelper != null)
            pagerHelper.onTicketDownloaded(result, this);
        else if (listController != null)
            listController.onItemsChanged(result, this);
    }

    /**
     * Interactive UnTakenDetailView
     */
    @Override
    public void onDwnUnTakenCompleted (ApiResult result)
    {
        if (!isAdded()) return;
        if (pagerHelper != null)
            pagerHelper.onUnTakenDownloaded(result, this);
        else if (listController != null)
            listController.onItemsChanged(result, this);
    }

    /**
     * Interactive UnTakenDetailView
     */
    @Override
    public void onERecCompleted (RtnERec rtn)
    {
        if (!isAdded()) return;
        // After a receive completes, the tickets are downloaded again, and then the message
        // carried by rtn is shown as a toast.
        presenter.downloadTicket();
        AlertUtil.showToastText(getContext(), rtn.getMESSAGE());
    }

    /**
     * Interactive UnTakenDetailView
     */
    @Override
    public void onERtnCompleted (RtnERtn rtn)
    {
        if (!isAdded()) return;
        // After a return completes, the untaken list is downloaded again with a null argument, and
        // then the message carried by rtn is shown.
        presenter.downloadUnTaken(null);
        AlertUtil.showToastText(getContext(), rtn.getMESSAGE());
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id)
    {
    }
}

/*
 * Manages the list of taken tickets inside a fragment's root view. setupList builds the adapter
 * from the presenter's taken group and the ticket list, and the other methods look that adapter up
 * again through the list view. toggleExpandAll flips one expanded flag and writes it into each
 * row's expand state, and onDownloadCompleted reloads the presenter while carrying the expand
 * states across. refreshAdapter and releaseResources start and stop the presenter's auto refresh.
 * Until setupList has run, the methods that need the adapter return without doing anything.
 */
package app.ticket.taken.detail2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.ticket.presenter.TakenDetailPresenter;
import app.ticket.taken.detail.TakenDetailFragment;

import app.common.config.NetworkConfig;
import app.common.api.ApiResult;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.adapter.myticket.taken.vertical.TakenFrag_2_V_Adpt;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.util.common.GenericList;

/**
 * Helper managing the vertical list of taken tickets.
 */
public class TakenDetailHelper
{
    // Fields --------------------------------------------------------------------------------------
    public BaseActivity                                             activity;
    public TakenDetailFragment                                      fragment;
    public View                                                     rootView;
    public TakenDetailPresenter                                     presenter;
    public GenericList<RtnTaken.PerformanceBean.TicketBean>         ticketList;

    /**
     * Starts false, so the first toggle expands every row; it records the last toggle and is not
     * read back from the adapter.
     */
    public boolean                                                  expanded;



    // Construction --------------------------------------------------------------------------------
    public TakenDetailHelper (BaseActivity activity,
                              TakenDetailFragment fragment, View rootView,
                              TakenDetailPresenter presenter, GenericList<RtnTaken.PerformanceBean.TicketBean> ticketList)
    {
        this.activity = activity;
        this.fragment = fragment;
        this.rootView = rootView;
        this.presenter = presenter;
        this.ticketList = ticketList;
    }



    // Procedures : Public -------------------------------------------------------------------------
    /**
     * Toggles expand and close for all items.
     */
    public void toggleExpandAll ()
    {
        ListView listview = (ListView) rootView.findViewById(R.id.listview);
        // Returning before the flag flips keeps the flag and the button text unchanged when no
        // adapter is set.
        if (listview.getAdapter() == null) return;

        TakenFrag_2_V_Adpt adapter = (TakenFrag_2_V_Adpt) listview.getAdapter();
        boolean[] expands = adapter.getExpandStates();
        // Example: with the flag false and four rows, the flag becomes true, each of the four
        // entries is set to true, and the button gets the all_close text.
        expanded = !expanded;
        for (int i=0; i<expands.length; i++)
            expands[i] = expanded;

        // Makes the list redraw its rows so the new expand states show.
        adapter.notifyDataSetChanged();

        TextView btnExpand = (TextView) rootView.findViewById(R.id.btn_expand);
        if (expanded)
            btnExpand.setText(R.string.all_close);

        else
            btnExpand.setText(R.string.all_expand);
    }

    public void onDownloadCompleted (ApiResult result,
                                     TakenDetailFragment fragment)
    {
        ListView listview = (ListView) rootView.findViewById(R.id.listview);
        if (listview.getAdapter() == null) return;

        TakenFrag_2_V_Adpt adapter = (TakenFrag_2_V_Adpt) listview.getAdapter();
        // The states are read before restoreState, so what the user had open is still at hand to
        // put back once the presenter has loaded the new result.
        boolean[] expands = adapter.getExpandStates();

        presenter.restoreState(result, fragment.getArguments());

        // Reapply the expand states saved before the reload
        adapter.setExpandStates(expands);

        adapter.notifyDataSetChanged();
    }

    public void setupList ()
    {
        TakenFrag_2_V_Adpt adapter = new TakenFrag_2_V_Adpt(activity,
                presenter.getTakenGroup(), ticketList, fragment).setExtraKey(NetworkConfig.getExtraKey());

        ListView listview = (ListView) rootView.findViewById(R.id.listview);
        // Row clicks go to the fragment.
        listview.setOnItemClickListener(fragment);
        listview.setAdapter(adapter);
        // Both callbacks are empty, and setting this listener replaces any scroll listener set on
        // the list earlier.
        listview.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged (AbsListView view, int scrollState) {}

            @Override
            public void onScroll (AbsListView view,
                                  int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
    }

    public void refreshAdapter ()
    {
        ListView listview = (ListView) rootView.findViewById(R.id.listview);
        if (listview.getAdapter() != null)
        {
            // The presenter is given the adapter the list shows, so the auto refresh works on that
            // same adapter.
            presenter.startAutoRefresh((TakenFrag_2_V_Adpt) listview.getAdapter());
        }
    }

    public void releaseResources ()
    {
        // Stops the auto refresh started in refreshAdapter.
        presenter.stopAutoRefresh();
    }
}

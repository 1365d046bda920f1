/*
 * Shows one child fragment per untaken ticket in a LockableViewPager and keeps the side buttons
 * and page points in step with it. setupPager builds the children and wraps them in a
 * FragmentListPagerAdapter over the detail fragment's fragment manager. It also makes this helper
 * the pager's only page change listener, so onPageSelected redraws the buttons and points through
 * TakenDetailPagerHelper. The two download callbacks only pass the result and the fragment's
 * arguments to the presenter's restoreState. showFragmentsLayout and hideFragmentsLayout walk the
 * same list of children and call clearState or reset on each.
 */
package app.ticket.untaken.pager;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import app.ticket.presenter.UnTakenDetailPresenter;
import app.ticket.taken.detail.pager.TakenDetailPagerHelper;
import app.ticket.untaken.detail.UnTakenDetailFrag;
import app.ui.adapter.FragmentListPagerAdapter;

import app.common.config.NetworkConfig;
import app.common.api.ApiResult;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.galdador.dadatickets.ui.myticket.untaken.horizontal.UnTakenFrag_2_H_ChildFrag;
import com.util.common.GenericList;
import com.util.view.LockableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for the UnTakenDetailFrag ViewPager.
 */
public class UnTakenPagerHelper implements ViewPager.OnPageChangeListener
{
    // Fields --------------------------------------------------------------------------------------
    public BaseActivity                                             activity;
    public UnTakenDetailFrag                                        fragment;
    public UnTakenDetailPresenter                                   presenter;
    public GenericList<RtnUnTaken.PerformanceBean.TicketBean>       ticketList;
    public List<UnTakenFrag_2_H_ChildFrag>                          pageFragments;
    public View                                                     rootView;

    public Button                                                   prevButton;
    public Button                                                   nextButton;



    // Construction --------------------------------------------------------------------------------
    public UnTakenPagerHelper (BaseActivity activity, UnTakenDetailFrag fragment, View rootView,
                               UnTakenDetailPresenter presenter,
                               GenericList<RtnUnTaken.PerformanceBean.TicketBean> ticketList)
    {
        this.activity = activity;
        this.fragment = fragment;
        this.rootView = rootView;
        this.presenter = presenter;
        this.ticketList = ticketList;
    }



    // Procedures : Public -------------------------------------------------------------------------
    /**
     * Creates a child fragment for each ticket.
     */
    public List<UnTakenFrag_2_H_ChildFrag> createFragments ()
    {
        int totalPages = ticketList.size();
        ArrayList<UnTakenFrag_2_H_ChildFrag> fragmentList = new ArrayList<>();

        for (int i = 0; i < totalPages; i++)
        {
            // Each child gets its index, the total and its own ticket; with three tickets, for
            // example, the children get indices 0, 1 and 2, each with total 3.
            UnTakenFrag_2_H_ChildFrag fragment = UnTakenFrag_2_H_ChildFrag.newInstance(
                    i, totalPages, presenter.getUnTakenGroup(), ticketList.get(i));

            // The detail fragment is the adapter listener, so taps inside a child reach its
            // receive and return handlers.
            fragment.setAdapterListener(this.fragment).setExtraKey(NetworkConfig.getExtraKey());
            fragmentList.add(fragment);
        }

        return fragmentList;
    }

    /**
     * Reloads the presenter with the downloaded ticket result.
     */
    public void onTicketDownloaded (ApiResult result, UnTakenDetailFrag fragment)
    {
        // The pager is not rebuilt here, and only the presenter state is reloaded.
        presenter.restoreState(result, fragment.getArguments());
    }

    /**
     * Reloads the presenter with the downloaded untaken result.
     */
    public void onUnTakenDownloaded (ApiResult result, UnTakenDetailFrag fragment)
    {
        presenter.restoreState(result, fragment.getArguments());
    }

    /**
     * Setups the view pager.
     */
    public void setupPager ()
    {
        // Create fragments
        pageFragments = createFragments();

        // Create page adapter
        FragmentListPagerAdapter adapter =
                new FragmentListPagerAdapter(fragment.fragmentManager, pageFragments);

        // Setup view pager
        LockableViewPager viewPager = (LockableViewPager) rootView.findViewById(R.id.viewPager);
        // The index is read before the new adapter is set and applied after it, so a rebuild stays
        // on the same page; if the tickets reload while page 2 is showing, the new adapter is
        // asked to show page 2 again.
        int currentPage = viewPager.getCurrentItem();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);

        // Setup scroll animation duration
        viewPager.setScrollDurationFactor(1.0);

        // Listen for page changes, in place of the helper that set up the pager before
        viewPager.clearOnPageChangeListeners();
        // The old listeners were cleared just above, so repeated calls to setupPager leave this
        // helper as the one listener.
        viewPager.addOnPageChangeListener(this);

        // Setup buttons on sides of pager
        prevButton = (Button) rootView.findViewById(R.id.page_left);
        nextButton = (Button) rootView.findViewById(R.id.page_right);
        // The button fields must be set here, before any page change, because onPageSelected
        // passes the same buttons again.
        TakenDetailPagerHelper.setupPageButtons(activity, viewPager, prevButton, nextButton);

        // Update the page points
        if (pageFragments != null && pageFragments.size() > 0)
        {
            // Points are drawn for the restored current page, and only when there is at least one
            // page.
            TakenDetailPagerHelper.updatePoints(activity, rootView,
                    viewPager.getCurrentItem(), pageFragments.size());
        }
    }

    public void showFragmentsLayout (String from)
    {
        // Validate
        if (pageFragments == null) return;
        // pageFragments is null before setupPager has run, and these two guards make the call do
        // nothing then or when there are no pages.
        int size = pageFragments.size();
        if (size == 0) return;

        // Loop through all fragments
        for (int i=0; i<size; i++)
        {
            UnTakenFrag_2_H_ChildFrag frag = pageFragments.get(i);
            // Null entries are skipped.
            if (frag != null)
            {
                frag.clearState();
            }
        }
    }

    /**
     * Resets every child fragment in the pager.
     */
    public void hideFragmentsLayout ()
    {
        if (pageFragments == null) return;
        int size = pageFragments.size();
        if (size == 0) return;

        // Loop through all fragments
        for (int i=0; i<size; i++)
        {
            UnTakenFrag_2_H_ChildFrag frag = pageFragments.get(i);
            if (frag != null)
            {
                frag.reset();
            }
        }
    }



    // Procedures : Interactive OnPageChangeListener -----------------------------------------------
    @Override
    public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected (int position)
    {
        // The pager is looked up again from the root view on each selection, since it is not kept
        // in a field.
        LockableViewPager viewPager = (LockableViewPager) rootView.findViewById(R.id.viewPager);

        TakenDetailPagerHelper.setupPageButtons(activity, viewPager, prevButton, nextButton);

        // Update the page points
        if (pageFragments != null && pageFragments.size() > 0)
        {
            // The selected position is used directly because the pager has already moved to it.
            TakenDetailPagerHelper.updatePoints(activity, rootView,
                    position, pageFragments.size());
        }
    }

    @Override
    public void onPageScrollStateChanged (int state) {}
}

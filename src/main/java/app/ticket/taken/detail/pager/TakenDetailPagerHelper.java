/*
 * Builds and drives the ticket pager for TakenDetailFragment: one TakenFrag_2_H_ChildFrag page per
 * ticket, left and right arrow buttons, and a row of position dots. The constructor only stores
 * its inputs. setupPager creates the pages, installs them through a FragmentListPagerAdapter on
 * the fragment's FragmentManager, and registers this helper as the pager's page-change listener.
 * The initial setup and every page selection refresh the arrows and dots through the two static
 * methods. showPages and hidePages call showLayout or hideLayout on each page the adapter holds.
 */
package app.ticket.taken.detail.pager;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.api.ApiResult;
import app.common.config.NetworkConfig;
import app.ui.adapter.FragmentListPagerAdapter;
import app.ticket.presenter.TakenDetailPresenter;
import app.ticket.taken.detail.TakenDetailFragment;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.galdador.dadatickets.ui.myticket.taken.horizontal.TakenFrag_2_H_ChildFrag;
import com.util.common.GenericList;
import com.util.view.LockableViewPager;

import java.util.ArrayList;
import java.util.List;

public class TakenDetailPagerHelper  implements ViewPager.OnPageChangeListener
{
  public Button pageLeftButton;
  public Button pageRightButton;
  public BaseActivity activity;
  public TakenDetailFragment fragment;
  public View rootView;
  public GenericList<RtnTaken.PerformanceBean.TicketBean> tickets;
  public TakenDetailPresenter presenter;
  /**
   * Filled by setupPager and null before it; setupPager and onPageSelected check it before drawing
   * dots.
   */
  public List<TakenFrag_2_H_ChildFrag> pages;

  public TakenDetailPagerHelper(final BaseActivity activity, final TakenDetailFragment fragment
      , View rootView, TakenDetailPresenter presenter
      , GenericList<RtnTaken.PerformanceBean.TicketBean> tickets
      ) {
    this.activity = activity;
    this.fragment = fragment;
    this.rootView = rootView;
    this.presenter = presenter;
    this.tickets = tickets;
  }

  /**
   * Returns without changes if the pager, either button or the adapter is missing. Each arrow
   * click moves the current item by one; ViewPager keeps the index within range, so pressing left
   * on the first page stays there.
   */
  public static void setupPageButtons(Activity activity, final ViewPager viewPager
      , Button pageLeftButton, Button pageRightButton)
  {
    if(viewPager == null) {return;}
    if(pageLeftButton == null) {return;}
    if(pageRightButton == null) {return;}
    PagerAdapter adapter = viewPager.getAdapter();
    if(null == adapter)
    {
      return;
    }
    int size = adapter.getCount();

    pageLeftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
      }
    });

    pageRightButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
      }
    });

    // GONE also frees the buttons' space, while the INVISIBLE cases below keep it, so the layout
    // does not shift between pages.
    if(size < 1)
    {
      pageLeftButton.setVisibility(View.GONE);
      pageRightButton.setVisibility(View.GONE);
      return;
    }
    // Example with 3 pages: item 0 shows only the right arrow, item 1 shows both, and item 2 shows
    // only the left; with a single page both arrows are invisible.
    if(viewPager.getCurrentItem() == 0)
    {
      if(size == 1) {
        pageRightButton.setVisibility(View.INVISIBLE);
      }
      else
      {
        pageRightButton.setVisibility(View.VISIBLE);
      }
      pageLeftButton.setVisibility(View.INVISIBLE);
    }
    else if(viewPager.getCurrentItem() == size-1)
    {
      pageLeftButton.setVisibility(View.VISIBLE);
      pageRightButton.setVisibility(View.INVISIBLE);
    }
    else
    {
      pageLeftButton.setVisibility(View.VISIBLE);
      pageRightButton.setVisibility(View.VISIBLE);
    }
  }

  public static void updatePoints(Activity activity, View rootView, int idx, int size)
  {
    if(activity == null)
    {
      return;
    }
    if(rootView == null)
    {
      return;
    }
    // Old dots are removed so each call rebuilds the row from scratch.
    LinearLayout layout = rootView.findViewById(R.id.point_layout);
    if(layout.getChildCount() > 0)
    {
      layout.removeAllViewsInLayout();
    }

    // Dots are drawn in groups of ten, and only the group holding idx is shown; the last group has
    // size % 10 dots. Example: size 23 and idx 21 give 21/10 == 23/10 == 2, so 3 dots with the
    // second selected; idx 5 gives 10 dots with the sixth selected.
    int len = 10;
    if((idx / 10) == (size / 10))
    {
      len = size % 10;
    }

    int offset = idx % 10;

    for(int i=0; i < len; i++)
    {
      ImageView pointView = new ImageView(activity);
      // The dimension resource is converted to pixels and truncated to int; the 8-pixel side
      // margins are raw pixels.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          (int)activity.getResources().getDimension(R.dimen.point_size),
          (int)activity.getResources().getDimension(R.dimen.point_size));
      layoutParams.setMargins(8,0,8,0);
      pointView.setLayoutParams(layoutParams);
      pointView.setImageResource(R.drawable.point_style);
      if(i == offset)
      {
        pointView.setSelected(true);
      }
      else
      {
        pointView.setSelected(false);
      }
      layout.addView(pointView);
    }
  }

  /**
   * Each page gets its own index, the total count, the presenter's taken group and its ticket, and
   * is linked back to the detail fragment.
   */
  public List<TakenFrag_2_H_ChildFrag> createPages()
  {
    int len = tickets.size();
    List<TakenFrag_2_H_ChildFrag> newPages = new ArrayList<>();
    for(int i=0; i < len; i++)
    {
      TakenFrag_2_H_ChildFrag page = TakenFrag_2_H_ChildFrag
          .newInstance(i, len, presenter.getTakenGroup(), tickets.get(i));
      page.setDetailFragment(fragment).setNetworkConfig(NetworkConfig.getDefault());

      newPages.add(page);
    }
    return newPages;
  }

  /**
   * Rebuilds the presenter state from the download result, using the fragment passed in rather
   * than the stored field.
   */
  public void loadDetail(final ApiResult res, final TakenDetailFragment fragment)
  {
    presenter.restoreState(res, fragment.getArguments());
  }

  public void setupPager()
  {
    pages = createPages();

    FragmentListPagerAdapter pageAdapter = new FragmentListPagerAdapter<>(fragment.fragmentManager, pages);

    LockableViewPager pager = rootView.findViewById(R.id.viewPager);
    // ViewPager returns to item 0 when its adapter is replaced, so the old position is read first
    // and restored afterwards; with a shorter list, ViewPager limits it to the last page.
    int index = pager.getCurrentItem();
    pager.setAdapter(pageAdapter);
    pager.setCurrentItem(index);
    pager.setScrollDurationFactor(1); //transition duration
    // The listener is added on every setupPager call, in place of the helper that set it up before.
    pager.clearOnPageChangeListeners();
    pager.addOnPageChangeListener(this);

    pageLeftButton = rootView.findViewById(R.id.page_left);
    pageRightButton = rootView.findViewById(R.id.page_right);
    TakenDetailPagerHelper.setupPageButtons(activity, pager, pageLeftButton, pageRightButton);
    if(pages != null && pages.size() > 0)
    {
      TakenDetailPagerHelper.updatePoints(activity, rootView, pager.getCurrentItem(), pages.size());
    }
  }

  /**
   * Calls showLayout on each page the pager's adapter holds, and does nothing before setupPager
   * has installed an adapter.
   */
  public void showPages(final String from)
  {
    LockableViewPager pager = rootView.findViewById(R.id.viewPager);
    if(pager == null) {return;}
    if(null == pager.getAdapter()) {return;}
    int len = pager.getAdapter().getCount();
    if(len == 0) {return;}

    for(int i=0; i< len; i++)
    {
      Fragment page = ((FragmentListPagerAdapter)pager.getAdapter()).getItem(i);
      if(page != null)
      {
        ((TakenFrag_2_H_ChildFrag)page).showLayout();
      }
    }
  }

  /**
   * Mirror of showPages using hideLayout. It reads whichever adapter is on the pager, so the
   * fragment calls it on the old helper before a new one replaces the adapter.
   */
  public void hidePages()
  {
    LockableViewPager pager = rootView.findViewById(R.id.viewPager);
    if(pager == null) {return;}
    if(null == pager.getAdapter()) {return;}
    int len = pager.getAdapter().getCount();
    if(len == 0) {return;}

    for(int i=0; i< len; i++)
    {
      Fragment page = ((FragmentListPagerAdapter)pager.getAdapter()).getItem(i);
      if(page != null)
      {
        ((TakenFrag_2_H_ChildFrag)page).hideLayout();
      }
    }
  }

  //=====ViewPager.OnPageChangeListener=======
  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Fetches the pager again from rootView and refreshes the arrows and dots for the new page, so
   * arrow clicks and swipes both end up here.
   */
  @Override
  public void onPageSelected(int position) {
    LockableViewPager pager = rootView.findViewById(R.id.viewPager);
    TakenDetailPagerHelper.setupPageButtons(activity, pager, pageLeftButton, pageRightButton);
    if(pages != null && pages.size() > 0)
    {
      TakenDetailPagerHelper.updatePoints(activity, rootView, position, pages.size());
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }
}

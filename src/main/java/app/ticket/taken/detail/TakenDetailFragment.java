/*
 * Shows one group of taken tickets as a horizontal pager with one page per ticket, and handles
 * each ticket's return and send actions. newInstance packs the paging position and the group into
 * the arguments. A new TakenDetailPresenter is built from those arguments on every resume; it does
 * the downloads and sends and reports back through the TakenDetailView callbacks. When a non-empty
 * ticket list arrives, a fresh TakenDetailPagerHelper replaces the previous one and rebuilds the
 * pager. Send dialogs and the return web page hand their work to the presenter, and each completed
 * send reloads the list. withListener must supply the FragmentManager before a list arrives,
 * because the pager adapter takes it from this fragment.
 */
package app.ticket.taken.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.common.api.ApiResult;
import app.base.BaseFragment;
import app.ticket.presenter.TakenDetailPresenter;
import app.ticket.taken.detail2.TakenDetailHelper;
import app.ticket.taken.detail.pager.TakenDetailPagerHelper;
import app.rwd.RwdWebFragment;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.adapter.myticket.taken.vertical.TakenFrag_2_V_Adpt;
import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.enums.ChgFragAnim;
import com.galdador.dadatickets.enums.RwdAct;
import com.galdador.dadatickets.interfaces.TicketTakenFragListener_1;
import com.galdador.dadatickets.model.TakenTicketGroup;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnESend;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnESendRtn;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.galdador.dadatickets.ui.myticket.taken.horizontal.TakenFrag_2_H_ChildFrag;
import com.galdador.dadatickets.view.ticket.TakenDetailView;
import com.google.gson.Gson;
import com.util.common.AlertUtil;
import com.util.common.GenericList;
import com.util.common.PageUtil;

public class TakenDetailFragment extends BaseFragment
    implements TakenDetailView, View.OnClickListener, AdapterView.OnItemClickListener
    , TakenFrag_2_V_Adpt.OnAdapterLister, TakenFrag_2_H_ChildFrag.OnAdapterLister {
  public View rootView;
  public TakenDetailPagerHelper pagerHelper;
  public TakenDetailHelper listHelper;
  /**
   * Set only by withListener; the pager helper gives it to its page adapter, so it has to be set
   * before setupPager runs.
   */
  public FragmentManager fragmentManager;
  public TicketTakenFragListener_1 takenListener;
  public TakenDetailPresenter presenter;

  /**
   * The group is stored as a Gson JSON string because a Bundle cannot hold the model object
   * directly; createPresenter later hands these arguments to the presenter's restoreState.
   */
  public static TakenDetailFragment newInstance(int pageIdx, int pageNum, int listPos
      , TakenTicketGroup takenTicketGroup)
  {
    Bundle args = new Bundle();
    args.putInt("current_page_idx", pageIdx);
    args.putInt("current_page_num", pageNum);

    args.putInt("current_list_pos", listPos);

    Gson gson = new Gson();
    String takenGroupJson = gson.toJson(takenTicketGroup);
    args.putString("taken_group", takenGroupJson);

    TakenDetailFragment f = new TakenDetailFragment();
    f.setArguments(args);
    return f;
  }

  public int getCurrentPage()
  {
    // There is no presenter until the first onResume, so -1 means no position yet.
    if(presenter != null)
    {
      return presenter.getListPos();
    }
    return -1;
  }

  public TakenDetailPagerHelper getPagerHelper() {
    return pagerHelper;
  }


  /**
   * Builds a new presenter and at once restores it from the activity's result and this fragment's
   * arguments; onResume calls this, so every return to the screen starts from a fresh presenter.
   */
  public void createPresenter()
  {
    (presenter = new TakenDetailPresenter(getBaseActivity(), this))
        .restoreState(PageUtil.getResult(getBaseActivity()), getArguments());
  }

  public void reload()
  {
    // Drops a reload requested while the fragment is not attached to its activity.
    if (!isAdded()) { return; }
    presenter.downloadTaken(null);
  }

  /**
   * Fluent setter meant to be chained after newInstance; both values stay on the fragment, and the
   * FragmentManager later backs the pager adapter.
   */
  public TakenDetailFragment withListener(TicketTakenFragListener_1 listener
      , FragmentManager fragmentManager)
  {
    this.takenListener = listener;
    this.fragmentManager = fragmentManager;
    return this;
  }

  /**
   * Opens the return web page for this order, but only while a network connection is there.
   */
  @Override
  public void onBtnVRtn(final String piID) {
    if(isNetworkConnected())
    {
      // The web page replaces this fragment inside the tab container and keeps the presenter's
      // page index; setChildFragment gives it a reference back to this fragment.
      RwdWebFragment f = RwdWebFragment.newInstanceWithOrder(R.id.tabContainer,
          presenter.getPageIdx(), false, RwdAct.TAKEN_RTN, piID);
      f.setChildFragment(this);

      replaceFragmentById(R.id.tabContainer, this, f, true, ChgFragAnim.NONE);
    }
  }

  /**
   * Same flow and the same return web page as onBtnVRtn.
   */
  @Override
  public void onBtnERtnClick(String piID) {
    if(isNetworkConnected())
    {
      RwdWebFragment f = RwdWebFragment.newInstanceWithOrder(R.id.tabContainer,
          presenter.getPageIdx(), false, RwdAct.TAKEN_RTN, piID);
      f.setChildFragment(this);

      replaceFragmentById(R.id.tabContainer, this, f, true, ChgFragAnim.NONE);
    }
  }

  @Override
  public void onBtnESendClick(String piID) {
    final String ticketNo = piID;
    // The inflated layout goes to AlertUtil as the dialog's embedded content and comes back as
    // embeddedContentView on confirm, where the three input fields are read.
    final View embedded = LayoutInflater.from(getContext()).inflate(R.layout.alert_e_send, null);
    AlertUtil.showConfirmLoginDialog(getBaseActivity(), embedded, R.string.ticket_send, R.string.ticket_send_hint
        , R.string.confirm, R.string.cancel
        , new AlertUtil.OnCusAlertConfirmListener() {
          @Override
          public void onConfirmClick(Dialog alertDialog, View embeddedContentView) {
            // Checked again on confirm, since the connection may have gone while the dialog was
            // open.
            if(isNetworkConnected() == false) {return;}
            EditText cPhone = (EditText) embeddedContentView.findViewById(R.id.transferPhone);
            EditText cEmail = (EditText) embeddedContentView.findViewById(R.id.transferEmail);
            EditText cRemark = (EditText) embeddedContentView.findViewById(R.id.transferRemark);
            // Input is trimmed, so a field holding only spaces counts as empty and blocks the
            // send.
            String phoneStr = cPhone.getText().toString().trim();
            String emailStr = cEmail.getText().toString().trim();
            String remarkStr = cRemark.getText().toString().trim();

            // Phone is checked before email, so with both empty only the phone toast appears; the
            // remark may stay empty.
            if(phoneStr.isEmpty()) {
              AlertUtil.showToastText(getContext(), "請輸入對方手機號碼");
              return;
            }

            if(emailStr.isEmpty()) {
              AlertUtil.showToastText(getContext(), "請輸入對方電子郵件");
              return;
            }

            presenter.sendETicket(ticketNo,phoneStr, emailStr, remarkStr);

            PageUtil.hideKeyboard(getActivity(), embeddedContentView);

            // Keyboard and dialog are dismissed only after the data reaches the presenter; on a
            // failed check the early return leaves the dialog open so the user can correct the
            // input.
            alertDialog.cancel();
          }
        }, new View.OnClickListener() {
          // Cancel takes no extra action here.
          @Override
          public void onClick(View v) {

          }
        });
  }

  @Override
  public void onBtnENotBuySelfSend(String piID)
  {
    // Same dialog layout and checks as onBtnESendClick, but the confirmed data goes to
    // presenter.sendTicket instead of sendETicket.
    final String ticketNo = piID;
    final View embedded = LayoutInflater.from(getContext()).inflate(R.layout.alert_e_send, null);
    AlertUtil.showConfirmLoginDialog(getBaseActivity(), embedded, R.string.ticket_send, R.string.ticket_send_hint
        , R.string.confirm, R.string.cancel
        , new AlertUtil.OnCusAlertConfirmListener() {
          @Override
          public void onConfirmClick(Dialog alertDialog, View embeddedContentView) {
            // Rechecked on confirm, as in onBtnESendClick.
            if(isNetworkConnected() == false) {return;}
            EditText cPhone = (EditText) embeddedContentView.findViewById(R.id.transferPhone);
            EditText cEmail = (EditText) embeddedContentView.findViewById(R.id.transferEmail);
            EditText cRemark = (EditText) embeddedContentView.findViewById(R.id.transferRemark);
            String phoneStr = cPhone.getText().toString().trim();
            String emailStr = cEmail.getText().toString().trim();
            String remarkStr = cRemark.getText().toString().trim();
            if(!Api.isProduction)
            {
              if(phoneStr.isEmpty() && emailStr.isEmpty())
              {
              }
              if(remarkStr.isEmpty())
              {
              }
            }

            // Toast asking for the recipient's phone number; the email check below works the same
            // way.
            if(phoneStr.isEmpty()) {
              AlertUtil.showToastText(getContext(), "請輸入對方手機號碼");
              return;
            }

            if(emailStr.isEmpty()) {
              AlertUtil.showToastText(getContext(), "請輸入對方電子郵件");
              return;
            }

            presenter.sendTicket(ticketNo,phoneStr, emailStr, remarkStr);

            PageUtil.hideKeyboard(getActivity(), embeddedContentView);

            alertDialog.cancel();
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
  }

  /**
   * The return request is sent only on confirm and only while a connection is there. Cancel does
   * nothing.
   */
  @Override
  public void onBtnESendRtn(String piID) {
    final String ticketNo = piID;
    AlertUtil.showCustomDialog(getBaseActivity(), null, R.string.ticket_send_rtn_msg_title
        , R.string.confirm, R.string.cancel, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if(isNetworkConnected() == false) {return;}
            presenter.sendETicketReturn(ticketNo);
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
  }
  @Override
  public void onESendRtnCompleted(final RtnESendRtn resDto)
  {
    // A network callback can arrive after the fragment has been detached, when getContext would
    // return null; this guard drops it.
    if(isAdded() == false) {return;}
    // Reloads the taken list so the pages show the ticket after the return request, then shows the
    // server's message.
    presenter.downloadTaken(null);
    AlertUtil.showToastText(getContext(), resDto.getMESSAGE());
  }

  @Override
  public void onESendCompleted(final RtnESend resDto)
  {
    if(isAdded() == false) {return;}
    // Same as onESendRtnCompleted: refresh the list, then show the server's message.
    presenter.downloadTaken(null);
    AlertUtil.showToastText(getContext(), resDto.getMESSAGE());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.layout_ticket_detail_h, container, false);
    // The hint text is set but the view is kept hidden on this screen.
    TextView hint = rootView.findViewById(R.id.ticket_hint);
    hint.setText(R.string.ticket_hint_1);
    hint.setVisibility(View.GONE);
    return rootView;
  }
  @Override
  public void onPause() {
    super.onPause();
    // pagerHelper stays null until the first non-empty ticket list has been loaded.
    if(pagerHelper != null)
    {
      pagerHelper.hidePages();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rebuilding the presenter on each resume restores state again, for example after returning
    // from the return web page.
    createPresenter();
  }

  @Override
  public void onStop() { super.onStop(); }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      default:break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
  }

  /*
  Download
   */
  @Override
  public void onDwnTakenCompleted(final ApiResult res)
  {
    // A download result is passed on only once a pager helper exists; the helper feeds it back
    // into presenter.restoreState along with this fragment's arguments.
    if(isAdded() == false) {return;}
    if(pagerHelper != null)
    {
      pagerHelper.loadDetail(res, this);
    }
  }

  @Override
  public void onLoadTakenDetailCompleted(GenericList<RtnTaken.PerformanceBean.TicketBean> ticketList)
  {
    if(isAdded() == false) {return;}
    // An empty list resets the tabs and keeps whatever pager helper already exists.
    if(ticketList.size() == 0)
    {
      resetTabs();
      return;
    }

    String pino = ticketList.get(0).getOrder_number();

    // The old helper hides its pages while its adapter is still on the pager; the new helper swaps
    // in its own adapter only in setupPager.
    if(pagerHelper != null)
    {
      pagerHelper.hidePages();
    }

    // Each loaded list gets a new helper bound to the same rootView and the current presenter;
    // setupPager has to run first, because showPages returns early while the pager has no adapter.
    pagerHelper = new TakenDetailPagerHelper(getBaseActivity(), this, rootView, presenter, ticketList);
    pagerHelper.setupPager();
    pagerHelper.showPages("showLayout");
  }
}

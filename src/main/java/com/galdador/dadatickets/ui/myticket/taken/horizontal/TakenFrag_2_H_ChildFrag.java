/*
 * Shows one taken ticket as a pager page, built from a group and a ticket that newInstance stores
 * as JSON in the arguments and onCreateView reads back. onCreateView finds the views, bindData
 * fills them and picks which rows and buttons show, and applyLayout applies the expanded flag that
 * showLayout and hideLayout set. Button clicks go to adapterListener, which setDetailFragment must
 * set first. Each button carries the ticket id or the order number as its tag, and that tag is
 * what the listener gets.
 */
package com.galdador.dadatickets.ui.myticket.taken.horizontal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseFragment;
import app.common.config.NetworkConfig;
import app.ticket.taken.detail.TakenDetailFragment;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.enums.GetMethod;
import com.galdador.dadatickets.model.TakenTicketGroup;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.google.gson.Gson;

/**
 * One taken ticket as a page of the taken-ticket pager: its details and the send, take-back and
 * return buttons. Mirror of UnTakenFrag_2_H_ChildFrag.
 */
public class TakenFrag_2_H_ChildFrag extends BaseFragment implements View.OnClickListener {

    /**
     * The ticket's JSON argument key; the page-number and group keys are plain literals repeated
     * in newInstance and onCreateView, so they must be kept in step by hand.
     */
    public static final String BEAN_ARG_KEY = "taken_h_bean";

    /**
     * Receives the button clicks: send, not-bought-by-self send and take-back get the ticket id,
     * and both return callbacks get the order number, since onClick passes on the clicked button's
     * tag.
     */
    public interface OnAdapterLister {
        void onBtnESendClick(String ticket_id);

        void onBtnENotBuySelfSend(String ticket_id);

        void onBtnESendRtn(String ticket_id);

        void onBtnERtnClick(String order_number);

        void onBtnVRtn(String order_number);
    }

    public View rootView;
    public int pageNum, pageTotal;
    public TakenTicketGroup ticketGroup;
    public RtnTaken.PerformanceBean.TicketBean ticketBean;
    public TakenDetailFragment detailFragment;
    public OnAdapterLister adapterListener;
    public NetworkConfig networkConfig;
    /**
     * Starts true, so a page is expanded unless hideLayout ran; it is kept apart from the view so
     * a call made before the view exists still takes effect.
     */
    public boolean layoutShown = true;

    public TextView categoriesName, performanceName, orderNumber, startTime, placeName, orderSeat, priceType,
            orderPrice, payMethod, getMethodData, verifyNo, printDate, mailDate, mailSn, sendName, sendMsg,
            sendNotice, taxNo, taxInfo;
    public ViewGroup layoutDetail, layoutVerifyNo, layoutPrintDate, layoutMailDate, layoutMailSn, layoutTypeE,
            layoutTax;
    public Button btnESend, btnESendRtn, btnERtn;

    /**
     * group and bean are stored as JSON strings, so the page rebuilds its own objects from the
     * arguments, including when the framework recreates it.
     */
    public static TakenFrag_2_H_ChildFrag newInstance(int pos, int posTotal, TakenTicketGroup group,
                                                      RtnTaken.PerformanceBean.TicketBean bean) {
        Bundle args = new Bundle();
        args.putInt("current_page_num", pos);
        args.putInt("page_total_num", posTotal);
        args.putString("taken_group", new Gson().toJson(group));
        args.putString(BEAN_ARG_KEY, new Gson().toJson(bean));

        TakenFrag_2_H_ChildFrag frag = new TakenFrag_2_H_ChildFrag();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the page; all
     * data comes from the arguments.
     */
    public TakenFrag_2_H_ChildFrag() {
    }

    /**
     * The detail fragment gets the buttons' clicks.
     */
    public TakenFrag_2_H_ChildFrag setDetailFragment(TakenDetailFragment detailFragment) {
        // One object serves as both detail fragment and click listener; the assignment compiles
        // because TakenDetailFragment is an OnAdapterLister.
        this.detailFragment = detailFragment;
        this.adapterListener = detailFragment;
        return this;
    }

    public TakenFrag_2_H_ChildFrag setNetworkConfig(NetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
        return this;
    }

    /**
     * The ticket from the arguments; null until the view was made.
     */
    public RtnTaken.PerformanceBean.TicketBean getTicket() {
        return ticketBean;
    }

    public void showLayout() {
        layoutShown = true;
        applyLayout();
    }

    /**
     * The ticket's details are hidden while the page is away, and stay so for a view made later.
     */
    public void hideLayout() {
        layoutShown = false;
        applyLayout();
    }

    /**
     * Before onCreateView, layoutDetail is still null, so only the flag counts; onCreateView calls
     * this again once the view exists.
     */
    private void applyLayout() {
        if (layoutDetail != null) {
            layoutDetail.setVisibility(layoutShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.adpt_taken_frag_2_h, container, false);

        // Expects all four argument entries that newInstance writes; group and ticket are parsed
        // anew each time the view is created.
        pageNum = getArguments().getInt("current_page_num");
        pageTotal = getArguments().getInt("page_total_num");
        ticketGroup = new Gson().fromJson(getArguments().getString("taken_group"), TakenTicketGroup.class);
        // If the ticket entry is missing, Gson returns null for the null string, and bindData then
        // leaves every view unfilled.
        ticketBean = new Gson().fromJson(getArguments().getString(BEAN_ARG_KEY), RtnTaken.PerformanceBean.TicketBean.class);

        categoriesName = rootView.findViewById(R.id.categories_name);
        performanceName = rootView.findViewById(R.id.performance_name);
        orderNumber = rootView.findViewById(R.id.order_number_data);
        startTime = rootView.findViewById(R.id.start_time_data);
        placeName = rootView.findViewById(R.id.place_name_data);
        orderSeat = rootView.findViewById(R.id.order_seat_data);
        priceType = rootView.findViewById(R.id.price_type_data);
        orderPrice = rootView.findViewById(R.id.order_price_data);
        payMethod = rootView.findViewById(R.id.pay_method_data);
        getMethodData = rootView.findViewById(R.id.get_method_data);
        verifyNo = rootView.findViewById(R.id.verify_no_data);
        printDate = rootView.findViewById(R.id.print_date_data);
        mailDate = rootView.findViewById(R.id.mail_date_data);
        mailSn = rootView.findViewById(R.id.mail_sn_data);
        sendName = rootView.findViewById(R.id.send_name);
        sendMsg = rootView.findViewById(R.id.send_msg);
        sendNotice = rootView.findViewById(R.id.send_notice);
        taxNo = rootView.findViewById(R.id.tax_no);
        taxInfo = rootView.findViewById(R.id.tax_info);
        layoutDetail = rootView.findViewById(R.id.layout_detail);
        layoutVerifyNo = rootView.findViewById(R.id.layout_verify_no);
        layoutPrintDate = rootView.findViewById(R.id.layout_print_date);
        layoutMailDate = rootView.findViewById(R.id.layout_mail_date);
        layoutMailSn = rootView.findViewById(R.id.layout_mail_sn);
        layoutTypeE = rootView.findViewById(R.id.layout_type_e);
        layoutTax = rootView.findViewById(R.id.layout_tax);
        btnESend = rootView.findViewById(R.id.btn_e_send);
        btnESendRtn = rootView.findViewById(R.id.btn_e_send_rtn);
        btnERtn = rootView.findViewById(R.id.btn_e_rtn);

        // applyLayout runs after the views are found, so a hideLayout made while no view existed
        // collapses the new view.
        bindData();
        applyLayout();
        return rootView;
    }

    public void bindData() {
        if (ticketBean == null) return;

        // When an end time is present it is appended: start 19:30 and end 21:30 give "19:30 ~
        // 21:30"; an empty end time leaves the start alone.
        String start = ticketGroup.getStart_time();
        if (!ticketGroup.getEnd_time().isEmpty())
            start = start + " ~ " + ticketGroup.getEnd_time();
        categoriesName.setText(ticketGroup.getCategories_name());
        performanceName.setText(ticketGroup.getPerformance_name());
        orderNumber.setText(ticketBean.getOrder_number());
        startTime.setText(start);
        placeName.setText(ticketGroup.getPlace_name());
        orderSeat.setText(ticketBean.getOrder_seat());
        priceType.setText(ticketBean.getPrice_type());
        orderPrice.setText(ticketBean.getOrder_price());
        payMethod.setText(ticketBean.getPay_method());
        getMethodData.setText(ticketBean.getGet_method());
        verifyNo.setText(ticketBean.getVerify_no());
        printDate.setText(ticketBean.getPrint_date());
        mailDate.setText(ticketBean.getMail_date());
        mailSn.setText(ticketBean.getMail_sn());
        // The sender's name is followed by two spaces and a fixed label.
        sendName.setText(ticketBean.getSend_name() + "  贈送");
        sendMsg.setText(ticketBean.getSend_msg());
        sendNotice.setText(ticketBean.getNotice_msg());
        taxNo.setText(ticketBean.getTax_number());
        taxInfo.setText(ticketBean.getTax_info());

        // The tax row shows only when both tax number and tax info are non-empty; either one empty
        // hides it.
        layoutTax.setVisibility(ticketBean.getTax_number().isEmpty() || ticketBean.getTax_info().isEmpty() ? View.GONE : View.VISIBLE);
        // The type-E block shows only for a ticket that has a sender name.
        layoutTypeE.setVisibility(ticketBean.getSend_name().isEmpty() ? View.GONE : View.VISIBLE);
        sendNotice.setVisibility(ticketBean.getNotice_msg().isEmpty() ? View.GONE : View.VISIBLE);
        // The pick-up code is trimmed first, so surrounding spaces don't change which rows show.
        updateGetMethodVisibility(ticketBean.getGet_method_no().trim());

        // A ticket sent to someone can be taken back; one not sent can be sent.
        boolean sent = !ticketBean.getReceiver_name().isEmpty();
        btnESend.setVisibility(sent ? View.GONE : View.VISIBLE);
        btnESendRtn.setVisibility(sent ? View.VISIBLE : View.GONE);
        // The tags are what onClick hands on: the ticket id for both send buttons, the order
        // number for return.
        btnESend.setTag(ticketBean.getTicket_id());
        btnESendRtn.setTag(ticketBean.getTicket_id());
        btnERtn.setTag(ticketBean.getOrder_number());
        btnESend.setOnClickListener(this);
        btnESendRtn.setOnClickListener(this);
        btnERtn.setOnClickListener(this);
    }

    /**
     * The verify-code, print-date and mail rows show by how the ticket is picked up.
     */
    private void updateGetMethodVisibility(String getMethodNo) {
        // At most one group shows: the verify code for Mart, the print date for Live or UdnHQ, and
        // both mail rows for DomesticMail; any other method hides all four.
        GetMethod method = GetMethod.getMethod(getMethodNo);
        layoutVerifyNo.setVisibility(method == GetMethod.Mart ? View.VISIBLE : View.GONE);
        layoutPrintDate.setVisibility(method == GetMethod.Live || method == GetMethod.UdnHQ ? View.VISIBLE : View.GONE);
        layoutMailDate.setVisibility(method == GetMethod.DomesticMail ? View.VISIBLE : View.GONE);
        layoutMailSn.setVisibility(method == GetMethod.DomesticMail ? View.VISIBLE : View.GONE);
    }

    /**
     * Send goes by whether the member bought the ticket; return by whether it is a virtual ticket.
     */
    @Override
    public void onClick(View view) {
        // Until setDetailFragment has set a listener, clicks do nothing.
        if (adapterListener == null) return;
        // The tag is the ticket id or order number that bindData put on this button.
        String key = (String) view.getTag();
        switch (view.getId()) {
            case R.id.btn_e_send:
                // Compared ignoring case, so "Y" or "y" takes the bought-by-self send; any other
                // value, including empty, takes the other path.
                if ("Y".equalsIgnoreCase(ticketBean.getBuybyself())) {
                    adapterListener.onBtnESendClick(key);
                } else {
                    adapterListener.onBtnENotBuySelfSend(key);
                }
                break;
            case R.id.btn_e_send_rtn:
                adapterListener.onBtnESendRtn(key);
                break;
            case R.id.btn_e_rtn:
                // The type must be exactly "V" (case matters) for the virtual return; any other
                // value uses the normal return.
                if ("V".equals(ticketBean.getTicket_type())) {
                    adapterListener.onBtnVRtn(key);
                } else {
                    adapterListener.onBtnERtnClick(key);
                }
                break;
            default:
                break;
        }
    }
}

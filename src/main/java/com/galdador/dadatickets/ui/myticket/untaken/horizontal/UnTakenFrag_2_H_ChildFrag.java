/*
 * Shows the details of one untaken ticket and passes the ticket's id to a listener when either of
 * its two buttons is tapped. newInstance packs the page position, the ticket group and the ticket
 * bean into the fragment arguments, storing the two objects as Gson JSON strings. onCreateView
 * reads them back, looks up every view once into a ViewHolder, then calls bindData. bindData fills
 * the texts and hands off to updateTicketVisibility, which picks the rows to show by ticket type
 * and, for most types, by get method via updateGetMethodVisibility. Clicks go through onClick to
 * adapterListener, which must be attached with setAdapterListener.
 */
package com.galdador.dadatickets.ui.myticket.untaken.horizontal;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseFragment;
import app.ticket.presenter.UnTakenDetailPresenter;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.enums.GetMethod;
import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.google.gson.Gson;

public class UnTakenFrag_2_H_ChildFrag extends BaseFragment implements View.OnClickListener {

    public View rootView;
    /**
     * Argument key for the JSON of the ticket bean; newInstance writes it and onCreateView reads
     * it, so both sides share this constant instead of a literal.
     */
    public static final String BEAN_ARG_KEY = "untaken_h_bean";

    /**
     * Builds the fragment with everything it needs in its arguments rather than its fields,
     * because Android keeps arguments when it recreates a fragment. Gson turns the group and bean
     * into strings so the Bundle needs no Parcelable support. The string keys used here must match
     * the ones read in onCreateView, or the values come back as 0 or null.
     */
    public static UnTakenFrag_2_H_ChildFrag newInstance(
            int pos, int posTotal, UnTakenTicketGroup group, RtnUnTaken.PerformanceBean.TicketBean bean
    ) {
        Bundle args = new Bundle();

        args.putInt("current_page_num", pos);
        args.putInt("page_total_num", posTotal);
        args.putString("untaken_group", new Gson().toJson(group));
        args.putString(BEAN_ARG_KEY, new Gson().toJson(bean));

        UnTakenFrag_2_H_ChildFrag frag = new UnTakenFrag_2_H_ChildFrag();
        frag.setArguments(args);
        return frag;
    }

    public void reset() {
    }

    public void clearState() {

    }

    /**
     * These four fields are filled from the arguments in onCreateView, so they are only valid once
     * that method has run.
     */
    public int pageNum, pageTotal;
    public UnTakenTicketGroup ticketGroup;
    public RtnUnTaken.PerformanceBean.TicketBean ticketBean;
    public ViewHolder holder;
    public Handler handler;

    public UnTakenDetailPresenter presenter;

    public String extraKey = "";
    /**
     * Receives the button clicks; it is set only through setAdapterListener and is not stored in
     * the arguments.
     */
    public OnAdapterLister adapterListener;
    public interface OnAdapterLister{
        void onBtnERtnClick(String ticket_id);
        void onBtnERecClick(String ticket_id);
    }



    /**
     * Caches the views found in onCreateView so bindData and the visibility methods can reach them
     * without calling findViewById again.
     */
    public class ViewHolder {

        public ViewGroup layoutGetMethod, layoutPayMethod, layoutOrderPrice, layoutTypeE
                , layoutDetail, layoutVerifyNo, layoutPrintDate, layoutMailDate, layoutMailSn
                , layoutSendName, layoutSendMsg;
        public TextView categoriesName, performanceName;
        public TextView sendName, sendMsg, sendNotice, orderNumber, getMethodData, verifyNo
                , printDate, mailDate, mailSn, payMethod, orderPrice, startTime, placeName
                , orderSeat, priceType;

        public Button btnERtn, btnERec;

        //投保公司發票
        public ViewGroup layoutTax;
        public TextView taxNo, taxInfo;

    }



    /**
     * Chooses which rows show, based on ticket_type. Because this is a switch on a String, a null
     * ticket_type throws NullPointerException; send_name and notice_msg must also be non-null for
     * the isEmpty checks. Type "V" only hides the four verify, print and mail rows and leaves all
     * other rows as they already are. Type "E" hides those rows and shows the gift rows based on
     * which texts are present. Any other type defers to the get method.
     */
    private void updateTicketVisibility(RtnUnTaken.PerformanceBean.TicketBean bean){

        String ticket_type = bean.getTicket_type();
        String send_name = bean.getSend_name();             // 贈送人暱稱
        String send_msg = bean.getSend_msg();               // 贈送人留言
        String notice_msg = bean.getNotice_msg();           // 主辦提醒訊息

        switch (ticket_type){
            case "V":
                holder.layoutVerifyNo.setVisibility(View.GONE);
                holder.layoutPrintDate.setVisibility(View.GONE);
                holder.layoutMailDate.setVisibility(View.GONE);
                holder.layoutMailSn.setVisibility(View.GONE);
                break;
            case "E":
                holder.layoutVerifyNo.setVisibility(View.GONE);
                holder.layoutPrintDate.setVisibility(View.GONE);
                holder.layoutMailDate.setVisibility(View.GONE);
                holder.layoutMailSn.setVisibility(View.GONE);
                //贈送資訊
                holder.layoutSendName.setVisibility(send_name.isEmpty() ? View.GONE : View.VISIBLE);
                holder.layoutSendMsg.setVisibility(send_name.isEmpty() ? View.GONE : View.VISIBLE);
                holder.sendName.setVisibility(send_name.isEmpty() ? View.GONE : View.VISIBLE);
                // INVISIBLE rather than GONE keeps the empty message's space in the layout while
                // the sender line is shown.
                holder.sendMsg.setVisibility(send_msg.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                holder.sendNotice.setVisibility(notice_msg.isEmpty() ? View.GONE : View.VISIBLE);

                holder.layoutGetMethod.setVisibility(View.VISIBLE);
                holder.layoutPayMethod.setVisibility(View.VISIBLE);
                holder.layoutOrderPrice.setVisibility(View.VISIBLE);
                // layoutTypeE is shown only for type "E", where its buttons btnERtn and btnERec
                // appear; the default branch hides it.
                holder.layoutTypeE.setVisibility(View.VISIBLE);

                break;
            default:
            {
                // The four verify, print and mail rows depend on how the ticket is collected, so
                // they are set there before the gift rows are hidden.
                updateGetMethodVisibility(bean);

                //贈送資訊
                holder.layoutSendName.setVisibility(View.GONE);
                holder.layoutSendMsg.setVisibility(View.GONE);
                holder.sendName.setVisibility(View.GONE);
                holder.sendMsg.setVisibility(View.GONE);
                holder.sendNotice.setVisibility(notice_msg.isEmpty() ? View.GONE : View.VISIBLE);

                holder.layoutGetMethod.setVisibility(View.VISIBLE);
                holder.layoutPayMethod.setVisibility(View.VISIBLE);
                holder.layoutOrderPrice.setVisibility(View.VISIBLE);
                holder.layoutTypeE.setVisibility(View.GONE);

                break;
            }
        }

    }


    /**
     * Maps the trimmed get-method code to a GetMethod value and shows only the rows that fit it.
     * For example, DomesticMail shows the mail date and mail number, Live and UdnHQ show the print
     * date, Mart shows the verify number, and UnKnow, App and Virtual show none of these rows. The
     * code must be non-null because trim is called on it.
     */
    private void updateGetMethodVisibility(RtnUnTaken.PerformanceBean.TicketBean bean){

        String get_method_no = bean.getGet_method_no().trim();           //取票方式代碼

        switch (GetMethod.getMethod(get_method_no)){
            case UnKnow:
            case App:
            case Virtual:
                holder.layoutVerifyNo.setVisibility(View.GONE);
                holder.layoutPrintDate.setVisibility(View.GONE);
                holder.layoutMailDate.setVisibility(View.GONE);
                holder.layoutMailSn.setVisibility(View.GONE);
                break;
            case DomesticMail:
                holder.layoutVerifyNo.setVisibility(View.GONE);
                holder.layoutPrintDate.setVisibility(View.GONE);
                holder.layoutMailDate.setVisibility(View.VISIBLE);
                holder.layoutMailSn.setVisibility(View.VISIBLE);
                break;
            case Live:
            case UdnHQ:
                holder.layoutVerifyNo.setVisibility(View.GONE);
                holder.layoutPrintDate.setVisibility(View.VISIBLE);
                holder.layoutMailDate.setVisibility(View.GONE);
                holder.layoutMailSn.setVisibility(View.GONE);
                break;
            case Mart:
                holder.layoutVerifyNo.setVisibility(View.VISIBLE);
                holder.layoutPrintDate.setVisibility(View.GONE);
                holder.layoutMailDate.setVisibility(View.GONE);
                holder.layoutMailSn.setVisibility(View.GONE);
                break;
            // Every GetMethod value is listed above, so this default is not reached.
            default:
                break;
        }
    }


    /**
     * Copies the group and ticket values into the cached views and wires the buttons. It must run
     * after holder is filled, as onCreateView does. A null ticketBean leaves the views as the
     * layout defines them and leaves the button tags unset. ticketGroup and its end time are
     * assumed non-null.
     */
    public void bindData(){

        if(ticketBean == null) return;

        String categories_name = ticketGroup.getCategories_name();
        String performance_name = ticketGroup.getPerformance_name();
        String send_name = ticketBean.getSend_name();             // 贈送人暱稱
        String send_msg = ticketBean.getSend_msg();               // 贈送人留言
        String notice_msg = ticketBean.getNotice_msg();           // 主辦提醒訊息

        String print_date = ticketBean.getPrint_date();    //印刷日期
        String mail_date   = ticketBean.getMail_date();     //寄出日期
        String mail_sn = ticketBean.getMail_sn();           //快遞單號
        String verify_no = ticketBean.getVerify_no();       //取票碼

        String order_number = ticketBean.getOrder_number();
        String get_method = ticketBean.getGet_method();
        String pay_method = ticketBean.getPay_method();
        String order_price = ticketBean.getOrder_price();
        String start_time = ticketGroup.getStart_time();
        // When an end time exists, the time text becomes a range: start "19:30" with end "21:00"
        // gives "19:30 ~ 21:00"; an empty end leaves just "19:30".
        if(!ticketGroup.getEnd_time().isEmpty())
            start_time = start_time + " ~ " + ticketGroup.getEnd_time();
        String place_name = ticketGroup.getPlace_name();
        String order_seat = ticketBean.getOrder_seat();
        String price_type = ticketBean.getPrice_type();
        String tax_number = ticketBean.getTax_number();
        String tax_info = ticketBean.getTax_info();

        String ticket_id = ticketBean.getTicket_id();

        boolean isTaxVisible = true;
        // The tax block needs both parts, e.g. tax number "123" with empty tax info gives
        // isTaxVisible false and the block is GONE.
        if(tax_number.isEmpty() || tax_info.isEmpty()) isTaxVisible = false;
        holder.layoutTax.setVisibility(isTaxVisible ? View.VISIBLE: View.GONE);

        holder.categoriesName.setText(categories_name);
        holder.performanceName.setText(performance_name);
        holder.sendName.setText(send_name + "  贈送");
        holder.sendMsg.setText(send_msg);
        holder.sendNotice.setText(notice_msg);
        holder.orderNumber.setText(order_number);
        holder.getMethodData.setText(get_method);
        holder.verifyNo.setText(verify_no);
        holder.printDate.setText(print_date);
        holder.mailDate.setText(mail_date);
        holder.mailSn.setText(mail_sn);
        holder.payMethod.setText(pay_method);
        holder.orderPrice.setText(order_price);
        holder.startTime.setText(start_time);
        holder.placeName.setText(place_name);
        holder.orderSeat.setText(order_seat);
        holder.priceType.setText(price_type);

        holder.taxNo.setText(tax_number);
        holder.taxInfo.setText(tax_info);

        // Both buttons share this fragment as listener; onClick tells them apart by view id and
        // reads the ticket id back from the tag set below.
        holder.btnERtn.setOnClickListener(this);
        holder.btnERec.setOnClickListener(this);
        holder.btnERtn.setTag(ticket_id);
        holder.btnERec.setTag(ticket_id);

        // Visibility is applied last, after every text is set, so the chosen rows show current
        // values.
        updateTicketVisibility(ticketBean);
    }


    /**
     * Returns this so the call can be chained after newInstance.
     */
    public UnTakenFrag_2_H_ChildFrag setAdapterListener(OnAdapterLister adapterListener){
        this.adapterListener =adapterListener;
        return this;
    }
    /**
     * Also returns this for chaining; the value is only stored here.
     */
    public UnTakenFrag_2_H_ChildFrag setExtraKey(String extraKey){
        this.extraKey = extraKey;
        return this;
    }

    @Override
    public void onClick(View view) {
        if(adapterListener == null) return;
        switch (view.getId()){
            case R.id.btn_e_rtn:
                adapterListener.onBtnERtnClick((String)view.getTag()); break;
            case R.id.btn_e_rec:
                adapterListener.onBtnERecClick((String)view.getTag()); break;
            default:break;
        }
    }


    public UnTakenFrag_2_H_ChildFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.adpt_untaken_frag_2_h, container, false);

        // getArguments is only non-null when the fragment was built through newInstance or
        // otherwise given arguments.
        pageNum = getArguments().getInt("current_page_num");
        pageTotal = getArguments().getInt("page_total_num");
        ticketGroup = new Gson().fromJson(getArguments().getString("untaken_group"), UnTakenTicketGroup.class);
        ticketBean = new Gson().fromJson(getArguments().getString(BEAN_ARG_KEY), RtnUnTaken.PerformanceBean.TicketBean.class);

        //==========================================================================================
        holder = new ViewHolder();
        holder.layoutGetMethod = (ViewGroup) rootView.findViewById(R.id.layout_get_method);
        holder.layoutPayMethod = (ViewGroup) rootView.findViewById(R.id.layout_pay_method);
        holder.layoutOrderPrice = (ViewGroup) rootView.findViewById(R.id.layout_order_price);
        holder.layoutTypeE = (ViewGroup) rootView.findViewById(R.id.layout_type_e);
        holder.layoutDetail = (ViewGroup) rootView.findViewById(R.id.layout_detail);
        holder.layoutVerifyNo = (ViewGroup) rootView.findViewById(R.id.layout_verify_no);
        holder.layoutPrintDate = (ViewGroup) rootView.findViewById(R.id.layout_print_date);
        holder.layoutMailDate = (ViewGroup) rootView.findViewById(R.id.layout_mail_date);
        holder.layoutMailSn = (ViewGroup) rootView.findViewById(R.id.layout_mail_sn);

        holder.categoriesName = (TextView) rootView.findViewById(R.id.categories_name);
        holder.performanceName = (TextView) rootView.findViewById(R.id.performance_name);
        holder.layoutSendName = (ViewGroup) rootView.findViewById(R.id.layout_send_name);
        holder.layoutSendMsg = (ViewGroup) rootView.findViewById(R.id.layout_send_msg);
        holder.sendName = (TextView) rootView.findViewById(R.id.send_name);
        holder.sendMsg = (TextView) rootView.findViewById(R.id.send_msg);
        holder.sendNotice = (TextView) rootView.findViewById(R.id.send_notice);
        holder.orderNumber = (TextView) rootView.findViewById(R.id.order_number_data);
        holder.getMethodData = (TextView) rootView.findViewById(R.id.get_method_data);
        holder.verifyNo = (TextView) rootView.findViewById(R.id.verify_no_data);
        holder.printDate = (TextView) rootView.findViewById(R.id.print_date_data);
        holder.mailDate = (TextView) rootView.findViewById(R.id.mail_date_data);
        holder.mailSn = (TextView) rootView.findViewById(R.id.mail_sn_data);
        holder.payMethod = (TextView) rootView.findViewById(R.id.pay_method_data);
        holder.orderPrice = (TextView) rootView.findViewById(R.id.order_price_data);
        holder.startTime = (TextView) rootView.findViewById(R.id.start_time_data);
        holder.placeName = (TextView) rootView.findViewById(R.id.place_name_data);
        holder.orderSeat = (TextView) rootView.findViewById(R.id.order_seat_data);
        holder.priceType = (TextView) rootView.findViewById(R.id.price_type_data);

        holder.btnERtn = (Button) rootView.findViewById(R.id.btn_e_rtn);
        holder.btnERec = (Button) rootView.findViewById(R.id.btn_e_rec);

        holder.layoutTax = (ViewGroup) rootView.findViewById(R.id.layout_tax);
        holder.taxNo = (TextView) rootView.findViewById(R.id.tax_no);
        holder.taxInfo = (TextView) rootView.findViewById(R.id.tax_info);

        //==========================================================================================
        bindData();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}

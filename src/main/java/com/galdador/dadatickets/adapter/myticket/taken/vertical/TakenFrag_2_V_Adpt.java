/*
 * Binds one performance's taken tickets to list rows, each built in getView from the shared group
 * data and its own ticket. Per-row expansion lives in expandStates, indexed by position and sized
 * to the ticket count at construction; a row tap flips its entry and redraws the list. The
 * countdown is computed from currentTime at bind time, so it moves only when setCurrentTime is
 * followed by a redraw. Button taps go to the listener with the ticket id or order number.
 */
package com.galdador.dadatickets.adapter.myticket.taken.vertical;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.config.NetworkConfig;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.model.TakenTicketGroup;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.galdador.dadatickets.ui.myticket.taken.horizontal.TakenFrag_2_H_ChildFrag;
import com.util.common.GenericList;
import com.util.common.TimeUtil;

/**
 * The taken tickets of one performance as a list: each row shows the ticket, the time left to the
 * performance (from the current time set by the auto refresh) and, expanded, its details and
 * buttons.
 */
public class TakenFrag_2_V_Adpt extends BaseAdapter {

    /**
     * A row has the same buttons as a pager page.
     */
    public interface OnAdapterLister extends TakenFrag_2_H_ChildFrag.OnAdapterLister {
    }

    public BaseActivity activity;
    public LayoutInflater inflater;
    public TakenTicketGroup group;
    public GenericList<RtnTaken.PerformanceBean.TicketBean> tickets;
    public OnAdapterLister listener;
    /**
     * One flag per ticket, true while its details are shown; an array given to setExpandStates
     * must be at least getCount long.
     */
    public boolean[] expandStates;
    /**
     * Now at construction; every row's countdown is measured from this value.
     */
    public long currentTime = NetworkConfig.getCurrentTime();
    public String extraKey = "";

    public TakenFrag_2_V_Adpt(BaseActivity activity, TakenTicketGroup group,
                              GenericList<RtnTaken.PerformanceBean.TicketBean> tickets, OnAdapterLister listener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.group = group;
        this.tickets = tickets;
        this.listener = listener;
        this.expandStates = new boolean[tickets.size()];
    }

    /**
     * "" when the performance has started; the time left otherwise.
     */
    public static String countdownText(Context context, String startTime, long now) {
        // Example: a start 90,061,000 ms ahead gives 90061 s, shown as 1 day, 1 hour, 1 minute and
        // 1 second.
        long left = TimeUtil.parseMillis("yyyy/MM/dd HH:mm", startTime) - now;
        if (left <= 0) {
            return "";
        }
        long seconds = left / 1000;
        // Days, hours, minutes and seconds go to the countdown string in that order; the modulos
        // keep each unit within its range.
        return context.getString(R.string.countdown, seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
    }

    public TakenFrag_2_V_Adpt setExtraKey(String extraKey) {
        this.extraKey = extraKey;
        return this;
    }

    public boolean[] getExpandStates() {
        return expandStates;
    }

    public void setExpandStates(boolean[] expandStates) {
        this.expandStates = expandStates;
    }

    public void setCurrentTime(long currentTime) {
        // Does not redraw by itself; rows pick the value up on their next getView.
        this.currentTime = currentTime;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call inflates a new row.
        View row = inflater.inflate(R.layout.adpt_taken_frag_2_h, parent, false);
        final RtnTaken.PerformanceBean.TicketBean ticket = tickets.get(position);
        row.setOnClickListener(v -> {
            // position is captured per row, so each tap flips only its own entry before the
            // redraw.
            expandStates[position] = !expandStates[position];
            notifyDataSetChanged();
        });

        ((TextView) row.findViewById(R.id.categories_name)).setText(group.getCategories_name());
        ((TextView) row.findViewById(R.id.performance_name)).setText(group.getPerformance_name());
        TextView countdown = row.findViewById(R.id.countdown);
        countdown.setText(countdownText(activity, group.getStart_time(), currentTime));
        countdown.setVisibility(View.VISIBLE);
        ((TextView) row.findViewById(R.id.order_number_data)).setText(ticket.getOrder_number());
        ((TextView) row.findViewById(R.id.start_time_data)).setText(group.getStart_time());
        ((TextView) row.findViewById(R.id.place_name_data)).setText(group.getPlace_name());
        ((TextView) row.findViewById(R.id.order_seat_data)).setText(ticket.getOrder_seat());
        ((TextView) row.findViewById(R.id.price_type_data)).setText(ticket.getPrice_type());
        ((TextView) row.findViewById(R.id.order_price_data)).setText(ticket.getOrder_price());
        ((TextView) row.findViewById(R.id.pay_method_data)).setText(ticket.getPay_method());
        ((TextView) row.findViewById(R.id.get_method_data)).setText(ticket.getGet_method());
        row.findViewById(R.id.layout_detail).setVisibility(expandStates[position] ? View.VISIBLE : View.GONE);

        // A non-empty receiver name means the ticket was sent: the send button gives way to the
        // send-return button.
        boolean sent = !ticket.getReceiver_name().isEmpty();
        View send = row.findViewById(R.id.btn_e_send);
        View sendRtn = row.findViewById(R.id.btn_e_send_rtn);
        send.setVisibility(sent ? View.GONE : View.VISIBLE);
        sendRtn.setVisibility(sent ? View.VISIBLE : View.GONE);
        send.setOnClickListener(v -> {
            // equalsIgnoreCase makes "y" count too, and a null buybyself goes to the
            // not-bought-by-self path.
            if ("Y".equalsIgnoreCase(ticket.getBuybyself())) {
                listener.onBtnESendClick(ticket.getTicket_id());
            } else {
                listener.onBtnENotBuySelfSend(ticket.getTicket_id());
            }
        });
        sendRtn.setOnClickListener(v -> listener.onBtnESendRtn(ticket.getTicket_id()));
        row.findViewById(R.id.btn_e_rtn).setOnClickListener(v -> {
            // Only an exact upper-case "V" takes the V return path; any other type, null included,
            // goes to onBtnERtnClick.
            if ("V".equals(ticket.getTicket_type())) {
                listener.onBtnVRtn(ticket.getOrder_number());
            } else {
                listener.onBtnERtnClick(ticket.getOrder_number());
            }
        });
        return row;
    }
}

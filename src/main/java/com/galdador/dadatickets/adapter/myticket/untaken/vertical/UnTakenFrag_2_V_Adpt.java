/*
 * Lists the untaken tickets of one performance group in a BaseAdapter, one row per ticket. The
 * category, name, start time and place come from group on every row, and the per-ticket fields
 * come from tickets. expandStates holds one open or closed flag per position. Tapping a row flips
 * its flag and redraws every row, and the receive and return buttons pass that row's ticket id to
 * listener. Each row's countdown is worked out from the group's start time against currentTime,
 * which the owner updates through setCurrentTime.
 */
package com.galdador.dadatickets.adapter.myticket.untaken.vertical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.config.NetworkConfig;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.adapter.myticket.taken.vertical.TakenFrag_2_V_Adpt;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.galdador.dadatickets.ui.myticket.untaken.horizontal.UnTakenFrag_2_H_ChildFrag;
import com.util.common.GenericList;

/**
 * The untaken tickets of one performance as a list: each row shows the ticket and the time left
 * to the performance (refreshed through setCurrentTime) and, expanded, its details and the
 * receive and return buttons.
 */
public class UnTakenFrag_2_V_Adpt extends BaseAdapter {

    /**
     * A row has the same buttons as a pager page.
     */
    public interface OnAdapterLister extends UnTakenFrag_2_H_ChildFrag.OnAdapterLister {
    }

    public BaseActivity activity;
    public LayoutInflater inflater;
    public UnTakenTicketGroup group;
    public GenericList<RtnUnTaken.PerformanceBean.TicketBean> tickets;
    public OnAdapterLister listener;
    /**
     * One flag per ticket position, sized to tickets.size() at construction; getView indexes it by
     * position, so this array, or one handed to setExpandStates, needs at least getCount()
     * entries.
     */
    public boolean[] expandStates;
    /**
     * Read once when the adapter is made, so rows have a time to count from before the first
     * setCurrentTime call.
     */
    public long currentTime = NetworkConfig.getCurrentTime();

    public UnTakenFrag_2_V_Adpt(BaseActivity activity, UnTakenTicketGroup group,
                                GenericList<RtnUnTaken.PerformanceBean.TicketBean> tickets, OnAdapterLister listener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.group = group;
        this.tickets = tickets;
        this.listener = listener;
        this.expandStates = new boolean[tickets.size()];
    }

    /**
     * The countdowns start from config's current time.
     */
    public UnTakenFrag_2_V_Adpt withConfig(NetworkConfig config) {
        this.currentTime = NetworkConfig.getCurrentTime();
        return this;
    }

    /**
     * Returns the field itself, so changes the caller makes to the array show up on the next
     * redraw.
     */
    public boolean[] getExpandStates() {
        return expandStates;
    }

    public void setExpandStates(boolean[] expandStates) {
        this.expandStates = expandStates;
    }

    /**
     * Only stores the time; rows show it when they are next drawn, so the caller redraws the list
     * (for example with notifyDataSetChanged) after setting it.
     */
    public void setCurrentTime(long currentTime) {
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
        // The position doubles as the id, so an id follows the slot, not the ticket, if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so every field,
        // listener and visibility is set again from scratch below.
        View row = inflater.inflate(R.layout.adpt_untaken_frag_2_h, parent, false);
        final RtnUnTaken.PerformanceBean.TicketBean ticket = tickets.get(position);
        // Flips only this position's flag; notifyDataSetChanged makes the list call getView again,
        // where layout_detail picks up the new flag.
        row.setOnClickListener(v -> {
            expandStates[position] = !expandStates[position];
            notifyDataSetChanged();
        });

        ((TextView) row.findViewById(R.id.categories_name)).setText(group.getCategories_name());
        ((TextView) row.findViewById(R.id.performance_name)).setText(group.getPerformance_name());
        TextView countdown = row.findViewById(R.id.countdown);
        // All rows share one group and so one start time, so every row of the adapter shows the
        // same countdown text.
        countdown.setText(TakenFrag_2_V_Adpt.countdownText(activity, group.getStart_time(), currentTime));
        countdown.setVisibility(View.VISIBLE);
        ((TextView) row.findViewById(R.id.order_number_data)).setText(ticket.getOrder_number());
        ((TextView) row.findViewById(R.id.start_time_data)).setText(group.getStart_time());
        ((TextView) row.findViewById(R.id.place_name_data)).setText(group.getPlace_name());
        ((TextView) row.findViewById(R.id.order_seat_data)).setText(ticket.getOrder_seat());
        ((TextView) row.findViewById(R.id.price_type_data)).setText(ticket.getPrice_type());
        ((TextView) row.findViewById(R.id.order_price_data)).setText(ticket.getOrder_price());
        ((TextView) row.findViewById(R.id.pay_method_data)).setText(ticket.getPay_method());
        ((TextView) row.findViewById(R.id.get_method_data)).setText(ticket.getGet_method());
        // GONE rather than INVISIBLE, so a collapsed row takes no space for its details.
        row.findViewById(R.id.layout_detail).setVisibility(expandStates[position] ? View.VISIBLE : View.GONE);

        // The lambdas capture this row's final ticket, so a click reports the ticket id of the row
        // the button was drawn in.
        row.findViewById(R.id.btn_e_rec).setOnClickListener(v -> listener.onBtnERecClick(ticket.getTicket_id()));
        row.findViewById(R.id.btn_e_rtn).setOnClickListener(v -> listener.onBtnERtnClick(ticket.getTicket_id()));
        return row;
    }
}

/*
 * List adapter for order history. Each HisGroup row shows its category and performance names and
 * expands on tap to show the order details. The boolean array expanded holds one flag per group,
 * indexed by position. A row click flips its flag and calls notifyDataSetChanged, which makes
 * getView rebuild each visible row through bind. Replacing the data through setGroups resizes the
 * flags and collapses every row.
 */
package com.galdador.dadatickets.adapter.myticket;

import android.content.Context;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.model.HisGroup;

import java.util.List;

public class HisAdpt extends BaseAdapter implements View.OnClickListener {

    public ViewHolder holder;
    public BaseActivity activity;
    public LayoutInflater inflater;
    /**
     * Indexed by list position, so its length must be at least groups.size(). If the list grows in
     * place without a call to setGroups, expanded[position] throws ArrayIndexOutOfBoundsException.
     */
    public boolean[] expanded;
    public List<HisGroup> groups;
    public OnAdapterLister listener;

    public HisAdpt(BaseActivity activity, List<HisGroup> data, OnAdapterLister listener) {
        this.activity = activity;
        this.groups = data;
        this.listener = listener;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        // One expanded flag per group, sized from the list given here; setGroups sizes it anew.
        expanded = new boolean[data.size()];
    }

    public List<HisGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<HisGroup> groups) {
        this.groups = groups;
        // A new array is all false, so every row starts collapsed after new data arrives,
        // including rows that were open before.
        expanded = new boolean[groups.size()];
    }

    public interface OnAdapterLister {
    }

    /**
     * setKeyword returns the adapter so calls can be chained; bind does not read this value.
     */
    public String keyword = "";

    public HisAdpt setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids shift whenever groups are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup viewGroup) {
        // A new row is inflated on every call instead of reusing rowView, so each row gets its own
        // click listener and holder tied to this position.
        rowView = inflater.inflate(R.layout.adpt_his, viewGroup, false);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is built. After the flag is toggled,
                // notifyDataSetChanged rebuilds the rows so the new state appears.
                expanded[position] = !expanded[position];
                notifyDataSetChanged();
            }
        });

        // The holder field is overwritten on every call, so it always refers to the row built most
        // recently.
        holder = new ViewHolder();
        holder.layoutOrderNumber = rowView.findViewById(R.id.layout_order_number);

        holder.layoutOrderTime = rowView.findViewById(R.id.layout_order_time);
        holder.layoutGetMethod = rowView.findViewById(R.id.layout_get_method);

        holder.layoutPayMethod = rowView.findViewById(R.id.layout_pay_method);

        holder.layoutOrderPrice = rowView.findViewById(R.id.layout_order_price);
        holder.layoutSendName = rowView.findViewById(R.id.layout_send_name);

        holder.layoutDetail = rowView.findViewById(R.id.layout_detail);

        holder.layoutVirtualNo = rowView.findViewById(R.id.layout_virtual_no);
        holder.layoutVerifyNo = rowView.findViewById(R.id.layout_verify_no);

        holder.categoriesName = rowView.findViewById(R.id.categories_name);
        holder.performanceName = rowView.findViewById(R.id.performance_name);

        holder.orderNumberData = rowView.findViewById(R.id.order_number_data);
        holder.orderTimeData = rowView.findViewById(R.id.order_time_data);
        holder.getMethodData = rowView.findViewById(R.id.get_method_data);
        holder.verifyNoData = rowView.findViewById(R.id.verify_no_data);
        holder.virtualNoData = rowView.findViewById(R.id.virtual_no_data);
        holder.payMethodData = rowView.findViewById(R.id.pay_method_data);
        holder.orderPriceData = rowView.findViewById(R.id.order_price_data);
        holder.startTimeData = rowView.findViewById(R.id.start_time_data);
        holder.placeNameData = rowView.findViewById(R.id.place_name_data);
        holder.orderSeatData = rowView.findViewById(R.id.order_seat_data);
        holder.ticketStatusData = rowView.findViewById(R.id.ticket_status_data);
        holder.layoutTax = rowView.findViewById(R.id.layout_tax);
        holder.taxNo = rowView.findViewById(R.id.tax_no);
        holder.taxInfo = rowView.findViewById(R.id.tax_info);

        holder.sendNameData = rowView.findViewById(R.id.send_name_data);

        bind(holder, position);

        return rowView;
    }


    /**
     * Reads every string of the group up front. The strings tested with isEmpty must be non-null,
     * because isEmpty is called on them directly.
     */
    private void bind(ViewHolder holder, int position) {

        String categoriesName = groups.get(position).getCategories_name();
        String performanceName = groups.get(position).getPerformance_name();
        String sendName = groups.get(position).getSend_name();
        String orderNumber = groups.get(position).getOrder_number();
        String orderTime = groups.get(position).getOrder_time();
        String getMethod = groups.get(position).getGet_method();
        String verifyNo = groups.get(position).getVerify_no();
        String virtualNo = groups.get(position).getVirtual_no();
        String payMethod = groups.get(position).getPay_method();
        String orderPrice = groups.get(position).getOrder_price();
        String startTime = groups.get(position).getStart_time();
        String placeName = groups.get(position).getPlace_name();
        String orderSeat = groups.get(position).getOrder_seat();
        String ticketStatusName = groups.get(position).getTicket_status_name();
        String taxNumber = groups.get(position).getTax_number();
        String taxInfo = groups.get(position).getTax_info();

        // At most one of the two number rows is shown, and the virtual number takes priority. With
        // virtualNo "A1" and verifyNo "B2", only the virtual row shows. With virtualNo "" and
        // verifyNo "B2", only the verify row shows. When both are empty, both rows are hidden.
        if (!virtualNo.isEmpty()) {
            holder.layoutVirtualNo.setVisibility(View.VISIBLE);
            holder.layoutVerifyNo.setVisibility(View.GONE);
        } else if (!verifyNo.isEmpty()) {
            holder.layoutVirtualNo.setVisibility(View.GONE);
            holder.layoutVerifyNo.setVisibility(View.VISIBLE);
        } else {
            holder.layoutVirtualNo.setVisibility(View.GONE);
            holder.layoutVerifyNo.setVisibility(View.GONE);
        }

        // The tax row needs both values; a tax number with empty tax info still hides it.
        if (!taxNumber.isEmpty() && !taxInfo.isEmpty()) {
            holder.layoutTax.setVisibility(View.VISIBLE);
        } else {
            holder.layoutTax.setVisibility(View.GONE);
        }

        if(sendName.isEmpty()){
            holder.layoutSendName.setVisibility(View.GONE);
        }else {
            holder.layoutSendName.setVisibility(View.VISIBLE);
        }

        // The number, tax and send-name rows get their visibility even when the row is collapsed.
        // The detail block itself follows the expanded flag.
        holder.layoutDetail.setVisibility(expanded[position] ? View.VISIBLE : View.GONE);
        holder.categoriesName.setText(categoriesName);
        holder.performanceName.setText(performanceName);

        // Collapsed rows stop after the two names, so the detail text is filled in only for rows
        // that are open.
        if (!expanded[position]) {
            return;
        }

        holder.orderNumberData.setText(orderNumber);
        holder.orderTimeData.setText(orderTime);
        holder.getMethodData.setText(getMethod);
        holder.verifyNoData.setText(verifyNo);
        holder.virtualNoData.setText(virtualNo);
        holder.payMethodData.setText(payMethod);
        holder.orderPriceData.setText(orderPrice);
        holder.startTimeData.setText(startTime);
        holder.placeNameData.setText(placeName);
        holder.orderSeatData.setText(orderSeat);
        holder.ticketStatusData.setText(ticketStatusName);
        holder.taxNo.setText(taxNumber);
        holder.taxInfo.setText(taxInfo);
        holder.sendNameData.setText(sendName);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) return;

        switch (view.getId()) {

        }

    }

    /**
     * Holds a row's views, looked up once per getView call. The layout groups are shown or hidden,
     * and the text views receive the group's strings.
     */
    public class ViewHolder {

        public ViewGroup layoutOrderNumber, layoutOrderTime, layoutGetMethod, layoutPayMethod, layoutOrderPrice, layoutSendName;
        public ViewGroup layoutDetail;
        public ViewGroup layoutVirtualNo, layoutVerifyNo;
        public ViewGroup layoutTax;

        public TextView categoriesName, performanceName,
                orderNumberData, orderTimeData, getMethodData, verifyNoData, virtualNoData, payMethodData, orderPriceData,
                startTimeData, placeNameData, orderSeatData, ticketStatusData, taxNo, taxInfo, sendNameData;

    }
}

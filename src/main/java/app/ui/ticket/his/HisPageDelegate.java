/*
 * Keeps a start and end date, sends them to HisPresenter, and shows the groups the presenter
 * builds from the answer. load writes both dates into their text views and requests the range;
 * opening the page, a pull and a picked date all go through it. The two Calendar fields are the
 * only date state and the date dialog changes them in place.
 */
package app.ui.ticket.his;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.common.api.ApiResult;
import app.ticket.presenter.HisPresenter;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.adapter.myticket.HisAdpt;
import com.galdador.dadatickets.model.HisGroup;
import com.galdador.dadatickets.model.rtn.ticket.RtnHis;
import com.galdador.dadatickets.view.ticket.HisView;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The purchase history between two dates (three months back to today at first); tapping a date
 * picks another, a pull loads again.
 */
public class HisPageDelegate extends BaseFragment implements HisView, HisAdpt.OnAdapterLister,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public HisPresenter presenter;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public TextView startText, endText;
    // The days shown (TimeUtil: Taipei time) are the days sent.
    public Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
    public Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));

    public static HisPageDelegate newInstance(int pageNum) {
        Bundle args = new Bundle();
        args.putInt(HisPresenter.pageNumKey, pageNum);
        HisPageDelegate fragment = new HisPageDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_his, container, false);
        presenter = new HisPresenter(getBaseActivity(), this);
        // Reads the page number newInstance put under pageNumKey.
        presenter.restoreState(getArguments());
        // Calendar clamps the day, so three months back from 31 May is the last day of February.
        startDate.add(Calendar.MONTH, -3);

        startText = rootView.findViewById(R.id.date_start);
        endText = rootView.findViewById(R.id.date_end);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        listView = rootView.findViewById(R.id.listview);
        load();
        return rootView;
    }

    public void load() {
        startText.setText(TimeUtil.formatDate("yyyy/MM/dd", startDate.getTime()));
        endText.setText(TimeUtil.formatDate("yyyy/MM/dd", endDate.getTime()));
        // Calendar.MONTH is zero-based, so March goes out as 2; year and day are sent as they are.
        presenter.loadHistory(refreshLayout,
                startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH),
                endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Picks the date tapped, then loads again.
     */
    @Override
    public void onClick(View v) {
        // Any tapped view other than the start date edits the end date; the lambda changes that
        // Calendar field itself.
        final Calendar date = v.getId() == R.id.date_start ? startDate : endDate;
        // The dialog gets the month one-based as text (March as "3"); the picked values are stored
        // with Calendar.set, whose month is zero-based.
        AlertUtil.showDateDialog(getContext(), String.valueOf(date.get(Calendar.YEAR)),
                String.valueOf(date.get(Calendar.MONTH) + 1), String.valueOf(date.get(Calendar.DAY_OF_MONTH)),
                (picker, year, month, day) -> {
                    date.set(year, month, day);
                    load();
                });
    }

    @Override
    public void onRefresh() {
        load();
    }

    @Override
    public void onDwnHisCompleted(ApiResult rslt, RtnHis data) {
        // Released before the isAdded check, so this runs even when the page has already gone.
        PageUtil.releaseApiResult(rslt);
        if (!isAdded()) return;
        List<HisGroup> groups = new ArrayList<>();
        // Groups are built into a new list each time and the adapter replaced, so no rows from an
        // older answer remain.
        presenter.buildHisGroups(data, groups);
        listView.setAdapter(new HisAdpt(getBaseActivity(), groups, this));
    }
}

/*
 * Loads the untaken tickets of one ticket id for the signed-in account from the local database in
 * a background task, orders them by order time, and passes the list to onLoadUnTakenCompleted. The
 * constructor stores the id and listener, reads the account from preferences and starts the task
 * at once, so the id must be known when the object is created.
 */
package app.api;

import android.content.Context;

import app.common.api.ApiResult;

import com.galdador.dadatickets.async.CusAsyncTask;
import com.galdador.dadatickets.base.BaseSqlActivity;
import com.galdador.dadatickets.interfaces.LoadTicketUnTakenDetailListener;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.util.common.GenericList;
import com.util.common.TimeUtil;
import com.util.sys.SysPrefer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class UnTakenDetailLoader {

    public ApiResult dialog;
    public Context context;
    public String ticketId = "";
    public String userAccount = "";
    public LoadTicketUnTakenDetailListener listener;

    /**
     * This list stays null until the background step creates and fills it.
     */
    public GenericList<RtnUnTaken.PerformanceBean.TicketBean> tickets;

    public UnTakenDetailLoader(ApiResult dialog, Context context, String ticketId, LoadTicketUnTakenDetailListener listener) {
        this.dialog = dialog;
        this.context = context;
        this.ticketId = ticketId;
        this.userAccount = SysPrefer.getAccount(this.context);
        this.listener = listener;
        this.loadUnTakenDetail();
    }

    private void loadUnTakenDetail() {
        CusAsyncTask asyncTask = new CusAsyncTask<>(this.dialog, this.context, null, new CusAsyncTask.TaskListener() {
            @Override
            public Object onTaskDoInBackground() {
                tickets = new GenericList<>(RtnUnTaken.PerformanceBean.TicketBean.class);
                BaseSqlActivity.loadUnTakenTickets(context, userAccount, ticketId, tickets);
                // The list is sorted before completion, so the listener gets the tickets with the
                // earliest order time first.
                sortTickets(tickets, true);
                return null;
            }

            @Override
            public void onTaskCompleted(Object result) {
                // The listener is called without a null check.
                listener.onLoadUnTakenCompleted(tickets);
            }
        });
        asyncTask.execute(new String[0]);
    }

    /**
     * Compares tickets by order time at minute precision: when ascending, the only value the
     * caller uses, a ticket ordered at 10:05 sorts before one ordered at 10:20. A null or empty
     * order time on either side makes the pair compare equal.
     */
    private void sortTickets(GenericList<RtnUnTaken.PerformanceBean.TicketBean> ts, final boolean ascending) {
        Collections.sort(ts, new Comparator<RtnUnTaken.PerformanceBean.TicketBean>() {
            @Override
            public int compare(RtnUnTaken.PerformanceBean.TicketBean ticket0, RtnUnTaken.PerformanceBean.TicketBean ticket1) {
                if (ticket0.getOrder_time() == null || ticket1.getOrder_time() == null) {
                    return 0;
                }
                if (ticket0.getOrder_time().isEmpty() || ticket1.getOrder_time().isEmpty()) {
                    return 0;
                }
                Date date0 = TimeUtil.parseDate("yyyy/MM/dd HH:mm", ticket0.getOrder_time());
                Date date1 = TimeUtil.parseDate("yyyy/MM/dd HH:mm", ticket1.getOrder_time());
                if (ascending) {
                    return (date0.compareTo(date1));       //由小到大
                } else {
                    return (date1.compareTo(date0));       //由大到小
                }
            }
        });
    }
}

/*
 * Loads the stored taken tickets for one account and token through a CusAsyncTask and returns them
 * sorted by order time, earliest first. The background callback builds a fresh list in the tickets
 * field, fills it through BaseSqlActivity.loadTakenTickets and sorts it. The completion callback
 * then hands that same field to the listener, so the result travels between the two callbacks
 * through shared state rather than through the task's return value, which is null.
 */
package app.api;

import android.content.Context;

import app.common.api.ApiResult;

import com.galdador.dadatickets.async.CusAsyncTask;
import com.galdador.dadatickets.base.BaseSqlActivity;
import com.galdador.dadatickets.interfaces.LoadTicketTakenDetailListener;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.util.common.GenericList;
import com.util.common.TimeUtil;
import com.util.sys.SysPrefer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class TakenTicketDetailLoader
{
    public Context context;
    public String token = "";
    public String account = "";
    public LoadTicketTakenDetailListener listener;
    /**
     * Replaced by a new list on each background run and read by the completion callback, so it
     * holds meaningful data only once the task has completed.
     */
    public GenericList<RtnTaken.PerformanceBean.TicketBean> tickets;

    public ApiResult dialog;

    /**
     * The account comes from SysPrefer, while the token is passed in. dialog is only handed to the
     * background task.
     */
    public TakenTicketDetailLoader(ApiResult dialog, Context context, String token, LoadTicketTakenDetailListener listener)
    {
        this.dialog = dialog;
        this.context = context;
        this.token = token;
        this.account = SysPrefer.getAccount(context);
        this.listener = listener;

        loadTicketDetails();
    }

    private void loadTicketDetails()
    {
        CusAsyncTask task = new CusAsyncTask<>(dialog, context, null, new CusAsyncTask.TaskListener()
        {
            @Override
            public void onTaskCompleted(Object rtn)
            {
                // The listener is called without a null check, so the caller must supply one.
                listener.onLoadTakenCompleted(tickets);
            }

            @Override
            public Object onTaskDoInBackground()
            {
                // A new list on each run keeps the rows from an earlier load out of this one.
                tickets = new GenericList<>(RtnTaken.PerformanceBean.TicketBean.class);

                BaseSqlActivity.loadTakenTickets(context, account, token, tickets);

                // Sorted with asc true, so the earliest order time comes first.
                sortTickets(tickets, true);

                return null;
            }
        });

        task.execute(new String[0]);
    }

    // Sorts by order time; entries without a time compare as equal
    private void sortTickets(GenericList<RtnTaken.PerformanceBean.TicketBean> tickets, final boolean asc)
    {
        Collections.sort(tickets, new Comparator<RtnTaken.PerformanceBean.TicketBean>()
        {
            @Override
            public int compare(RtnTaken.PerformanceBean.TicketBean t1, RtnTaken.PerformanceBean.TicketBean t2)
            {
                // A null or empty time on either side returns 0 before any parsing, so such
                // tickets are never parsed and are treated as equal to whatever they are compared
                // with.
                if (t1.getOrder_time() == null || t2.getOrder_time() == null || t1.getOrder_time().isEmpty() || t2.getOrder_time().isEmpty())
                    return 0;

                Date d1 = TimeUtil.parseDate("yyyy/MM/dd HH:mm", t1.getOrder_time());
                Date d2 = TimeUtil.parseDate("yyyy/MM/dd HH:mm", t2.getOrder_time());

                // When asc is true, the natural order of compareTo puts earlier times first; when
                // it is false, the operands are swapped so that later times come first.
                if (asc)
                    return d1.compareTo(d2);
                else
                    return d2.compareTo(d1);
            }
        });

    }
}

/*
 * Loads the stored taken-ticket groups for the account saved in SysPrefer through a CusAsyncTask
 * and returns them sorted by start time, earliest first. The background callback creates a new
 * list in the groups field, fills it through BaseSqlActivity.loadTakenGroups and sorts it. The
 * completion callback then passes that field to the listener, so the data moves between the two
 * callbacks through this shared field.
 */
package app.api;

import android.content.Context;

import app.common.api.ApiResult;

import com.galdador.dadatickets.async.CusAsyncTask;
import com.galdador.dadatickets.base.BaseSqlActivity;
import com.galdador.dadatickets.interfaces.LoadTicketTakenListener;
import com.galdador.dadatickets.model.TakenTicketGroup;
import com.util.common.GenericList;
import com.util.common.TimeUtil;
import com.util.sys.SysPrefer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class TakenTicketGroupLoader
{
    public Context context;
    public String account = "";
    public LoadTicketTakenListener listener;
    /**
     * Rebuilt on every background run and only complete once the task has finished.
     */
    public GenericList<TakenTicketGroup> groups;

    public ApiResult session;

    public TakenTicketGroupLoader(ApiResult session, Context context, LoadTicketTakenListener listener)
    {
        this.session = session;
        this.context = context;
        this.account = SysPrefer.getAccount(context);
        this.listener = listener;

        loadTakenTicketGroups();
    }

    private void loadTakenTicketGroups()
    {
        CusAsyncTask task = new CusAsyncTask<>(session, context, null, new CusAsyncTask.TaskListener()
        {
            @Override
            public void onTaskCompleted(Object rtn)
            {
                // The listener is called without a null check, so the caller must supply one.
                listener.onLoadTicketCompleted(groups);
            }

            @Override
            public Object onTaskDoInBackground()
            {
                groups = new GenericList<>(TakenTicketGroup.class);

                // Only the account is passed here, and no token is involved, unlike the detail
                // loader.
                BaseSqlActivity.loadTakenGroups(context, account, groups);

                sortGroups(groups, true);

                return null;
            }
        });

        task.execute(new String[0]);
    }

    // Sorts by start time; entries without a time compare as equal
    private void sortGroups(GenericList<TakenTicketGroup> groups, final boolean asc)
    {
        Collections.sort(groups, new Comparator<TakenTicketGroup>()
        {
            @Override
            public int compare(TakenTicketGroup o1, TakenTicketGroup o2)
            {
                // A missing or empty start time on either side ends the comparison with 0, and
                // neither value is parsed.
                if (o1.getStart_time() == null || o2.getStart_time() == null || o1.getStart_time().isEmpty() || o2.getStart_time().isEmpty())
                    return 0;

                // Both start times are parsed with the same minute-precision pattern before they
                // are compared.
                Date d1 = TimeUtil.parseDate("yyyy/MM/dd HH:mm", o1.getStart_time());
                Date d2 = TimeUtil.parseDate("yyyy/MM/dd HH:mm", o2.getStart_time());

                if (asc)
                    return d1.compareTo(d2);
                else
                    return d2.compareTo(d1);
            }
        });
    }

}

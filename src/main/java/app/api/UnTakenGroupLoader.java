/*
 * Loads only the signed-in account's untaken ticket groups from the local database in a background
 * task, sorts them by start time, and passes them to onLoadTicketCompleted. The constructor reads
 * the account from preferences and starts loading at once. The list field is filled in the
 * background step and read in the completion step.
 */
package app.api;

import android.content.Context;

import app.common.api.ApiResult;

import com.galdador.dadatickets.async.CusAsyncTask;
import com.galdador.dadatickets.base.BaseSqlActivity;
import com.galdador.dadatickets.interfaces.LoadTicketUnTakenListener;
import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.util.common.GenericList;
import com.util.common.TimeUtil;
import com.util.sys.SysPrefer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class UnTakenGroupLoader {

    public ApiResult dialog;
    public Context context;
    public String userAccount = "";
    public LoadTicketUnTakenListener listener;

    /**
     * This list stays null until the background step assigns it.
     */
    public GenericList<UnTakenTicketGroup> untakenGroups;

    public UnTakenGroupLoader(ApiResult dialog, Context context, LoadTicketUnTakenListener listener) {
        this.dialog = dialog;
        this.context = context;
        this.userAccount = SysPrefer.getAccount(this.context);
        this.listener = listener;
        this.loadUntakenGroups();
    }

    private void loadUntakenGroups() {
        CusAsyncTask asyncTask = new CusAsyncTask<>(this.dialog, this.context, null, new CusAsyncTask.TaskListener() {
            @Override
            public Object onTaskDoInBackground() {
                untakenGroups = new GenericList<>(UnTakenTicketGroup.class);
                BaseSqlActivity.loadUnTakenGroups(context, userAccount, untakenGroups);
                sortUntakenGroups(untakenGroups, true);
                return null;
            }

            @Override
            public void onTaskCompleted(Object result) {
                // The listener is called without a null check and receives the list already
                // sorted.
                listener.onLoadTicketCompleted(untakenGroups);
            }
        });
        asyncTask.execute(new String[0]);
    }

    /**
     * Start times are parsed at minute precision and compared earliest first when ascending is
     * true, which the only caller passes; for example, 08:00 sorts before 08:45. A null or empty
     * start time compares equal to anything.
     */
    private void sortUntakenGroups(GenericList<UnTakenTicketGroup> ts, final boolean ascending) {
        Collections.sort(ts, new Comparator<UnTakenTicketGroup>() {
            @Override
            public int compare(UnTakenTicketGroup group0, UnTakenTicketGroup group1) {
                if (group0.getStart_time() == null || group1.getStart_time() == null) {
                    return 0;
                }
                if (group0.getStart_time().isEmpty() || group1.getStart_time().isEmpty()) {
                    return 0;
                }
                Date date0 = TimeUtil.parseDate("yyyy/MM/dd HH:mm", group0.getStart_time());
                Date date1 = TimeUtil.parseDate("yyyy/MM/dd HH:mm", group1.getStart_time());
                if (ascending) {
                    return (date0.compareTo(date1));       //由小到大
                } else {
                    return (date1.compareTo(date0));       //由大到小
                }
            }
        });
    }
}

/*
 * Each run gives the adapter this object was built with the current network time and redraws it.
 * It then reposts itself on the handler after refreshInterval milliseconds, so a single post
 * starts a loop that repeats until the handler field is cleared or the callback is removed from
 * it.
 */
package app.api;

import android.os.Handler;

import app.common.config.NetworkConfig;

import com.galdador.dadatickets.adapter.myticket.taken.vertical.TakenFrag_2_V_Adpt;
import com.galdador.dadatickets.adapter.myticket.untaken.vertical.UnTakenFrag_2_V_Adpt;
import com.galdador.dadatickets.base.BaseActivity;

public class AdapterRefresher implements Runnable {

    public BaseActivity activity;
    public Handler handler;

    public TakenFrag_2_V_Adpt takenAdapter;
    public UnTakenFrag_2_V_Adpt untakenAdapter;

    /**
     * This value is shared by every instance and read again on each repost; 2000 gives a redraw
     * about every two seconds.
     */
    public static int refreshInterval = 2000;       //更新間隔 (單位: ms)

    public AdapterRefresher(BaseActivity activity, Handler handler, TakenFrag_2_V_Adpt adapter) {
        this.activity = activity;
        this.handler = handler;
        this.takenAdapter = adapter;
    }

    public AdapterRefresher(BaseActivity activity, Handler handler, UnTakenFrag_2_V_Adpt adapter) {
        this.activity = activity;
        this.handler = handler;
        this.untakenAdapter = adapter;
    }

    @Override
    public void run() {
        // Each constructor fills only one adapter field, so normally just one of these two blocks
        // runs.
        if (this.takenAdapter != null) {
            this.takenAdapter.setCurrentTime(NetworkConfig.getCurrentTime());
            this.takenAdapter.notifyDataSetChanged();
        }
        if (this.untakenAdapter != null) {
            this.untakenAdapter.setCurrentTime(NetworkConfig.getCurrentTime());
            this.untakenAdapter.notifyDataSetChanged();
        }

        if (this.handler != null) {
            this.handler.postDelayed(this, AdapterRefresher.refreshInterval);
        }
    }
}

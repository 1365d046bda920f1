package app.api;

import android.os.Handler;

import com.galdador.dadatickets.adapter.myticket.taken.vertical.TakenFrag_2_V_Adpt;
import com.galdador.dadatickets.adapter.myticket.untaken.vertical.UnTakenFrag_2_V_Adpt;
import com.galdador.dadatickets.base.BaseActivity;

public class AdapterRefresher implements Runnable {

    public BaseActivity activity;
    public Handler handler;

    public TakenFrag_2_V_Adpt takenAdapter;
    public UnTakenFrag_2_V_Adpt untakenAdapter;

    public static int refreshInterval = 2000;       //更新間隔 (單位: ms)

    public AdapterRefresher(BaseActivity a, Handler h, TakenFrag_2_V_Adpt adt) {
        this.activity = a;
        this.handler = h;
        this.takenAdapter = adt;
    }

    public AdapterRefresher(BaseActivity a, Handler h, UnTakenFrag_2_V_Adpt adt) {
        this.activity = a;
        this.handler = h;
        this.untakenAdapter = adt;
    }

    @Override
    public void run() {
        if (this.takenAdapter != null) {
            this.takenAdapter.setCurrentTime(app.common.config.NetworkConfig.getCurrentTime());
            this.takenAdapter.notifyDataSetChanged();
        }
        if (this.untakenAdapter != null) {
            this.untakenAdapter.setCurrentTime(app.common.config.NetworkConfig.getCurrentTime());
            this.untakenAdapter.notifyDataSetChanged();
        }

        if (this.handler != null) {
            this.handler.postDelayed(this, AdapterRefresher.refreshInterval);
        }
    }
}

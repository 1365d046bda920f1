/*
 * Turns a free-text address into coordinates. The constructor stores its inputs and at once sends
 * a GET geocoding request under a progress dialog. The completion callback checks the reply from
 * its status down to the first result's geometry and location. It shows a toast and stops at the
 * first missing piece, and only when a location is present does it pass its longitude and latitude
 * to the listener.
 */
package app.api;

import android.content.Context;

import app.common.api.ApiResult;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.async.extra.ApiGetTask;
import com.galdador.dadatickets.base.extra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.interfaces.GeoListener;
import com.galdador.dadatickets.model.param.ParamGeoCode;
import com.galdador.dadatickets.model.rtn.RtnGeoCode;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;

import java.util.List;

public class GeoCodeLoader
{

    public Context context;
    public GeoListener listener;
    public String address = "";

    /**
     * Creating the object is enough to start the request, because there is no separate call, so
     * every field is set before loadGeoCode runs.
     */
    public GeoCodeLoader(Context context, String address, GeoListener listener)
    {
        this.context = context;
        this.address = address;
        this.listener = listener;

        loadGeoCode();
    }

    private void loadGeoCode()
    {
        ParamGeoCode param = new ParamGeoCode();
        param.setAddress(address);
        param.setSensor("false");

        ApiResult session = PageUtil.createProgressDialog(context);

        // The progress session is handed to the task, and this class does not touch it again.
        ApiGetTask task = new ApiGetTask<>(session, context, Api.getGeocodeUrl(), RtnGeoCode.class, new ApiGetTask.ApiAsyncTaskListener()
        {
            @Override
            public void onApiAsyncTaskCompleted(String requestId, String requestUrl, BaseRtn rtn)
            {
                if (!rtn.getSTATUS().equals(ApiStatus.Success.getVal()))
                {
                    AlertUtil.showToastText(context, rtn.getMESSAGE());

                    return;
                }

                RtnGeoCode response = (RtnGeoCode) rtn;

                List<RtnGeoCode.ResultsBean> results = response.getResults();

                // A reply that succeeded but has a null or empty result list is reported with the
                // no-network message, not with the server's own message.
                if (results == null || results.size() == 0)
                {
                    AlertUtil.showShortToast(context, R.string.no_network);

                    return;
                }

                // Only the first result is used, and any further matches are ignored.
                RtnGeoCode.ResultsBean.GeometryBean geometry = results.get(0).getGeometry();

                if (geometry == null)
                {
                    AlertUtil.showShortToast(context, R.string.no_network);

                    return;
                }

                RtnGeoCode.ResultsBean.GeometryBean.LocationBean location = geometry.getLocation();

                if (location == null)
                {
                    AlertUtil.showShortToast(context, R.string.sys_error);

                    return;
                }

                // Longitude is passed before latitude, so a listener must read its arguments in
                // that order.
                if (listener != null)
                    listener.onTaskCompleted(location.getLng(), location.getLat());
            }
        });

        task.execute(new String[]{param.getParam()});
    }
}

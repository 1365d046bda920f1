/*
 * Gives POST API tasks that parse replies into responseClass, passing fixed timing, retry and
 * dialog arguments up to ApiPostTimeTask so callers supply only the dialog, context, parameter
 * prefix, reply type and listener.
 */
package com.galdador.dadatickets.async.intra;

import android.content.Context;

import app.common.api.ApiResult;

import com.galdador.dadatickets.base.intra.BaseParam;
import com.galdador.dadatickets.base.intra.BaseRtn;

/**
 * ApiPostTimeTask with the default timeouts and retry count (10000 ms, 10000 ms, 10 retries); the
 * dialog is shown at construction.
 */
public class ApiPostTask<SubBaseRtn extends BaseRtn> extends ApiPostTimeTask<BaseParam, SubBaseRtn> {

    public ApiPostTask(ApiResult progressDialog, Context context, String paramPrefix, Class<SubBaseRtn> responseClass,
                       ApiAsyncTaskListener listener) {
        super(progressDialog, context, paramPrefix, responseClass, listener, 10000, 10000, 10, true);
    }

    /**
     * Same defaults as the other constructor; only the listener type differs, taking progress
     * callbacks.
     */
    public ApiPostTask(ApiResult progressDialog, Context context, String paramPrefix, Class<SubBaseRtn> responseClass,
                       ApiAsyncProgTaskListener progListener) {
        super(progressDialog, context, paramPrefix, responseClass, progListener, 10000, 10000, 10, true);
    }
}

package app.common.api;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog an API call shows while it runs and dismisses when it ends.
 */
public class ApiResult extends ProgressDialog {

    public ApiResult(Context context) {
        super(context);
        setCancelable(false);
    }
}

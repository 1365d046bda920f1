package app.util.permission;

import android.content.pm.PackageManager;

/**
 * Receives the answer to a permission request made with REQUEST_CODE and tells its listener
 * whether every permission asked for was granted.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 1001;

    public interface OnPermissionListener {
        void onPermissionResult(boolean allGranted);
    }

    public OnPermissionListener listener;

    public PermissionHelper(OnPermissionListener listener) {
        this.listener = listener;
    }

    public void onResult(String[] permissions, int[] grantResults) {
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        listener.onPermissionResult(allGranted);
    }
}

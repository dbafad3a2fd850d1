// Stand-in for the SDK's permission helper: asks for the camera and storage permissions before a
// screen starts, and starts it once the forwarded result grants them all.
package ly.img.android.ui.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PermissionRequest {

    public interface Response {
        void permissionGranted();

        void permissionDenied();
    }

    static final int REQUEST_CODE = 0xB71;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static Activity pendingActivity;
    private static Intent pendingIntent;
    private static int pendingRequestCode;

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                pendingActivity = activity;
                pendingIntent = intent;
                pendingRequestCode = requestCode;
                activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
                return;
            }
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Activity activity = pendingActivity;
        if (requestCode != REQUEST_CODE || activity == null) {
            return;
        }
        pendingActivity = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            activity.startActivityForResult(pendingIntent, pendingRequestCode);
            ((Response) activity).permissionGranted();
        } else {
            ((Response) activity).permissionDenied();
        }
    }
}

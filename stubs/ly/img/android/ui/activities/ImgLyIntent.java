// Stand-in for the camera and editor SDK's intent: keeps the export folder and prefix, and starts
// its screen through PermissionRequest.
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import ly.img.android.ui.utilities.PermissionRequest;

public class ImgLyIntent<T extends ImgLyIntent<T>> extends Intent {

    /** Public directories an export folder can lie in; each is named as Environment names it. */
    public enum Directory {
        DCIM
    }

    static final String EXPORT_DIR = "EXPORT_DIR";
    static final String EXPORT_PREFIX = "EXPORT_PREFIX";

    private final Activity activity;

    ImgLyIntent(Activity activity, Class<? extends Activity> screen) {
        super(activity, screen);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public T setExportDir(Directory directory, String folder) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(directory.name()), folder);
        putExtra(EXPORT_DIR, dir.getPath());
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setExportPrefix(String prefix) {
        putExtra(EXPORT_PREFIX, prefix);
        return (T) this;
    }

    public void startActivityForResult(int requestCode) {
        PermissionRequest.startActivityForResult(activity, this, requestCode);
    }

    /** A new file in the export folder of the screen started with this intent. */
    static File exportFile(Intent intent) {
        File dir = new File(intent.getStringExtra(EXPORT_DIR));
        dir.mkdirs();
        return new File(dir, intent.getStringExtra(EXPORT_PREFIX) + System.currentTimeMillis() + ".jpg");
    }
}

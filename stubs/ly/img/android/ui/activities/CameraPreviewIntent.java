// Stand-in for the SDK's camera intent: opens the stand-in camera, chained to an editor.
package ly.img.android.ui.activities;

import android.app.Activity;

public class CameraPreviewIntent extends ImgLyIntent<CameraPreviewIntent> {

    static final String EDITOR = "EDITOR";

    public CameraPreviewIntent(Activity activity) {
        super(activity, CameraPreviewActivity.class);
    }

    public CameraPreviewIntent setEditorIntent(PhotoEditorIntent editor) {
        putExtra(EDITOR, editor);
        return this;
    }
}

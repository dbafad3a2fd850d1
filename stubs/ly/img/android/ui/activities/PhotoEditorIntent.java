// Stand-in for the SDK's editor intent: opens the stand-in editor on the image its data names.
package ly.img.android.ui.activities;

import android.app.Activity;

public class PhotoEditorIntent extends ImgLyIntent<PhotoEditorIntent> {

    static final String DESTROY_SOURCE = "DESTROY_SOURCE";

    public PhotoEditorIntent(Activity activity) {
        super(activity, PhotoEditorActivity.class);
    }

    public PhotoEditorIntent destroySourceAfterSave(boolean destroy) {
        putExtra(DESTROY_SOURCE, destroy);
        return this;
    }
}

// Stand-in for the SDK's editor screen: saves its source unchanged into the export folder, deletes
// the source when asked to, and returns the saved path as RESULT_IMAGE_PATH.
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoEditorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        File result = ImgLyIntent.exportFile(getIntent());
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(result)) {
            in.transferTo(out);
        } catch (IOException e) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra(PhotoEditorIntent.DESTROY_SOURCE, false)) {
            new File(source.getPath()).delete();
        }
        setResult(RESULT_OK, new Intent().putExtra("RESULT_IMAGE_PATH", result.getPath()));
        finish();
    }
}

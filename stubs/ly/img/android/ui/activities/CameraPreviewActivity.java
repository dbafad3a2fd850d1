// Stand-in for the SDK's camera screen (a device): captures a plain grey picture into the export
// folder and opens the chained editor on it, which answers the caller in its place.
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File capture = ImgLyIntent.exportFile(getIntent());
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (OutputStream out = new FileOutputStream(capture)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            return;
        }
        Intent editor = getIntent().getParcelableExtra(CameraPreviewIntent.EDITOR);
        editor.setData(Uri.fromFile(capture));
        editor.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(editor);
        finish();
    }
}

/*
 * Serves as the app's home screen: five buttons start the camera-then-editor flow, a guides
 * screen, two store pages, and a gallery pick that feeds the photo editor. onCreate also replaces
 * the photo editor SDK's shared sticker list with the app's own stickers, loads a banner ad, and
 * starts loading an interstitial ad that the exit dialog later shows. Results come back through
 * onActivityResult and are told apart by request code. A gallery pick comes back under
 * REQUEST_LOAD_IMAGE and starts the editor under code 220, whose result then returns to the same
 * method. Permission results are passed on to the SDK's PermissionRequest helper.
 */
package com.norroto.camara.candcamselfie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import ly.img.android.sdk.configuration.AbstractConfig;
import ly.img.android.sdk.configuration.ImageStickerConfig;
import ly.img.android.sdk.configuration.PhotoEditorSdkConfig;
import ly.img.android.ui.activities.CameraPreviewIntent;
import ly.img.android.ui.activities.ImgLyIntent;
import ly.img.android.ui.activities.PhotoEditorIntent;
import ly.img.android.ui.utilities.PermissionRequest;

public class MainActivity extends Activity implements PermissionRequest.Response {

    /**
     * Request code for the gallery pick. It must differ from CAMERA_PREVIEW_RESULT (1) and the
     * editor code 220, or onActivityResult would run the wrong branch.
     */
    static final int REQUEST_LOAD_IMAGE = 1011;

    /**
     * Request code for the camera preview flow. It is public, static and not final, so
     * onActivityResult compares against whatever value it holds when the result arrives.
     */
    public static int CAMERA_PREVIEW_RESULT = 1;

    Button Camera, Guides, MoreAPP, RateMe, Gallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views and
        // return null.
        setContentView(R.layout.activity_main);

        Camera = findViewById(R.id.button1);
        Guides = findViewById(R.id.button2);
        MoreAPP = findViewById(R.id.button3);
        RateMe = findViewById(R.id.button4);
        Gallery = findViewById(R.id.button5);

        Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The camera preview hands each capture to the editor intent set here. Both write to
            // the same DCIM subfolder, but "example_" and "result_" prefixes keep raw captures and
            // edited results apart. destroySourceAfterSave(true) asks the editor to delete the
            // captured source once the edited image is saved. The result returns under
            // CAMERA_PREVIEW_RESULT.
            new CameraPreviewIntent(MainActivity.this)
                .setExportDir(ImgLyIntent.Directory.DCIM, "B712")
                .setExportPrefix("example_")
                .setEditorIntent(
                    new PhotoEditorIntent(MainActivity.this)
                        .setExportDir(ImgLyIntent.Directory.DCIM, "B712")
                        .setExportPrefix("result_")
                        .destroySourceAfterSave(true)
                )
                .startActivityForResult(CAMERA_PREVIEW_RESULT);
            }
        });
        Guides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a plain start, because the guides screen returns nothing this activity
                // reads.
                startActivity(new Intent(MainActivity.this, ViewGuidesActivity.class));
            }
        });
        MoreAPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market: scheme is tried first. If no app handles it, startActivity throws
                // ActivityNotFoundException, and the same intent is retried with the web URL. A
                // second failure is swallowed, so the tap then does nothing.
                intent.setData(Uri.parse("market://search?q=pub:Sample Studio"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:Sample Studio"));
                    try {
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        RateMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // This uses the same two-step fallback as the button above, from the store app's
                // details page to the web page.
                intent.setData(Uri.parse("market://details?id=com.example.candcamselfie"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.candcamselfie"));
                    try {
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        Gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK over external images returns the chosen item's content URI in
                // data.getData(), which onActivityResult hands to the editor.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, REQUEST_LOAD_IMAGE);
            }
        });

        // getStickerConfig returns the SDK's shared list, not a copy made here. Clearing it first
        // drops the defaults, and it also stops a recreated activity (for example after rotation)
        // from appending the same 61 entries again. Each entry pairs a string, a drawable and a
        // raw resource of the same name.
        ArrayList<AbstractConfig.StickerConfigInterface> stickers = PhotoEditorSdkConfig.getStickerConfig();
        stickers.clear();
        stickers.add(new ImageStickerConfig(R.string.stiker1, R.drawable.father1, R.raw.father1));
        stickers.add(new ImageStickerConfig(R.string.stiker2, R.drawable.father2, R.raw.father2));
        stickers.add(new ImageStickerConfig(R.string.stiker3, R.drawable.father3, R.raw.father3));
        stickers.add(new ImageStickerConfig(R.string.stiker4, R.drawable.father4, R.raw.father4));
        stickers.add(new ImageStickerConfig(R.string.stiker5, R.drawable.father5, R.raw.father5));
        stickers.add(new ImageStickerConfig(R.string.stiker6, R.drawable.father6, R.raw.father6));
        stickers.add(new ImageStickerConfig(R.string.stiker7, R.drawable.father7, R.raw.father7));
        stickers.add(new ImageStickerConfig(R.string.stiker8, R.drawable.father8, R.raw.father8));
        stickers.add(new ImageStickerConfig(R.string.stiker9, R.drawable.father9, R.raw.father9));
        stickers.add(new ImageStickerConfig(R.string.stiker10, R.drawable.father10, R.raw.father10));
        stickers.add(new ImageStickerConfig(R.string.stiker11, R.drawable.father11, R.raw.father11));
        stickers.add(new ImageStickerConfig(R.string.stiker12, R.drawable.father12, R.raw.father12));

        // The second group adds nine entries, so the list reaches 21.
        stickers.add(new ImageStickerConfig(R.string.mother1, R.drawable.mother1, R.raw.mother1));
        stickers.add(new ImageStickerConfig(R.string.mother2, R.drawable.mother2, R.raw.mother2));
        stickers.add(new ImageStickerConfig(R.string.mother3, R.drawable.mother3, R.raw.mother3));
        stickers.add(new ImageStickerConfig(R.string.mother4, R.drawable.mother4, R.raw.mother4));
        stickers.add(new ImageStickerConfig(R.string.mother5, R.drawable.mother5, R.raw.mother5));
        stickers.add(new ImageStickerConfig(R.string.mother6, R.drawable.mother6, R.raw.mother6));
        stickers.add(new ImageStickerConfig(R.string.mother7, R.drawable.mother7, R.raw.mother7));
        stickers.add(new ImageStickerConfig(R.string.mother8, R.drawable.mother8, R.raw.mother8));
        stickers.add(new ImageStickerConfig(R.string.mother9, R.drawable.mother9, R.raw.mother9));

        // Four more entries bring the list to 25.
        stickers.add(new ImageStickerConfig(R.string.cinta1, R.drawable.cinta1, R.raw.cinta1));
        stickers.add(new ImageStickerConfig(R.string.cinta2, R.drawable.cinta2, R.raw.cinta2));
        stickers.add(new ImageStickerConfig(R.string.cinta3, R.drawable.cinta3, R.raw.cinta3));
        stickers.add(new ImageStickerConfig(R.string.cinta4, R.drawable.cinta4, R.raw.cinta4));

        // The last group adds 36 entries, for a total of 61.
        stickers.add(new ImageStickerConfig(R.string.animal1, R.drawable.animal1, R.raw.animal1));
        stickers.add(new ImageStickerConfig(R.string.animal2, R.drawable.animal2, R.raw.animal2));
        stickers.add(new ImageStickerConfig(R.string.animal3, R.drawable.animal3, R.raw.animal3));
        stickers.add(new ImageStickerConfig(R.string.animal4, R.drawable.animal4, R.raw.animal4));
        stickers.add(new ImageStickerConfig(R.string.animal5, R.drawable.animal5, R.raw.animal5));
        stickers.add(new ImageStickerConfig(R.string.animal6, R.drawable.animal6, R.raw.animal6));
        stickers.add(new ImageStickerConfig(R.string.animal7, R.drawable.animal7, R.raw.animal7));
        stickers.add(new ImageStickerConfig(R.string.animal8, R.drawable.animal8, R.raw.animal8));
        stickers.add(new ImageStickerConfig(R.string.animal9, R.drawable.animal9, R.raw.animal9));
        stickers.add(new ImageStickerConfig(R.string.animal10, R.drawable.animal10, R.raw.animal10));
        stickers.add(new ImageStickerConfig(R.string.animal11, R.drawable.animal11, R.raw.animal11));
        stickers.add(new ImageStickerConfig(R.string.animal12, R.drawable.animal12, R.raw.animal12));
        stickers.add(new ImageStickerConfig(R.string.animal13, R.drawable.animal13, R.raw.animal13));
        stickers.add(new ImageStickerConfig(R.string.animal14, R.drawable.animal14, R.raw.animal14));
        stickers.add(new ImageStickerConfig(R.string.animal15, R.drawable.animal15, R.raw.animal15));
        stickers.add(new ImageStickerConfig(R.string.animal16, R.drawable.animal16, R.raw.animal16));
        stickers.add(new ImageStickerConfig(R.string.animal17, R.drawable.animal17, R.raw.animal17));
        stickers.add(new ImageStickerConfig(R.string.animal18, R.drawable.animal18, R.raw.animal18));
        stickers.add(new ImageStickerConfig(R.string.animal19, R.drawable.animal19, R.raw.animal19));
        stickers.add(new ImageStickerConfig(R.string.animal20, R.drawable.animal20, R.raw.animal20));
        stickers.add(new ImageStickerConfig(R.string.animal21, R.drawable.animal21, R.raw.animal21));
        stickers.add(new ImageStickerConfig(R.string.animal22, R.drawable.animal22, R.raw.animal22));
        stickers.add(new ImageStickerConfig(R.string.animal23, R.drawable.animal23, R.raw.animal23));
        stickers.add(new ImageStickerConfig(R.string.animal24, R.drawable.animal24, R.raw.animal24));
        stickers.add(new ImageStickerConfig(R.string.animal25, R.drawable.animal25, R.raw.animal25));
        stickers.add(new ImageStickerConfig(R.string.animal26, R.drawable.animal26, R.raw.animal26));
        stickers.add(new ImageStickerConfig(R.string.animal27, R.drawable.animal27, R.raw.animal27));
        stickers.add(new ImageStickerConfig(R.string.animal28, R.drawable.animal28, R.raw.animal28));
        stickers.add(new ImageStickerConfig(R.string.animal29, R.drawable.animal29, R.raw.animal29));
        stickers.add(new ImageStickerConfig(R.string.animal30, R.drawable.animal30, R.raw.animal30));
        stickers.add(new ImageStickerConfig(R.string.animal31, R.drawable.animal31, R.raw.animal31));
        stickers.add(new ImageStickerConfig(R.string.animal32, R.drawable.animal32, R.raw.animal32));
        stickers.add(new ImageStickerConfig(R.string.animal33, R.drawable.animal33, R.raw.animal33));
        stickers.add(new ImageStickerConfig(R.string.animal34, R.drawable.animal34, R.raw.animal34));
        stickers.add(new ImageStickerConfig(R.string.animal35, R.drawable.animal35, R.raw.animal35));
        stickers.add(new ImageStickerConfig(R.string.animal36, R.drawable.animal36, R.raw.animal36));

        // The banner uses a default request with no listener, so a failed load just leaves the
        // view empty.
        AdView mAdView = findViewById(R.id.ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The ad unit id must be set before loadAd is called; here it is read from a string
        // resource.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_publisher_id));

        // These callbacks take no action, so showInterstitial learns the ad state only through
        // isLoaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });

        // Loading starts at creation so the ad has time to be ready by the time the user confirms
        // exit.
        loadInterstitial();
    }

    /**
     * This field is assigned in onCreate. Until then it is null, which is why showInterstitial
     * checks it before use.
     */
    private InterstitialAd mInterstitialAd;

    private WebView mWebView;

    @Override
    public void onBackPressed() {

        // Back does not close the screen directly; a confirmation dialog appears first. "No" has a
        // null listener, so that button only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("CLOSE!")
                .setMessage("Are you sure you want to close?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either the ad or the toast is triggered first, and finish then closes
                        // this activity whether or not an ad was ready.
                        showInterstitial();
                        finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

    private void showInterstitial() {
        // isLoaded is false while a load is pending or after it failed. In that case a short toast
        // appears instead of the ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
                Toast.makeText(this, "Thank You", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadInterstitial() {
        // Each call builds a fresh request. The only caller is onCreate, so one load is attempted
        // per activity instance.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch also requires RESULT_OK, so cancelled or failed flows fall through
        // silently. The editor reports the saved file path in the "RESULT_IMAGE_PATH" extra.
        if (resultCode == RESULT_OK && requestCode == CAMERA_PREVIEW_RESULT) {
            // Editor has saved an Image.
            String path = data.getStringExtra("RESULT_IMAGE_PATH");
            Toast.makeText(this, "Image Save on: " + path, Toast.LENGTH_LONG).show();
        }
        else if (resultCode == RESULT_OK && requestCode == REQUEST_LOAD_IMAGE) {
            // The picked image's URI becomes the editor's input. Unlike the camera flow,
            // destroySourceAfterSave(false) keeps the user's gallery original. Output goes to the
            // same DCIM subfolder with the "_img" prefix, and the result returns under code 220,
            // which is handled below.
            PhotoEditorIntent editorIntent = new PhotoEditorIntent(this);
            editorIntent.setData(data.getData());
            editorIntent.setExportDir(ImgLyIntent.Directory.DCIM, "B712");
            editorIntent.setExportPrefix("_img");
            editorIntent.destroySourceAfterSave(false);
            startActivityForResult(editorIntent, 220);

        }
        else if (resultCode == RESULT_OK && requestCode == 220) {
            // Editor has saved an Image.
            String path = data.getStringExtra("RESULT_IMAGE_PATH");
            // This shows the same saved-path toast as the camera branch, for images edited from
            // the gallery.
            Toast.makeText(this, "Image Save on: " + path, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The SDK's PermissionRequest helper gets the result first, and then the framework's own
        // handling runs.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void permissionGranted() {

    }

    @Override
    public void permissionDenied() {

    }

}

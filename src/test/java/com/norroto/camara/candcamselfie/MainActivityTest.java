/*
 * Robolectric tests that drive MainActivity through its five buttons and the back key, playing the
 * part of the system and of the camera, editor and ad screens. A tap only records the intent
 * MainActivity starts; the helpers then build that screen, let it run and finish, and carry its
 * result back with receiveResult, so each flow is checked step by step. JUnit makes a new instance
 * for each test, so every test gets its own freshly set-up activity. In the camera flows the
 * permission answer must come before the camera starts, and the camera's result is delivered
 * against the camera request.
 */
package com.norroto.camara.candcamselfie;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import ly.img.android.sdk.configuration.AbstractConfig.StickerConfigInterface;
import ly.img.android.sdk.configuration.ImageStickerConfig;
import ly.img.android.sdk.configuration.PhotoEditorSdkConfig;
import ly.img.android.ui.activities.CameraPreviewActivity;
import ly.img.android.ui.activities.PhotoEditorActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * can be clicked before any test body runs.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final ShadowActivity main = shadowOf(activity);

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs a started screen as the system would; it must have finished. */
    private static ShadowActivity run(Class<? extends Activity> screen, Intent intent) {
        // Only create is called because CameraPreviewActivity and PhotoEditorActivity do all their
        // work and call finish in onCreate, so the returned shadow already holds the screen's
        // result or the next intent it started.
        Activity started = Robolectric.buildActivity(screen, intent).create().get();
        assertTrue(started.isFinishing());
        return shadowOf(started);
    }

    /** Carries a finished editor's result back and returns the saved file the toast names. */
    private File savedFile(Intent request, ShadowActivity editor, String prefix) {
        // receiveResult hands the code and data to MainActivity as if the editor had returned to
        // it; the request intent decides which request code the result is matched to.
        main.receiveResult(request, editor.getResultCode(), editor.getResultIntent());
        String toast = ShadowToast.getTextOfLatestToast();
        // The name is the prefix plus digits because exportFile names files with the prefix and
        // the current time in milliseconds, e.g. result_123.jpg.
        assertTrue(toast, toast.matches("Image Save on: .*/DCIM/B712/" + prefix + "\\d+\\.jpg"));
        return new File(toast.substring("Image Save on: ".length()));
    }

    @Test
    public void startShowsTheMainScreenAndAsksForAds() {
        String[] words = {"Camera", "Guides", "More apps", "Rate me", "Gallery"};
        int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], ((Button) activity.findViewById(ids[i])).getText().toString());
        }
        // The ad views serve no ad, so this checks that the space reserved for ads is still shown
        // and laid out with some height.
        assertTrue(activity.findViewById(R.id.ads).isShown());
        assertTrue(activity.findViewById(R.id.ads).getHeight() > 0);
        // Each ad load logs one line under the Ads tag, so two lines mean exactly two loads were
        // asked for while the screen started.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
    }

    /** Taps Camera: only the dialog for the camera and storage permissions opens, and the user answers it. */
    private void tapCameraAndAnswer(int storage) {
        tap(R.id.button1);
        // Robolectric records the permission request as a started intent with
        // ACTION_REQUEST_PERMISSIONS.
        Intent dialog = main.getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        // Nothing else may start before the answer, because the camera waits for the permissions.
        assertNull(main.getNextStartedActivity());
        String[] asked = main.getLastRequestedPermission().requestedPermissions;
        // This order fixes the results array below: its first entry answers CAMERA and its second
        // WRITE_EXTERNAL_STORAGE.
        assertEquals("[android.permission.CAMERA, android.permission.WRITE_EXTERNAL_STORAGE]", List.of(asked).toString());
        // Builds the reply the system's permission screen would send; Activity routes a result for
        // this request to onRequestPermissionsResult with these names and results. Camera is
        // always granted here, and storage gets the given answer.
        main.receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PERMISSION_GRANTED, storage}));
    }

    @Test
    public void cameraCapturesEditsAndSavesIntoB712() {
        tapCameraAndAnswer(PERMISSION_GRANTED);
        // The camera starts only after the grant, and it uses MainActivity's own request code.
        IntentForResult camera = main.getNextStartedActivityForResult();
        assertEquals(MainActivity.CAMERA_PREVIEW_RESULT, camera.requestCode);
        // CameraPreviewActivity writes a grey JPEG into its export folder and starts the chained
        // editor on it, so its next started intent is the editor, with the capture as its data.
        Intent editor = run(CameraPreviewActivity.class, camera.intent).getNextStartedActivity();
        File capture = new File(editor.getData().getPath());
        // example_ is the camera's export prefix, and the file must be on disk for the editor to
        // read it.
        assertTrue(capture.getName().startsWith("example_") && capture.exists());

        // The editor was started with FLAG_ACTIVITY_FORWARD_RESULT, so its result belongs to the
        // camera request and is delivered against camera.intent; result_ is the editor's prefix.
        File result = savedFile(camera.intent, run(PhotoEditorActivity.class, editor), "result_");
        assertTrue(result.exists());
        assertEquals(capture.getParentFile(), result.getParentFile());
        // The capture is gone after the save, which PhotoEditorActivity does only when its intent
        // asked it to destroy the source.
        assertFalse(capture.exists());
    }

    @Test
    public void cameraStartsNothingWhenDeniedAndShowsNothingWhenCancelled() {
        tapCameraAndAnswer(PERMISSION_DENIED);
        // With storage denied, no camera is started.
        assertNull(main.getNextStartedActivity());

        // Storage is still not granted, so this tap asks again before the camera starts.
        tapCameraAndAnswer(PERMISSION_GRANTED);
        // Cancelling the camera with no data intent at all must end quietly, with no toast and no
        // exception.
        main.receiveResult(main.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void galleryPicksAnImageAndSavesItsEdit() throws Exception {
        tap(R.id.button5);
        IntentForResult pick = main.getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_LOAD_IMAGE, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering a stream makes the resolver return these three bytes when the editor opens
        // the picked URI.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        // The picker's reply carries the chosen image as its data.
        main.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult edit = main.getNextStartedActivityForResult();
        // The gallery editor gets request code 220 and is opened on the picked image itself.
        assertEquals(220, edit.requestCode);
        assertEquals(picked, edit.intent.getData());

        // _img is the gallery editor's prefix, and the result is delivered against the editor's
        // own intent because it was started directly.
        File result = savedFile(edit.intent, run(PhotoEditorActivity.class, edit.intent), "_img");
        // The editor copies its source unchanged, so three bytes prove that the saved file holds
        // the picked image.
        assertEquals(3, Files.readAllBytes(result.toPath()).length);
    }

    @Test
    public void stickersAreRegisteredOnceEvenAfterRecreation() {
        // recreate runs onCreate a second time, while the sticker list is one static list kept
        // across it, so a second registration would show up as extra entries.
        controller.recreate();
        List<StickerConfigInterface> stickers = PhotoEditorSdkConfig.getStickerConfig();
        HashSet<Integer> raws = new HashSet<>();
        for (StickerConfigInterface sticker : stickers) {
            raws.add(((ImageStickerConfig) sticker).raw);
        }
        assertEquals(61, stickers.size());
        // Distinct raw ids equal in number to the entries means no sticker appears twice.
        assertEquals(61, raws.size());
        ImageStickerConfig first = (ImageStickerConfig) stickers.get(0);
        // The list must start with the Father 1 sticker and end, at index 60, with animal36.
        assertEquals("Father 1", activity.getString(first.name));
        assertEquals(R.drawable.father1, first.drawable);
        assertEquals(R.raw.animal36, ((ImageStickerConfig) stickers.get(60)).raw);
    }

    @Test
    public void guidesShowsTheShippedPage() throws Exception {
        tap(R.id.button2);
        // The tap only records the intent, so the guides screen is built and set up here from it.
        Activity screen = Robolectric.buildActivity(ViewGuidesActivity.class, main.getNextStartedActivity()).setup().get();
        // setContentView puts the WebView as the only child of the window's content frame.
        WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/guides.html", shadowOf(page).getLastLoadedUrl());
        // The shipped page must mention DCIM/B712, the folder the editors save into.
        assertTrue(new String(screen.getAssets().open("guides.html").readAllBytes()).contains("DCIM/B712"));
    }

    /** The store address first; where nothing takes it, the web address; where that fails too, nothing. */
    private void assertStoreThenWeb(int button, String store, String web) {
        tap(button);
        // By default Robolectric records any started intent, so the store address is the one taken
        // first.
        assertEquals(Uri.parse(store), main.getNextStartedActivity().getData());

        // From here on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device without the store app.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        // Only the web address resolves now, so the store attempt fails and MainActivity must fall
        // back to the web intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(webIntent, browser);
        tap(button);
        assertEquals(Uri.parse(web), main.getNextStartedActivity().getData());

        // With neither address resolving, nothing is started and the tap must not throw.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(webIntent, "browser");
        tap(button);
        assertNull(main.getNextStartedActivity());
    }

    @Test
    public void moreAppsOpensThePublisherInTheStore() {
        assertStoreThenWeb(R.id.button3, "market://search?q=pub:Sample Studio", "http://play.google.com/store/search?q=pub:Sample Studio");
    }

    @Test
    public void rateMeOpensTheAppInTheStore() {
        assertStoreThenWeb(R.id.button4, "market://details?id=com.example.candcamselfie",
                "https://play.google.com/store/apps/details?id=com.example.candcamselfie");
    }

    @Test
    public void closeAsksFirstThenThanksAndFinishes() {
        // Back opens a confirmation instead of closing at once.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("CLOSE!", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure you want to close?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog runs its button listeners through a message posted to the main looper, so
        // the looper must be idled before their effects can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button keeps the screen open.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button shows a thank-you toast and finishes the activity.
        assertEquals("Thank You", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

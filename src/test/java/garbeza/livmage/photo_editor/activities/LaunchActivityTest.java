/*
 * Robolectric tests of the start screen: the camera and gallery buttons, the checks a picked image
 * must pass, and the back dialog. jpeg writes a test image of a given width, and mediaRow lists a
 * file in the media store. click presses a button once the looper is a second further on and
 * returns the request made for a result. assertCrop checks that the crop screen was started with
 * the expected path and that LaunchActivity.selectedUri was set to match.
 */
package garbeza.livmage.photo_editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import garbeza.livmage.photo_editor.R;
import garbeza.livmage.photo_editor.utils.AppPaths;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private LaunchActivity launch;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The permissions are granted after the activity is built; the clicks come later, when
        // both are held.
        shadowOf(launch.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static File jpeg(File file, int width) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The height is always 20 px; only the width varies, 40 to pass and 10 to be refused
            // as too narrow.
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A media row for the file, as the gallery would list it; its content: Uri. */
    private Uri mediaRow(File file, String name) {
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("_display_name", name);
        row.put("mime_type", "image/jpeg");
        return launch.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Clicks a button (past the 1 s busy spell of an earlier click) and returns its request. */
    private IntentForResult click(int id) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        launch.findViewById(id).performClick();
        // A start for a result is also recorded as a plain start, and popping it here leaves the
        // plain queue to the crop screen that the result opens.
        shadowOf(launch).getNextStartedActivity();
        return shadowOf(launch).getNextStartedActivityForResult();
    }

    private void assertCrop(String path, Uri uri) {
        Intent crop = shadowOf(launch).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(path, crop.getStringExtra("imagePath"));
        assertEquals(uri, LaunchActivity.selectedUri);
    }

    /** The square's word is drawn on screen just below it. */
    static void assertWordUnder(Activity a, int id, String word) {
        View square = a.findViewById(id);
        // The word is taken from the parent's second child, the view right after the square.
        TextView label = (TextView) ((ViewGroup) square.getParent()).getChildAt(1);
        assertEquals(word, label.getText().toString());
        assertTrue(label.isShown() && label.getHeight() > 0);
        assertTrue(label.getTop() >= square.getBottom());
    }

    @Test
    public void cameraPhotoOpensCrop() throws Exception {
        assertWordUnder(launch, R.id.actionCamera, "Camera");
        assertWordUnder(launch, R.id.actionGallery, "Gallery");
        IntentForResult camera = click(R.id.actionCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra("output");
        // The camera writes to a file: Uri, so the test can create the photo at that path before
        // reporting RESULT_OK.
        assertEquals("file", output.getScheme());
        jpeg(new File(output.getPath()), 40);
        // The result carries no data, so the crop path can only come from the output Uri the
        // request named.
        shadowOf(launch).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertCrop(output.getPath(), output);
    }

    @Test
    public void galleryPickIsCopiedAndOpensCrop() throws Exception {
        Uri picked = mediaRow(jpeg(new File(launch.getCacheDir(), "photo.jpg"), 40), "photo.jpg");
        IntentForResult picker = click(R.id.actionGallery);
        assertEquals(291, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(launch).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Peeked rather than popped, so that assertCrop below still finds the same intent.
        Intent crop = shadowOf(launch).peekNextStartedActivity();
        String copy = crop.getStringExtra("imagePath");
        // A .jpg outside the cache shows that the pick was copied instead of opened in place.
        assertTrue(copy, copy.endsWith(".jpg") && !copy.startsWith(launch.getCacheDir().getPath()));
        assertCrop(copy, Uri.fromFile(new File(copy)));
    }

    @Test
    public void galleryRefusesGifUndecodableNarrowAndUnreadable() throws Exception {
        File dir = launch.getCacheDir();
        File text = new File(dir, "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        Uri[] refused = {
                mediaRow(jpeg(new File(dir, "anim.gif"), 40), "anim.gif"), // a GIF by name
                mediaRow(text, "notes.jpg"),                              // doesn't decode
                mediaRow(jpeg(new File(dir, "narrow.jpg"), 10), "narrow.jpg"), // 10 px wide
                Uri.parse("file:"),                                        // no path
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999")}; // unreadable
        for (Uri uri : refused) {
            int toasts = ShadowToast.shownToastCount();
            IntentForResult picker = click(R.id.actionGallery);
            shadowOf(launch).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
            // Each refusal gives exactly one toast, and the Uri text labels which case failed.
            assertEquals(uri.toString(), toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Unsupported file.", ShadowToast.getTextOfLatestToast());
            assertNull(uri.toString(), shadowOf(launch).getNextStartedActivity());
        }
    }

    private Dialog backDialog() {
        // The key goes through onKeyDown rather than onBackPressed, so the dialog must come from
        // the key handling.
        launch.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(launch.isFinishing());
        return dialog;
    }

    @Test
    public void backDialogYesOpensStoreAndNoJustCloses() {
        // The view with id pic_dialog_no is labelled Yes, and pic_dialog_yes is labelled No; the
        // asserts tie each label to its id.
        TextView yes = backDialog().findViewById(R.id.pic_dialog_no);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        Intent store = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(AppPaths.storeUrl), store.getData());
        assertTrue(launch.isFinishing());

        // A fresh activity is needed, since the first one is finishing.
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TextView no = backDialog().findViewById(R.id.pic_dialog_yes);
        assertEquals("No", no.getText().toString());
        no.performClick();
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertTrue(launch.isFinishing());
    }
}

/*
 * Robolectric tests of the editor, opened as the crop screen opens it. open writes a 64x64 blue
 * JPEG, sets CropActivity.lastSourceUri and builds GifMainActivity on its path. tapEffect and the
 * touch helpers feed real MotionEvents. render stubs the clip's duration, clicks Transcode and
 * pumps the main looper until the progress dialog closes. The ffmpeg.binary property points the
 * editor at a shell script from fakeFfmpeg, which can record its arguments so assertCommand can
 * parse the filter graph; tests that use no fake run the installed ffmpeg.
 */
package garbeza.livmage.photo_editor.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garbeza.livmage.photo_editor.R;
import garbeza.livmage.photo_editor.utils.AppPaths;

/** The editor, opened as the crop opens it: captioned photo, effects, the layer, render, back. */
@RunWith(RobolectricTestRunner.class)
public class GifMainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A blue photo, so that the white caption and the red layer both stand apart from it in the
     * pixel checks.
     */
    private static final int PHOTO = Color.rgb(30, 60, 200);
    /**
     * The fake's body writes each argument on its own line into a file named after the script plus
     * .args.
     */
    private static final String RECORD = "printf '%s\\n' \"$@\" > \"$0.args\"";

    @After
    public void realFfmpeg() {
        // Without this, a fake or missing binary set by one test would carry into the next.
        System.clearProperty("ffmpeg.binary");
    }

    @Test
    public void opensWithCaptionedPhotoAndTwentyEffects() throws Exception {
        GifMainActivity a = open();
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.image_view)).getDrawable()).getBitmap();
        int w = shown.getWidth(), white = 0;
        // Index i maps to pixel (i % w, i / w); for w = 100 the loop covers i from 8000 to 9999,
        // which is rows 80 to 99.
        for (int i = w * 8 / 10 * w; i < w * w; i++) {
            // The lower right: x from 0.7 w, y from 0.8 w; the plain photo has no white there.
            white += i % w > w * 7 / 10 && Color.green(shown.getPixel(i % w, i / w)) > 150 ? 1 : 0;
        }
        // More than ten pixels must have green above 150, which the photo's green of 60 stays well
        // below.
        assertTrue(white > 10);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolled, so that holders are recycled, each item's image reports its own position.
        list.scrollBy(list.getWidth() * 2, 0);
        // Each item click prints its adapter position, so stdout is captured and compared line by
        // line with each child's position.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        StringBuilder expected = new StringBuilder();
        System.setOut(new PrintStream(printed, true));
        try {
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                assertTrue(item.findViewById(R.id.adapter_image).performClick());
                expected.append("I_ADPOSTION").append(list.getChildAdapterPosition(item)).append('\n');
            }
        } finally {
            System.setOut(out);
        }
        assertEquals(expected.toString(), printed.toString());
    }

    @Test
    public void effectTapShowsLayerAndGesturesMoveIt() throws Exception {
        fakeFfmpeg(RECORD);
        GifMainActivity a = open();
        View layer = tapEffect(a, 2);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // Item 2 picks the M4V3 string resource as the effect's asset name.
        assertEquals(a.getString(R.string.M4V3), a.effectPath);
        // Before any gesture, the layer is 320 px, unturned, and at the origin.
        assertCommand(a, 320, 0, 0, 0);
        // The render takes the chosen effect's own clip.
        assertArrayEquals(a.getAssets().open(a.effectPath).readAllBytes(),
                Files.readAllBytes(new File(AppPaths.appDir + "/.temp/" + a.effectPath).toPath()));
        gestures(layer, true, false, false);
        // The drag moves the finger by (40, 20), and the overlay moves by exactly that amount.
        assertCommand(a, 320, 0, 40, 20);
        gestures(layer, false, true, false);
        // The pinch halves the size to 160 about (200, 180), so the offset becomes 200 + (40 -
        // 200) / 2 = 120 and 180 + (20 - 180) / 2 = 100.
        assertCommand(a, 160, 0, 120, 100);
        gestures(layer, false, false, true);
        // The layer's centre, 120 + 80 = 200 and 100 + 80 = 180, is the turn's pivot, so only the
        // angle changes: 30 degrees is 0.5236 rad.
        assertCommand(a, 160, 0.5236, 120, 100);
    }

    @Test
    public void transcodeRendersLayerAndOpensPlayback() throws Exception {
        GifMainActivity a = open();
        gestures(tapEffect(a, 0), true, true, true);
        Intent next = render(a, "3000");
        assertEquals(VideoWithNativeAd.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("filepath");
        File mp4 = new File(path);
        assertEquals(new File(AppPaths.appDir), mp4.getParentFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(mp4.getPath()));
        File png = new File(tmp.getRoot(), "frame.png");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", path, "-frames:v", "1", png.getPath())
                .inheritIO().start().waitFor());
        Bitmap frame = BitmapFactory.decodeFile(png.getPath());
        // Layer: 160 px square centred on (200, 180), turned 30 degrees; its disc is 47 px round.
        assertTrue(Color.red(frame.getPixel(200, 180)) > 200);
        assertTrue(Color.red(frame.getPixel(200, 215)) > 200);
        for (int c : new int[]{frame.getPixel(200, 240), frame.getPixel(270, 180), frame.getPixel(128, 108)}) {
            assertTrue(Color.blue(c) > 150 && Color.red(c) < 100);
        }
    }

    @Test
    public void backClosesPopupFirstThenLeavesAndEmptiesTemp() throws Exception {
        GifMainActivity a = open();
        File temp = new File(AppPaths.tempDirPath);
        // The files are made by hand so the test can see that leaving deletes whatever sits in the
        // temp folder.
        new File(temp, "backround.jpg").createNewFile();
        new File(temp, "effect1.m4v").createNewFile();
        View popup = a.findViewById(R.id.layoutContainer);
        popup.setVisibility(View.VISIBLE);
        a.onBackPressed();
        assertEquals(View.GONE, popup.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertFalse(new File(temp, "backround.jpg").exists() || new File(temp, "effect1.m4v").exists());
    }

    @Test
    public void parseProgressCapsAtTenSecondsAndSkipsLinesWithoutTime() throws Exception {
        fakeFfmpeg("true");
        GifMainActivity a = open();
        tapEffect(a, 0);
        render(a, "30000");
        // With a 30000 ms clip, the 10 s cap rules: 5 s of output gives 5 / 10 = 50, not 5 / 30.
        assertEquals(50, a.parseProgress("frame=  50 fps=0.0 size=  1kB time=00:00:05.00 bitrate= 1.0kbits/s"));
        // Lines such as ffmpeg's closing summary carry no time= field and give 0.
        assertEquals(0, a.parseProgress("video:10kB audio:0kB subtitle:0kB"));
        render(a, "4000");
        // Below the cap the clip's own length counts: 3 s of 4 s gives 75.
        assertEquals(75, a.parseProgress("frame=  30 time=00:00:03.00 bitrate=N/A"));
    }

    @Test
    public void commandCarriesScaleOffsetAndTurnOfTheTransform() throws Exception {
        fakeFfmpeg(RECORD);
        GifMainActivity a = open();
        tapEffect(a, 0);
        // Clockwise 30 degrees about the corner: the layer's centre moves to (58.6, 218.6).
        a.transform.postRotate(30);
        // The overlay offset is that centre minus half the 320 px size: 58.56 - 160 = -101.44 and
        // 218.56 - 160 = 58.56.
        assertCommand(a, 320, 0.5236, -101.44, 58.56);
        // Twice the size, turned 90 degrees counterclockwise: centre (320, -320).
        a.transform.setScale(2, 2);
        a.transform.postRotate(-90);
        // setScale drops the earlier turn, so the centre (320, 320) of the 640 px layer turns to
        // (320, -320), and the offset is that centre minus 320: (0, -640).
        assertCommand(a, 640, -1.5708, 0, -640);
    }

    @Test
    public void ffmpegMissingOrFailing() throws Exception {
        // No file by this name exists, so opening the editor shows the error dialog at once.
        System.setProperty("ffmpeg.binary", "no-such-ffmpeg");
        GifMainActivity a = open();
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.error_title), error.getTitleView().getText().toString());
        error.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(a.isFinishing());

        // This fake passes the version check but prints and fails on a render, and its printed
        // text must reach the log under ffmpegfailure.
        fakeFfmpeg("echo broken input; exit 1");
        a = open();
        tapEffect(a, 0);
        render(a, "3000");
        assertTrue(ShadowLog.getLogsForTag("ffmpegfailure").get(0).msg.contains("broken input"));
    }

    private GifMainActivity open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        CropActivity.lastSourceUri = Uri.fromFile(file);
        Intent start = new Intent().putExtra("imagePath", file.getPath());
        GifMainActivity a = Robolectric.buildActivity(GifMainActivity.class, start).setup().get();
        // Idling the main looper runs the work posted during setup before any test looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** A fake ffmpeg: answers -version, else runs body. */
    private void fakeFfmpeg(String body) throws Exception {
        File bin = tmp.newFile();
        // The script exits 0 for -version, so the editor takes it for a working binary; any other
        // call runs body.
        Files.write(bin.toPath(), ("#!/bin/sh\n[ \"$1\" = -version ] && exit 0\n" + body + "\n").getBytes());
        assertTrue(bin.setExecutable(true));
        System.setProperty("ffmpeg.binary", bin.getPath());
    }

    /** A real tap (down, up) on the effect's item; returns the layer view. */
    private static View tapEffect(GifMainActivity a, int index) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The index counts laid-out children, so the item must be on screen.
        View item = list.getChildAt(index);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        return a.findViewById(R.id.video_view_a);
    }

    /** Drag by (40, 20); pinch to half about (200, 180); turn 30 degrees clockwise about it. */
    private static void gestures(View v, boolean drag, boolean pinch, boolean turn) {
        if (drag) {
            touch(v, MotionEvent.ACTION_DOWN, 100, 100);
            touch(v, MotionEvent.ACTION_MOVE, 140, 120);
            touch(v, MotionEvent.ACTION_UP, 140, 120);
        }
        // c and s are the horizontal and vertical halves of a 100 px span turned 30 degrees: 50
        // cos 30° ≈ 43.3 and 50 sin 30° = 25.
        float c = (float) Math.cos(Math.PI / 6) * 50, s = 25;
        if (pinch) {
            // The fingers start 60 px apart at 170 and 230 and close to 30 px apart at 185 and
            // 215, keeping the middle (200, 180).
            twoFingers(v, 170, 180, 230, 180, 185, 180, 215, 180);
        }
        if (turn) {
            // The fingers keep the same 100 px span, moving from a level line to one turned
            // clockwise on screen, so the scale holds and only the angle changes.
            twoFingers(v, 150, 180, 250, 180, 200 - c, 180 - s, 200 + c, 180 + s);
        }
    }

    private static void twoFingers(View v, float... p) {
        int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(v, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // The pointer index rides in the action's upper bits, so 1 << shift marks pointer 1 for
        // the down and the up.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << second), p[0], p[1], p[2], p[3]);
        touch(v, MotionEvent.ACTION_MOVE, p[4], p[5], p[6], p[7]);
        touch(v, MotionEvent.ACTION_POINTER_UP | (1 << second), p[4], p[5], p[6], p[7]);
        // As fingers do: the other still moves a little, then lifts.
        touch(v, MotionEvent.ACTION_MOVE, p[4] + 2, p[5] + 1);
        touch(v, MotionEvent.ACTION_UP, p[4] + 2, p[5] + 1);
    }

    private static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event has n pointers with unit x and y precision, and zero meta state, buttons,
        // device, edges, source and flags; both times are 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Clicks Transcode with the clip's duration and waits for the run; gives the next screen. */
    private static Intent render(GifMainActivity a, String durationMs) throws Exception {
        // The clip is the effect copied into the app's .temp folder, and the shadow retriever
        // reports the duration for exactly that path.
        String clip = new File(AppPaths.appDir + "/.temp/" + a.effectPath).getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        a.findViewById(R.id.btn_transcode).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The loop sleeps 50 ms and idles the main looper to deliver what the run posts, until the
        // dialog closes; it fails after a minute.
        for (long end = System.currentTimeMillis() + 60000; progress.isShowing(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle delivers work queued along with the dismissal, so that the started
        // activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Renders with the args-recording ffmpeg and checks the layer's size, turn and offset. */
    private void assertCommand(GifMainActivity a, int size, double rad, double x, double y) throws Exception {
        assertNotNull(render(a, "3000"));
        List<String> args = Files.readAllLines(new File(System.getProperty("ffmpeg.binary") + ".args").toPath());
        String graph = args.get(args.indexOf("-filter_complex") + 1);
        // The pattern captures the layer's scaled width, the rotate angle, and the overlay x and
        // y; on a miss, the graph itself is the failure message.
        Matcher m = Pattern.compile("\\[1:v]scale=(\\d+)x\\d+,.*rotate=([-\\d.E]+).*overlay=x=([-\\d.E]+):y=([-\\d.E]+)\\[")
                .matcher(graph);
        assertTrue(graph, m.find());
        assertEquals(size, Integer.parseInt(m.group(1)));
        assertEquals(rad, Double.parseDouble(m.group(2)), 1e-3);
        assertEquals(x, Double.parseDouble(m.group(3)), 0.5);
        assertEquals(y, Double.parseDouble(m.group(4)), 0.5);
    }
}

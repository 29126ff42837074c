/*
 * Drives the playback activity the way the editor opens it, using a real MP4 that the ffmpeg
 * command-line tool renders into a temporary folder. Each test goes through open, which first
 * fills GifMainActivity's static savedPath, outputFile and lastVideoDuration and then builds
 * VideoWithNativeAd with a filepath extra, so those statics are in place before the activity is
 * created. The tests then tap views and check the thumbnail, playback, GIF and video saving, the
 * hand-off to the share screen and the progress parser.
 */
package garbeza.livmage.photo_editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garbeza.livmage.photo_editor.R;

/** The playback screen as GifMainActivity.openResultVideo opens it, with a real rendered MP4. */
@RunWith(RobolectricTestRunner.class)
public class VideoWithNativeAdTest {
    /**
     * JUnit makes a fresh folder for each test and removes it afterwards, so render.mp4 and the
     * GIF never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs Debian ffmpeg with the given arguments and expects exit 0. */
    private void ffmpeg(String... args) throws Exception {
        // -y overwrites an existing output instead of asking, so ffmpeg never waits for an answer.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
        cmd.addAll(Arrays.asList(args));
        // Both output streams are merged and discarded, so no unread pipe can fill up and stall
        // ffmpeg before waitFor returns.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, p.waitFor());
    }

    /** A 1 s red 64 x 64 MP4, standing in for the editor's rendered video. */
    private File render() throws Exception {
        File mp4 = new File(tmp.getRoot(), "render.mp4");
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=64x64:d=1", "-pix_fmt", "yuv420p", mp4.getPath());
        return mp4;
    }

    private VideoWithNativeAd openRendered() throws Exception {
        return open(render());
    }

    /** Sets the editor's statics as GifRenderHandler does, then opens as openResultVideo does. */
    private VideoWithNativeAd open(File mp4) {
        GifMainActivity.savedPath = mp4.getPath();
        GifMainActivity.outputFile = new File(tmp.getRoot(), "LivMage20240101_120000.gif");
        GifMainActivity.lastVideoDuration = 1;
        Intent intent = new Intent().putExtra("filepath", mp4.getPath());
        // setup runs create, start and resume, so the views and their click listeners exist when
        // open returns.
        return Robolectric.buildActivity(VideoWithNativeAd.class, intent).setup().get();
    }

    /** The device's retriever reports the clip's size and length and decodes its middle frame. */
    @Test
    public void showsThumbnailPlaysOnPlayAndBackFinishes() throws Exception {
        File mp4 = render();
        File png = new File(tmp.getRoot(), "frame.png");
        ffmpeg("-ss", "0.5", "-i", mp4.getPath(), "-frames:v", "1", png.getPath());
        Bitmap frame = BitmapFactory.decodeFile(png.getPath());
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // Frame times are in microseconds: 500000 is 0.5 s, the middle of the 1000 ms clip,
        // matching -ss 0.5 above.
        ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 500000, frame);
        VideoWithNativeAd a = open(mp4);
        assertTrue(frame.sameAs(((BitmapDrawable) a.videoView.getBackground()).getBitmap()));
        a.findViewById(R.id.play).performClick();
        // A colour of 0 is fully transparent, so the thumbnail is dropped once playback starts.
        assertEquals(0, ((ColorDrawable) a.videoView.getBackground()).getColor());
        assertTrue(a.videoView.isPlaying());
        assertEquals(a.videoPath, shadowOf(a.videoView).getVideoPath());
        assertEquals(View.INVISIBLE, a.playButton.getVisibility());
        a.findViewById(R.id.linback).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gifConvertsOnceAndVideoToastShowsOnce() throws Exception {
        VideoWithNativeAd a = openRendered();
        TextView gif = a.findViewById(R.id.txtGif);
        TextView video = a.findViewById(R.id.txtVideo);
        gif.performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!"GIF Save in Gallery".equals(ShadowToast.getTextOfLatestToast())) {
            assertTrue("GIF export timed out", System.currentTimeMillis() < end);
            // Each pass runs what the export has posted to the paused main looper, then sleeps 50
            // ms to let the background work go on, failing once 20 s have passed.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(GifMainActivity.outputFile.length() > 0);
        // The export's progress dialog is closed by the time its toast shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        int dialogs = ShadowDialog.getShownDialogs().size();
        gif.performClick();
        // A second tap after a finished export leaves the label black and opens no dialog, so the
        // GIF is made only once.
        assertEquals(Color.BLACK, gif.getCurrentTextColor());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        int toasts = ShadowToast.shownToastCount();
        video.performClick();
        assertEquals("VIDEO Save in Gallery", ShadowToast.getTextOfLatestToast());
        // The first tap greys the label; the second turns it black and, going by the toast count,
        // shows no further toast.
        assertEquals(Color.parseColor("#d3d3d3"), video.getCurrentTextColor());
        video.performClick();
        assertEquals(Color.BLACK, video.getCurrentTextColor());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void doneOpensShareScreenWithFilepath() throws Exception {
        VideoWithNativeAd a = openRendered();
        a.findViewById(R.id.done_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Videosharekit.class.getName(), next.getComponent().getClassName());
        assertEquals(GifMainActivity.savedPath, next.getStringExtra("filepath"));
    }

    /** getProgressPercent: time= over the clip's seconds, capped at 10 s; no time= gives 0. */
    @Test
    public void progressPercentCapsAtTenSecondsAndNeedsTime() {
        // The activity is only built and never set up, so no layout or lifecycle runs;
        // readProgress takes the activity as an argument.
        VideoWithNativeAd a = Robolectric.buildActivity(VideoWithNativeAd.class).get();
        String line = "frame=  125 fps=50 q=-0.0 size=  100kB time=00:00:05.00 bitrate= 163.8kbits/s speed=2x";
        GifMainActivity.lastVideoDuration = 30;
        // A 30 s clip is capped to 10 s, so time=5 s gives 5 / 10 = 50.
        assertEquals(50, VideoWithNativeAd.readProgress(a, line));
        GifMainActivity.lastVideoDuration = 4;
        // A 4 s clip is under the cap, so time=1 s gives 1 / 4 = 25.
        assertEquals(25, VideoWithNativeAd.readProgress(a, line.replace("00:00:05.00", "00:00:01.00")));
        assertEquals(0, VideoWithNativeAd.readProgress(a, "Stream #0:0: Video: gif, bgra, 64x64"));
    }
}

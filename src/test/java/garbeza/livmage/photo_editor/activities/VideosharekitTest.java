/*
 * Opens Videosharekit with a filepath extra and checks, in order, the media scan request, the
 * share chooser and its tap debounce, the store link, and the offline guard on More apps. The scan
 * callback is delivered by hand through MediaScanListener. Its Uri is the one the share intent
 * must carry, so it has to arrive before the first share tap.
 */
package garbeza.livmage.photo_editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import garbeza.livmage.photo_editor.R;
import garbeza.livmage.photo_editor.utils.AppPaths;

/** The share screen as Done on the playback screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideosharekitTest {

    @Test
    public void shareSendsScannedVideoAndMoreAppsNeedsNetwork() {
        String path = "/sdcard/LivMage/LivMage_1.mp4";
        Videosharekit a = Robolectric.buildActivity(Videosharekit.class,
                new Intent().putExtra("filepath", path)).setup().get();
        // The scanner is asked for the file; the device then calls back with the file's Uri.
        assertEquals(Collections.singleton(path), ShadowMediaScannerConnection.getSavedPaths());
        Uri uri = Uri.parse("content://media/external/video/media/7");
        new MediaScanListener(a).onScanCompleted(path, uri);

        LaunchActivityTest.assertWordUnder(a, R.id.share, "Share");
        LaunchActivityTest.assertWordUnder(a, R.id.moreapp, "More apps");
        a.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so the type and stream
        // are read from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A second tap straight after the first starts nothing; once the main looper's clock moves
        // on by one second, a tap works again.
        a.findViewById(R.id.share).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        a.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());

        a.findViewById(R.id.moreapp).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // While the default network is connected, More apps opens AppPaths.storeUrl in a VIEW
        // intent.
        assertEquals(Uri.parse(AppPaths.storeUrl), store.getData());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each network the shadow reports is replaced with a disconnected one, so a connectivity
        // check finds no network.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true,
                    NetworkInfo.State.DISCONNECTED));
        }
        // Offline, More apps starts nothing and shows the internet toast instead.
        a.findViewById(R.id.moreapp).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
    }
}

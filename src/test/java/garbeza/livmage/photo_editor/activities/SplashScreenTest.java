/*
 * Follows the app from its launcher activity. The splash must start nothing before 2 s, then start
 * the slider at 2 s and finish, and the slider built from that intent must show three slides.
 */
package garbeza.livmage.photo_editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import garbeza.livmage.photo_editor.R;

/** Starts the app as Android would: the launcher activity, then the screens it reaches. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void splashOpensSliderAfterTwoSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The printed screen names trace the path in the test output.
        System.out.println("Screen: SplashScreen");
        // Idling 1900 ms and then 100 ms more brackets the delay: nothing has started at 1.9 s,
        // and the slider has started at 2 s.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SecondViewpagerScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The slider is built from the splash's own intent, so it receives any extras the splash
        // passed.
        SecondViewpagerScreen slider = Robolectric.buildActivity(SecondViewpagerScreen.class, next).setup().get();
        int slides = ((ViewPager) slider.findViewById(R.id.pager)).getAdapter().getCount();
        System.out.println("Screen: SecondViewpagerScreen with " + slides + " slides");
        assertEquals(3, slides);
    }
}

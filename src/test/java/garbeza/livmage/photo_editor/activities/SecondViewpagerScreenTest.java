package garbeza.livmage.photo_editor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import garbeza.livmage.photo_editor.R;

@RunWith(RobolectricTestRunner.class)
public class SecondViewpagerScreenTest {

    private SecondViewpagerScreen slider;
    private long start;

    /**
     * The slider's Timer is a real thread posting to the main looper: wait until ms after onCreate,
     * then run what it posted.
     */
    private void idleAt(long ms) throws InterruptedException {
        Thread.sleep(Math.max(0, ms - (System.nanoTime() - start) / 1000000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesAdvanceEveryThreeSecondsAndNextOnThirdOpensLaunch() throws Exception {
        SecondViewpagerScreen.currentPage = 0;
        ActivityController<SecondViewpagerScreen> controller =
                Robolectric.buildActivity(SecondViewpagerScreen.class).create();
        start = System.nanoTime(); // the timer was scheduled at the end of onCreate
        slider = controller.start().resume().visible().get();
        ViewPager pager = slider.findViewById(R.id.pager);
        View next = slider.findViewById(R.id.txtNext);
        int[][] expected = {{2000, 0, View.INVISIBLE}, {4000, 1, View.INVISIBLE},
                {5000, 1, View.INVISIBLE}, {7000, 2, View.VISIBLE}};
        for (int[] e : expected) {
            idleAt(e[0]);
            assertEquals("page at " + e[0] + " ms", e[1], pager.getCurrentItem());
            assertEquals("Next at " + e[0] + " ms", e[2], next.getVisibility());
        }
        next.performClick();
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(slider).getNextStartedActivity().getComponent().getClassName());
        // Destroyed, the slider's timer ticks no more (its next tick was due at 9 s).
        controller.pause().stop().destroy();
        int page = SecondViewpagerScreen.currentPage;
        idleAt(10000);
        assertEquals(page, SecondViewpagerScreen.currentPage);
    }
}

/*
 * Keeps the static currentPage in step with the pager, so SliderAutoScrollTask advances from the
 * page the user swiped to. It shows nextText only on page index 2, the third page, and leaves the
 * scroll callbacks empty.
 */
package garbeza.livmage.photo_editor.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

final class SliderPageChangeListener implements ViewPager.OnPageChangeListener {
    private SecondViewpagerScreen screen;

    SliderPageChangeListener(SecondViewpagerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        SecondViewpagerScreen.currentPage = position;
        if (position == 2) {
            screen.nextText.setVisibility(View.VISIBLE);
        } else {
            screen.nextText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

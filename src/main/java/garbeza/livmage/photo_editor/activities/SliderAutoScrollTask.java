package garbeza.livmage.photo_editor.activities;

final class SliderAutoScrollTask implements Runnable {
    private SecondViewpagerScreen screen;

    SliderAutoScrollTask(SecondViewpagerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Post-increment: shows the current page, then advances currentPage for the next tick.
        SecondViewpagerScreen.pager.a(SecondViewpagerScreen.currentPage++, true);
    }
}

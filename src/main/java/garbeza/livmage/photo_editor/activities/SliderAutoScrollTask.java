package garbeza.livmage.photo_editor.activities;

final class SliderAutoScrollTask implements Runnable {
    private SecondViewpagerScreen screen;

    SliderAutoScrollTask(SecondViewpagerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Pre-increment: every tick advances to the page after the current one.
        SecondViewpagerScreen.pager.setCurrentItem(++SecondViewpagerScreen.currentPage, true);
    }
}

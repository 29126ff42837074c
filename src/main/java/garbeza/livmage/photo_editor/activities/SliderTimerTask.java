/*
 * Timer task that posts the given runnable to the handler on each tick. The work therefore runs on
 * the handler's thread instead of the Timer's background thread.
 */
package garbeza.livmage.photo_editor.activities;

import android.os.Handler;

import java.util.TimerTask;

final class SliderTimerTask extends TimerTask {
    private SecondViewpagerScreen screen;
    private Handler handler;
    private Runnable runnable;

    SliderTimerTask(SecondViewpagerScreen screen, Handler handler, Runnable runnable) {
        this.screen = screen;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void run()
    {
        handler.post(runnable);
    }

}

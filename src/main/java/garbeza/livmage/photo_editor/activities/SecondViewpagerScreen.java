/*
 * Shows an intro pager of three slides, each an EffectItem pairing a raw video resource with a
 * caption, through ImageSliderAdapter with a CirclePageIndicator. A Timer runs SliderTimerTask
 * every 3 s and gives it the main-thread Handler and the SliderAutoScrollTask runnable. Taps on
 * the Next text and page changes go to their own listener classes.
 */
package garbeza.livmage.photo_editor.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import garbeza.livmage.photo_editor.R;
import garbeza.livmage.photo_editor.adapters.ImageSliderAdapter;
import garbeza.livmage.photo_editor.models.EffectItem;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SecondViewpagerScreen extends Activity {
    TextView nextText;
    /**
     * currentPage and pager are static, so their values are shared across instances and remain
     * after this one until overwritten.
     */
    static int currentPage;
    private List slides;
    private CirclePageIndicator indicator;
    static ViewPager pager;
    private int[] videoIds = new int[]{R.raw.video1, R.raw.video2, R.raw.video3};
    private Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_screen);
        // createFromAsset throws if fonts/GOTHIC.TTF is missing from assets, which makes onCreate
        // fail.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
        pager = (ViewPager) findViewById(R.id.pager);
        this.indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        this.nextText = (TextView) findViewById(R.id.txtNext);
        this.nextText.setTypeface(tf);
        this.slides = new ArrayList();
        this.slides.add(new EffectItem(this.videoIds[0], "Create Your Picture With Live Effect"));
        this.slides.add(new EffectItem(this.videoIds[1], "More Than 100+ Live Effect"));
        this.slides.add(new EffectItem(this.videoIds[2], "Live Your Still Image"));

        ImageSliderAdapter adapter = new ImageSliderAdapter(this, this.slides);
        pager.setAdapter(adapter);
        this.indicator.setViewPager(pager);
        float density = getResources().getDisplayMetrics().density;
        // The dot radius is 3 dp converted to pixels: on a density-2.0 screen it is 6 px.
        this.indicator.setRadius((3.0f * density));
        this.slides.size();

        final Handler handler = new Handler();
        final Runnable Update = new SliderAutoScrollTask(this);
        // First run after 3000 ms, then every 3000 ms. The Timer task is given the Handler created
        // here on the main thread, along with the Update runnable. onDestroy cancels it.
        timer = new Timer();
        timer.schedule(new SliderTimerTask(this, handler, Update), 3000, 3000);
        this.nextText.setOnClickListener(new OpenLaunchClickListener(this));
        this.indicator.setOnPageChangeListener(new SliderPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, the Timer's thread would keep firing after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

}

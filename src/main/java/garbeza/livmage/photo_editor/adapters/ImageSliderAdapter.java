/*
 * Pager adapter that builds one page per EffectItem: each page inflates imgsilder_item, shows the
 * item's title in the GOTHIC font and plays its video from the app's resources. VideoLoopListener
 * restarts the view when playback ends, and LoopingPreparedListener sets the player to loop once
 * it is ready, so both keep the clip repeating. instantiateItem returns the page view itself as
 * the key, which destroyItem removes and isViewFromObject compares against.
 */
package garbeza.livmage.photo_editor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import garbeza.livmage.photo_editor.R;
import garbeza.livmage.photo_editor.models.EffectItem;

import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {

    private Context context;
    private List items;
    private LayoutInflater inflater;

    public ImageSliderAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object view) {
        // The object here is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) view);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.imgsilder_item, container, false);
        // The font is loaded from assets again for every page created, and a missing font file
        // makes createFromAsset throw.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/GOTHIC.TTF");

        assert view != null;
        TextView title = (TextView) view.findViewById(R.id.txtString);
        final VideoView videoView = (VideoView) view.findViewById(R.id.videoView);

        videoView.setOnCompletionListener(new VideoLoopListener(this, videoView));
        Uri videoPath = Uri
                .parse("android.resource://" + context.getPackageName()
                        + "/"
                        + ((EffectItem) items.get(position)).getVideoPath());
        System.out.println(videoPath);
        videoView.setVideoURI(videoPath);
        videoView.requestFocus();
        videoView.start();
        videoView.setOnPreparedListener(new LoopingPreparedListener(this));
        title.setText(((EffectItem) items.get(position)).getTitle());
        title.setTypeface(tf);
        // The same view is both added to the container and returned, because destroyItem and
        // isViewFromObject rely on that object identity.
        container.addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // A page belongs to its key only when the two objects are equal, here the very view that
        // instantiateItem created.
        return view.equals(obj);
    }
}

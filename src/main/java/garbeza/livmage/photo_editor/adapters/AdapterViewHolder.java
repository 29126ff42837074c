/*
 * View holder for one ImageListAdapter row that caches the item's image, text and round-container
 * views from adapter_view, so binding can attach a per-position click listener to the image
 * without searching the layout again.
 */
package garbeza.livmage.photo_editor.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garbeza.livmage.photo_editor.R;

public final class AdapterViewHolder extends RecyclerView.ViewHolder {

    private ImageListAdapter adapter;
    /** This item's image; onBindViewHolder puts the position's click listener on it. */
    ImageView imageView;
    private LinearLayout container;
    private TextView titleView;

    public AdapterViewHolder(ImageListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each lookup runs once per holder; an id missing from the layout leaves its field null,
        // and a null image view makes the listener setup in onBindViewHolder throw.
        imageView = (ImageView) itemView.findViewById(R.id.adapter_image);
        titleView = (TextView) itemView.findViewById(R.id.adapter_text);
        container = (LinearLayout) itemView.findViewById(R.id.linround);
    }
}

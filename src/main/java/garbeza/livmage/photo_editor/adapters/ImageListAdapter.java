/*
 * RecyclerView adapter that creates AdapterViewHolder rows from adapter_view and, on each bind,
 * attaches a PositionClickListener holding the bound position to the row's image. The item list
 * sets only the row count; binding reads no item data.
 */
package garbeza.livmage.photo_editor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import garbeza.livmage.photo_editor.R;

import java.util.ArrayList;
import java.util.List;

public final class ImageListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The empty list is always replaced by the constructor argument, so a null list passed in
     * makes getItemCount throw.
     */
    private List items = new ArrayList<>();

    public ImageListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The listener goes on the image of the holder passed in, so a recycled holder
            // reports the position it is bound to now.
            ((AdapterViewHolder) holder).imageView.setOnClickListener(new PositionClickListener(this, position));
        } catch (Exception e) {
            // Any bind failure, such as a null image view, is only logged, and the row stays
            // without a click listener.
            Log.e("Error", e.getMessage());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout params are not resolved
        // against the RecyclerView.
        return new AdapterViewHolder(this, LayoutInflater.from(context).inflate(R.layout.adapter_view, null));
    }
}

/*
 * Click listener that keeps the position captured at bind time and only prints it, e.g. position 3
 * prints I_ADPOSTION3.
 */
package garbeza.livmage.photo_editor.adapters;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {

    private ImageListAdapter adapter;
    private int position;

    PositionClickListener(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        System.out.println("I_ADPOSTION" + position);
    }
}

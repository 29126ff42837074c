/*
 * Callback that receives the adapter position of a tapped RecyclerView item.
 */
package garbeza.livmage.photo_editor.utils;

public interface OnItemClickListener {

    public abstract void onItemClick(int position);
}

/*
 * Stand-in for ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter of header-decor (not
 * served here): what StickyHeaderDecoration asks an adapter for. Items with the same header id form a
 * group under one header; a negative id means no header.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);
}

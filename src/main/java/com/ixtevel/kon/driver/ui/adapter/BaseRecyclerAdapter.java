/*
 * Abstract RecyclerView adapter base: subclasses must create, bind and count their own rows, and
 * the setter only stores one item-click listener in a public field for subclasses to call.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnItemClickListener listener;

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, final int position);

    public abstract int getItemCount();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implementers must supply both callbacks: one gets only the position, the other also gets the
     * clicked holder.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}

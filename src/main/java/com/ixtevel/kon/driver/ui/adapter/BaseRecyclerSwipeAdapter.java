/*
 * Same contract as the plain base adapter, but built on the swipe library's RecyclerSwipeAdapter
 * so rows can host swipe layouts. Subclasses create, bind and count rows, and the setter keeps one
 * click listener in a public field.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

public abstract class BaseRecyclerSwipeAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    public OnItemClickListener listener;

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, final int position);

    public abstract int getItemCount();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}

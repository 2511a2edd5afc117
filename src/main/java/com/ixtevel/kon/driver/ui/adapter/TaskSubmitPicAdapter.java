/*
 * Loads each PicBase's local path into a thumbnail and reports taps by adapter position through
 * its own OnRecyclerViewItemClickListener. The list is the caller's and is held by reference, so
 * the caller adds or removes pictures there and notifies the adapter. A reported position indexes
 * that same list.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.utils.GlideUtil;

import java.util.List;

/**
 * The strip of local pictures to attach to tasks. A tap reports the picture's position.
 */
public class TaskSubmitPicAdapter extends RecyclerView.Adapter<TaskSubmitPicAdapter.ViewHolder> {

    private Context context;
    private Activity activity;
    private List<PicBase> list;
    /**
     * Optional, and taps do nothing while it is null.
     */
    private OnRecyclerViewItemClickListener listener;

    public TaskSubmitPicAdapter(Context context, Activity activity, List<PicBase> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_submit_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the url is read from each PicBase, and it goes through the local-file loader.
        GlideUtil.loadLocal(activity, list.get(position).getUrl(), holder.ivPic);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;

        ViewHolder(View view) {
            super(view);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION covers a tap that lands after the row was removed but before
                    // relayout, which would otherwise report -1.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Only the position is reported, so the caller looks the picture up in its own list.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}

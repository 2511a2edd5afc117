/*
 * Shows a task's member avatars and sends every tap to the task's member editing screen. The cap
 * on how many avatars appear lives only in getItemCount, so rows past count are never created or
 * bound, and the list itself is left whole. Each holder reads taskId and activity from the
 * adapter, so every avatar opens the same screen whichever one is tapped.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.TaskShare;
import com.ixtevel.kon.driver.ui.activity.TaskSharedEditActivity;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;

import java.util.List;

/**
 * The avatars of a shared task's members, at most count of them (as many as fit the row). A tap
 * on one opens the members of the task for editing.
 */
public class TaskSharedMembersAdapter extends RecyclerView.Adapter<TaskSharedMembersAdapter.ViewHolder> {

    private Context context;
    private Activity activity;
    private List<TaskShare.Data.Member> list;
    private long taskId;
    /**
     * Upper bound on the avatars shown, set only by the constructor.
     */
    private int count;

    public TaskSharedMembersAdapter(Context context, Activity activity, List<TaskShare.Data.Member> list, long taskId, int count) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.taskId = taskId;
        this.count = count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_shared_member, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaskShare.Data.Member member = list.get(position);
        GlideUtil.loadDefaultContactIcon(activity, member.getPhoto(), holder.ivUser, member.getMobile());
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing.
        if (list == null) {
            return 0;
        }
        // With 7 members and count 5 this gives 5, and with 3 members it gives 3. A negative count
        // gives 0 through max.
        return Math.max(0, Math.min(list.size(), count));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUser;

        ViewHolder(View view) {
            super(view);
            ivUser = (ImageView) view.findViewById(R.id.iv_user);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is not used: the screen gets only taskId, under the key
                    // task_id.
                    Bundle bundle = new Bundle();
                    bundle.putLong("task_id", taskId);
                    StartActivityUtil.start(activity, TaskSharedEditActivity.class, bundle);
                }
            });
        }
    }
}

package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Group;
import com.ixtevel.kon.driver.ui.adapter.ContactsSelectedAdapter.SelectedHolder;
import com.ixtevel.kon.driver.utils.GlideUtil;

import java.util.List;

/**
 * The strip of picked groups: the group's avatar and name. A tap reports the position in the
 * picked list through onItemClick(int).
 */
public class GroupsSelectedAdapter extends BaseRecyclerAdapter {

    private Activity activity;
    private List<Group> list;

    public GroupsSelectedAdapter(Activity activity, List<Group> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_icon, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SelectedHolder holder = (SelectedHolder) viewHolder;
        Group group = list.get(position);
        holder.tvName.setText(group.getName());
        // The thumb size of the members' avatar, as the group list loads it.
        String avatar = group.getMembers_avatar();
        GlideUtil.loadGroup(activity, avatar == null ? null : avatar.replace("icon", "thumb"), holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

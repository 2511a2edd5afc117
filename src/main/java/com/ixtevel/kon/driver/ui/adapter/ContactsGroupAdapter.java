/*
 * Shows a list of Group entries in a swipeable RecyclerView. Each entry's getItemType picks either
 * a group row (type 0) or a footer row that shows the group count. The type field switches between
 * normal mode, where rows can be swiped, and selection mode, where swiping is off and a check icon
 * shows whether the group is in selectedList. Row taps go to the item listener inherited from
 * BaseRecyclerSwipeAdapter, and delete taps go to OnActionClickListener.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Group;
import com.ixtevel.kon.driver.utils.GlideUtil;

import java.util.List;

public class ContactsGroupAdapter extends BaseRecyclerSwipeAdapter {

    private Context context;
    private Activity activity;
    private List<Group> list;
    private List<Group> selectedList;
    /**
     * 0 means normal mode with swiping; any other value means selection mode. A change shows only
     * after the adapter is refreshed.
     */
    private int type = 0;
    private OnActionClickListener actionListener;

    public ContactsGroupAdapter(Context context, Activity activity, List<Group> list) {
        this.activity = activity;
        this.context = context;
        this.list = list;
    }

    public void setSelectedList(List<Group> selectedList) {
        this.selectedList = selectedList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only view type 0 gets a group row and every other type gets a FooterHolder, so the
        // footer must be a Group in the list whose getItemType is not 0.
        return viewType == 0 ? new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group, viewGroup, false))
                : new FooterHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contacts_footer, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final Group group = list.get(position);
            if (type == 0) {
                holder.ivCheck.setVisibility(View.GONE);
                holder.swipe.setSwipeEnabled(true);
            } else {
                holder.swipe.setSwipeEnabled(false);
                holder.ivCheck.setVisibility(View.VISIBLE);
                // contains relies on Group.equals; with no selectedList set, every row shows the
                // unselected icon.
                if (selectedList != null && selectedList.contains(group)) {
                    holder.ivCheck.setImageResource(R.drawable.contact_2);
                } else {
                    holder.ivCheck.setImageResource(R.drawable.contact_1);
                }
            }
            holder.tvName.setText(group.getName());
            holder.tvCount.setText(context.getString(R.string.person_count, group.getMembers_count()));
            // Every occurrence of "icon" in the avatar URL is replaced with "thumb";
            // getMembers_avatar must not be null or replace throws.
            GlideUtil.loadGroup(activity, group.getMembers_avatar().replace("icon", "thumb"), holder.ivGroup);
            // Hides the divider on the entry just before the last one, which is the last group
            // when the footer is the final entry: with 5 groups and a footer, size is 6 and
            // position 4 has no line.
            holder.viewLine.setVisibility(getItemCount() - 2 != position ? View.VISIBLE : View.GONE);
            // Lets the swipe item manager track this row's open or closed state by position, so a
            // recycled holder shows the state of its new position.
            mItemManger.bindView(viewHolder.itemView, position);
        } else {
            FooterHolder holder = (FooterHolder) viewHolder;
            // Counts every entry but one as a group, so exactly one footer entry is assumed: a
            // list of 6 entries shows 5.
            holder.tvCount.setText(context.getString(R.string.group_count, getItemCount() - 1));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * The view type comes straight from the entry, so the footer's place in the list decides where
     * it appears.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getItemType();
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_count)
        TextView tvCount;

        FooterHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_check)
        ImageView ivCheck;
        @Bind(R.id.iv_group)
        ImageView ivGroup;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.swipe)
        SwipeLayout swipe;
        @Bind(R.id.view_line)
        View viewLine;

        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            swipe.setClickToClose(true);
        }

        @SuppressWarnings("unused")
        @OnClick({R.id.root, R.id.rl_front_swipe, R.id.iv_delete})
        void onClick(View view) {
            // The adapter position is current even while an update is pending; none means no click.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.root:
                case R.id.rl_front_swipe:
                    // listener is inherited, not declared here; a null listener or action listener
                    // turns the tap into a no-op.
                    if (listener != null) {
                        listener.onItemClick(this, position);
                    }
                    break;
                case R.id.iv_delete:
                    if (actionListener != null) {
                        actionListener.onDeleteClick(position);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnActionClickListener(OnActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnActionClickListener {
        void onDeleteClick(int position);
    }
}

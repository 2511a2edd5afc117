/*
 * Shows the members a task is shared with as avatar rows, in either a browse mode or a delete
 * mode. In browse mode getItemCount adds an add tile after the members, and also a remove tile
 * when there are at least two members. In delete mode only members are shown, and each row but the
 * first gets the task_less_1 badge. onBindViewHolder and the ViewHolder click handler both compare
 * the position with getItemCount to tell a member row from the add or remove tile, so the two must
 * change together. setDelete switches the mode and redraws every row.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.TaskShareInfo;
import com.ixtevel.kon.driver.utils.GlideUtil;

import java.util.List;

public class TaskSharedEditAdapter extends RecyclerView.Adapter<TaskSharedEditAdapter.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called; every click path checks it first, so taps
     * do nothing without it.
     */
    private OnItemClickListener listener;

    /**
     * Held by reference, so after the caller edits it a notify call is needed before the rows
     * change.
     */
    private List<TaskShareInfo.Member> list;
    private Activity activity;

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Redraws every row because the item count changes with the mode: three members give 5 rows in
     * browse mode and 3 in delete mode.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
        notifyDataSetChanged();
    }

    /**
     * Starts false, so a new adapter shows the add and remove tiles.
     */
    private boolean isDelete = false;

    public TaskSharedEditAdapter(Activity activity, List<TaskShareInfo.Member> list) {

        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(parent.getContext(), R.layout.item_one_key, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Tile rows hide the name and give ivUser a background, and holders are reused, so both
        // are reset before any branch runs.
        holder.tvName.setVisibility(View.VISIBLE);
        holder.ivUser.setBackgroundResource(0);

        // Position 0 keeps the locked badge in both modes and is never bound as a tile.
        if (position == 0) {
            // 第一个不允许删除
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setImageResource(R.drawable.ic_user_locked);
            TaskShareInfo.Member bean = list.get(position);
            GlideUtil.loadDefaultContactIcon(activity, bean.getReceiver_photo(), holder.ivUser,
                    bean.getReceiver_mobile());
            holder.tvName.setText(TextUtils.isEmpty(bean.getReceiver_name())
                    ? bean.getReceiver_mobile() : bean.getReceiver_name());
        } else {

            // In delete mode getItemCount equals list.size(), so every position here is a member
            // and gets the delete badge.
            if (isDelete) {
                TaskShareInfo.Member bean = list.get(position);
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivDelete.setImageResource(R.drawable.task_less_1);
                GlideUtil.loadDefaultContactIcon(activity, bean.getReceiver_photo(), holder.ivUser,
                        bean.getReceiver_mobile());
                holder.tvName.setText(TextUtils.isEmpty(bean.getReceiver_name())
                        ? bean.getReceiver_mobile() : bean.getReceiver_name());
            } else {
                holder.ivDelete.setVisibility(View.GONE);
                // A count of 2 in browse mode only comes from a single member, so position 1 is
                // the add tile and there is no remove tile.
                if (getItemCount() == 2) {
                    holder.ivUser.setImageResource(R.drawable.task_plus_member);
                    holder.ivUser.setBackgroundResource(R.drawable.bg_add_remove);
                    holder.ivDelete.setVisibility(View.GONE);
                    holder.tvName.setVisibility(View.INVISIBLE);
                } else {
                    // With n members the count is n + 2: for n = 3, positions 1 and 2 are members,
                    // 3 (count - 2) is the add tile and 4 (count - 1) is the remove tile.
                    if (position < getItemCount() - 2) {
                        TaskShareInfo.Member bean = list.get(position);
                        GlideUtil.loadDefaultContactIcon(activity, bean.getReceiver_photo(),
                                holder.ivUser, bean.getReceiver_mobile());
                        holder.tvName.setText(TextUtils.isEmpty(bean.getReceiver_name())
                                ? bean.getReceiver_mobile() : bean.getReceiver_name());
                    } else if (position == getItemCount() - 2) {
                        holder.ivUser.setImageResource(R.drawable.task_plus_member);
                        holder.ivUser.setBackgroundResource(R.drawable.bg_add_remove);
                        holder.tvName.setVisibility(View.INVISIBLE);
                    } else {
                        holder.ivUser.setImageResource(R.drawable.task_less_member);
                        holder.ivUser.setBackgroundResource(R.drawable.bg_add_remove);
                        holder.tvName.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {

        // A null or empty list gives no rows at all, not even the add tile.
        if (list == null || list.isEmpty()) {
            return 0;
        }

        if (isDelete) {
            return list.size();
        } else {
            // One member gives the member row plus only the add tile; from two members on, both
            // tiles follow the list.
            if (list.size() == 1) {
                return 2;
            }
            return list.size() + 2;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onAddClick();

        void onRemoveClick(int position);

        void onItemClick(int position);

        void onActionClick();
    }

    /**
     * An inner class, so the click handler reads the adapter's current mode, count and listener at
     * tap time rather than at bind time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_user)
        ImageView ivUser;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;
        @Bind(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {

            super(view);

            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The adapter position is used as a list index for member rows. This works
                    // because tiles always come after all members.
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not tied to a row at the moment, for example
                    // during a pending update, so the tap is dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (isDelete()) {
                        // Position 0 is skipped so the first member is never reported for removal.
                        if (position != 0 && listener != null) {
                            listener.onRemoveClick(position);
                        }
                    } else {
                        // Single-member case: position 1 is the add tile, as in the bind logic.
                        if (getItemCount() == 2 && position == getItemCount() - 1) {
                            if (listener != null) {
                                listener.onAddClick();
                            }
                        } else {
                            // The getItemCount() == 2 test lets position 0 of a single-member list
                            // reach onItemClick, because 0 < 2 - 2 is false.
                            if (position < getItemCount() - 2 || getItemCount() == 2) {
                                if (listener != null) {
                                    listener.onItemClick(position);
                                }
                            } else if (position == getItemCount() - 2) {
                                if (listener != null) {
                                    listener.onAddClick();
                                }
                            } else {
                                // Only the last position, the remove tile, gets here; it calls
                                // onActionClick, while onRemoveClick is used only for rows in
                                // delete mode.
                                if (listener != null) {
                                    listener.onActionClick();
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}

/*
 * Shows group members in cells and switches between a normal mode and a delete mode with
 * setDelete. In normal mode, the members are followed by an add cell and then a remove cell; an
 * empty list shows only the add cell. In delete mode, only member cells are shown, each with a
 * delete badge. Member names come from a local contact lookup and fall back to the member's mobile
 * number. Avatar taps report the position, and the caller tells cells apart by position and
 * isDelete.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.GroupMember;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.List;

public class GroupEditAdapter extends BaseRecyclerAdapter {

    /**
     * Starts false, so the first layout shows the normal mode with add and remove cells.
     */
    private boolean isDelete = false;

    private List<GroupMember> list;
    private Activity activity;
    private Context context;
    private long userId;

    public GroupEditAdapter(Context context, Activity activity, List<GroupMember> list) {
        this.activity = activity;
        this.context = context;
        this.list = list;
        // Read once here and used as the owner id in every contact lookup during binding.
        this.userId = UserUtil.getUserId(context);
    }

    /**
     * Flips the mode and rebinds every cell, because the item count and cell types both change
     * with the mode.
     */
    public void setDelete() {
        isDelete = !isDelete;
        notifyDataSetChanged();
    }

    public boolean isDelete() {
        return isDelete;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_key, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Cleared on each bind because the add and remove cells set a background, and a recycled
        // holder would otherwise keep it on a member cell.
        holder.ivUser.setBackgroundResource(0);
        if (isDelete) {
            GroupMember bean = list.get(position);
            holder.ivDelete.setVisibility(View.VISIBLE);

            // Looks up the contact by the member's user id and the current user's id. The
            // contact's name is used when it is present and non-empty; otherwise the member's
            // mobile is shown.
            Contact contact = DBManager.getContact(bean.getUser_id(), userId);
            holder.tvName.setText(null != contact && !TextUtils.isEmpty(contact.getName()) ? contact.getName() : list.get(position).getMobile());

            GlideUtil.loadDefaultContactIcon(activity, bean.getPhoto(), holder.ivUser, bean.getMobile());
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            // In normal mode, a count of 1 only happens for an empty list, so the single cell is
            // the add button.
            if (getItemCount() == 1) {  //只显示添加按钮
                holder.ivUser.setImageResource(R.drawable.task_plus_member);
                holder.ivUser.setBackgroundResource(R.drawable.bg_add_remove);
                holder.ivDelete.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.INVISIBLE);
            } else {
                // With 3 members the count is 5: positions 0 to 2 are members, 3 is the add cell
                // and 4 is the remove cell.
                if (position < getItemCount() - 2) {
                    GroupMember bean = list.get(position);
                    Contact contact = DBManager.getContact(bean.getUser_id(), userId);
                    GlideUtil.loadDefaultContactIcon(activity, bean.getPhoto(), holder.ivUser, bean.getMobile());
                    holder.tvName.setText(null != contact && !TextUtils.isEmpty(contact.getName()) ? contact.getName() : list.get(position).getMobile());
                    holder.tvName.setVisibility(View.VISIBLE);
                } else if (position == getItemCount() - 2) {
                    holder.ivUser.setImageResource(R.drawable.task_plus_member);
                    holder.ivUser.setBackgroundResource(R.drawable.bg_add_remove);
                    // Padding is cleared so the add icon fills its cell.
                    holder.ivUser.setPadding(0, 0, 0, 0);
                    holder.tvName.setVisibility(View.INVISIBLE);
                } else {
                    // The last position in normal mode is always the remove cell.
                    holder.ivUser.setImageResource(R.drawable.task_less_member);
                    holder.ivUser.setBackgroundResource(R.drawable.bg_add_remove);
                    holder.ivUser.setPadding(0, 0, 0, 0);
                    holder.tvName.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // In delete mode the count is the member count, so an empty list shows no cells at all.
        if (isDelete) {
            return list.size();
        } else {
            // An empty list gives 1 (add only); otherwise the count is the members plus 2, for
            // example 3 members give 5.
            return list.size() == 0 ? 1 : list.size() + 2;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_user)
        public ImageView ivUser;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;
        @Bind(R.id.tv_name)
        public TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Only clicks on the avatar arrive here, through the debouncing listener set up during
         * binding.
         */
        @OnClick({R.id.iv_user})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_user:
                    // The position is sent only when a listener exists and the holder is still
                    // attached to an adapter position.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getAdapterPosition());
                    }
                    break;
            }
        }
    }

}

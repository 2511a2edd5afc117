/*
 * Shows shared members (OneKeyBase.Share) as avatar tiles in two modes, switched by
 * setDeleteState. In normal mode getItemCount adds an add tile and a remove tile after the shares,
 * or shows only the add tile when the list is empty. In delete mode only the shares appear, each
 * with its delete badge. onBindViewHolder picks the tile kind by comparing the position with
 * getItemCount. Avatar taps report the raw adapter position to the OnItemClickListener.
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

import com.bumptech.glide.Glide;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.OneKeyBase;
import com.ixtevel.kon.driver.utils.GlideUtil;

import java.util.List;

public class OneKeyAdapter extends RecyclerView.Adapter<OneKeyAdapter.ViewHolder> {
    private Context context;
    private List<OneKeyBase.Share> list;
    private Activity activity;
    private OnItemClickListener listener;
    /**
     * Starts false. setDeleteState flips it and rebinds everything, since the item count changes
     * with the mode.
     */
    private boolean isDelete = false;

    public OneKeyAdapter(Context context, Activity activity, List<OneKeyBase.Share> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    public void setDeleteState() {
        isDelete = !isDelete;
        notifyDataSetChanged();
    }

    public boolean isDelete() {
        return isDelete;
    }

    @Override
    public OneKeyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_key, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // In delete mode every position is a share. Type 1 loads the contact icon keyed by mobile,
        // and other types load a logo. The background is cleared so a recycled tile's add/remove
        // background does not stay.
        if (isDelete) {
            OneKeyBase.Share share = list.get(position);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.tvName.setText(share.getShow_name());
            holder.tvName.setVisibility(View.VISIBLE);
            holder.ivUser.setBackgroundResource(0);
            if (share.getType() == 1) {
                GlideUtil.loadDefaultContactIcon(activity, share.getAvatar_url(), holder.ivUser, share.getMobile());
            } else {
                GlideUtil.loadLogo(context, activity, list.get(position).getAvatar_url(), holder.ivUser, 10);
                holder.ivUser.setBackgroundResource(0);
            }
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            // Empty list in normal mode: the only item is the add tile, set directly without
            // Glide.
            if (getItemCount() == 1) {
                holder.ivUser.setImageResource(R.drawable.task_plus_member);
                holder.ivUser.setBackgroundResource(R.drawable.bg_add_remove);
                holder.ivDelete.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.INVISIBLE);
            } else if (position < getItemCount() - 2) {
                OneKeyBase.Share share = list.get(position);
                holder.tvName.setText(share.getShow_name());
                holder.ivUser.setBackgroundResource(0);
                if (share.getType() == 1) {
                    GlideUtil.loadDefaultContactIcon(activity, share.getAvatar_url(), holder.ivUser, share.getMobile());
                } else {
                    GlideUtil.loadLogo(context, activity, share.getAvatar_url(), holder.ivUser, 10);
                }
                holder.tvName.setVisibility(View.VISIBLE);
            } else if (position == getItemCount() - 2) {
                holder.ivUser.setBackgroundResource(R.drawable.bg_add_remove);
                Glide.with(activity).load(R.drawable.task_plus_member).into(holder.ivUser);
                holder.tvName.setVisibility(View.INVISIBLE);
            } else {
                Glide.with(activity).load(R.drawable.task_less_member).into(holder.ivUser);
                holder.ivUser.setBackgroundResource(R.drawable.bg_add_remove);
                holder.tvName.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Normal mode adds two tiles after the shares, or one add tile for an empty list; delete
        // mode shows only shares, so an empty list there shows nothing.
        return isDelete ? list.size() : (list.size() == 0 ? 1 : list.size() + 2);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the raw adapter position and the tapped holder; the share itself is not passed.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ViewHolder holder);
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

        @OnClick(R.id.iv_user)
        void onClick(View view) {
            // The adapter position also counts the add and remove tiles, so a position at or past
            // the list size means a tile was tapped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Only iv_user is bound to this handler, so the switch has a single case.
            switch (view.getId()) {
                case R.id.iv_user:
                    if (listener != null) {
                        listener.onItemClick(position, this);
                    }
                    break;
            }
        }
    }
}

package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.utils.GlideUtil;

import java.util.List;

/**
 * The strip of picked contacts: avatar and name. A tap reports the position in the picked list
 * through onItemClick(int), which removes it.
 */
public class ContactsSelectedAdapter extends BaseRecyclerAdapter {

    private Activity activity;
    private List<Contact> list;

    public ContactsSelectedAdapter(Activity activity, List<Contact> list) {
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
        Contact contact = list.get(position);
        // Remark name, then real name, then nickname, then the number, as the contact lists show.
        String name = contact.getRemark_name();
        if (TextUtils.isEmpty(name)) name = contact.getReal_name();
        if (TextUtils.isEmpty(name)) name = contact.getNickname();
        if (TextUtils.isEmpty(name)) name = contact.getMobile();
        holder.tvName.setText(name);
        GlideUtil.loadDefaultContactIcon(activity, contact.getAvatar_url(), holder.ivIcon, contact.getMobile());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A row of the picked strips (contacts, groups, enterprises): icon and name; a tap reports the
     * row's position to the adapter's listener.
     */
    static class SelectedHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        SelectedHolder(View view, final BaseRecyclerAdapter adapter) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        adapter.listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}

/*
 * Binds picked enterprises into ContactsSelectedAdapter's SelectedHolder, so this strip shares the
 * icon-and-name layout and the click path of the other picked strips. The positions a tap reports
 * index into list, which is the caller's own object.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.ui.adapter.ContactsSelectedAdapter.SelectedHolder;
import com.ixtevel.kon.driver.utils.GlideUtil;

import java.util.List;

/**
 * The strip of picked enterprises: logo and name. A tap reports the position in the picked list
 * through onItemClick(int).
 */
public class EnterprisesSelectedAdapter extends BaseRecyclerAdapter {

    private Context context;
    private Activity activity;
    private List<Enterprise> list;

    /**
     * context inflates the rows and activity scopes the image loads.
     */
    public EnterprisesSelectedAdapter(Context context, Activity activity, List<Enterprise> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing this makes the holder report taps to this adapter's listener.
        return new SelectedHolder(LayoutInflater.from(context).inflate(R.layout.item_selected_icon, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SelectedHolder holder = (SelectedHolder) viewHolder;
        Enterprise enterprise = list.get(position);
        holder.tvName.setText(enterprise.getName());
        // Logos go through loadLogo, not the contact avatar loader that the contacts strip uses.
        GlideUtil.loadLogo(activity, enterprise.getLogo(), holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

/*
 * Binds enterprises into rows for a multi-select list. The check image comes only from whether
 * selectedList contains the row's Enterprise, so the mark follows whatever list the caller handed
 * over through setSelectedList and edits later. A tap passes the holder itself to the inherited
 * listener, which lets the caller swap that row's check image at once without a rebind. A later
 * bind redraws the mark from selectedList again.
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

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.utils.GlideUtil;

import java.util.List;

/**
 * Enterprises to pick from: check mark, logo, name, number and type. The check mark follows the
 * shared selected list; a tap reports the holder and position through onItemClick(holder,
 * position), and the caller toggles the check itself.
 */
public class EnterprisesSelectAdapter extends BaseRecyclerAdapter {

    private Context context;
    private Activity activity;
    private List<Enterprise> list;
    private List<Enterprise> selectedList;

    public EnterprisesSelectAdapter(Context context, Activity activity, List<Enterprise> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    /**
     * Kept by reference, not copied, so the caller's later adds and removes show at the next bind.
     * Until this is called, no row is ticked.
     */
    public void setSelectedList(List<Enterprise> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_enterprises_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Enterprise enterprise = list.get(position);
        // contains goes by Enterprise equality, so an entry counts as ticked only when equals
        // matches the row's object.
        holder.ivCheck.setImageResource(selectedList != null && selectedList.contains(enterprise)
                ? R.drawable.ic_contact_check : R.drawable.ic_contact_default);
        GlideUtil.loadLogo(activity, enterprise.getLogo(), holder.ivLogo);
        holder.tvName.setText(enterprise.getName());
        holder.tvEno.setText(context.getString(R.string.adp_enterprise_eno, enterprise.getEno()));
        holder.tvType.setText(enterprise.getEtype_name());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner, not static, class, so the click handler can read the adapter's listener field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        ImageView ivLogo;
        TextView tvName;
        TextView tvEno;
        TextView tvType;

        ViewHolder(View view) {
            super(view);
            ivCheck = (ImageView) view.findViewById(R.id.iv_check);
            ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvEno = (TextView) view.findViewById(R.id.tv_eno);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap can arrive after the row has left the adapter and before relayout, and
                    // NO_POSITION then drops it.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(ViewHolder.this, getAdapterPosition());
                    }
                }
            });
        }
    }
}

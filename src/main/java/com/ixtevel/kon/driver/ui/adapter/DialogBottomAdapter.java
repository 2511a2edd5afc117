/*
 * Lists option strings in a bottom dialog and marks one as selected, using orange text and a
 * visible check icon. If content is empty, the selected row is the one at index; otherwise it is
 * any row whose text equals content, so content overrides index. Tapping a row reports its adapter
 * position to the OnItemClickListener. The setters do not notify the adapter, so they must be
 * called before binding or followed by a refresh.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class DialogBottomAdapter extends RecyclerView.Adapter<DialogBottomAdapter.ViewHolder> {

    private Context context;
    private String[] list;
    private OnItemClickListener listener;
    /**
     * Defaults to 0, so with no content and no setPosition call, the first option is shown as
     * selected.
     */
    private int index;
    private String content;

    public DialogBottomAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
    }

    /**
     * An empty or null content falls back to index-based selection in onBindViewHolder.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setPosition(int index) {
        this.index = index;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_bottom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(list[position]);
        if (TextUtils.isEmpty(content)) {
            // Both branches set the colour and icon visibility, so a recycled row never keeps an
            // earlier highlight.
            if (index == position) {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.bg_main_orange));
                holder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                holder.ivSelect.setVisibility(View.GONE);
            }
        } else {
            // Matching is by exact text, so more than one row is highlighted if the array contains
            // duplicate strings equal to content.
            if (list[position].equals(content)) {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.bg_main_orange));
                holder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                holder.ivSelect.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The array must be non-null; its length is the row count.
        return list.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_select)
        ImageView ivSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Passes the adapter position; clicks are ignored while no listener is set.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null makes rows ignore taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives only the tapped position; the caller maps it back to its own array.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}

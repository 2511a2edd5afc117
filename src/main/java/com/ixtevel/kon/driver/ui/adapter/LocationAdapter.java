/*
 * Shows LocationTrack points as a vertical timeline in a RecyclerView, one row per point. Each
 * bind sets the connector lines and markers by the row's place in the list, then fills the
 * address, accuracy label and time. It also shows a highlight behind the row whose position equals
 * clickPosition. A row without an address takes the adapter-wide address field, which
 * onBindViewHolder overwrites whenever it binds a row that has one. Row taps go to an
 * OnItemClickListener set from outside.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.LocationTrack;
import com.ixtevel.kon.driver.utils.DateFormatUtil;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {

    private List<LocationTrack> list;

    private OnItemClickListener listener;

    /**
     * Row to highlight; -1 highlights none. setClickPosition only stores the value, so the
     * highlight moves when rows are next bound.
     */
    private int clickPosition = -1;

    private LayoutInflater inflater;

    /**
     * Last non-empty address bound. It starts empty, so a row without an address that is bound
     * before any row with one shows blank.
     */
    private String address = "";

    public LocationAdapter(Context context, List<LocationTrack> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    private int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_browse_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocationTrack bean = list.get(position);
        // The first row hides the upper connector and the last row hides the lower one, so the
        // line starts and ends at the end points. With a single item only the first branch runs,
        // so its lower connector stays visible.
        if (position == 0) {
            holder.viewTop.setVisibility(View.INVISIBLE);
            holder.viewBottom.setVisibility(View.VISIBLE);
            holder.ivTop.setVisibility(View.INVISIBLE);
            holder.ivBottom.setVisibility(View.VISIBLE);
        } else if (position == getItemCount() - 1) {
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewBottom.setVisibility(View.INVISIBLE);
            holder.ivTop.setVisibility(View.VISIBLE);
            holder.ivBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewBottom.setVisibility(View.VISIBLE);
            holder.ivTop.setVisibility(View.VISIBLE);
            holder.ivBottom.setVisibility(View.VISIBLE);
        }
        // The fallback is whichever row was bound most recently, so a row lacking an address shows
        // a neighbour's address that depends on bind order, not list order.
        if (bean.getAddress() != null && bean.getAddress().length() > 0) {
            address = bean.getAddress();
            holder.tvAddress.setText(bean.getAddress());
        } else {
            holder.tvAddress.setText(address);
        }
        // Provider 2 shows 低 (low), 1 shows 高 (high), and any other value shows 中 (medium).
        holder.tvType.setText((bean.getProvider() == 2) ? "低" : (bean.getProvider() == 1 ? "高" : "中"));
        holder.tvTime.setText(DateFormatUtil.formatDate("MM-dd HH:mm:ss", bean.getTime()));
        holder.viewBg.setVisibility(getClickPosition() == position ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.view_top)
        View viewTop;
        @Bind(R.id.view_bottom)
        View viewBottom;
        @Bind(R.id.iv_top)
        ImageView ivTop;
        @Bind(R.id.iv_bottom)
        ImageView ivBottom;
        @Bind(R.id.view_bg)
        View viewBg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Reports the adapter position, current even after a data change before the
                        // next layout; a row with none reports nothing.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

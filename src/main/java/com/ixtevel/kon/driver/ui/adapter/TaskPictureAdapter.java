/*
 * Shows PictureDetail items in a grid that mixes picture cells with header rows. Each item
 * supplies its own view type and span count, and these drive getItemViewType and the
 * SpanSizeLookup the caller installs on its GridLayoutManager. Items with view type -2 are
 * reported as sticky headers to the StickyHeaders layout. Only picture cells are clickable, and
 * clicks go to an optional listener with the adapter position.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.PictureDetail;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.PictureTypeUtil;
import com.ixtevel.kon.driver.widget.StickyHeaders;
import com.ixtevel.kon.driver.widget.imageview.SquareCenterImageView;

import java.util.List;

public class TaskPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaders {

    private Activity activity;

    private List<PictureDetail> list;

    private LayoutInflater inflater;

    private OnItemClickListener listener;

    private SpanSizeLookup spanSizeLookup;

    /**
     * context is only used to build the inflater, while activity is what picture loads are tied
     * to.
     */
    public TaskPictureAdapter(Context context, Activity activity, List<PictureDetail> list) {
        this.spanSizeLookup = new SpanSizeLookup();
        this.list = list;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only view type 0 builds a picture cell. Every other type, including -2, inflates the
        // header layout.
        switch (viewType) {
            case 0:
                holder = new PictureHolder(inflater.inflate(R.layout.item_task_picture, parent, false));
                break;
            default:
                holder = new HeaderHolder(inflater.inflate(R.layout.item_task_picture_header, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PictureHolder) {
            PictureHolder holder = (PictureHolder) viewHolder;
            PictureDetail bean = list.get(position);
            // Items without a picture_url get the default background image. Otherwise the large
            // variant is loaded.
            if (bean.getPicture_url() == null) {
                holder.ivPic.setImageResource(R.drawable.pic_default_bg);
            } else {
                GlideUtil.load(activity, bean.getPicture_url().getLarge(), holder.ivPic);
            }
            // A null or empty city is replaced by a fixed placeholder text.
            holder.tvCity.setText(TextUtils.isEmpty(bean.getCity()) ? "无位置信息" : bean.getCity());
            // took_at goes through the pattern with seconds and then through the pattern without
            // them, so the cell shows the time to the minute.
            holder.tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", bean.getTook_at())));
        } else if (viewHolder instanceof HeaderHolder) {
            final HeaderHolder holder = (HeaderHolder) viewHolder;
            // The header's label is the long name for this item's picture type.
            holder.tvType.setText(PictureTypeUtil.getLongPicType(list.get(position).getType()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item itself, so the list decides where headers appear.
        return list.get(position).getItemType();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    /**
     * The caller must set this on its GridLayoutManager for the per-item span counts to take
     * effect.
     */
    public SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Only items of view type -2 stick. Other header types scroll normally.
        return getItemViewType(position) == -2;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class PictureHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_pic)
        SquareCenterImageView ivPic;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.tv_time)
        TextView tvTime;

        PictureHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks on a cell that has no adapter position, or that come when no listener
                    // is set, are dropped.
                    if (listener != null && PictureHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(PictureHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_type)
        TextView tvType;

        HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        /**
         * The private constructor means only the adapter creates this lookup, and it reads the
         * adapter's current list.
         */
        private SpanSizeLookup() {
        }

        @Override
        public int getSpanSize(int position) {
            // Each item gives its own span width, which lets header items take a different width
            // from picture cells.
            return list.get(position).getSpanCount();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

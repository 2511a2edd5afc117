/*
 * Lists the picker's album folders and sends taps through its own OnItemClickListener instead of a
 * shared base adapter. onBindViewHolder reads each PhotoFolder's picture paths for the cover and
 * the count, and its selected flag for the mark. The adapter keeps no selection of its own, so the
 * caller flips the flags and notifies the adapter to move the mark.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.PhotoFolder;
import com.ixtevel.kon.driver.utils.GlideUtil;

import java.util.List;

/**
 * The album folders of the picture picker: the first picture, the name, the count, and a mark on
 * the folder shown now. A tap reports the row's view and position.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

    private Activity activity;
    private List<PhotoFolder> list;
    /**
     * Null until setOnItemClickListener is called, and taps before then are dropped.
     */
    private OnItemClickListener listener;

    public FolderAdapter(Activity activity, List<PhotoFolder> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhotoFolder folder = list.get(position);
        List<String> pictures = folder.getList();
        // A null or empty folder shows the default background, and its count then reads 0.
        if (pictures == null || pictures.isEmpty()) {
            holder.ivPic.setImageResource(R.drawable.pic_default_bg);
        } else {
            // The first path in the folder's list serves as its cover.
            GlideUtil.loadLocal(activity, pictures.get(0), holder.ivPic);
        }
        holder.tvName.setText(folder.getName());
        holder.tvCount.setText(activity.getString(R.string.adp_folder_count, pictures == null ? 0 : pictures.size()));
        // INVISIBLE rather than GONE keeps the mark's space, so rows lay out alike whether they
        // are marked or not.
        holder.ivSelected.setVisibility(folder.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvCount;
        ImageView ivSelected;

        ViewHolder(View view) {
            super(view);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // v is the whole row view, since the listener is set on the row.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

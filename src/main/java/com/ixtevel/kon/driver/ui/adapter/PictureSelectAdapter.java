package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The album grid of the picture picker. What a tap does follows source: 0 picks an avatar
 * (onAvatarClick with the picture view for the shared transition), 1 picks a picture to scan
 * (onScanClick), any other value toggles the picture for upload (onUploadClick), with a check
 * mark on each picture. getSelectList holds the paths ticked so far; the caller adds and removes
 * them.
 */
public class PictureSelectAdapter extends RecyclerView.Adapter<PictureSelectAdapter.ViewHolder> {

    private Activity activity;
    private Context context;
    private List<String> list;
    private List<String> selectList = new ArrayList<>();
    private int source = -1;
    private OnItemClickListener listener;

    public PictureSelectAdapter(Activity activity, Context context, List<String> list) {
        this.activity = activity;
        this.context = context;
        this.list = list;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<String> getSelectList() {
        return selectList;
    }

    private boolean isUpload() {
        return source != 0 && source != 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = list.get(position);
        GlideUtil.loadLocal(activity, url, holder.ivPic);
        if (isUpload()) {
            boolean selected = selectList.contains(url);
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setSelected(selected);
            // The same dark overlay the picker sets when a picture is ticked.
            if (selected) {
                holder.ivPic.setColorFilter(Color.parseColor("#77000000"));
            } else {
                holder.ivPic.setColorFilter(null);
            }
        } else {
            holder.ivCheck.setVisibility(View.GONE);
            holder.ivPic.setColorFilter(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivPic;
        ImageView ivCheck;

        ViewHolder(View view) {
            super(view);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            ivCheck = (ImageView) view.findViewById(R.id.iv_check);
            // The shared element of the avatar preview's transition must carry a name.
            ViewCompat.setTransitionName(ivPic, "url");
            // Ticked and unticked marks, switched by the view's selected state.
            StateListDrawable check = new StateListDrawable();
            check.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, R.drawable.icon_checked));
            check.addState(new int[]{}, ContextCompat.getDrawable(context, R.drawable.icon_unchecked));
            ivCheck.setImageDrawable(check);
            ivPic.setOnClickListener(this);
            ivCheck.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (source) {
                case 0:
                    listener.onAvatarClick(ivPic, position);
                    break;
                case 1:
                    listener.onScanClick(position);
                    break;
                default:
                    listener.onUploadClick(ivPic, ivCheck, position);
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onAvatarClick(ImageView imageView, int position);

        void onScanClick(int position);

        void onUploadClick(ImageView ivPic, ImageView ivCheck, int position);
    }
}

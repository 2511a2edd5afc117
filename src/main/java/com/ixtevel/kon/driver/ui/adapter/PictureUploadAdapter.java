/*
 * Lists picture records in a RecyclerView, each row showing a thumbnail, a capture time, a
 * location and an upload-state overlay chosen from PicBase.getStatus(). Thumbnails are loaded
 * through GlideUtil from the local path derived from each record's URL. Taps on the picture or on
 * the delete icon are passed, with the row's adapter position, to the OnDeleteListener set through
 * setOnDeleteListener. The adapter never edits the list itself, so the caller updates the list and
 * notifies the adapter.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.Utils;

import java.util.List;

public class PictureUploadAdapter extends RecyclerView.Adapter<PictureUploadAdapter.ViewHolder> {

    private Context context;
    private Activity activity;
    private List<PicBase> list;
    /**
     * Receives both picture taps and delete taps; while it is null, taps are dropped.
     */
    private OnDeleteListener listener;

    public PictureUploadAdapter(Activity activity, Context context, List<PicBase> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picture_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PicBase bean = list.get(position);
        // Every bind requests this record's image into ivPic from the path that Utils.getLocalUrl
        // derives from its URL, replacing what a recycled holder last showed.
        GlideUtil.load(activity, Utils.getLocalUrl(bean.getUrl()), holder.ivPic);
        // Status chooses the overlay. A value of 2 shows the success badge and 1 shows a spinning
        // upload icon over a tinted picture. A value of 3 shows the failure badge together with
        // the delete icon, and 0 shows the tinted picture with no icons. Any other value shows
        // only the delete icon.
        switch (bean.getStatus()) {
            case 2:
                // Success removes the tint and stops any rotation left on this holder by an
                // earlier uploading bind.
                holder.ivPic.setColorFilter(null);
                holder.ivUploading.setVisibility(View.GONE);
                holder.ivUploading.clearAnimation();

                holder.ivDelete.setVisibility(View.GONE);
                holder.ivUploadStatus.setVisibility(View.VISIBLE);
                holder.ivUploadStatus.setImageResource(R.drawable.photo_management_success);
                break;
            case 1:
                // The rotation loaded from R.anim.rotate keeps running on the icon until a bind
                // with status 2 or 3 calls clearAnimation.
                holder.ivUploading.setVisibility(View.VISIBLE);
                holder.ivPic.setColorFilter(Color.parseColor("#77000000"));
                holder.ivUploading.setImageResource(R.drawable.ic_uploading);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                holder.ivUploading.startAnimation(animation);
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivUploadStatus.setVisibility(View.GONE);
                holder.ivUploadStatus.setVisibility(View.GONE);
                break;
            case 3:
                // Failure clears the tint and the spinner and offers delete beside the failure
                // badge.
                holder.ivUploading.setVisibility(View.GONE);
                holder.ivPic.setColorFilter(null);
                holder.ivUploading.clearAnimation();
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivUploadStatus.setVisibility(View.VISIBLE);
                holder.ivUploadStatus.setImageResource(R.drawable.photo_management_failure);
                break;
            case 0:
                // Status 0 applies the same #77000000 color filter as the uploading state but
                // shows no icon.
                holder.ivPic.setColorFilter(Color.parseColor("#77000000"));
                holder.ivUploading.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivUploadStatus.setVisibility(View.GONE);
                break;
            default:
                // Unknown statuses show the untinted picture with only the delete icon.
                holder.ivPic.setColorFilter(null);
                holder.ivUploading.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivUploadStatus.setVisibility(View.GONE);
        }
        // The time is formatted with the pattern yyyy-MM-dd HH:mm, which uses a 24-hour clock.
        holder.tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", bean.getTime()));
        holder.tvLocation.setText(bean.getLocation());
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position, so the id moves with the row whenever items are inserted
        // or removed before it.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife.bind in the constructor fills the six annotated fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.iv_uploading)
        ImageView ivUploading;
        @Bind(R.id.iv_upload_status)
        ImageView ivUploadStatus;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_location)
        TextView tvLocation;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_pic, R.id.iv_delete})
        void onClick(View view) {
            // The position is read first, so a tap on a row that has no adapter position
            // (NO_POSITION) reaches neither callback.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()){
                case R.id.iv_pic:
                    if (listener != null){
                        // ivPic is handed over together with the position so the listener has the
                        // tapped image view.
                        listener.onPicClick(ivPic, position);
                    }
                    break;
                case R.id.iv_delete:
                    if (listener != null){
                        listener.onDeleteClick(position);
                    }
                    break;
            }
        }
    }

    /**
     * Carries both delete taps and picture taps; position is the adapter position at tap time and
     * indexes the adapter's list.
     */
    public interface OnDeleteListener{
        void onDeleteClick(int position);
        void onPicClick(ImageView view, int position);
    }

    /**
     * Replaces any earlier listener; passing null stops both callbacks.
     */
    public void setOnDeleteListener(OnDeleteListener listener){
        this.listener = listener;
    }
}

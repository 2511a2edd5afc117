/*
 * Backs a list of PicBase photos awaiting upload. Each row shows a thumbnail read from a local
 * file path, a status label and icons chosen by a per-row upload state, and the photo's time,
 * location and type. Callers set states through setPicState or setAllPicState, and both redraw the
 * list; getView reads states back through getPicState. The delete icon opens a BottomDialog.
 * Confirming removes the photo from the caller's own list object, shifts the state map so later
 * rows keep their states, increments SubmitPhotoActivity.left and refreshes the menu and list.
 */
package com.ixtevel.kon.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.activity.SubmitPhotoActivity;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.utils.DateTimeFormatUtil;
import com.ixtevel.kon.driver.utils.PictureTypeUtil;
import com.ixtevel.kon.driver.view.BottomDialog;

import java.util.HashMap;
import java.util.List;

public class UploadAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * One picture type shared by every row; it is passed to PictureTypeUtil for each row's type
     * label.
     */
    private int type;
    /**
     * Maps a row position to its upload state: 0 waiting, 1 uploading, 2 done, 3 failed. The keys
     * are positions, so they must be re-keyed whenever an item is removed.
     */
    private HashMap<Integer, Integer> map;
    private List<PicBase> picBaseList;
    /**
     * Reassigned every time a row in state 1 is drawn, so only the most recent rotation is held
     * here.
     */
    private Animation animation;

    public UploadAdapter(Activity activity, Context context, List<PicBase> picBaseList, int type) {
        this.context = context;
        this.activity = activity;
        this.type = type;
        inflater = LayoutInflater.from(context);
        this.picBaseList = picBaseList;
        // The default drawable covers the empty, failed and loading cases. resetViewBeforeLoading
        // clears a recycled row's old thumbnail so it does not show while the new file loads.
        // RGB_565 uses half the memory per pixel of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.pic_default_bg)
                .showImageOnFail(R.drawable.pic_default_bg)
                .showImageOnLoading(R.drawable.pic_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        map = new HashMap<Integer, Integer>();
    }

    /**
     * rowID is a list position, not a stable id. Any state outside 0 to 3 draws the row like one
     * with no state.
     */
    public void setPicState(int rowID, int state) {
        map.put(rowID, state);
        notifyDataSetChanged();
    }

    /**
     * Covers only positions 0 to size-1: with 3 photos it writes keys 0, 1 and 2. Older keys
     * beyond the current size are left as they are.
     */
    public void setAllPicState(int state) {
        for (int i = 0; i < picBaseList.size(); i++) {
            map.put(i, state);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns -1 for rows never given a state, and getView's default branch draws those rows: no
     * dimming, no upload icon, delete shown.
     */
    public int getPicState(int rowID) {
        return map.containsKey(rowID) ? map.get(rowID) : -1;
    }

    @Override
    public int getCount() {
        return picBaseList.size();
    }

    @Override
    public Object getItem(int position) {
        return picBaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id shifts when an earlier item is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates only when no recycled row is offered, and caches the child views in a
        // ViewHolder stored as the view's tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(
                    R.layout.submit_picture_list_item, parent, false);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.icUploading = (ImageView) convertView
                    .findViewById(R.id.ic_uploading);
            holder.picStatus = (TextView) convertView
                    .findViewById(R.id.pic_status);
            holder.icDelete = (ImageView) convertView
                    .findViewById(R.id.ic_delete);
            holder.picTime = (TextView) convertView.findViewById(R.id.pic_time);
            holder.picLocation = (TextView) convertView
                    .findViewById(R.id.pic_location);
            holder.picType = (TextView) convertView.findViewById(R.id.pic_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder finalHolder = holder;
        imageLoader.displayImage("file://" + picBaseList.get(position).getUrl(),
                holder.pic, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        finalHolder.pic.setImageBitmap(loadedImage);
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                });

        String picStateS = "";
        // Every branch sets the colour filter and both icons' visibility explicitly, because a
        // recycled row still carries the previous row's settings. States 0 to 3 dim the thumbnail
        // with a translucent black filter.
        switch (getPicState(position)) {
            case 0:
                picStateS = "等待上传";
                holder.pic.setColorFilter(Color.parseColor("#77000000"));
                holder.icUploading.setVisibility(View.GONE);
                holder.icDelete.setVisibility(View.GONE);
                break;
            case 1:
                holder.icUploading.setVisibility(View.VISIBLE);
                holder.pic.setColorFilter(Color.parseColor("#77000000"));
                picStateS = "上传中...";
                holder.icUploading.setImageResource(R.drawable.ic_uploading);
                // A fresh rotate animation is loaded and started each time an uploading row is
                // bound.
                animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                holder.icUploading.startAnimation(animation);
                holder.icDelete.setVisibility(View.GONE);
                break;
            case 2:
                holder.icUploading.setVisibility(View.VISIBLE);
                holder.pic.setColorFilter(Color.parseColor("#77000000"));
                picStateS = "上传完成";
                // Stops any spinner left over from state 1 on this view, whether from an earlier
                // bind of this row or of a row whose view is reused here.
                holder.icUploading.clearAnimation();
                holder.icUploading.setImageResource(R.drawable.ic_upload_sucess);
                holder.icDelete.setVisibility(View.GONE);
                break;
            case 3:
                holder.icUploading.setVisibility(View.VISIBLE);
                holder.pic.setColorFilter(Color.parseColor("#77000000"));
                picStateS = "上传失败";
                holder.icUploading.clearAnimation();
                holder.icUploading.setImageResource(R.drawable.ic_upload_fail);
                // Of the four upload states, only a failed upload offers deletion; rows with no
                // state offer it too.
                holder.icDelete.setVisibility(View.VISIBLE);
                break;
            default:
                // Removes the dimming a recycled row may still carry.
                holder.pic.setColorFilter(null);
                holder.icUploading.setVisibility(View.GONE);
                holder.icDelete.setVisibility(View.VISIBLE);
                break;
        }

        holder.picStatus.setText(picStateS);
        holder.picTime.setText(DateTimeFormatUtil.formatTimeYYHHMMSystem(picBaseList.get(position).getTime()));
        holder.picLocation.setText(picBaseList.get(position).getLocation());
        holder.picType.setText(PictureTypeUtil.getPicType(type));
        // A new listener is attached on every bind and captures this bind's position; that
        // position is the index later removed.
        holder.icDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomDialog bottomDialog = new BottomDialog(activity);
                bottomDialog.setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                bottomDialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                        // The state map is rebuilt rather than edited in place. For example,
                        // states {0:2, 1:3, 2:0} with position 1 deleted become {0:2, 1:0}: lower
                        // keys stay, the deleted key is dropped, and higher keys move down by one.
                        picBaseList.remove(position);
                        HashMap<Integer, Integer> shifted = new HashMap<Integer, Integer>();
                        for (Integer key : map.keySet()) {
                            if (key < position) {
                                shifted.put(key, map.get(key));
                            } else if (key > position) {
                                shifted.put(key - 1, map.get(key));
                            }
                        }
                        map = shifted;
                        SubmitPhotoActivity.left++;
                        // invalidateOptionsMenu exists only from API 11, hence the version check;
                        // rebuilding the menu lets it reflect the changed count.
                        if (Build.VERSION.SDK_INT > 10) {
                            activity.invalidateOptionsMenu();
                        }
                        notifyDataSetChanged();
                    }
                });

            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views and is stored as the row view's tag.
     */
    public static class ViewHolder {
        private ImageView pic;
        private ImageView icUploading;
        private TextView picStatus;
        private ImageView icDelete;
        private TextView picTime;
        private TextView picLocation;
        private TextView picType;
    }
}

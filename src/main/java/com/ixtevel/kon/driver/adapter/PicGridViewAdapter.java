/*
 * Shows a thumbnail for each PictureInfo in a grid and opens ImagePagerActivity when one is
 * tapped. getView inflates a cell or reuses a recycled one through its ViewHolder. It then asks
 * the shared Universal Image Loader singleton to load the entry's thumb URL with the options built
 * in the constructor. Last, it attaches a click listener that hands the whole list, the tapped
 * index and the constructor's type to imageBrowser.
 */
package com.ixtevel.kon.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.activity.ImagePagerActivity;
import com.ixtevel.kon.driver.entity.PictureInfo;

import java.io.Serializable;
import java.util.List;

public class PicGridViewAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<PictureInfo> pictureInfoList;
    private Activity activity;
    /**
     * Not read while drawing cells; it is only forwarded unchanged to the pager as its "type"
     * extra.
     */
    private int type;
    /**
     * The Universal Image Loader singleton must already have been configured with init before
     * getView first calls displayImage on it.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public PicGridViewAdapter(Context context, Activity activity, List<PictureInfo> pictureInfoList, int type) {
        inflater = LayoutInflater.from(context);
        this.pictureInfoList = pictureInfoList;
        this.activity = activity;
        this.type = type;
        // Built once and shared by every cell. Failed loads show pic_default_bg, and each reused
        // cell is cleared before loading so it does not flash its old bitmap. Results are cached
        // in memory and on disk, scaled to the view's exact size, and decoded as RGB_565 (2 bytes
        // per pixel instead of 4 for ARGB_8888). EXIF orientation is honoured, and each image
        // fades in over 300 ms.
        options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.pic_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public int getCount() {
        return pictureInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return pictureInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a fresh cell pays for inflation and findViewById; a recycled cell gets its
        // ImageView back from the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.picture_grid_item, parent, false);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The loader binds the bitmap to the view and drops an earlier load when the cell is reused;
        // the listener also sets the bitmap or the placeholder by hand.
        imageLoader.displayImage(pictureInfoList.get(position).getPicture_url().getThumb(), holder.pic, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.pic.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.pic.setImageResource(R.drawable.pic_default_bg);
                super.onLoadingFailed(imageUri, view, failReason);
            }
        });
        final int pos = position;
        // The listener is set again on every bind, so a recycled cell opens the position it
        // currently shows rather than the one it was first made for.
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageBrowser(type, pos, pictureInfoList);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private ImageView pic;

    }

    /**
     * 打开图片查看器
     */
    private void imageBrowser(int type, int position, List<PictureInfo> photoLists) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // 这个是输入所有的照片路径
        intent.putExtra("image_urls", (Serializable) photoLists);// 序列化，要不然传不过去
        // 这个是输入当前的位置
        intent.putExtra("image_index", position);
        intent.putExtra("type", type);
        // The pager's result comes back to this activity's onActivityResult under request code 31.
        activity.startActivityForResult(intent, 31 /* requestCode */);
        // Called right after starting the pager, so the zoom animations apply to this transition
        // instead of the default one.
        activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }
}

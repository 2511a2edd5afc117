package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.PictureDetail;
import com.ixtevel.kon.driver.ui.activity.ImageDetailNetworkActivity;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnails of one picture kind, one grid column each. A tap opens the pictures of the kind
 * in the viewer at the tapped one, where the driver may delete them; the viewer answers request 3,
 * on which the picture screen reloads.
 */
public class ThumbPicAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private List<PictureDetail> list;

    /**
     * type is the kind all pictures of list share.
     */
    public ThumbPicAdapter(Context context, Activity activity, List<PictureDetail> list, int type) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thumb_pic, parent, false);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
        PictureDetail bean = list.get(position);
        if (bean.getPicture_url() == null) {
            ivPic.setImageResource(R.drawable.pic_default_bg);
        } else {
            GlideUtil.load(activity, bean.getPicture_url().getThumb(), ivPic);
        }
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putInt("source", 1);
                bundle.putParcelableArrayList("parcelable", new ArrayList<>(list));
                StartActivityUtil.start(activity, ImageDetailNetworkActivity.class, bundle, 3);
            }
        });
        return convertView;
    }
}

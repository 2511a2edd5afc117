/*
 * Drawer menu adapter on top of AdapterBase. Each label from getList() is shown beside the icon at
 * the same index in iconArray, every row is forced to 45dp tall, and the row at index 3 swaps its
 * short divider for a long one. The list may hold at most four labels, since a larger position
 * would index past iconArray.
 */
package com.ixtevel.kon.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.DensityUtil;

/**
 * 侧滑菜单adapter
 */
public class DrawerAdapter extends AdapterBase<String> {

	/**
	 * Order must match the label list; position N uses icon N.
	 */
	private int[] iconArray = {R.drawable.ic_drawer_locate,R.drawable.ic_drawer_personal
			,R.drawable.ic_drawer_about,R.drawable.ic_drawer_logout};

	public DrawerAdapter(Context context){
		super(context);
		this.mInflater = LayoutInflater.from(context);
	}

	public DrawerAdapter(){

	}
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.drawer_list_item, parent,
					false);
			viewHolder.drawerIcon = (ImageView) convertView
					.findViewById(R.id.drawer_icon);
			viewHolder.drawerName = (TextView) convertView
					.findViewById(R.id.drawer_name);
			viewHolder.listViewLineShort = convertView
					.findViewById(R.id.listview_line_short);
			viewHolder.listViewLineLong = convertView
					.findViewById(R.id.listview_line_long);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.drawerIcon.setImageResource(iconArray[position]);
		viewHolder.drawerName.setText(getList().get(position));
		viewHolder.drawerName.setTextSize(16);
		// Height is converted from 45dp to pixels with mContext, so rows keep the same physical
		// size on any screen density.
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 45)));
		// Index 3 is the last of the four icons, so only the final row draws the long divider.
		if (position == 3) {
			viewHolder.listViewLineShort.setVisibility(View.GONE);
			viewHolder.listViewLineLong.setVisibility(View.VISIBLE);
		} else {
			viewHolder.listViewLineShort.setVisibility(View.VISIBLE);
			viewHolder.listViewLineLong.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {
		private View listViewLineShort;
		private View listViewLineLong;
		private ImageView drawerIcon;
		private TextView drawerName;
	}

}

/*
 * Feeds a list of location records, each a String array where index 2 holds an address, index 3 a
 * time in seconds and index 4 a source code shown as NET or GPS. Rows whose address is empty show
 * the closest earlier non-empty address instead. moreMap keeps at most one highlighted row:
 * setMoreState replaces it, and getView shows listBg only for that row.
 */
package com.ixtevel.kon.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.DateTimeFormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowseLocationAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	// 位置列表
	private List<String[]> positionList;
	/**
	 * Holds the last non-empty address that getView rendered. A row with an empty address shows
	 * the nearest non-empty address before it in the list.
	 */
	private String currentPosition = "";

	/**
	 * Maps a row position to a marker value; only the key matters for getMoreState.
	 */
	private Map<Integer,Integer> moreMap;

	public BrowseLocationAdapter(Context context,
			List<String[]> positionList) {
		super();
		this.positionList = positionList;
		inflater = LayoutInflater.from(context);
		moreMap = new HashMap<Integer, Integer>();
	}
	/**
	 * 设置更多按钮的点击状态
	 *
	 * @param position
	 */
	public void setMoreState(int position) {
		// Clearing first keeps a single highlighted row, so selecting a new one un-highlights the
		// old one on the next render.
		moreMap.clear();
		moreMap.put(position, 1);
	}

	/**
	 * 获取更多按钮点击状态
	 *
	 * @param position
	 * @return
	 */
	public boolean getMoreState(int position) {
		return !moreMap.isEmpty() && moreMap.containsKey(position);
	}

	@Override
	public int getCount() {
		return positionList.size();
	}

	@Override
	public Object getItem(int position) {
		return positionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (getCount() == 0) {
			return null;
		}
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.track_list_item, parent, false);
			viewHolder.listBg = convertView.findViewById(R.id.list_bg);
			viewHolder.locationType = (TextView) convertView
					.findViewById(R.id.location_type);
			viewHolder.locationTime = (TextView) convertView
					.findViewById(R.id.location_time);
			// Set once at inflation; recycled views keep the bold paint.
			viewHolder.locationTime.getPaint().setFakeBoldText(true);
			viewHolder.locationAdd = (TextView) convertView
					.findViewById(R.id.location_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(!"".equals(positionList.get(position)[2])){
			currentPosition=positionList.get(position)[2];
			viewHolder.locationAdd.setText(positionList.get(position)[2]);
		}else{
			viewHolder.locationAdd.setText(findPrecedingAddress(position));
		}
		// Only "2" maps to NET; any other value, including an empty one, shows GPS.
		if("2".equals(positionList.get(position)[4])){
			viewHolder.locationType.setText("NET");
		}else{
			viewHolder.locationType.setText("GPS");
		}
		// Index 3 is parsed as seconds and scaled to milliseconds, e.g. "1500" becomes 1500000. A
		// non-numeric value throws NumberFormatException.
		viewHolder.locationTime.setText(DateTimeFormatUtil
				.long2StringByMMDDSS(Long
						.parseLong(positionList.get(position)[3]) * 1000));
		//更多按钮
		if (getMoreState(position)){
			viewHolder.listBg.setVisibility(View.VISIBLE);
		}else{
			viewHolder.listBg.setVisibility(View.GONE);

		}
		return convertView;
	}

	/**
	 * Walks backward from the row above. E.g. with addresses "A", "", "", the third row checks the
	 * second (empty) and then the first, and returns "A". Returns "" when no earlier row has an
	 * address, and costs up to position lookups per call.
	 */
	private String findPrecedingAddress(int position) {
		for (int i = position - 1; i >= 0; i--) {
			if (!"".equals(positionList.get(i)[2])) {
				return positionList.get(i)[2];
			}
		}
		return "";
	}

	private static class ViewHolder {
		private TextView locationType;
		private TextView locationTime;
		private TextView locationAdd;
		private View listBg;
	}

}

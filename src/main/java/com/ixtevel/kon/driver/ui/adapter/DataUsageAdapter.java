/*
 * Feeds a sticky-header list with monthly data usage. getView fills each row from a DataUsage, and
 * getHeaderId and getHeaderView read the year of that same row. The header library starts a new
 * header wherever two adjacent rows have different header ids, so the caller's list must keep each
 * year's months together. The list is held by reference, so the caller changes it and notifies the
 * adapter to redraw.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.DataUsage;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Monthly data usage, one row per stored month under a sticky header per year. The usage is in
 * bytes.
 */
public class DataUsageAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private List<DataUsage> list;

    public DataUsageAdapter(Context context, List<DataUsage> list) {
        this.context = context;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and its text views are looked up again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_data_usage, parent, false);
        }
        DataUsage bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_month)).setText(context.getString(R.string.adp_data_usage_month, bean.getMonth()));
        // A missing usage shows as zero bytes instead of failing on unboxing.
        long usage = bean.getUsage() == null ? 0 : bean.getUsage();
        ((TextView) convertView.findViewById(R.id.tv_usage)).setText(Formatter.formatFileSize(context, usage));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_data_usage_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_year)).setText(context.getString(R.string.adp_data_usage_year, list.get(position).getYear()));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // A missing year gives header id 0, so all such rows share one header. Rows with years A,
        // A, B get ids A, A, B and so two headers.
        Integer year = list.get(position).getYear();
        return year == null ? 0 : year;
    }
}

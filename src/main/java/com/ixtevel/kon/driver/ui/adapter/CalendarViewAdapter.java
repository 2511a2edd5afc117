package com.ixtevel.kon.driver.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.CalendarBean;
import com.ixtevel.kon.driver.utils.LunarUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One month of the calendar grid: whole weeks from Sunday to Saturday, so the column is the
 * weekday (0 = Sunday, as WeekDayUtil reads it). Each item is the cell's Date. Days of the
 * neighbouring months fill the first and last week with their day label hidden; days of the month
 * show the lunar day and that day's pickup and delivery counts from list.
 * The page's calendar stands in the month after the one shown: its zero-based month is the shown
 * month's number, which is the month CalendarPagerFragment asks the counts for.
 */
public class CalendarViewAdapter extends BaseAdapter {

    private static final int COLUMNS = 7;

    private Context context;
    private GridView gridView;
    private List<CalendarBean> list;
    private int month;
    private Calendar first = Calendar.getInstance();
    private int count;

    public CalendarViewAdapter(Context context, Calendar calendar, GridView gridView, List<CalendarBean> list) {
        this.context = context;
        this.gridView = gridView;
        this.list = list;
        gridView.setNumColumns(COLUMNS);
        first.setTimeInMillis(calendar.getTimeInMillis());
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, -1);
        month = first.get(Calendar.MONTH);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        count = (lead + days + COLUMNS - 1) / COLUMNS * COLUMNS;
        first.add(Calendar.DAY_OF_MONTH, -lead);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getCalendar(position).getTime();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private Calendar getCalendar(int position) {
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DAY_OF_MONTH, position);
        return day;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_view, parent, false);
        }
        // The rows share the grid's height once it is laid out.
        int rows = count / COLUMNS;
        if (gridView.getHeight() > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, gridView.getHeight() / rows));
        }
        TextView tvDay = (TextView) convertView.findViewById(R.id.current_day);
        TextView tvLunar = (TextView) convertView.findViewById(R.id.tv_lunar);
        TextView tvPickup = (TextView) convertView.findViewById(R.id.tv_pickup);
        TextView tvDelivery = (TextView) convertView.findViewById(R.id.tv_delivery);
        convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white_color));

        Calendar day = getCalendar(position);
        if (day.get(Calendar.MONTH) != month) {
            tvDay.setVisibility(View.GONE);
            tvLunar.setVisibility(View.GONE);
            tvPickup.setVisibility(View.GONE);
            tvDelivery.setVisibility(View.GONE);
            return convertView;
        }
        int d = day.get(Calendar.DAY_OF_MONTH);
        tvDay.setVisibility(View.VISIBLE);
        tvDay.setText(String.valueOf(d));
        tvDay.setSelected(isToday(day));
        tvLunar.setVisibility(View.VISIBLE);
        tvLunar.setText(getLunarDay(day.getTime()));

        int pickup = 0;
        int delivery = 0;
        for (CalendarBean bean : list) {
            if (bean.getD() == d) {
                pickup = bean.getLoad_tasks();
                delivery = bean.getUnload_tasks();
                break;
            }
        }
        tvPickup.setVisibility(pickup > 0 ? View.VISIBLE : View.INVISIBLE);
        tvPickup.setText(context.getString(R.string.adp_calendar_pickup, pickup));
        tvDelivery.setVisibility(delivery > 0 ? View.VISIBLE : View.INVISIBLE);
        tvDelivery.setText(context.getString(R.string.adp_calendar_delivery, delivery));
        return convertView;
    }

    private boolean isToday(Calendar day) {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The day part of the lunar date, or the lunar month on its first day: 腊月初四 gives 初四,
     * 正月初一 gives 正月.
     */
    private String getLunarDay(Date date) {
        String lunar = LunarUtil.getLunar(date);
        if (lunar.length() < 2) {
            return lunar;
        }
        return lunar.endsWith("初一") ? lunar.substring(0, lunar.length() - 2) : lunar.substring(lunar.length() - 2);
    }
}

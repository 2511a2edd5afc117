package com.ixtevel.kon.driver.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.CalendarUtil;

import java.util.Calendar;

/**
 * The schedule tab: a pager of month pages (CalendarPagerFragment) under the shown month's title.
 * The page in the middle is the current month. A month page is made with the number of the month
 * after it (its calendar stands in the following month, see CalendarViewAdapter), so the current
 * month's page is made with 1.
 */
public class CalendarFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Months reachable on either side of the current one.
     */
    private static final int CENTER = 600;

    private ViewPager viewPager;
    private TextView tvMonth;

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_month, container, false);
        tvMonth = (TextView) view.findViewById(R.id.tv_month);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new MonthAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(CENTER, false);
        showMonth(CENTER);
        return view;
    }

    /**
     * Back to the current month's page, as a second tap on the tab asks.
     */
    public void backToCurrentMonth() {
        if (viewPager != null) {
            viewPager.setCurrentItem(CENTER, true);
        }
    }

    private void showMonth(int position) {
        Calendar calendar = CalendarUtil.getSelectCalendar(position - CENTER);
        tvMonth.setText(getString(R.string.adp_calendar_month, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showMonth(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private static class MonthAdapter extends FragmentStatePagerAdapter {

        MonthAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return CalendarPagerFragment.create(position - CENTER + 1);
        }

        @Override
        public int getCount() {
            return 2 * CENTER + 1;
        }
    }
}

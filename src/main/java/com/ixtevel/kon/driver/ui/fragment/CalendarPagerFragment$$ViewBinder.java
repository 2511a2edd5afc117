/*
 * Finds the calendar grid and refresh layout by resource id in the given source and stores them in
 * the fragment's package-visible fields; unbind sets both back to null so the fragment holds no
 * views once its view is gone.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class CalendarPagerFragment$$ViewBinder<T extends CalendarPagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error naming the quoted field when the id is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.calendar_view, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.calendar_view, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.gridView = null;
        target.refreshLayout = null;
    }
}

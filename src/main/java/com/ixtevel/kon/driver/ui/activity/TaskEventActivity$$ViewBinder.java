/*
 * Connects the views of activity_task_event to the fields of a TaskEventActivity and routes clicks
 * on the sort and status labels to its click method. bind must run after the layout is set,
 * because each lookup searches the given source for a view id. unbind clears the same seven fields
 * that bind fills.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class TaskEventActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.TaskEventActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ll_sort, "field 'llSort'");
        target.llSort = finder.castView(view, R.id.ll_sort, "field 'llSort'");
        view = finder.findRequiredView(source, R.id.tv_sort_by, "field 'tvSortBy' and method 'click'");
        target.tvSortBy = finder.castView(view, R.id.tv_sort_by, "field 'tvSortBy'");
        // The debouncing listener drops rapid repeat clicks, so a double tap opens only one sort
        // dialog; both labels share the same click method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'click'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.llSort = null;
        target.tvSortBy = null;
        target.tvStatus = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.loadingView = null;
    }
}

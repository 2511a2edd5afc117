/*
 * Looks up each view the handover screen uses by resource id, casts it and stores it in the
 * matching field of the target activity. It also routes clicks on the sort label to the activity's
 * onClick; unbind clears the fields again.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;

public class TaskHandoverActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.TaskHandoverActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is missing, so every field is
   * non-null once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_sort_by, "field 'tvSortBy' and method 'onClick'");
    target.tvSortBy = finder.castView(view, R.id.tv_sort_by, "field 'tvSortBy'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps on the
    // sort label call onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvSortBy = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.loadingView = null;
  }
}

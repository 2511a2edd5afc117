/*
 * Wires the search activity's views: each required view is looked up in the source by resource id,
 * cast to its field's type and stored on the target. Debounced click listeners are attached that
 * forward to the activity's click handlers. bind must run before the activity touches any of these
 * fields, and unbind nulls the same seven fields.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.DrawableCenterTextView;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.SearchView;

public class TaskSearchActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.TaskSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the field and method in that message, so a layout lacking any of these ids
    // fails at bind time.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_sort_by, "field 'tvSortBy' and method 'click'");
    target.tvSortBy = finder.<DrawableCenterTextView>castView(view, R.id.tv_sort_by, "field 'tvSortBy'");
    // The sort and status headers share one handler, and the activity's click method tells them
    // apart by the id of the view passed through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'click'");
    target.tvStatus = finder.<TextView>castView(view, R.id.tv_status, "field 'tvStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.<LoadMoreRecyclerView>castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.<LoadingView>castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'llSort'");
    target.llSort = finder.<LinearLayout>castView(view, R.id.ll_sort, "field 'llSort'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.<SearchView>castView(view, R.id.search_view, "field 'searchView'");
    // The scan icon only gets a click handler and is not kept in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners attached in bind stay on the views; only the activity's references to them are
    // dropped.
    target.toolbar = null;
    target.tvSortBy = null;
    target.tvStatus = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.llSort = null;
    target.searchView = null;
  }
}

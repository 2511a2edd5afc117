/*
 * Finds the toolbar, sticky-header list and loading view of the data usage screen and assigns them
 * to DataUsageActivity fields. Each lookup is required.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DataUsageActivity$$ViewBinder<T extends DataUsageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  /**
   * Clears the three view references so the activity no longer holds its old views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listView = null;
    target.loadingView = null;
  }
}

/*
 * Wires the four views the bidding screen needs into fields of its target activity, looking each
 * one up by resource id through the finder and casting it to the field's type. The unbind method
 * clears those same fields, and bind must run before the target touches any of them.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;

public class BiddingActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.BiddingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name identifies which binding failed if the required lookup finds no view
    // under this id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (LoadMoreRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = (LoadingView) finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  /**
   * Nulling each field drops the target's references to the bound views once they are released.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.loadingView = null;
  }
}

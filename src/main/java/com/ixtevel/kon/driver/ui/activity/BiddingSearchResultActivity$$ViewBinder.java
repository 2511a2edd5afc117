/*
 * Binds the bidding search result screen's views into the activity's fields by id through
 * ButterKnife's Finder, and routes taps on the toolbar and the condition text to the activity's
 * onClick. bind must run before the activity reads any of these fields. unbind nulls the same
 * seven fields afterwards, so the activity keeps no view references.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;

public class BiddingSearchResultActivity$$ViewBinder<T extends BiddingSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onClick'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The debouncing listener lets a quick double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'tvCondition' and method 'onClick'");
    target.tvCondition = finder.castView(view, R.id.tv_condition, "field 'tvCondition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    // coverView is kept as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.cover_view, "field 'coverView'");
    target.coverView = view;
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned.
    target.toolbar = null;
    target.tvCount = null;
    target.tvCondition = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.coverView = null;
  }
}

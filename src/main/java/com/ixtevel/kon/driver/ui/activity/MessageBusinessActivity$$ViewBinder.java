/*
 * Connects MessageBusinessActivity's toolbar, message list and loading indicator to the matching
 * fields, and nulls all three on unbind. Each lookup goes through findRequiredView, so a layout
 * missing any of these ids fails at bind time instead of leaving a null field.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.PullToLoadMsgRecyclerView;

public class MessageBusinessActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.MessageBusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (PullToLoadMsgRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = (LoadingView) finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity holds none of these views, so it must not use the fields again.
    target.toolbar = null;
    target.recyclerView = null;
    target.loadingView = null;
  }
}

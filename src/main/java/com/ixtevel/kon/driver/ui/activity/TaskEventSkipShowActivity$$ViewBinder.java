/*
 * Binds TaskEventSkipShowActivity's toolbar and memo text view, both required in the layout.
 * unbind nulls the same two fields.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class TaskEventSkipShowActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.TaskEventSkipShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
  }

  /**
   * Clearing these references stops later code from touching views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvSkip = null;
  }
}

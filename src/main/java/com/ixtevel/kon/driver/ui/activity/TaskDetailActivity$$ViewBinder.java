/*
 * Binds TaskDetailActivity's toolbar, tab layout, pager and title text by id from the source,
 * casting each view into its target field. No click listeners are attached, and unbind sets all
 * four fields back to null.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class TaskDetailActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.TaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id raises an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.pager = null;
    target.title = null;
  }
}

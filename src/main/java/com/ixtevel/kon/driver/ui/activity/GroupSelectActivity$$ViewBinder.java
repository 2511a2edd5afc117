/*
 * Binds GroupSelectActivity's toolbar, group list, footer and loading view to their views by id,
 * and unbind nulls the same four fields; unlike the other two binders, it attaches no click
 * listener.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class GroupSelectActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.GroupSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The recyclerView field is bound to R.id.select_view, the same id that GroupsSelectActivity's
    // selectView field uses.
    view = finder.findRequiredView(source, R.id.select_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.select_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl_footer, "field 'rlFooter'");
    target.rlFooter = finder.castView(view, R.id.rl_footer, "field 'rlFooter'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.rlFooter = null;
    target.loadingView = null;
  }
}

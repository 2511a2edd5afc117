/*
 * Binds GroupsSelectActivity's toolbar, both lists, OK button, footer and loading view by id, and
 * unbind nulls those six fields. Clicks on the OK button reach the activity's onClick through a
 * debouncing listener, so rapid repeat taps are dropped.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class GroupsSelectActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.GroupsSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.select_view, "field 'selectView'");
    target.selectView = finder.castView(view, R.id.select_view, "field 'selectView'");
    // selected_view is the strip of chosen groups, separate from select_view, which lists the
    // loaded groups.
    view = finder.findRequiredView(source, R.id.selected_view, "field 'selectedView'");
    target.selectedView = finder.castView(view, R.id.selected_view, "field 'selectedView'");
    // The description names both the field and the method, so if the layout has no btn_ok, the
    // error reports both bindings.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_footer, "field 'rlFooter'");
    target.rlFooter = finder.castView(view, R.id.rl_footer, "field 'rlFooter'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.selectView = null;
    target.selectedView = null;
    target.btnOk = null;
    target.rlFooter = null;
    target.loadingView = null;
  }
}

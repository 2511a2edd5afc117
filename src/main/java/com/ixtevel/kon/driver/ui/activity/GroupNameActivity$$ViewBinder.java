/*
 * Binds GroupNameActivity's four view fields to views looked up by id. Clicks on the save menu
 * item go to the activity's onClick through a debouncing listener, which drops rapid repeat
 * clicks, and unbind nulls the same four fields.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class GroupNameActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.GroupNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so layout ids must match these bindings.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_group, "field 'ivGroup'");
    target.ivGroup = finder.castView(view, R.id.iv_group, "field 'ivGroup'");
    view = finder.findRequiredView(source, R.id.et_group, "field 'etGroup'");
    target.etGroup = finder.castView(view, R.id.et_group, "field 'etGroup'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvMenu = null;
    target.ivGroup = null;
    target.etGroup = null;
  }
}

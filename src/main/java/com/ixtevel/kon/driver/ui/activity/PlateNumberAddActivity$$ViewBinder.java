/*
 * Connects PlateNumberAddActivity's four annotated fields to views in source and routes clicks on
 * tv_menu to the activity's onClick. bind looks up each id, casts the view to the field's type and
 * stores it, and unbind sets the same fields back to null. findRequiredView fails when an id is
 * missing, so the layout must contain all four views.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class PlateNumberAddActivity$$ViewBinder<T extends PlateNumberAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // one save tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_plate, "field 'ivPlate'");
    target.ivPlate = finder.castView(view, R.id.iv_plate, "field 'ivPlate'");
    view = finder.findRequiredView(source, R.id.et_plate, "field 'etPlate'");
    target.etPlate = finder.castView(view, R.id.et_plate, "field 'etPlate'");
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvMenu = null;
    target.ivPlate = null;
    target.etPlate = null;
  }
}

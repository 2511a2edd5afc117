/*
 * Connects MobileAddActivity's toolbar, menu text, phone icon, phone input and contact icon to its
 * fields, with each view looked up as required so a missing id fails the bind. The menu text also
 * gets a click listener that forwards to the activity's onClick. Note that the iv_phone view fills
 * icMobile and et_phone fills etMobile. Unbinding nulls all five fields but leaves the listener on
 * the view.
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

public class MobileAddActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.MobileAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = (TextView) finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    // DebouncingOnClickListener ignores clicks that follow too closely after one already handled,
    // so a double tap on the menu does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.iv_phone, "field 'icMobile'");
    target.icMobile = (ImageView) finder.castView(view, R.id.iv_phone, "field 'icMobile'");
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etMobile'");
    target.etMobile = (EditText) finder.castView(view, R.id.et_phone, "field 'etMobile'");
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
  }

  @Override
  public void unbind(T target) {
    // The click listener still refers to target after this, but every view field is cleared.
    target.toolbar = null;
    target.tvMenu = null;
    target.icMobile = null;
    target.etMobile = null;
    target.ivIcon = null;
  }
}

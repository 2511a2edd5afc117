/*
 * Connects ContactAddActivity's layout views to its fields and click handler. bind looks up each
 * required view by id in the source through the Finder and casts it into the matching target
 * field. The invite button and the mobile text view both get a debouncing listener that calls the
 * target's onClick with the clicked view. unbind clears the field references afterwards.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class ContactAddActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.ContactAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    // The description string names both the field and the click method that need this id, so a
    // missing view is reported against both in the Finder's error.
    view = finder.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onClick'");
    target.btnInvite = finder.castView(view, R.id.btn_invite, "field 'btnInvite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_mobile, "field 'ivMobile'");
    target.ivMobile = finder.castView(view, R.id.iv_mobile, "field 'ivMobile'");
    // tv_mobile is bound only for its click and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_mobile, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.toolbar = null;
    target.etMobile = null;
    target.btnInvite = null;
    target.ivMobile = null;
  }
}

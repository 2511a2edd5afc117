/*
 * Connects ContactInviteActivity's toolbar, send menu text and memo field to its fields. bind
 * looks up each required view by id through the Finder and casts it into the target. The menu text
 * also gets a debouncing listener that calls the target's onClick, and unbind clears the three
 * references.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class ContactInviteActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.ContactInviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The target's onClick takes no arguments, so the clicked view is not passed on.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_memo, "field 'etMemo'");
    target.etMemo = finder.castView(view, R.id.et_memo, "field 'etMemo'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listener on the menu view stays attached.
    target.toolbar = null;
    target.tvMenu = null;
    target.etMemo = null;
  }
}

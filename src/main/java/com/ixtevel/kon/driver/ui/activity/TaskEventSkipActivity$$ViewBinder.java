/*
 * Binds TaskEventSkipActivity's menu text, toolbar and content field from its layout. Taps on the
 * menu text go to onViewClicked, and unbind clears the same three fields.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class TaskEventSkipActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.TaskEventSkipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    // The debouncing listener ignores a tap that arrives before the previous one is handled, so a
    // double tap does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Only the field references are cleared. The click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvMenu = null;
    target.toolbar = null;
    target.content = null;
  }
}

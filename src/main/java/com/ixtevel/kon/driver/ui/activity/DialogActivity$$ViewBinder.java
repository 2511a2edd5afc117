/*
 * Connects DialogActivity's seven view fields to views found by id in its layout, and sends clicks
 * on the three buttons to the activity's single onClick method. bind must run before the activity
 * reads any of those fields, and unbind sets all seven back to null so the activity stops
 * referencing the views.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class DialogActivity$$ViewBinder<T extends DialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent, so
    // every view listed here must exist in the layout given as source.
    view = finder.findRequiredView(source, R.id.title, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.title, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.first_message, "field 'firstMessage'");
    target.firstMessage = finder.castView(view, R.id.first_message, "field 'firstMessage'");
    view = finder.findRequiredView(source, R.id.second_message, "field 'secondMessage'");
    target.secondMessage = finder.castView(view, R.id.second_message, "field 'secondMessage'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'dialogButtonCancel' and method 'onClick'");
    target.dialogButtonCancel = finder.castView(view, R.id.cancel, "field 'dialogButtonCancel'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once. All three buttons share the same target method, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "field 'dialogButtonOk' and method 'onClick'");
    target.dialogButtonOk = finder.castView(view, R.id.ok, "field 'dialogButtonOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_layout, "field 'cancelOk'");
    target.cancelOk = finder.castView(view, R.id.ok_layout, "field 'cancelOk'");
    view = finder.findRequiredView(source, R.id.close, "field 'dialogButtonOnlyOk' and method 'onClick'");
    target.dialogButtonOnlyOk = finder.castView(view, R.id.close, "field 'dialogButtonOnlyOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.dialogTitle = null;
    target.firstMessage = null;
    target.secondMessage = null;
    target.dialogButtonCancel = null;
    target.dialogButtonOk = null;
    target.cancelOk = null;
    target.dialogButtonOnlyOk = null;
  }
}

/*
 * Wires the enterprise selection screen's views into the activity's fields and routes debounced
 * taps on the OK button to the activity's onClick. Each view is looked up by id and cast to its
 * field's type, so the layout must already be set and must contain every id, because a required
 * lookup fails otherwise. unbind clears the same five fields.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;

public class EnterprisesSelectActivity$$ViewBinder<T extends EnterprisesSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.select_view, "field 'selectView'");
    target.selectView = finder.castView(view, R.id.select_view, "field 'selectView'");
    view = finder.findRequiredView(source, R.id.selected_view, "field 'selectedView'");
    target.selectedView = finder.castView(view, R.id.selected_view, "field 'selectedView'");
    // The same lookup serves both the btnOk field and its click listener, hence the combined
    // description string.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // The debouncing listener drops repeat taps posted before the first one is handled, so a fast
    // double tap cannot return the result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  /**
   * Only the fields are cleared; the listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.selectView = null;
    target.selectedView = null;
    target.btnOk = null;
    target.loadingView = null;
  }
}

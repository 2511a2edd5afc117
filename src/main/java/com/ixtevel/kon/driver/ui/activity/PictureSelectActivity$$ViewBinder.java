/*
 * Wires PictureSelectActivity's layout views into its fields and hooks the OK button's click to
 * onViewClicked. bind looks up each view by id, casts it to the field's type and stores it, and
 * unbind clears those same six fields. bind must run after the content view is set, because every
 * lookup is a required one and a missing id throws in findRequiredView.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;

public class PictureSelectActivity$$ViewBinder<T extends PictureSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.select_folder, "field 'selectFolder'");
    target.selectFolder = finder.castView(view, R.id.select_folder, "field 'selectFolder'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // The listener debounces, so rapid repeated taps on btn_ok are collapsed before onViewClicked
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.select_folder_layout, "field 'selectFolderLayout'");
    target.selectFolderLayout = finder.castView(view, R.id.select_folder_layout, "field 'selectFolderLayout'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  /**
   * Only the view fields are nulled; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.selectFolder = null;
    target.btnOk = null;
    target.selectFolderLayout = null;
    target.loadingView = null;
  }
}

/*
 * Wires EnterprisePayActivity's toolbar, picture view, progress bar and loading view to views in
 * its layout; no click listeners are set. unbind nulls all four fields.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.progressbar.CircularProgressBar;

public class EnterprisePayActivity$$ViewBinder<T extends EnterprisePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The explicit type argument on castView names the field type. A view of another class fails
    // the cast, and the error reports the quoted field name.
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.<ImageView>castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.<CircularProgressBar>castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.<LoadingView>castView(view, R.id.loading_view, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivPic = null;
    target.loading = null;
    target.loadingView = null;
  }
}

/*
 * Wires the QrcodeActivity layout into its annotated fields. bind looks up each of the six views
 * by resource id through findRequiredView and casts it into the matching field on the target.
 * unbind clears the same six fields to null, so the activity no longer holds those view
 * references.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class QrcodeActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.QrcodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field being filled, so a lookup or cast error points at the
   * binding involved. Every lookup reuses the one local view variable.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.qrcode_image, "field 'qrcodeImage'");
    target.qrcodeImage = finder.castView(view, R.id.qrcode_image, "field 'qrcodeImage'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.loading_error, "field 'loadingError'");
    target.loadingError = finder.castView(view, R.id.loading_error, "field 'loadingError'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nick_name, "field 'nickName'");
  }

  /**
   * The fields cleared here must match the ones assigned in bind; a field added there and not
   * cleared here keeps its view reference after unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.qrcodeImage = null;
    target.loadingView = null;
    target.loadingError = null;
    target.userIcon = null;
    target.nickName = null;
  }
}

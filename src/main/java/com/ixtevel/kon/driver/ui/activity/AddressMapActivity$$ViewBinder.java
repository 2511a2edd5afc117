/*
 * Connects an AddressMapActivity to its layout by finding the root layout, toolbar, map view and
 * custom zoom control by id. unbind clears all four fields.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.ZoomControlView;

public class AddressMapActivity$$ViewBinder<T extends AddressMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    // castView turns the found view into the field's type, so the view with id zoom_control must
    // be a ZoomControlView.
    view = finder.findRequiredView(source, R.id.zoom_control, "field 'zoomControl'");
    target.zoomControl = finder.castView(view, R.id.zoom_control, "field 'zoomControl'");
  }

  /**
   * Clearing the fields drops the references only; MapView cleanup happens in the activity's
   * onDestroy.
   */
  @Override public void unbind(T target) {
    target.rlRoot = null;
    target.toolbar = null;
    target.mapView = null;
    target.zoomControl = null;
  }
}

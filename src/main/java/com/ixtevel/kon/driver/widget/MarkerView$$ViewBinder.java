/*
 * Binds MarkerView's marker image and count text by id, failing through findRequiredView when
 * either view is absent; unbind nulls both fields so the target releases them.
 */
package com.ixtevel.kon.driver.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

// Generated code from Butter Knife. Do not modify!
public class MarkerView$$ViewBinder<T extends com.ixtevel.kon.driver.widget.MarkerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_marker, "field 'ivMarker'");
    target.ivMarker = finder.castView(view, R.id.iv_marker, "field 'ivMarker'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.ivMarker = null;
    target.tvCount = null;
  }
}

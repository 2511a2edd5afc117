/*
 * Connects a HeaderHolder to its layout: bind looks up the view with id header and stores it, cast
 * to its field type, in the holder's header field, and unbind clears that field again.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class BusinessMessageAdapter$HeaderHolder$$ViewBinder<T extends BusinessMessageAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
  }

  @Override public void unbind(T target) {
    target.header = null;
  }
}

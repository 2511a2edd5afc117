/*
 * Attaches the footer view found in an item view to a FooterHolder's footer field, failing with a
 * message naming that field when the layout lacks it, and clears the field again on unbind.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class TaskSearchAdapter$FooterHolder$$ViewBinder<T extends TaskSearchAdapter.FooterHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
  }

  @Override
  public void unbind(T target) {
    target.footer = null;
  }
}

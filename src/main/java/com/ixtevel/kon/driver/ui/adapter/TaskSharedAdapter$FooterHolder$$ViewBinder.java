/*
 * Connects a footer row holder to its layout: bind looks up the required view with id footer in
 * the given source and stores it, cast, in the holder's footer field, and unbind sets that field
 * back to null.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class TaskSharedAdapter$FooterHolder$$ViewBinder<T extends TaskSharedAdapter.FooterHolder> implements ButterKnife.ViewBinder<T> {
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

/*
 * Binds a FooterHolder's footerLoading field to the view with id footer in the row, failing with
 * the quoted field description if that view is missing, and nulls the field again on unbind.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.FooterLoading;

public class BiddingAdapter$FooterHolder$$ViewBinder<T extends BiddingAdapter.FooterHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.footer, "field 'footerLoading'");
    target.footerLoading = finder.castView(view, R.id.footer, "field 'footerLoading'");
  }

  @Override public void unbind(T target) {
    target.footerLoading = null;
  }
}

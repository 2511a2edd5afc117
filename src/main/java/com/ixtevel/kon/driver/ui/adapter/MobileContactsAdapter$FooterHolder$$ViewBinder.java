/*
 * Binds the footer row's count label into FooterHolder.tvCount from the inflated view, and unbind
 * sets the field back to null so the holder no longer references that view.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class MobileContactsAdapter$FooterHolder$$ViewBinder<T extends MobileContactsAdapter.FooterHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override
  public void unbind(T target) {
    target.tvCount = null;
  }
}

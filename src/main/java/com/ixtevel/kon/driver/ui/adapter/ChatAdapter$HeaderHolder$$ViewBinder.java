/*
 * Binds the ProgressBar of the chat's load-more header row to HeaderHolder.header and clears it on
 * unbind; the lookup is required, so a layout lacking R.id.header fails while binding.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class ChatAdapter$HeaderHolder$$ViewBinder<T extends ChatAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
  }

  @Override public void unbind(T target) {
    target.header = null;
  }
}

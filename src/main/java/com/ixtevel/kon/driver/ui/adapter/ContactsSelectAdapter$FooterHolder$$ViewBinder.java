/*
 * Binds the footer holder's single count text view by id in bind and clears it in unbind. bind
 * fails if the footer layout has no such id.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class ContactsSelectAdapter$FooterHolder$$ViewBinder<T extends ContactsSelectAdapter.FooterHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    // Assigning tvCount here is what lets the adapter write the contact count into the footer.
    target.tvCount = finder.<TextView>castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override
  public void unbind(T target) {
    target.tvCount = null;
  }
}

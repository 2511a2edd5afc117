/*
 * Binds the header holder's letter label and its top and bottom divider views by id, and nulls all
 * three in unbind. Binding fails if a header row lacks any of these ids.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class ContactsSelectAdapter$HeaderHolder$$ViewBinder<T extends ContactsSelectAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.letter_top, "field 'letterTop'");
    // The dividers are assigned as plain Views, so only the letter label goes through a cast.
    target.letterTop = view;
    view = finder.findRequiredView(source, R.id.letter, "field 'letter'");
    target.letter = finder.<TextView>castView(view, R.id.letter, "field 'letter'");
    view = finder.findRequiredView(source, R.id.letter_bottom, "field 'letterBottom'");
    target.letterBottom = view;
  }

  @Override
  public void unbind(T target) {
    target.letterTop = null;
    target.letter = null;
    target.letterBottom = null;
  }
}

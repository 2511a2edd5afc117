/*
 * Binds the sticky header's letter label and its two divider views into HeaderHolder, and clears
 * all three fields on unbind. findRequiredView fails with the given description if the header
 * layout lacks any of these ids.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class MobileContactsAdapter$HeaderHolder$$ViewBinder<T extends MobileContactsAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.letter_top, "field 'letterTop'");
    // The two divider fields are declared as plain View, so they take the found view without a
    // cast; only letter needs castView to become a TextView.
    target.letterTop = view;
    view = finder.findRequiredView(source, R.id.letter, "field 'letter'");
    target.letter = finder.castView(view, R.id.letter, "field 'letter'");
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

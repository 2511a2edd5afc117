/*
 * Binds the letter-header views of ContactSelectAdapter.ContactsLetterHolder: the letter text is
 * cast to its field type, the top and bottom views are stored as plain Views, and unbind clears
 * all three fields.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class ContactSelectAdapter$ContactsLetterHolder$$ViewBinder<T extends ContactSelectAdapter.ContactsLetterHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.letter_top, "field 'letterTop'");
        // No cast is needed because the field is declared as View.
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

/*
 * Binds the contact-count TextView of a ContactSelectAdapter footer row by id, failing with the
 * quoted field name if it is missing; unbind clears it again.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class ContactSelectAdapter$FooterHolder$$ViewBinder<T extends ContactSelectAdapter.FooterHolder> implements ButterKnife.ViewBinder<T> {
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

/*
 * Attaches the footer row's count TextView to a ContactsGroupAdapter.FooterHolder through
 * ButterKnife and releases it again on unbind.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class ContactsGroupAdapter$FooterHolder$$ViewBinder<T extends ContactsGroupAdapter.FooterHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // tvCount
        View tvCountView = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        // If the layout lacks tv_count, or that view is not a TextView, bind fails at once with
        // the 'field tvCount' description.
        target.tvCount = (TextView) finder.castView(tvCountView, R.id.tv_count, "field 'tvCount'");
    }

    @Override
    public void unbind(T target) {
        target.tvCount = null;
    }
}

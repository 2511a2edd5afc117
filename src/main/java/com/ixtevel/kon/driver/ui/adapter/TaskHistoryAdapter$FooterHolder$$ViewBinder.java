/*
 * Connects the FooterHolder's footer field to the row view with id footer when ButterKnife.bind
 * runs in the holder constructor, and unbind clears it; a missing or wrongly typed view makes bind
 * throw.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.FooterLoading;

public class TaskHistoryAdapter$FooterHolder$$ViewBinder<T extends TaskHistoryAdapter.FooterHolder> implements ButterKnife.ViewBinder<T> {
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

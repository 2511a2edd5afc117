/*
 * Sets the HeaderHolder's tvNo to the row view with id tv_no when ButterKnife.bind runs, throwing
 * if that view is absent or of the wrong type, and unbind nulls it again.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class TaskHistoryAdapter$HeaderHolder$$ViewBinder<T extends TaskHistoryAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
        target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
    }

    @Override
    public void unbind(T target) {
        target.tvNo = null;
    }
}

/*
 * Binds the header row's single type label to HeaderHolder.tvType, and unbind clears that field.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class TaskPictureAdapter$HeaderHolder$$ViewBinder<T extends TaskPictureAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    }

    @Override
    public void unbind(T target) {
        target.tvType = null;
    }
}

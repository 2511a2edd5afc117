/*
 * Binds the toolbar, save menu text, name icon and name field of RemarkNameEditActivity by ID.
 * Debounced clicks on the menu text are forwarded to the no-argument target.onClick(), and unbind
 * nulls those four fields.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class RemarkNameEditActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.RemarkNameEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing ID makes findRequiredView fail with the quoted description, so bind needs a source
     * that contains all four views.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onClick'");
        target.tvMenu = finder.<TextView>castView(view, R.id.tv_menu, "field 'tvMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_name, "field 'ivName'");
        target.ivName = finder.<ImageView>castView(view, R.id.iv_name, "field 'ivName'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.<EditText>castView(view, R.id.et_name, "field 'etName'");
    }

    /**
     * Clearing drops only the field references; the click listener stays set on the menu view.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.tvMenu = null;
        target.ivName = null;
        target.etName = null;
    }
}

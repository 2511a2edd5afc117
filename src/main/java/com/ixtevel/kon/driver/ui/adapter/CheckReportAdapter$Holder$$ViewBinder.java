/*
 * Wires the three views of a check-report row into CheckReportAdapter.Holder: bind finds title,
 * setting and message by id in the source view and casts each one to its field's type. unbind
 * nulls the same fields so the holder no longer refers to the views.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class CheckReportAdapter$Holder$$ViewBinder<T extends CheckReportAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
        target.setting = finder.castView(view, R.id.setting, "field 'setting'");
        view = finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = finder.castView(view, R.id.message, "field 'message'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.setting = null;
        target.message = null;
    }
}

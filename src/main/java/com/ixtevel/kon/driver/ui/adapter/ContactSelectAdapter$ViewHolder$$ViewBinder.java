/*
 * Binds the seven views of a contact row into ContactSelectAdapter.ViewHolder by id. Each lookup
 * is required and fails with the quoted field description when the layout lacks the id or the view
 * has the wrong type. unbind then nulls every field so the holder lets go of the views.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class ContactSelectAdapter$ViewHolder$$ViewBinder<T extends ContactSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_default, "field 'ivDefault'");
        target.ivDefault = finder.castView(view, R.id.iv_default, "field 'ivDefault'");
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
        target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.fl_name, "field 'flName'");
        target.flName = finder.castView(view, R.id.fl_name, "field 'flName'");
        view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
        target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        // view_bottom is kept as a plain View because the field's type is View, so no cast is
        // made.
        target.viewBottom = view;
    }

    /**
     * Clears the same seven fields that bind set, in the same order.
     */
    @Override
    public void unbind(T target) {
        target.ivDefault = null;
        target.ivIcon = null;
        target.tvMark = null;
        target.tvName = null;
        target.flName = null;
        target.tvMobile = null;
        target.viewBottom = null;
    }
}

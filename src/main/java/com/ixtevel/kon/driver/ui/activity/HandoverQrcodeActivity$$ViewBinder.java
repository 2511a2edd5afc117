/*
 * Looks up each of the nine views used by the handover QR screen in the given source and stores
 * each one in the matching field of the target activity. It also clears those fields again on
 * unbind. The bind method must run before the activity reads any of these fields.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;

public class HandoverQrcodeActivity$$ViewBinder<T extends HandoverQrcodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View local is reused for every lookup, and castView converts each result to the
        // field's declared type.
        View view;
        // findRequiredView raises an error if the id is absent from the source, and the quoted
        // text names the field in that error message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
        target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
        view = finder.findRequiredView(source, R.id.tv_to, "field 'tvTo'");
        target.tvTo = finder.castView(view, R.id.tv_to, "field 'tvTo'");
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_spec, "field 'tvSpec'");
        target.tvSpec = finder.castView(view, R.id.tv_spec, "field 'tvSpec'");
        view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
        target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
        view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
        target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    }

    @Override
    public void unbind(T target) {
        // Sets exactly the nine fields that bind assigned back to null, so the target no longer
        // holds its views once unbind has run.
        target.toolbar = null;
        target.tvFrom = null;
        target.tvTo = null;
        target.tvOrder = null;
        target.tvName = null;
        target.tvSpec = null;
        target.tvQuantity = null;
        target.ivCode = null;
        target.loadingView = null;
    }
}

/*
 * Wires a TaskEventAdapter row's child views into its ViewHolder fields and routes taps back to
 * the holder. bind looks up each view by resource ID in the row passed as source, casts it to the
 * field's declared type and stores it on the target. Five of the views also get a listener that
 * forwards to the holder's single onClick, which tells them apart by view ID. unbind reverses the
 * field assignments. ButterKnife.bind in the holder's constructor drives bind, so every field is
 * set before any adapter code reads it.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

/**
 * Generic over the holder type, so the same binder accepts ViewHolder or a subclass; it writes the
 * holder's package-private fields directly, which works because it sits in the adapter's package.
 */
public class TaskEventAdapter$ViewHolder$$ViewBinder<T extends TaskEventAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the row has no view
        // with that ID, so a row layout missing any of these views fails at bind time rather than
        // later through a null field.
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
        // The description also names the click method because this view carries both a field and a
        // click binding; btn_execute, btn_upload, tv_skip and tv_skip_show follow the same
        // pattern.
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick; target is
        // final so the anonymous class can capture it, and the holder's onClick identifies the
        // tapped view by its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
        target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
        view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
        target.tvEventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.btn_execute, "field 'btnExecute' and method 'onClick'");
        target.btnExecute = finder.castView(view, R.id.btn_execute, "field 'btnExecute'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onClick'");
        target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
        target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_execute, "field 'rlExecute'");
        target.rlExecute = finder.castView(view, R.id.rl_execute, "field 'rlExecute'");
        // centerLine is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.center_line, "field 'centerLine'");
        target.centerLine = view;
        view = finder.findRequiredView(source, R.id.tv_wait, "field 'tvWait'");
        target.tvWait = finder.castView(view, R.id.tv_wait, "field 'tvWait'");
        view = finder.findRequiredView(source, R.id.tv_skip_show, "field 'tvSkipShow' and method 'onClick'");
        target.tvSkipShow = finder.castView(view, R.id.tv_skip_show, "field 'tvSkipShow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_restrict, "field 'llRestrict'");
        target.llRestrict = finder.castView(view, R.id.ll_restrict, "field 'llRestrict'");
        view = finder.findRequiredView(source, R.id.tv_restrict_picture, "field 'tvRestrictPicture'");
        target.tvRestrictPicture = finder.castView(view, R.id.tv_restrict_picture, "field 'tvRestrictPicture'");
        view = finder.findRequiredView(source, R.id.tv_restrict_time, "field 'tvRestrictTime'");
        target.tvRestrictTime = finder.castView(view, R.id.tv_restrict_time, "field 'tvRestrictTime'");
        view = finder.findRequiredView(source, R.id.tv_restrict_address, "field 'tvRestrictAddress'");
        target.tvRestrictAddress = finder.castView(view, R.id.tv_restrict_address, "field 'tvRestrictAddress'");
    }

    /**
     * Nulls every field that bind assigned, so the holder drops its references to the row's views;
     * the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.llRoot = null;
        target.ivPic = null;
        target.tvCount = null;
        target.ivStatus = null;
        target.tvOrder = null;
        target.tvEventName = null;
        target.tvTime = null;
        target.tvLocation = null;
        target.btnExecute = null;
        target.btnUpload = null;
        target.tvSkip = null;
        target.rlExecute = null;
        target.centerLine = null;
        target.tvWait = null;
        target.tvSkipShow = null;
        target.llRestrict = null;
        target.tvRestrictPicture = null;
        target.tvRestrictTime = null;
        target.tvRestrictAddress = null;
    }
}

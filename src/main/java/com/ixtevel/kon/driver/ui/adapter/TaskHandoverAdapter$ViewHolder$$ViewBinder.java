/*
 * Binds one handover task row: each view is looked up by resource id and stored in the matching
 * ViewHolder field, and the row root, the handover button and the picture button are all routed to
 * the holder's single onClick. bind must run before any holder field is read. unbind later nulls
 * the same fields but leaves the click listeners on the views. findRequiredView fails with the
 * quoted description when an id is missing from the inflated layout, and castView fails when the
 * view's class does not match the field's type.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

/**
 * Used through ButterKnife.bind(holder, itemView) in the ViewHolder constructor, with source being
 * the row's root view.
 */
public class TaskHandoverAdapter$ViewHolder$$ViewBinder<T extends TaskHandoverAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each found view only needs to live until
        // it is stored or given a listener.
        View view;
        view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
        target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
        view = finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'");
        target.tvHeader = finder.castView(view, R.id.tv_header, "field 'tvHeader'");
        // ll_root is both stored and made clickable, so its description names the field and the
        // method.
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onClick'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
        // ButterKnife's debouncing listener ignores a click that comes before clicks are
        // re-enabled on the main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_handover_type, "field 'tvHandoverType'");
        target.tvHandoverType = finder.castView(view, R.id.tv_handover_type, "field 'tvHandoverType'");
        view = finder.findRequiredView(source, R.id.tv_handover_count, "field 'tvHandoverCount'");
        target.tvHandoverCount = finder.castView(view, R.id.tv_handover_count, "field 'tvHandoverCount'");
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // The field is a plain View, so no cast is needed.
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
        view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
        target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
        view = finder.findRequiredView(source, R.id.tv_pickup_day, "field 'tvPickupDay'");
        target.tvPickupDay = finder.castView(view, R.id.tv_pickup_day, "field 'tvPickupDay'");
        view = finder.findRequiredView(source, R.id.tv_pickup_hour, "field 'tvPickupHour'");
        target.tvPickupHour = finder.castView(view, R.id.tv_pickup_hour, "field 'tvPickupHour'");
        view = finder.findRequiredView(source, R.id.tv_pickup_minute, "field 'tvPickupMinute'");
        target.tvPickupMinute = finder.castView(view, R.id.tv_pickup_minute, "field 'tvPickupMinute'");
        view = finder.findRequiredView(source, R.id.tv_pickup_second, "field 'tvPickupSecond'");
        target.tvPickupSecond = finder.castView(view, R.id.tv_pickup_second, "field 'tvPickupSecond'");
        // The handover button is stored as a field and also clickable, so it gets the same two
        // steps as ll_root.
        view = finder.findRequiredView(source, R.id.btn_handover, "field 'btnHandover' and method 'onClick'");
        target.btnHandover = finder.castView(view, R.id.btn_handover, "field 'btnHandover'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_delay, "field 'llDelay'");
        target.llDelay = finder.castView(view, R.id.ll_delay, "field 'llDelay'");
        view = finder.findRequiredView(source, R.id.tv_delay_type, "field 'tvDelayType'");
        target.tvDelayType = finder.castView(view, R.id.tv_delay_type, "field 'tvDelayType'");
        view = finder.findRequiredView(source, R.id.tv_delay_count, "field 'tvDelayCount'");
        target.tvDelayCount = finder.castView(view, R.id.tv_delay_count, "field 'tvDelayCount'");
        view = finder.findRequiredView(source, R.id.ll_timer, "field 'llTimer'");
        target.llTimer = finder.castView(view, R.id.ll_timer, "field 'llTimer'");
        // btn_picture is only clickable and has no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_picture, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every field that bind set. After this the holder must not be bound to data again until
     * bind runs.
     */
    @Override
    public void unbind(T target) {
        target.llHeader = null;
        target.tvHeader = null;
        target.llRoot = null;
        target.tvHandoverType = null;
        target.tvHandoverCount = null;
        target.viewLine = null;
        target.tvDistance = null;
        target.tvQuantity = null;
        target.tvPickupDay = null;
        target.tvPickupHour = null;
        target.tvPickupMinute = null;
        target.tvPickupSecond = null;
        target.btnHandover = null;
        target.llDelay = null;
        target.tvDelayType = null;
        target.tvDelayCount = null;
        target.llTimer = null;
    }
}

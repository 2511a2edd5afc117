/*
 * Attaches each TaskHolder field to its row view and sends clicks on seven views to the holder's
 * single onClick method, which tells them apart by view id. bind is reached through
 * ButterKnife.bind in the TaskHolder constructor and looks up the ids one after another. The first
 * view missing from the row layout stops it with an exception that names the field or method.
 * unbind later clears the fields but leaves the click listeners on the views.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class TaskHistoryAdapter$TaskHolder$$ViewBinder<T extends TaskHistoryAdapter.TaskHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call throws when the id is absent from source, and castView throws
     * when the view is not the declared field type. The quoted text is used only in those error
     * messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // viewLine is declared as a plain View, so it is assigned without a cast; the adapter only
        // toggles its visibility.
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
        view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
        target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        // This one lookup serves both a field and a click binding, and the message names both so
        // that a failure points at each use.
        view = finder.findRequiredView(source, R.id.iv_pickup_icon, "field 'ivPickupIcon' and method 'onClick'");
        target.ivPickupIcon = finder.castView(view, R.id.iv_pickup_icon, "field 'ivPickupIcon'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has accepted, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwarding the tapped view, rather than a fixed action, lets onClick pick the
                // listener callback by the view's id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_start_city, "field 'tvStartCity'");
        target.tvStartCity = finder.castView(view, R.id.tv_start_city, "field 'tvStartCity'");
        view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
        target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
        view = finder.findRequiredView(source, R.id.tv_weight_volume, "field 'tvWeightVolume'");
        target.tvWeightVolume = finder.castView(view, R.id.tv_weight_volume, "field 'tvWeightVolume'");
        view = finder.findRequiredView(source, R.id.iv_delivery_icon, "field 'ivDeliveryIcon' and method 'onClick'");
        target.ivDeliveryIcon = finder.castView(view, R.id.iv_delivery_icon, "field 'ivDeliveryIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_city, "field 'tvEndCity'");
        target.tvEndCity = finder.castView(view, R.id.tv_end_city, "field 'tvEndCity'");
        view = finder.findRequiredView(source, R.id.tv_seller, "field 'tvSeller'");
        target.tvSeller = finder.castView(view, R.id.tv_seller, "field 'tvSeller'");
        view = finder.findRequiredView(source, R.id.tv_buyer, "field 'tvBuyer'");
        target.tvBuyer = finder.castView(view, R.id.tv_buyer, "field 'tvBuyer'");
        view = finder.findRequiredView(source, R.id.tv_truck, "field 'tvTruck'");
        target.tvTruck = finder.castView(view, R.id.tv_truck, "field 'tvTruck'");
        view = finder.findRequiredView(source, R.id.tv_pickup_date, "field 'tvPickupDate'");
        target.tvPickupDate = finder.castView(view, R.id.tv_pickup_date, "field 'tvPickupDate'");
        view = finder.findRequiredView(source, R.id.tv_delivery_date, "field 'tvDeliveryDate'");
        target.tvDeliveryDate = finder.castView(view, R.id.tv_delivery_date, "field 'tvDeliveryDate'");
        view = finder.findRequiredView(source, R.id.tv_pickup_time, "field 'tvPickupTime'");
        target.tvPickupTime = finder.castView(view, R.id.tv_pickup_time, "field 'tvPickupTime'");
        view = finder.findRequiredView(source, R.id.tv_pickup_mark, "field 'tvPickupMark'");
        target.tvPickupMark = finder.castView(view, R.id.tv_pickup_mark, "field 'tvPickupMark'");
        view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
        target.tvDeliveryTime = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
        view = finder.findRequiredView(source, R.id.tv_delivery_mark, "field 'tvDeliveryMark'");
        target.tvDeliveryMark = finder.castView(view, R.id.tv_delivery_mark, "field 'tvDeliveryMark'");
        view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
        target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
        view = finder.findRequiredView(source, R.id.tv_pickup_handover, "field 'tvPickupHandover'");
        target.tvPickupHandover = finder.castView(view, R.id.tv_pickup_handover, "field 'tvPickupHandover'");
        view = finder.findRequiredView(source, R.id.tv_delivery_handover, "field 'tvDeliveryHandover'");
        target.tvDeliveryHandover = finder.castView(view, R.id.tv_delivery_handover, "field 'tvDeliveryHandover'");
        // tvTaskEvent is both a field, which the adapter shows or hides per item, and a click
        // source routed to onEventClick.
        view = finder.findRequiredView(source, R.id.tv_task_event, "field 'tvTaskEvent' and method 'onClick'");
        target.tvTaskEvent = finder.castView(view, R.id.tv_task_event, "field 'tvTaskEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four action views from here on are click sources only. The holder keeps no field for
        // them, so unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.tv_task_detail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_task_picture, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_task_share, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_task_track is the last lookup, so if only this id is missing, every field above is
        // already set when the exception is thrown.
        view = finder.findRequiredView(source, R.id.tv_task_track, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls each field that bind set so the holder no longer references the row views; the
     * listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.viewLine = null;
        target.tvCode = null;
        target.tvOrderNo = null;
        target.tvGoodsName = null;
        target.ivPickupIcon = null;
        target.tvStartCity = null;
        target.tvQuantity = null;
        target.tvWeightVolume = null;
        target.ivDeliveryIcon = null;
        target.tvEndCity = null;
        target.tvSeller = null;
        target.tvBuyer = null;
        target.tvTruck = null;
        target.tvPickupDate = null;
        target.tvDeliveryDate = null;
        target.tvPickupTime = null;
        target.tvPickupMark = null;
        target.tvDeliveryTime = null;
        target.tvDeliveryMark = null;
        target.ivStatus = null;
        target.tvPickupHandover = null;
        target.tvDeliveryHandover = null;
        target.tvTaskEvent = null;
    }
}

/*
 * Binds the handover detail screen's views into the fields of a TaskHandoverDetailActivity and
 * wires its handover button. bind looks up every view by id in the given source and casts it into
 * the matching target field. The view behind tvHandover also gets a click listener that forwards
 * to target.onClick(). unbind clears those same fields, so views are only usable between the two
 * calls.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;

public class TaskHandoverDetailActivity$$ViewBinder<T extends TaskHandoverDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup fails with an exception naming the quoted field if the layout lacks
     * that id, so a missing view stops binding at that point and the fields after it stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup because each found view is only needed until it has
        // been cast into its field.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_task_no, "field 'tvTaskNo'");
        target.tvTaskNo = finder.castView(view, R.id.tv_task_no, "field 'tvTaskNo'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tv_spec, "field 'tvSpec'");
        target.tvSpec = finder.castView(view, R.id.tv_spec, "field 'tvSpec'");
        view = finder.findRequiredView(source, R.id.tv_goods_quantity, "field 'tvGoodsQuantity'");
        target.tvGoodsQuantity = finder.castView(view, R.id.tv_goods_quantity, "field 'tvGoodsQuantity'");
        view = finder.findRequiredView(source, R.id.tv_goods_volume, "field 'tvGoodsVolume'");
        target.tvGoodsVolume = finder.castView(view, R.id.tv_goods_volume, "field 'tvGoodsVolume'");
        view = finder.findRequiredView(source, R.id.tv_task_remark, "field 'tvTaskRemark'");
        target.tvTaskRemark = finder.castView(view, R.id.tv_task_remark, "field 'tvTaskRemark'");
        view = finder.findRequiredView(source, R.id.tv_schedule_remark, "field 'tvScheduleRemark'");
        target.tvScheduleRemark = finder.castView(view, R.id.tv_schedule_remark, "field 'tvScheduleRemark'");
        view = finder.findRequiredView(source, R.id.tv_pickup_city, "field 'tvPickupCity'");
        target.tvPickupCity = finder.castView(view, R.id.tv_pickup_city, "field 'tvPickupCity'");
        view = finder.findRequiredView(source, R.id.tv_pickup_addr, "field 'tvPickupAddr'");
        target.tvPickupAddr = finder.castView(view, R.id.tv_pickup_addr, "field 'tvPickupAddr'");
        view = finder.findRequiredView(source, R.id.tv_pickup_time, "field 'tvPickupTime'");
        target.tvPickupTime = finder.castView(view, R.id.tv_pickup_time, "field 'tvPickupTime'");
        view = finder.findRequiredView(source, R.id.tv_seller, "field 'tvSeller'");
        target.tvSeller = finder.castView(view, R.id.tv_seller, "field 'tvSeller'");
        view = finder.findRequiredView(source, R.id.tv_handover_truck, "field 'tvHandoverTruck'");
        target.tvHandoverTruck = finder.castView(view, R.id.tv_handover_truck, "field 'tvHandoverTruck'");
        // The description names both the field and the click method because this one view serves
        // as the tvHandover field and as the source of handover clicks.
        view = finder.findRequiredView(source, R.id.tv_handover, "field 'tvHandover' and method 'onClick'");
        target.tvHandover = finder.castView(view, R.id.tv_handover, "field 'tvHandover'");
        // The debouncing listener ignores repeated clicks that arrive before the previous one has
        // been handled, which keeps one tap from sending the handover twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                // Forwards to the activity's handover action, which sends the handover request to
                // the presenter.
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    }

    /**
     * Clears only the view fields, so the activity no longer holds the views afterwards; the click
     * listener set in bind is not removed here.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.tvTaskNo = null;
        target.tvGoodsName = null;
        target.tvSpec = null;
        target.tvGoodsQuantity = null;
        target.tvGoodsVolume = null;
        target.tvTaskRemark = null;
        target.tvScheduleRemark = null;
        target.tvPickupCity = null;
        target.tvPickupAddr = null;
        target.tvPickupTime = null;
        target.tvSeller = null;
        target.tvHandoverTruck = null;
        target.tvHandover = null;
        target.loadingView = null;
    }
}

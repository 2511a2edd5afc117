/*
 * Wires one handover-task row to TaskWorkAdapter.ViewHolder. bind finds each required view by id,
 * casts it into the matching holder field, and sends taps on the handover and picture buttons to
 * the holder's onClick. unbind nulls every field that bind set. btn_picture has no field, so only
 * its listener links it to the holder.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class TaskWorkAdapter$ViewHolder$$ViewBinder<T extends TaskWorkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views are resolved in the order listed, and the first missing one stops binding with an
    // error that uses the quoted text.
    view = finder.findRequiredView(source, R.id.tv_handover_type, "field 'tvHandoverType'");
    target.tvHandoverType = finder.castView(view, R.id.tv_handover_type, "field 'tvHandoverType'");
    view = finder.findRequiredView(source, R.id.tv_handover_count, "field 'tvHandoverCount'");
    target.tvHandoverCount = finder.castView(view, R.id.tv_handover_count, "field 'tvHandoverCount'");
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
    // The handover button is both stored in a field and given a listener, so its lookup text names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_handover, "field 'btnHandover' and method 'onClick'");
    target.btnHandover = finder.castView(view, R.id.btn_handover, "field 'btnHandover'");
    // The debouncing listener drops repeat taps until it resets itself, then passes the view to
    // onClick, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // Bound only for its click: it must exist in the row but is kept in no field.
    view = finder.findRequiredView(source, R.id.btn_picture, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the thirteen view fields; btn_picture is not here because bind stored no field for it.
   */
  @Override public void unbind(T target) {
    target.tvHandoverType = null;
    target.tvHandoverCount = null;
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

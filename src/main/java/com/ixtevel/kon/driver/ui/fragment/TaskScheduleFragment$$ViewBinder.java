/*
 * Connects TaskScheduleFragment's eight annotated view fields to the views of its layout and sends
 * taps on rl_schedule to onViewClicked. Each lookup uses findRequiredView, which fails with the
 * quoted description if the id is absent. castView casts each view to its field's type. unbind
 * nulls those eight fields and leaves the click listener on rl_schedule in place.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;

public class TaskScheduleFragment$$ViewBinder<T extends TaskScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_schedule_name, "field 'tvScheduleName'");
    target.tvScheduleName = finder.castView(view, R.id.tv_schedule_name, "field 'tvScheduleName'");
    view = finder.findRequiredView(source, R.id.iv_schedule, "field 'ivSchedule'");
    target.ivSchedule = finder.castView(view, R.id.iv_schedule, "field 'ivSchedule'");
    view = finder.findRequiredView(source, R.id.tv_schedule_no, "field 'tvScheduleNo'");
    target.tvScheduleNo = finder.castView(view, R.id.tv_schedule_no, "field 'tvScheduleNo'");
    view = finder.findRequiredView(source, R.id.tv_truck_no, "field 'tvTruckNo'");
    target.tvTruckNo = finder.castView(view, R.id.tv_truck_no, "field 'tvTruckNo'");
    view = finder.findRequiredView(source, R.id.tv_driver_mobile, "field 'tvDriverMobile'");
    target.tvDriverMobile = finder.castView(view, R.id.tv_driver_mobile, "field 'tvDriverMobile'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    // rl_schedule has no field. It is looked up only to attach the listener, and the description
    // names the method the listener calls.
    view = finder.findRequiredView(source, R.id.rl_schedule, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields bind assigned, in the same order.
    target.tvScheduleName = null;
    target.ivSchedule = null;
    target.tvScheduleNo = null;
    target.tvTruckNo = null;
    target.tvDriverMobile = null;
    target.tvDriverName = null;
    target.tvRemark = null;
    target.loadingView = null;
  }
}

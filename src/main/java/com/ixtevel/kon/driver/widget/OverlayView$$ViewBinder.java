/*
 * Connects each view field of an OverlayView to the child with the matching id, and later clears
 * those fields. bind finds each id in the source, passes a description of the field for the error
 * message, and casts the view to the field's declared type. unbind sets the same fields to null so
 * the target stops holding its views. bind has to run before any field is read; OverlayView's init
 * calls ButterKnife.bind on itself.
 */
package com.ixtevel.kon.driver.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

/**
 * T is bounded by OverlayView, so a subclass can reuse this binder. It writes the fields directly,
 * so those fields must stay non-private and remain in this package.
 */
public class OverlayView$$ViewBinder<T extends OverlayView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for ids and target is the object whose fields are filled. For
   * OverlayView.init both are the same view, because inflate with attachToRoot returns the root
   * FrameLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view, stores it in the shared local, then casts it into the field. A
    // field added to OverlayView needs a pair here, plus a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_time_type, "field 'tvTimeType'");
    target.tvTimeType = finder.castView(view, R.id.tv_time_type, "field 'tvTimeType'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // viewLine is declared as a plain View, so it is assigned without a cast, unlike every other
    // field.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.rl_truck, "field 'rlTruck'");
    target.rlTruck = finder.castView(view, R.id.rl_truck, "field 'rlTruck'");
    view = finder.findRequiredView(source, R.id.tv_plate, "field 'tvPlate'");
    target.tvPlate = finder.castView(view, R.id.tv_plate, "field 'tvPlate'");
    view = finder.findRequiredView(source, R.id.rl_driver, "field 'rlDriver'");
    target.rlDriver = finder.castView(view, R.id.rl_driver, "field 'rlDriver'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
    view = finder.findRequiredView(source, R.id.tv_kilos, "field 'tvKilos'");
    target.tvKilos = finder.castView(view, R.id.tv_kilos, "field 'tvKilos'");
    view = finder.findRequiredView(source, R.id.tv_left_time, "field 'tvLeftTime'");
    target.tvLeftTime = finder.castView(view, R.id.tv_left_time, "field 'tvLeftTime'");
    view = finder.findRequiredView(source, R.id.ll_speed, "field 'llSpeed'");
    target.llSpeed = finder.castView(view, R.id.ll_speed, "field 'llSpeed'");
    view = finder.findRequiredView(source, R.id.tv_in_type, "field 'tvInType'");
    target.tvInType = finder.castView(view, R.id.tv_in_type, "field 'tvInType'");
    view = finder.findRequiredView(source, R.id.tv_in_time, "field 'tvInTime'");
    target.tvInTime = finder.castView(view, R.id.tv_in_time, "field 'tvInTime'");
    view = finder.findRequiredView(source, R.id.tv_out_type, "field 'tvOutType'");
    target.tvOutType = finder.castView(view, R.id.tv_out_type, "field 'tvOutType'");
    view = finder.findRequiredView(source, R.id.tv_out_time, "field 'tvOutTime'");
    target.tvOutTime = finder.castView(view, R.id.tv_out_time, "field 'tvOutTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.tv_location_error, "field 'tvLocationError'");
    target.tvLocationError = finder.castView(view, R.id.tv_location_error, "field 'tvLocationError'");
  }

  /**
   * Clears the same set of fields that bind fills. The two lists must be kept in step whenever a
   * bound field is added or removed.
   */
  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvTime = null;
    target.tvTimeType = null;
    target.tvLocation = null;
    target.viewLine = null;
    target.llName = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvMobile = null;
    target.rlTruck = null;
    target.tvPlate = null;
    target.rlDriver = null;
    target.tvSpeed = null;
    target.tvKilos = null;
    target.tvLeftTime = null;
    target.llSpeed = null;
    target.tvInType = null;
    target.tvInTime = null;
    target.tvOutType = null;
    target.tvOutTime = null;
    target.llTime = null;
    target.tvLocationError = null;
  }
}

/*
 * Fills the nine TextView fields of a BiddingDetailAdapter.TaskHolder from a task row's view by
 * id, checking each lookup and casting it to the field's type. The unbind method nulls the same
 * nine fields. No click handler is attached here.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class BiddingDetailAdapter$TaskHolder$$ViewBinder<T extends BiddingDetailAdapter.TaskHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is resolved only inside the source view, so tv_quantity here is the task layout's
    // view even though the header layout uses the same id. A missing id throws with the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_start_city, "field 'tvStartCity'");
    target.tvStartCity = finder.castView(view, R.id.tv_start_city, "field 'tvStartCity'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
    view = finder.findRequiredView(source, R.id.tv_weight_volume, "field 'tvWeightVolume'");
    target.tvWeightVolume = finder.castView(view, R.id.tv_weight_volume, "field 'tvWeightVolume'");
    view = finder.findRequiredView(source, R.id.tv_end_city, "field 'tvEndCity'");
    target.tvEndCity = finder.castView(view, R.id.tv_end_city, "field 'tvEndCity'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tv_distance_start, "field 'tvDistanceStart'");
    target.tvDistanceStart = finder.castView(view, R.id.tv_distance_start, "field 'tvDistanceStart'");
    view = finder.findRequiredView(source, R.id.tv_distance_end, "field 'tvDistanceEnd'");
    target.tvDistanceEnd = finder.castView(view, R.id.tv_distance_end, "field 'tvDistanceEnd'");
  }

  /**
   * After this runs the holder's fields are null, so the holder must not be bound with data again
   * without another bind call.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvStartCity = null;
    target.tvQuantity = null;
    target.tvWeightVolume = null;
    target.tvEndCity = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvDistanceStart = null;
    target.tvDistanceEnd = null;
  }
}

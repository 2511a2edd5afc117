/*
 * Binds the views of the bidding-entry screen to BiddingAttendActivity's fields and wires its two
 * click handlers, using ButterKnife's Finder to locate each view in the given source. bind looks
 * up every view by resource id, casts it into the matching target field, and attaches debounced
 * listeners to the commit menu text and the plate picker button. unbind later clears the same
 * fields. bind must run after the layout is set so the ids can be found.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.CustomerEditText;

/**
 * T is bounded by BiddingAttendActivity, so any subclass instance can be passed as target; fields
 * are assigned directly, which requires them to be non-private.
 */
public class BiddingAttendActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.BiddingAttendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when the id is absent, so
    // every id below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // tv_menu gets both a field and a listener; the listener calls the no-argument onClick, which
    // is the submission handler, not onClick(View).
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_plate, "field 'ivPlate'");
    target.ivPlate = finder.castView(view, R.id.iv_plate, "field 'ivPlate'");
    view = finder.findRequiredView(source, R.id.et_plate, "field 'etPlate'");
    target.etPlate = finder.castView(view, R.id.et_plate, "field 'etPlate'");
    view = finder.findRequiredView(source, R.id.iv_price, "field 'ivPrice'");
    target.ivPrice = finder.castView(view, R.id.iv_price, "field 'ivPrice'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.rl_requirement, "field 'rlRequirement'");
    target.rlRequirement = finder.castView(view, R.id.rl_requirement, "field 'rlRequirement'");
    view = finder.findRequiredView(source, R.id.iv_one_key, "field 'ivOneKey'");
    target.ivOneKey = finder.castView(view, R.id.iv_one_key, "field 'ivOneKey'");
    view = finder.findRequiredView(source, R.id.rl_one_key, "field 'rlOneKey'");
    target.rlOneKey = finder.castView(view, R.id.rl_one_key, "field 'rlOneKey'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view = finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation'");
    target.rlLocation = finder.castView(view, R.id.rl_location, "field 'rlLocation'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_current_location, "field 'tvCurrentLocation'");
    target.tvCurrentLocation = finder.castView(view, R.id.tv_current_location, "field 'tvCurrentLocation'");
    // btn_select has no field, only a listener routed to onClick(View), so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_select, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the thirteen bound fields so the views are not held after unbinding; click listeners set
   * in bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvMenu = null;
    target.ivPlate = null;
    target.etPlate = null;
    target.ivPrice = null;
    target.etPrice = null;
    target.rlRequirement = null;
    target.ivOneKey = null;
    target.rlOneKey = null;
    target.ivLocation = null;
    target.rlLocation = null;
    target.tvLocation = null;
    target.tvCurrentLocation = null;
  }
}

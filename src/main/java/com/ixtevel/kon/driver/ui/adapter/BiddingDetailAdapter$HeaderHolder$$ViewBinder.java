/*
 * Wires the header row's views into a BiddingDetailAdapter.HeaderHolder. The bind method finds
 * each required view in the source by resource id, casts it to the type of the matching holder
 * field, stores it, and then attaches the company-area click handler. The unbind method clears the
 * same twelve fields. The holder's constructor triggers bind through ButterKnife.bind, so every
 * field is filled before the constructor applies its typeface.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class BiddingDetailAdapter$HeaderHolder$$ViewBinder<T extends BiddingDetailAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name when the layout lacks the id, so a layout
    // missing any of these views fails while the holder is being created rather than leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.iv_company, "field 'ivCompany'");
    target.ivCompany = finder.castView(view, R.id.iv_company, "field 'ivCompany'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time_key, "field 'tvEndTimeKey'");
    target.tvEndTimeKey = finder.castView(view, R.id.tv_end_time_key, "field 'tvEndTimeKey'");
    view = finder.findRequiredView(source, R.id.iv_bidding_type, "field 'ivBiddingType'");
    target.ivBiddingType = finder.castView(view, R.id.iv_bidding_type, "field 'ivBiddingType'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tvMemo'");
    target.tvMemo = finder.castView(view, R.id.tv_memo, "field 'tvMemo'");
    view = finder.findRequiredView(source, R.id.tv_task_count, "field 'tvTaskCount'");
    target.tvTaskCount = finder.castView(view, R.id.tv_task_count, "field 'tvTaskCount'");
    view = finder.findRequiredView(source, R.id.ll_memo, "field 'llMemo'");
    target.llMemo = finder.castView(view, R.id.ll_memo, "field 'llMemo'");
    // rl_company is looked up only to attach the listener and is never stored in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_company, "method 'onClick'");
    // ButterKnife's debouncing listener drops rapid repeat clicks and forwards each accepted click
    // to the holder's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the click listener set in bind stays on the rl_company
   * view.
   */
  @Override public void unbind(T target) {
    target.ivCompany = null;
    target.tvCompany = null;
    target.tvQuantity = null;
    target.ivStatus = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvEndTimeKey = null;
    target.ivBiddingType = null;
    target.tvPrice = null;
    target.tvMemo = null;
    target.tvTaskCount = null;
    target.llMemo = null;
  }
}

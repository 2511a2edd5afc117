/*
 * Wires a ShowHolder to its row layout. Each bind call looks up eleven required views by id and
 * casts them into the holder's fields. It also attaches click handling to the company name and
 * logo, and both handlers forward to the holder's onClick. unbind nulls the same eleven fields, so
 * the holder's views must not be touched after that.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class BiddingAdapter$ShowHolder$$ViewBinder<T extends BiddingAdapter.ShowHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id stops binding at that view with an error naming the field, so the row layout must
   * contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onClick'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    // After one click, the debouncing listener ignores clicks on any debounced view until a posted
    // main-thread re-enable has run, so a double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_company, "field 'ivCompany' and method 'onClick'");
    target.ivCompany = finder.castView(view, R.id.iv_company, "field 'ivCompany'");
    // The logo gets the same handler as the name, so both clicks reach one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_bidding_type, "field 'ivBiddingType'");
    target.ivBiddingType = finder.castView(view, R.id.iv_bidding_type, "field 'ivBiddingType'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_time_type, "field 'tvTimeType'");
    target.tvTimeType = finder.castView(view, R.id.tv_time_type, "field 'tvTimeType'");
    view = finder.findRequiredView(source, R.id.tv_time_setting, "field 'tvTimeSetting'");
    target.tvTimeSetting = finder.castView(view, R.id.tv_time_setting, "field 'tvTimeSetting'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
  }

  /**
   * Only the field references are cleared; any later use of these fields meets null.
   */
  @Override public void unbind(T target) {
    target.tvCompany = null;
    target.ivCompany = null;
    target.tvNo = null;
    target.tvName = null;
    target.tvQuantity = null;
    target.tvTime = null;
    target.ivBiddingType = null;
    target.tvPrice = null;
    target.tvTimeType = null;
    target.tvTimeSetting = null;
    target.ivStatus = null;
  }
}

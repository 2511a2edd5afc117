/*
 * Copies the eight widgets of one CenterListDialogAdapter row into its ViewHolder's fields and
 * clears them again. ButterKnife.bind(this, view) in the ViewHolder constructor reaches bind here,
 * and unbind undoes it. Each lookup goes through findRequiredView, so a row layout missing any
 * listed id fails during binding, with a message naming the field.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class CenterListDialogAdapter$ViewHolder$$ViewBinder<T extends CenterListDialogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_time, "field 'viewTime'");
    // viewTime is declared as a plain View, so it is stored directly and skips the castView step
    // that the other seven fields go through.
    target.viewTime = view;
    view = finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
    // castView converts the found view to the field's declared type; a view of another type fails
    // with the field name in the message.
    target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_buyer, "field 'tvBuyer'");
    target.tvBuyer = finder.castView(view, R.id.tv_buyer, "field 'tvBuyer'");
    view = finder.findRequiredView(source, R.id.iv_complete, "field 'ivComplete'");
    target.ivComplete = finder.castView(view, R.id.iv_complete, "field 'ivComplete'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
  }

  /**
   * Nulls each field that bind set, so the holder drops its references to the row's views; any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.viewTime = null;
    target.ivTime = null;
    target.tvTime = null;
    target.tvBuyer = null;
    target.ivComplete = null;
    target.tvOrder = null;
    target.tvName = null;
    target.tvQuantity = null;
  }
}

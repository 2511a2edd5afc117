/*
 * Fills a MessageHolder's four view fields from its item layout and clears them again. For each
 * field, bind runs the same two steps: findRequiredView locates the view by id and fails with a
 * message naming the field if it is absent, then castView converts it to the field's type. unbind
 * sets all four fields to null so the holder stops referencing those views.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class BusinessMessageAdapter$MessageHolder$$ViewBinder<T extends BusinessMessageAdapter.MessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.ivUser = null;
    target.tvTitle = null;
    target.tvSummary = null;
  }
}

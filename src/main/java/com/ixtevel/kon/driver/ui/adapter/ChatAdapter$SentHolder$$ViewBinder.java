/*
 * Binds the five widgets of a sent chat row to SentHolder's fields and attaches debounced click
 * listeners to tv_enable and iv_fail. Both listeners call the holder's single onClick, which tells
 * the two apart by the id of the tapped view.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class ChatAdapter$SentHolder$$ViewBinder<T extends ChatAdapter.SentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
    view = finder.findRequiredView(source, R.id.tv_enable, "field 'tvEnable' and method 'onClick'");
    target.tvEnable = finder.castView(view, R.id.tv_enable, "field 'tvEnable'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The retry icon gets its own listener instance but the same target method, so a failed-send
    // tap and a quick-task tap share one entry point.
    view = finder.findRequiredView(source, R.id.iv_fail, "field 'ivFail' and method 'onClick'");
    target.ivFail = finder.castView(view, R.id.iv_fail, "field 'ivFail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all five fields; the listeners set on tv_enable and iv_fail remain on their views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.ivIcon = null;
    target.tvSummary = null;
    target.tvEnable = null;
    target.ivFail = null;
  }
}

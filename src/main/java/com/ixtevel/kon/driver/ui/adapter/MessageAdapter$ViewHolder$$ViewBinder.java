/*
 * Binds the seven view fields of a MessageAdapter row holder by id, and routes taps on the front
 * panel and the revoke button to the holder's onClick. Each required lookup fails with the quoted
 * description if its id is missing from the inflated row. Both clicks pass through
 * DebouncingOnClickListener, which ignores further taps until the current one has been handled, so
 * a quick double tap does not run onClick twice.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.swipe.SwipeLayout;
import com.ixtevel.kon.driver.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_business_count, "field 'tvBusinessCount'");
    target.tvBusinessCount = finder.castView(view, R.id.tv_business_count, "field 'tvBusinessCount'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    // Neither click target is kept in a field; only its listener is set, and onClick tells the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.rl_front, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_revoke, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.tvBusinessCount = null;
    target.tvCount = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvMsg = null;
    target.swipe = null;
  }
}

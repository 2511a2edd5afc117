/*
 * Binds the four widgets of a received chat row to ReceivedHolder's fields and routes taps on
 * tv_enable to the holder's onClick. The listener is a ButterKnife DebouncingOnClickListener,
 * which ignores a rapid repeat tap, so a quick double tap does not fire the action twice.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class ChatAdapter$ReceivedHolder$$ViewBinder<T extends ChatAdapter.ReceivedHolder> implements ButterKnife.ViewBinder<T> {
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
    // The view found for tvEnable is the one that gets the listener, and the tapped view is passed
    // on so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the tv_enable view.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.ivIcon = null;
    target.tvSummary = null;
    target.tvEnable = null;
  }
}

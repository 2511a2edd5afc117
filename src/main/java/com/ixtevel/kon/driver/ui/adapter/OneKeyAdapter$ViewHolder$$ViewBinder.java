/*
 * Binds the avatar, delete badge and name views of a one-key item into OneKeyAdapter.ViewHolder,
 * and sends avatar taps to ViewHolder.onClick along with the tapped view. unbind resets the three
 * fields.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class OneKeyAdapter$ViewHolder$$ViewBinder<T extends OneKeyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_user is both a field and the click source, so one lookup serves both, and the description
    // names both for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onClick'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    // The debounced listener ignores a second tap until its posted re-enable runs on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.ivUser = null;
    target.ivDelete = null;
    target.tvName = null;
  }
}

/*
 * Attaches the four views of the loading dialog to its fields by resource ID, and clears them
 * again in unbind. Binding must run after the dialog's content view is set, because each lookup
 * searches that layout.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class LoadingProgressDialog$$ViewBinder<T extends LoadingProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast to its field's type. A missing ID makes the lookup
    // fail, with the quoted field name in the message, so one absent view stops the whole bind.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.iv_progress, "field 'ivProgress'");
    target.ivProgress = finder.castView(view, R.id.iv_progress, "field 'ivProgress'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
  }

  @Override
  public void unbind(T target) {
    // After this, any dialog method that touches these views would find null.
    target.progressBar = null;
    target.ivProgress = null;
    target.tvProgress = null;
    target.tvTips = null;
  }
}

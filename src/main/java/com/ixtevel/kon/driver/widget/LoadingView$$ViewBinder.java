/*
 * Binds LoadingView's six widget fields from its inflated layout and clears them again. bind looks
 * up each id with findRequiredView, which fails when the view is absent, and casts the result to
 * the field's type. unbind sets every field back to null, so the target no longer holds its views.
 */
package com.ixtevel.kon.driver.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

// Generated code from Butter Knife. Do not modify!
public class LoadingView$$ViewBinder<T extends com.ixtevel.kon.driver.widget.LoadingView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field name, so a missing or wrongly typed view is reported under that
    // name.
    view = finder.findRequiredView(source, R.id.iv_tips, "field 'ivTips'");
    target.ivTips = finder.castView(view, R.id.iv_tips, "field 'ivTips'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.rl_tips, "field 'rlTips'");
    target.rlTips = finder.castView(view, R.id.rl_tips, "field 'rlTips'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.rlLoading = finder.castView(view, R.id.rl_loading, "field 'rlLoading'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
  }

  @Override public void unbind(T target) {
    target.ivTips = null;
    target.btnAdd = null;
    target.tvTips = null;
    target.rlTips = null;
    target.rlLoading = null;
    target.ivLoading = null;
  }
}

/*
 * Connects the profile-editing screen's fields to views in its layout and clears them again. bind
 * finds each view by id, casts it to the field's type and stores it, and sends the menu text's
 * clicks to the activity's onClick.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class MyProfileActivity$$ViewBinder<T extends MyProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and the click method, so a missing view reports every
    // member that depends on it.
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    // Debounced, so several fast taps on save start just one request instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_real_name, "field 'ivRealName'");
    target.ivRealName = finder.castView(view, R.id.iv_real_name, "field 'ivRealName'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.iv_nickname, "field 'ivNickname'");
    target.ivNickname = finder.castView(view, R.id.iv_nickname, "field 'ivNickname'");
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
  }

  /**
   * Clears all six view fields; after this the activity must not touch them until it is bound
   * again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvMenu = null;
    target.ivRealName = null;
    target.etRealName = null;
    target.ivNickname = null;
    target.etNickname = null;
  }
}

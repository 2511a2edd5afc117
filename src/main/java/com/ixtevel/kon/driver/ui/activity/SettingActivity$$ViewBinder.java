/*
 * Binds SettingActivity's views and click handling. bind looks up each required view by id in the
 * source and casts it into the matching target field. It then gives five clickable views debounced
 * listeners that all forward to target.onClick, which tells them apart by view id. unbind nulls
 * the seven view fields again. SettingActivity calls bind right after setContentView, so every id
 * must exist in that layout.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class SettingActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error if the id is absent from the source, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation'");
    target.llLocation = finder.castView(view, R.id.ll_location, "field 'llLocation'");
    view = finder.findRequiredView(source, R.id.sc_location, "field 'scLocation'");
    target.scLocation = finder.castView(view, R.id.sc_location, "field 'scLocation'");
    view = finder.findRequiredView(source, R.id.sc_lock, "field 'scLock'");
    target.scLock = finder.castView(view, R.id.sc_lock, "field 'scLock'");
    view = finder.findRequiredView(source, R.id.sc_voice, "field 'scVoice'");
    target.scVoice = finder.castView(view, R.id.sc_voice, "field 'scVoice'");
    view = finder.findRequiredView(source, R.id.tv_image, "field 'tvImage'");
    target.tvImage = finder.castView(view, R.id.tv_image, "field 'tvImage'");
    view = finder.findRequiredView(source, R.id.tv_track, "field 'tvTrack'");
    target.tvTrack = finder.castView(view, R.id.tv_track, "field 'tvTrack'");
    // This view gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_image, "method 'onClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // dispatched, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_track, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.llLocation = null;
    target.scLocation = null;
    target.scLock = null;
    target.scVoice = null;
    target.tvImage = null;
    target.tvTrack = null;
  }
}

/*
 * Binds the views of an OneKeyActivity to its fields and routes five of them to its onClick. bind
 * looks up each view by id in the source through the Finder, casts it to the field's type and
 * assigns it. The views ll_root, tv_start, rl_interval, rl_finish and btn_select each get a
 * debouncing click listener that forwards to target.onClick. unbind then nulls the sixteen fields
 * that bind assigned, so it is meant to follow bind.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.ShowAllRecyclerView;

/**
 * T is bounded by OneKeyActivity so bind can write the activity's package-visible fields directly,
 * which only works while this class sits in the activity's package.
 */
public class OneKeyActivity$$ViewBinder<T extends OneKeyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, so each cast must come right after its own
   * findRequiredView, before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the given description, when the id is missing from the
    // source, so a renamed layout id breaks at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_plate, "field 'ivPlate'");
    target.ivPlate = finder.castView(view, R.id.iv_plate, "field 'ivPlate'");
    view = finder.findRequiredView(source, R.id.et_plate, "field 'etPlate'");
    target.etPlate = finder.castView(view, R.id.et_plate, "field 'etPlate'");
    view = finder.findRequiredView(source, R.id.tv_plate, "field 'tvPlate'");
    target.tvPlate = finder.castView(view, R.id.tv_plate, "field 'tvPlate'");
    view = finder.findRequiredView(source, R.id.rl_plate, "field 'rlPlate'");
    target.rlPlate = finder.castView(view, R.id.rl_plate, "field 'rlPlate'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_interval, "field 'ivInterval'");
    target.ivInterval = finder.castView(view, R.id.iv_interval, "field 'ivInterval'");
    view = finder.findRequiredView(source, R.id.tv_internal, "field 'tvInternal'");
    target.tvInternal = finder.castView(view, R.id.tv_internal, "field 'tvInternal'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    view = finder.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime'");
    target.tvFinishTime = finder.castView(view, R.id.tv_finish_time, "field 'tvFinishTime'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_no_latest, "field 'tvNoLatest'");
    target.tvNoLatest = finder.castView(view, R.id.tv_no_latest, "field 'tvNoLatest'");
    // The description names both the field and the method because this view is both stored in
    // llRoot and given a click listener.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onClick'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a quick double tap reaches onClick once; the activity then tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    // rl_interval, rl_finish and btn_select have a listener but no field, so unbind has nothing to
    // reset for them.
    view = finder.findRequiredView(source, R.id.rl_interval, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls the same sixteen fields that bind set; the click listeners remain attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivPlate = null;
    target.etPlate = null;
    target.tvPlate = null;
    target.rlPlate = null;
    target.recyclerView = null;
    target.ivInterval = null;
    target.tvInternal = null;
    target.tvFinish = null;
    target.tvFinishTime = null;
    target.tvLocation = null;
    target.tvTime = null;
    target.tvNoLatest = null;
    target.llRoot = null;
    target.tvStart = null;
    target.loadingView = null;
  }
}

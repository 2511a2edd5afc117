/*
 * Connects the views of the track screen's layout to fields of an OneKeyTrackActivity and sends
 * six tappable views to its single onClick handler. bind looks up each view by resource id, checks
 * its type and stores it, then attaches click listeners. unbind later clears the stored
 * references. bind must run before the activity touches any of these fields.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.FloatingActionButton;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.ZoomControlView;

public class OneKeyTrackActivity$$ViewBinder<T extends OneKeyTrackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses the same pattern: findRequiredView fails with the quoted description if the
   * id is absent, and castView checks the found view against the field's declared type before it
   * is stored.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.zoom_control, "field 'zoomControl'");
    target.zoomControl = (ZoomControlView) finder.castView(view, R.id.zoom_control, "field 'zoomControl'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = (LoadingView) finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.ll_layer, "field 'llLayer'");
    target.llLayer = (LinearLayout) finder.castView(view, R.id.ll_layer, "field 'llLayer'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'tvCount'");
    // The description names both the field and the method because this view is stored in ivUp and
    // also wired to onClick.
    view = finder.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'onClick'");
    target.ivUp = (ImageView) finder.castView(view, R.id.iv_up, "field 'ivUp'");
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs. Every listener
    // forwards to the same target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_play, "field 'rlPlay'");
    target.rlPlay = (RelativeLayout) finder.castView(view, R.id.rl_play, "field 'rlPlay'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = (ImageView) finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.fab_location, "field 'fabLocation' and method 'onClick'");
    target.fabLocation = (FloatingActionButton) finder.castView(view, R.id.fab_location, "field 'fabLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close, iv_refresh and iv_cancel are only wired for clicks and never stored, so they get
    // no field and unbind does not clear them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the thirteen stored view fields so the target no longer holds the views. Click listeners
   * set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.zoomControl = null;
    target.loadingView = null;
    target.llLayer = null;
    target.tvCount = null;
    target.ivUp = null;
    target.rlPlay = null;
    target.recyclerView = null;
    target.ivPlay = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rlTop = null;
    target.fabLocation = null;
  }
}

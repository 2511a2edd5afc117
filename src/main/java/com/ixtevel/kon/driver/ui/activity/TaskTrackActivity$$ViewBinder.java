/*
 * Binds the views of TaskTrackActivity's layout to the activity's package-visible fields and sends
 * clicks from fifteen views to the activity's one onClick method. bind does one required lookup
 * per layout id, in a fixed order. If the view is backed by a field, it casts the view and stores
 * it. If the id has a click binding, it attaches a debouncing listener that forwards the clicked
 * view. unbind nulls the same twenty-three fields. The activity is expected to call bind after its
 * content view is set, so every id can be found.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

/**
 * T can be TaskTrackActivity or a subclass, so the same binder serves both and all field writes go
 * through the typed target.
 */
public class TaskTrackActivity$$ViewBinder<T extends TaskTrackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, which for an activity binding is the activity
   * itself. Each findRequiredView call gets a description string naming the field or method. If
   * the id is missing from the inflated layout, the lookup fails and that description appears in
   * the error. castView fails the same way if the view is not of the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is either stored or given its
    // listener right away and is not needed after that.
    View view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.zoom_control, "field 'zoomControl'");
    target.zoomControl = finder.castView(view, R.id.zoom_control, "field 'zoomControl'");
    view = finder.findRequiredView(source, R.id.fam_more, "field 'famMore'");
    target.famMore = finder.castView(view, R.id.fam_more, "field 'famMore'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.ll_layer, "field 'llLayer'");
    target.llLayer = finder.castView(view, R.id.ll_layer, "field 'llLayer'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    // The description names both the field and the method, since this id both fills ivUp and takes
    // a click listener.
    view = finder.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'onClick'");
    target.ivUp = finder.castView(view, R.id.iv_up, "field 'ivUp'");
    // The listener goes on the looked-up view itself, not on the cast field, so the click works
    // whatever the field's type is. The debouncing base class drops repeated taps that arrive
    // before the first one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every listener in this method forwards to the same target.onClick, which tells the
          // views apart by their id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_play, "field 'rlPlay'");
    target.rlPlay = finder.castView(view, R.id.rl_play, "field 'rlPlay'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_gps, "field 'tvGps'");
    target.tvGps = finder.castView(view, R.id.tv_gps, "field 'tvGps'");
    view = finder.findRequiredView(source, R.id.tv_net, "field 'tvNet'");
    target.tvNet = finder.castView(view, R.id.tv_net, "field 'tvNet'");
    view = finder.findRequiredView(source, R.id.iv_gps, "field 'ivGps'");
    target.ivGps = finder.castView(view, R.id.iv_gps, "field 'ivGps'");
    view = finder.findRequiredView(source, R.id.iv_net, "field 'ivNet'");
    target.ivNet = finder.castView(view, R.id.iv_net, "field 'ivNet'");
    view = finder.findRequiredView(source, R.id.view_more, "field 'viewMore'");
    // viewMore is declared as a plain View, so the view found is stored directly and no cast is
    // needed.
    target.viewMore = view;
    view = finder.findRequiredView(source, R.id.ll_type_select, "field 'llTypeSelect'");
    target.llTypeSelect = finder.castView(view, R.id.ll_type_select, "field 'llTypeSelect'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.iv_point, "field 'ivPoint' and method 'onClick'");
    target.ivPoint = finder.castView(view, R.id.iv_point, "field 'ivPoint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
    target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_route, "field 'ivRoute' and method 'onClick'");
    target.ivRoute = finder.castView(view, R.id.iv_route, "field 'ivRoute'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Ids from here to the end are bound only for clicks. No field receives them, so unbind has
    // nothing to reset for them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_gps, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_net, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fab_detail, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fab_location, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fab_timeline, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fab_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled. The debouncing listeners stay attached to their views and still
   * hold the target.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.zoomControl = null;
    target.famMore = null;
    target.loadingView = null;
    target.llLayer = null;
    target.tvCount = null;
    target.ivUp = null;
    target.rlPlay = null;
    target.recyclerView = null;
    target.ivPlay = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvGps = null;
    target.tvNet = null;
    target.ivGps = null;
    target.ivNet = null;
    target.viewMore = null;
    target.llTypeSelect = null;
    target.rlTop = null;
    target.ivPoint = null;
    target.ivPhoto = null;
    target.ivCheck = null;
    target.ivRoute = null;
  }
}

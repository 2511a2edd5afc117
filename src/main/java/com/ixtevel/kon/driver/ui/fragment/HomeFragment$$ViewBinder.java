/*
 * Connects a HomeFragment to its inflated layout. bind looks up each required view by resource id,
 * casts it to the type of the matching field and stores it on the target. It also attaches click
 * listeners to a set of views, and every listener forwards to the target's single onClick method,
 * so the fragment tells clicks apart only by the id of the view it receives. unbind later clears
 * the same fields, so the fragment keeps no view references after its view is torn down. bind must
 * run before the fragment reads any of these fields.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.NotifyingScrollView;
import com.ixtevel.kon.driver.widget.RippleBackground;

/**
 * Typed on T so one binder also serves subclasses of HomeFragment. Fields are written directly as
 * target.x, so they must stay non-private and in this package for this class to compile.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A scratch slot reused for every lookup; each value is read only until the next
    // findRequiredView replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    // castView checks the found view against the field's declared type. If the layout and the
    // field disagree on the widget type, the failure surfaces here at bind time, not at first use.
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'tvWeather'");
    target.tvWeather = finder.castView(view, R.id.tv_weather, "field 'tvWeather'");
    // The description names both the field and the click method, so an error for this id points a
    // reader at both places that rely on it.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    // The listener goes on the looked-up view rather than through the field and captures target.
    // unbind only nulls fields, so the listener stays on the view after unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing base class passes a click through only while its shared enabled flag is
      // set. It clears that flag and posts a re-enable step to the view, so a fast double tap
      // reaches onClick once.
      @Override
      public void doClick(View p0) {
        // Every bound view funnels into the same method, so adding a clickable id here only has an
        // effect if onClick also gets a case for that id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_temp, "field 'tvTemp'");
    target.tvTemp = finder.castView(view, R.id.tv_temp, "field 'tvTemp'");
    view = finder.findRequiredView(source, R.id.btn_list, "field 'btnList' and method 'onClick'");
    target.btnList = finder.castView(view, R.id.btn_list, "field 'btnList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_map, "field 'btnMap' and method 'onClick'");
    target.btnMap = finder.castView(view, R.id.btn_map, "field 'btnMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ripple widget that the fragment starts and stops according to whether any pickup or
    // delivery tasks exist.
    view = finder.findRequiredView(source, R.id.rb_view, "field 'rbView'");
    target.rbView = finder.castView(view, R.id.rb_view, "field 'rbView'");
    view = finder.findRequiredView(source, R.id.view_circle, "field 'viewCircle'");
    // The field is declared as plain View, so no cast is needed and a view of any type with this
    // id is accepted. viewLine further down follows the same pattern.
    target.viewCircle = view;
    view = finder.findRequiredView(source, R.id.iv_handover, "field 'ivHandover' and method 'onClick'");
    target.ivHandover = finder.castView(view, R.id.iv_handover, "field 'ivHandover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_handover, "field 'rlHandover'");
    target.rlHandover = finder.castView(view, R.id.rl_handover, "field 'rlHandover'");
    view = finder.findRequiredView(source, R.id.iv_node, "field 'ivNode' and method 'onClick'");
    target.ivNode = finder.castView(view, R.id.iv_node, "field 'ivNode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_node, "field 'rlNode'");
    target.rlNode = finder.castView(view, R.id.rl_node, "field 'rlNode'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_scan, "field 'rlScan'");
    target.rlScan = finder.castView(view, R.id.rl_scan, "field 'rlScan'");
    view = finder.findRequiredView(source, R.id.tv_pickup, "field 'tvPickup'");
    target.tvPickup = finder.castView(view, R.id.tv_pickup, "field 'tvPickup'");
    view = finder.findRequiredView(source, R.id.tv_pickup_day, "field 'tvPickupDay'");
    target.tvPickupDay = finder.castView(view, R.id.tv_pickup_day, "field 'tvPickupDay'");
    view = finder.findRequiredView(source, R.id.tv_pickup_hour, "field 'tvPickupHour'");
    target.tvPickupHour = finder.castView(view, R.id.tv_pickup_hour, "field 'tvPickupHour'");
    view = finder.findRequiredView(source, R.id.tv_pickup_minute, "field 'tvPickupMinute'");
    target.tvPickupMinute = finder.castView(view, R.id.tv_pickup_minute, "field 'tvPickupMinute'");
    view = finder.findRequiredView(source, R.id.tv_pickup_second, "field 'tvPickupSecond'");
    target.tvPickupSecond = finder.castView(view, R.id.tv_pickup_second, "field 'tvPickupSecond'");
    view = finder.findRequiredView(source, R.id.tv_pickup_count, "field 'tvPickupCount'");
    target.tvPickupCount = finder.castView(view, R.id.tv_pickup_count, "field 'tvPickupCount'");
    view = finder.findRequiredView(source, R.id.tv_delivery, "field 'tvDelivery'");
    target.tvDelivery = finder.castView(view, R.id.tv_delivery, "field 'tvDelivery'");
    view = finder.findRequiredView(source, R.id.tv_delivery_day, "field 'tvDeliveryDay'");
    target.tvDeliveryDay = finder.castView(view, R.id.tv_delivery_day, "field 'tvDeliveryDay'");
    view = finder.findRequiredView(source, R.id.tv_delivery_hour, "field 'tvDeliveryHour'");
    target.tvDeliveryHour = finder.castView(view, R.id.tv_delivery_hour, "field 'tvDeliveryHour'");
    view = finder.findRequiredView(source, R.id.tv_delivery_minute, "field 'tvDeliveryMinute'");
    target.tvDeliveryMinute = finder.castView(view, R.id.tv_delivery_minute, "field 'tvDeliveryMinute'");
    view = finder.findRequiredView(source, R.id.tv_delivery_second, "field 'tvDeliverySecond'");
    target.tvDeliverySecond = finder.castView(view, R.id.tv_delivery_second, "field 'tvDeliverySecond'");
    view = finder.findRequiredView(source, R.id.tv_delivery_count, "field 'tvDeliveryCount'");
    target.tvDeliveryCount = finder.castView(view, R.id.tv_delivery_count, "field 'tvDeliveryCount'");
    // These two icons are the targets of the fragment's rotation and bounce animators. Changing
    // their type or id affects both this lookup and the animation setup.
    view = finder.findRequiredView(source, R.id.iv_one_key_1, "field 'ivOneKey1'");
    target.ivOneKey1 = finder.castView(view, R.id.iv_one_key_1, "field 'ivOneKey1'");
    view = finder.findRequiredView(source, R.id.iv_one_key_2, "field 'ivOneKey2'");
    target.ivOneKey2 = finder.castView(view, R.id.iv_one_key_2, "field 'ivOneKey2'");
    view = finder.findRequiredView(source, R.id.tv_one_key, "field 'tvOneKey'");
    target.tvOneKey = finder.castView(view, R.id.tv_one_key, "field 'tvOneKey'");
    // The container whose visibility the fragment swaps with tvOneKey when the one-key status
    // changes.
    view = finder.findRequiredView(source, R.id.rl_one_key_animator, "field 'rlOneKeyAnimator'");
    target.rlOneKeyAnimator = finder.castView(view, R.id.rl_one_key_animator, "field 'rlOneKeyAnimator'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onClick'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_usage, "field 'tvDataUsage' and method 'onClick'");
    target.tvDataUsage = finder.castView(view, R.id.tv_data_usage, "field 'tvDataUsage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upload_photo, "field 'tvUploadPhoto' and method 'onClick'");
    target.tvUploadPhoto = finder.castView(view, R.id.tv_upload_photo, "field 'tvUploadPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.ll_big_ads, "field 'llBigAds'");
    target.llBigAds = finder.castView(view, R.id.ll_big_ads, "field 'llBigAds'");
    view = finder.findRequiredView(source, R.id.ll_big_ads_boot, "field 'llBigAdsBoot'");
    target.llBigAdsBoot = finder.castView(view, R.id.ll_big_ads_boot, "field 'llBigAdsBoot'");
    view = finder.findRequiredView(source, R.id.tv_track, "field 'tvTrack'");
    target.tvTrack = finder.castView(view, R.id.tv_track, "field 'tvTrack'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delay label and count views are shown in place of the countdown row when the fragment
    // reports overdue tasks.
    view = finder.findRequiredView(source, R.id.tv_pickup_delay, "field 'tvPickupDelay'");
    target.tvPickupDelay = finder.castView(view, R.id.tv_pickup_delay, "field 'tvPickupDelay'");
    view = finder.findRequiredView(source, R.id.tv_pickup_delay_count, "field 'tvPickupDelayCount'");
    target.tvPickupDelayCount = finder.castView(view, R.id.tv_pickup_delay_count, "field 'tvPickupDelayCount'");
    view = finder.findRequiredView(source, R.id.tv_delivery_delay, "field 'tvDeliveryDelay'");
    target.tvDeliveryDelay = finder.castView(view, R.id.tv_delivery_delay, "field 'tvDeliveryDelay'");
    view = finder.findRequiredView(source, R.id.tv_delivery_delay_count, "field 'tvDeliveryDelayCount'");
    target.tvDeliveryDelayCount = finder.castView(view, R.id.tv_delivery_delay_count, "field 'tvDeliveryDelayCount'");
    view = finder.findRequiredView(source, R.id.tv_bidding_count, "field 'tvBiddingCount'");
    target.tvBiddingCount = finder.castView(view, R.id.tv_bidding_count, "field 'tvBiddingCount'");
    // The two timer rows hold the day, hour, minute and second views. The fragment's countdown
    // ticks only write to those views while their row is visible.
    view = finder.findRequiredView(source, R.id.ll_pickup_timer, "field 'llPickupTimer'");
    target.llPickupTimer = finder.castView(view, R.id.ll_pickup_timer, "field 'llPickupTimer'");
    view = finder.findRequiredView(source, R.id.ll_delivery_timer, "field 'llDeliveryTimer'");
    target.llDeliveryTimer = finder.castView(view, R.id.ll_delivery_timer, "field 'llDeliveryTimer'");
    view = finder.findRequiredView(source, R.id.tv_event, "field 'tvEvent'");
    target.tvEvent = finder.castView(view, R.id.tv_event, "field 'tvEvent'");
    // Bound both as a field and for clicks. The fragment keeps it invisible until the first
    // task-home result arrives.
    view = finder.findRequiredView(source, R.id.ll_handover_task, "field 'llHandoverTask' and method 'onClick'");
    target.llHandoverTask = finder.castView(view, R.id.ll_handover_task, "field 'llHandoverTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the ids are bound for clicks only. No field receives these views, so the
    // fragment reaches them only through the View passed to onClick, and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.rl_one_key, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_one_key, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bidding, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_operation_guide, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bidding_ongoing, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bidding_success, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bidding_fail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the fragment drops its references to the destroyed
   * view tree. Click-only views have no field and are not listed. After this call any fragment
   * code that reads one of these fields gets null.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.rlSearch = null;
    target.refreshLayout = null;
    target.tvWeather = null;
    target.tvCity = null;
    target.tvTemp = null;
    target.btnList = null;
    target.btnMap = null;
    target.rbView = null;
    target.viewCircle = null;
    target.ivHandover = null;
    target.rlHandover = null;
    target.ivNode = null;
    target.rlNode = null;
    target.ivScan = null;
    target.rlScan = null;
    target.tvPickup = null;
    target.tvPickupDay = null;
    target.tvPickupHour = null;
    target.tvPickupMinute = null;
    target.tvPickupSecond = null;
    target.tvPickupCount = null;
    target.tvDelivery = null;
    target.tvDeliveryDay = null;
    target.tvDeliveryHour = null;
    target.tvDeliveryMinute = null;
    target.tvDeliverySecond = null;
    target.tvDeliveryCount = null;
    target.ivOneKey1 = null;
    target.ivOneKey2 = null;
    target.tvOneKey = null;
    target.rlOneKeyAnimator = null;
    target.tvShare = null;
    target.tvHistory = null;
    target.tvDataUsage = null;
    target.tvUploadPhoto = null;
    target.viewLine = null;
    target.llBigAds = null;
    target.llBigAdsBoot = null;
    target.tvTrack = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.tvSearch = null;
    target.tvPickupDelay = null;
    target.tvPickupDelayCount = null;
    target.tvDeliveryDelay = null;
    target.tvDeliveryDelayCount = null;
    target.tvBiddingCount = null;
    target.llPickupTimer = null;
    target.llDeliveryTimer = null;
    target.tvEvent = null;
    target.llHandoverTask = null;
  }
}

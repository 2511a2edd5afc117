/*
 * Connects PersonalFragment's package-private view fields and its onClick handler to the views of
 * an inflated layout. bind looks up each id under source, casts it to the field's declared type
 * and stores it on target. For the thirteen ids in the fragment's @OnClick list, bind also
 * attaches a click listener that forwards the tapped view to target.onClick. unbind clears the
 * thirty-five view fields again. PersonalFragment reaches bind through ButterKnife.bind(this,
 * view) in onCreateView and reaches unbind through ButterKnife.unbind(this) in onDestroyView, so
 * the fields hold views only between those two calls.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

/**
 * This class sits in the same package as PersonalFragment, which lets it write the fields and call
 * onClick directly; making any of them private would stop this class from compiling. The type
 * bound T lets the same binder serve subclasses of the fragment.
 */
public class PersonalFragment$$ViewBinder<T extends com.ixtevel.kon.driver.ui.fragment.PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView throws an exception naming the quoted field or
   * method when the id is absent under source, and castView throws the same way when the view is
   * not of the field's type. A layout change therefore fails here at bind time rather than showing
   * up later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each step reads it right after assigning it, so
    // the pairs are independent of each other; the first missing id stops the whole bind.
    View view;
    // ivHeader is handed to pullScrollView as its header in the fragment's initView, so it must be
    // bound before that runs.
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    // The description names both the field and the method because this view serves both roles; the
    // text only appears in the exception message.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances and re-enables
    // it with a post to the view's queue. A second tap on any bound view before that post runs is
    // therefore dropped. doClick receives the tapped view, and onClick tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.btn_qrcode, "field 'btnQrcode' and method 'onClick'");
    target.btnQrcode = finder.castView(view, R.id.btn_qrcode, "field 'btnQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // loading is the ProgressBar that the fragment swaps with btnQrcode while a pull refresh is
    // running.
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.tv_time_rate, "field 'tvTimeRate'");
    target.tvTimeRate = finder.castView(view, R.id.tv_time_rate, "field 'tvTimeRate'");
    view = finder.findRequiredView(source, R.id.tv_status_rate, "field 'tvStatusRate'");
    target.tvStatusRate = finder.castView(view, R.id.tv_status_rate, "field 'tvStatusRate'");
    view = finder.findRequiredView(source, R.id.tv_quantity_rate, "field 'tvQuantityRate'");
    target.tvQuantityRate = finder.castView(view, R.id.tv_quantity_rate, "field 'tvQuantityRate'");
    view = finder.findRequiredView(source, R.id.tv_transfer_rate, "field 'tvTransferRate'");
    target.tvTransferRate = finder.castView(view, R.id.tv_transfer_rate, "field 'tvTransferRate'");
    view = finder.findRequiredView(source, R.id.tv_service_rate, "field 'tvServiceRate'");
    target.tvServiceRate = finder.castView(view, R.id.tv_service_rate, "field 'tvServiceRate'");
    view = finder.findRequiredView(source, R.id.tv_contact_count, "field 'tvContactCount'");
    target.tvContactCount = finder.castView(view, R.id.tv_contact_count, "field 'tvContactCount'");
    view = finder.findRequiredView(source, R.id.tv_friend_count, "field 'tvFriendCount'");
    target.tvFriendCount = finder.castView(view, R.id.tv_friend_count, "field 'tvFriendCount'");
    view = finder.findRequiredView(source, R.id.tv_group_count, "field 'tvGroupCount'");
    target.tvGroupCount = finder.castView(view, R.id.tv_group_count, "field 'tvGroupCount'");
    view = finder.findRequiredView(source, R.id.tv_invite_count, "field 'tvInviteCount'");
    target.tvInviteCount = finder.castView(view, R.id.tv_invite_count, "field 'tvInviteCount'");
    view = finder.findRequiredView(source, R.id.tv_task_count, "field 'tvTaskCount'");
    target.tvTaskCount = finder.castView(view, R.id.tv_task_count, "field 'tvTaskCount'");
    view = finder.findRequiredView(source, R.id.tv_kilo_count, "field 'tvKiloCount'");
    target.tvKiloCount = finder.castView(view, R.id.tv_kilo_count, "field 'tvKiloCount'");
    view = finder.findRequiredView(source, R.id.tv_time_count, "field 'tvTimeCount'");
    target.tvTimeCount = finder.castView(view, R.id.tv_time_count, "field 'tvTimeCount'");
    // The fragment registers itself as this view's refresh listener in initView, which needs this
    // field filled first.
    view = finder.findRequiredView(source, R.id.pull_scroll_view, "field 'pullScrollView'");
    target.pullScrollView = finder.castView(view, R.id.pull_scroll_view, "field 'pullScrollView'");
    // iv_large is both a field and a click target; the fragment's onClick hides it.
    view = finder.findRequiredView(source, R.id.iv_large, "field 'ivLarge' and method 'onClick'");
    target.ivLarge = finder.castView(view, R.id.iv_large, "field 'ivLarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kilo, "field 'tvKilo'");
    target.tvKilo = finder.castView(view, R.id.tv_kilo, "field 'tvKilo'");
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.ll_rank, "field 'llRank'");
    target.llRank = finder.castView(view, R.id.ll_rank, "field 'llRank'");
    view = finder.findRequiredView(source, R.id.tv_day_count, "field 'tvDayCount'");
    target.tvDayCount = finder.castView(view, R.id.tv_day_count, "field 'tvDayCount'");
    view = finder.findRequiredView(source, R.id.tv_day_key, "field 'tvDayKey'");
    target.tvDayKey = finder.castView(view, R.id.tv_day_key, "field 'tvDayKey'");
    view = finder.findRequiredView(source, R.id.tv_time_key, "field 'tvTimeKey'");
    target.tvTimeKey = finder.castView(view, R.id.tv_time_key, "field 'tvTimeKey'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
    // rl_action is the points exchange banner. The fragment hides it in initView and shows it from
    // the cached config, and a tap on it opens the configured page.
    view = finder.findRequiredView(source, R.id.rl_action, "field 'rlAction' and method 'onClick'");
    target.rlAction = finder.castView(view, R.id.rl_action, "field 'rlAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_action_bg, "field 'ivActionBg'");
    target.ivActionBg = finder.castView(view, R.id.iv_action_bg, "field 'ivActionBg'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_plate_count, "field 'tvPlateCount'");
    target.tvPlateCount = finder.castView(view, R.id.tv_plate_count, "field 'tvPlateCount'");
    // From here on the ids are click targets only. No field is assigned, so each view is looked up
    // just to attach its listener, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contacts, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_friends, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_groups, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invite_success, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_contact is a separate id from rl_contacts, but both land in the same case of the
    // fragment's onClick.
    view = finder.findRequiredView(source, R.id.rl_contact, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_plate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Resets exactly the fields bind assigned, in the same order; the click listeners attached in
   * bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.ivHeader = null;
    target.ivBg = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvMobile = null;
    target.btnQrcode = null;
    target.rlTitle = null;
    target.loading = null;
    target.tvTimeRate = null;
    target.tvStatusRate = null;
    target.tvQuantityRate = null;
    target.tvTransferRate = null;
    target.tvServiceRate = null;
    target.tvContactCount = null;
    target.tvFriendCount = null;
    target.tvGroupCount = null;
    target.tvInviteCount = null;
    target.tvTaskCount = null;
    target.tvKiloCount = null;
    target.tvTimeCount = null;
    target.pullScrollView = null;
    target.ivLarge = null;
    target.tvKilo = null;
    target.tvRank = null;
    target.llRank = null;
    target.tvDayCount = null;
    target.tvDayKey = null;
    target.tvTimeKey = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.rlAction = null;
    target.ivActionBg = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvPlateCount = null;
  }
}

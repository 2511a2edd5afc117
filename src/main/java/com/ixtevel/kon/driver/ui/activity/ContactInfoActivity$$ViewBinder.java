/*
 * Connects the contact card's views to ContactInfoActivity. bind looks up each required view by id
 * in source, casts it into the matching field of target, and attaches click listeners to the large
 * image, the back button and the avatar frame, all of which forward to target.onClick. unbind
 * clears the same view fields. bind must run before the target touches any of these fields. A
 * missing id makes findRequiredView fail, and the quoted description names the field or method
 * that needed it.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

/**
 * Typed on T so bind can assign the package-visible fields of ContactInfoActivity or a subclass
 * directly.
 */
public class ContactInfoActivity$$ViewBinder<T extends ContactInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each assignment replaces the previous view
    // before it is cast into its own field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.tv_remark_name_1, "field 'tvRemarkName1'");
    target.tvRemarkName1 = finder.castView(view, R.id.tv_remark_name_1, "field 'tvRemarkName1'");
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.iv_user_icon_cover, "field 'ivUserIconCover'");
    target.ivUserIconCover = finder.castView(view, R.id.iv_user_icon_cover, "field 'ivUserIconCover'");
    view = finder.findRequiredView(source, R.id.iv_icon_1, "field 'ivIcon1'");
    target.ivIcon1 = finder.castView(view, R.id.iv_icon_1, "field 'ivIcon1'");
    view = finder.findRequiredView(source, R.id.iv_icon_2, "field 'ivIcon2'");
    target.ivIcon2 = finder.castView(view, R.id.iv_icon_2, "field 'ivIcon2'");
    view = finder.findRequiredView(source, R.id.iv_icon_3, "field 'ivIcon3'");
    target.ivIcon3 = finder.castView(view, R.id.iv_icon_3, "field 'ivIcon3'");
    view = finder.findRequiredView(source, R.id.iv_icon_4, "field 'ivIcon4'");
    target.ivIcon4 = finder.castView(view, R.id.iv_icon_4, "field 'ivIcon4'");
    view = finder.findRequiredView(source, R.id.tv_mark_1, "field 'tvMark1'");
    target.tvMark1 = finder.castView(view, R.id.tv_mark_1, "field 'tvMark1'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_remark_name_2, "field 'tvRemarkName2'");
    target.tvRemarkName2 = finder.castView(view, R.id.tv_remark_name_2, "field 'tvRemarkName2'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'");
    target.llMobile = finder.castView(view, R.id.ll_mobile, "field 'llMobile'");
    view = finder.findRequiredView(source, R.id.iv_icon_5, "field 'ivIcon5'");
    target.ivIcon5 = finder.castView(view, R.id.iv_icon_5, "field 'ivIcon5'");
    view = finder.findRequiredView(source, R.id.iv_icon_6, "field 'ivIcon6'");
    target.ivIcon6 = finder.castView(view, R.id.iv_icon_6, "field 'ivIcon6'");
    view = finder.findRequiredView(source, R.id.tv_mark_2, "field 'tvMark2'");
    target.tvMark2 = finder.castView(view, R.id.tv_mark_2, "field 'tvMark2'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.ll_stranger, "field 'llStranger'");
    target.llStranger = finder.castView(view, R.id.ll_stranger, "field 'llStranger'");
    // large_image is both a field and a click source, so its description names both, and the view
    // just stored also receives the listener.
    view = finder.findRequiredView(source, R.id.large_image, "field 'largeImage' and method 'onClick'");
    target.largeImage = finder.castView(view, R.id.large_image, "field 'largeImage'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back and fl_user_icon only need listeners, so no field holds them and unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_user_icon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the target no longer holds these views. The listeners
    // attached in bind stay on the views and still reference target.
    target.ivBg = null;
    target.tvRemarkName1 = null;
    target.ivUserIcon = null;
    target.ivUserIconCover = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.ivIcon3 = null;
    target.ivIcon4 = null;
    target.tvMark1 = null;
    target.tvName = null;
    target.tvNickname = null;
    target.tvRemarkName2 = null;
    target.tvMobile = null;
    target.llMobile = null;
    target.ivIcon5 = null;
    target.ivIcon6 = null;
    target.tvMark2 = null;
    target.tvPhoneNumber = null;
    target.llStranger = null;
    target.largeImage = null;
  }
}

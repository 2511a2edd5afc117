/*
 * Connects the views in LoginActivity's layout to its bound fields and routes four clickable views
 * to its single onClick method. Each view is looked up by id and then cast to its field's type.
 * The description string names the field or method in the error ButterKnife raises when the view
 * is absent. The btn_sign view is both stored in a field and given a click listener. The
 * btn_one_key, tv_forget_pwd and tv_reg views only receive listeners.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class LoginActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_mark, "field 'ivMark'");
    target.ivMark = (ImageView) finder.castView(view, R.id.iv_mark, "field 'ivMark'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.ck_pwd, "field 'ckPwd'");
    target.ckPwd = (CheckBox) finder.castView(view, R.id.ck_pwd, "field 'ckPwd'");
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = (Button) finder.castView(view, R.id.btn_sign, "field 'btnSign'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to target.onClick. The
    // same forwarding is used for all four clickable views, so onClick tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = (TextView) finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // From here the views are looked up only to attach listeners, so no fields are assigned.
    view = finder.findRequiredView(source, R.id.btn_one_key, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the eight view fields so the activity stops referencing its views. The click listeners
   * set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivMark = null;
    target.etName = null;
    target.etPwd = null;
    target.ckPwd = null;
    target.btnSign = null;
    target.tvVersionName = null;
    target.scrollView = null;
    target.llBottom = null;
  }
}

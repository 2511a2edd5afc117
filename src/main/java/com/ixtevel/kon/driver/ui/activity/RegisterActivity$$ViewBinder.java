/*
 * Looks up each view RegisterActivity needs from the source by resource ID, casts it to the
 * field's declared widget type and stores it on the target. Clicks from five of those views are
 * routed to the single target.onClick(View). bind must run before any code touches the fields, and
 * unbind later clears the ten field references.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class RegisterActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted field or method description when the ID is
     * absent from the source, so a layout missing any of these views stops binding at that point.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_mobile, "field 'ivMobile'");
        target.ivMobile = finder.<ImageView>castView(view, R.id.iv_mobile, "field 'ivMobile'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = finder.<EditText>castView(view, R.id.et_mobile, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
        target.btnCode = finder.<TextView>castView(view, R.id.btn_code, "field 'btnCode'");
        // Clicks pass through a debouncing listener, so a rapid repeat tap is dropped instead of
        // reaching onClick twice. The tapped view is handed on so onClick can branch on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
        target.ivCode = finder.<ImageView>castView(view, R.id.iv_code, "field 'ivCode'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.<EditText>castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd'");
        target.ivPwd = finder.<ImageView>castView(view, R.id.iv_pwd, "field 'ivPwd'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.<EditText>castView(view, R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onClick'");
        target.ivShowPwd = finder.<ImageView>castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onClick'");
        target.btnReg = finder.<Button>castView(view, R.id.btn_reg, "field 'btnReg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = finder.<RelativeLayout>castView(view, R.id.rl_root, "field 'rlRoot'");
        // The back icon and the agreement text get only a click listener and no field, so unbind
        // has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the ten bound fields so the target no longer holds the views; the click listeners set
     * in bind remain on the views themselves.
     */
    @Override public void unbind(T target) {
        target.ivMobile = null;
        target.etMobile = null;
        target.btnCode = null;
        target.ivCode = null;
        target.etCode = null;
        target.ivPwd = null;
        target.etPwd = null;
        target.ivShowPwd = null;
        target.btnReg = null;
        target.rlRoot = null;
    }
}

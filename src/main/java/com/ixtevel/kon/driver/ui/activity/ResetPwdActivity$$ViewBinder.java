/*
 * Connects the reset-password screen to its layout: bind finds each view by id in the source,
 * casts it to the type of the matching field on the target activity and stores it there, and
 * unbind clears those same twelve fields. Four views get click listeners that all forward to the
 * target's single onClick: the code button, the show-password icon, the submit button and the back
 * icon. That onClick then tells them apart by view id.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class ResetPwdActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup, so each click listener must be attached right
        // after its view is found and before the next lookup overwrites it.
        View view;
        // A required lookup fails with an error naming the quoted field or method if the layout
        // lacks the id, so every id here must exist in the layout the activity inflates.
        view = finder.findRequiredView(source, R.id.iv_mobile, "field 'ivMobile'");
        target.ivMobile = finder.castView(view, R.id.iv_mobile, "field 'ivMobile'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
        target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
        // The debouncing listener drops a repeat click that arrives before the main thread has
        // moved on, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
        target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd'");
        target.ivPwd = finder.castView(view, R.id.iv_pwd, "field 'ivPwd'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onClick'");
        target.ivShowPwd = finder.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onClick'");
        target.btnReg = finder.castView(view, R.id.btn_reg, "field 'btnReg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        view = finder.findRequiredView(source, R.id.iv_mark, "field 'ivMark'");
        target.ivMark = finder.castView(view, R.id.iv_mark, "field 'ivMark'");
        // The back icon has no field, so it is only looked up to receive its listener and is left
        // out of unbind.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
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
        target.tvAgreement = null;
        target.ivMark = null;
    }
}

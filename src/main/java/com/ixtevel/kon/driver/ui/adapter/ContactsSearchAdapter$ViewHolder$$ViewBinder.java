/*
 * Connects a ContactsSearchAdapter.ViewHolder to its search-result row layout through ButterKnife.
 * bind looks up nine required views by id and stores eight of them cast to ImageView, TextView,
 * FrameLayout or SwipeLayout. It keeps line_bottom_long as a plain View. It then hooks root,
 * ll_front_swipe, iv_edit and iv_delete to the holder's onClick through debouncing click
 * listeners, and onClick tells them apart by view id. unbind nulls the nine stored fields but
 * leaves the click listeners on the views.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.swipe.SwipeLayout;
import com.ixtevel.kon.driver.R;

public class ContactsSearchAdapter$ViewHolder$$ViewBinder<T extends ContactsSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // defaultIcon
        View defaultIconView = (View) finder.findRequiredView(source, R.id.default_icon, "field 'defaultIcon'");
        // A missing id or a view of the wrong class fails bind right away, naming the field in the
        // error.
        target.defaultIcon = (ImageView) finder.castView(defaultIconView, R.id.default_icon, "field 'defaultIcon'");

        // userIcon
        View userIconView = (View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
        target.userIcon = (ImageView) finder.castView(userIconView, R.id.user_icon, "field 'userIcon'");

        // tvMark
        View tvMarkView = (View) finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
        target.tvMark = (TextView) finder.castView(tvMarkView, R.id.tv_mark, "field 'tvMark'");

        // tvName
        View tvNameView = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(tvNameView, R.id.tv_name, "field 'tvName'");

        // flName
        View flNameView = (View) finder.findRequiredView(source, R.id.fl_name, "field 'flName'");
        target.flName = (FrameLayout) finder.castView(flNameView, R.id.fl_name, "field 'flName'");

        // phoneNumber
        View phoneNumberView = (View) finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
        target.phoneNumber = (TextView) finder.castView(phoneNumberView, R.id.phone_number, "field 'phoneNumber'");

        // tvSearch
        View tvSearchView = (View) finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = (TextView) finder.castView(tvSearchView, R.id.tv_search, "field 'tvSearch'");

        // swipe
        View swipeView = (View) finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = (SwipeLayout) finder.castView(swipeView, R.id.swipe, "field 'swipe'");

        // lineBottomLong
        View lineBottomLongView = (View) finder.findRequiredView(source, R.id.line_bottom_long, "field 'lineBottomLong'");
        // line_bottom_long needs no cast, so any view class fits that id.
        target.lineBottomLong = lineBottomLongView;

        // root
        View rootView = (View) finder.findRequiredView(source, R.id.root, "method 'onClick'");
        // The debouncing listener ignores a click that comes too soon after one it already
        // handled, so a fast double tap reaches onClick once.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The tapped view is passed on unchanged so onClick can switch on its id.
                target.onClick(view);
            }
        });

        // llFrontSwipe
        View llFrontSwipeView = (View) finder.findRequiredView(source, R.id.ll_front_swipe, "method 'onClick'");
        llFrontSwipeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Edit
        View ivEditView = (View) finder.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
        ivEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Delete
        View ivDeleteView = (View) finder.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
        ivDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fields are nulled so the holder stops referencing the views; a later bind assigns
        // them again.
        target.defaultIcon = null;
        target.userIcon = null;
        target.tvMark = null;
        target.tvName = null;
        target.flName = null;
        target.phoneNumber = null;
        target.tvSearch = null;
        target.swipe = null;
        target.lineBottomLong = null;
    }
}

/*
 * Connects a ContactsGroupAdapter.ViewHolder to its row layout for ButterKnife. bind looks up six
 * required views by id, casts each to its field type and stores it on the holder. It then gives
 * root, rl_front_swipe and iv_delete click listeners that all forward to the holder's single
 * onClick, which tells them apart by view id. unbind clears only the six stored fields; the click
 * views are never kept, so their listeners stay on the views.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.swipe.SwipeLayout;
import com.ixtevel.kon.driver.R;

public class ContactsGroupAdapter$ViewHolder$$ViewBinder<T extends ContactsGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // ivCheck
        View ivCheckView = (View) finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
        // Any id missing from the layout, or a view of the wrong class, makes bind fail right away
        // with the description passed in.
        target.ivCheck = (ImageView) finder.castView(ivCheckView, R.id.iv_check, "field 'ivCheck'");

        // ivGroup
        View ivGroupView = (View) finder.findRequiredView(source, R.id.iv_group, "field 'ivGroup'");
        target.ivGroup = (ImageView) finder.castView(ivGroupView, R.id.iv_group, "field 'ivGroup'");

        // tvName
        View tvNameView = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(tvNameView, R.id.tv_name, "field 'tvName'");

        // tvCount
        View tvCountView = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = (TextView) finder.castView(tvCountView, R.id.tv_count, "field 'tvCount'");

        // swipe
        View swipeView = (View) finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = (SwipeLayout) finder.castView(swipeView, R.id.swipe, "field 'swipe'");

        // viewLine
        View viewLineView = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // view_line is stored as a plain View, so it needs no cast and any view class fits the id.
        target.viewLine = viewLineView;

        // root
        View rootView = (View) finder.findRequiredView(source, R.id.root, "method 'onClick'");
        // The debouncing listener ignores a click that comes too soon after one it already
        // handled, so a fast double tap reaches onClick once.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // rlFrontSwipe
        View rlFrontSwipeView = (View) finder.findRequiredView(source, R.id.rl_front_swipe, "method 'onClick'");
        rlFrontSwipeView.setOnClickListener(new DebouncingOnClickListener() {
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
        target.ivCheck = null;
        target.ivGroup = null;
        target.tvName = null;
        target.tvCount = null;
        target.swipe = null;
        target.viewLine = null;
    }
}

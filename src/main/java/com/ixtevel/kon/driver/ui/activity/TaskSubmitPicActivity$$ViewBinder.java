/*
 * Connects TaskSubmitPicActivity's annotated fields and its click handler to views in its layout.
 * bind looks up each id in source through the ButterKnife finder, casts the view into the matching
 * field, and attaches listeners that forward taps to onViewClicked. unbind later drops the field
 * references.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.SearchView;

public class TaskSubmitPicActivity$$ViewBinder<T extends TaskSubmitPicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every
        // listed view must exist in the layout given as source.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.pull_recycler_view, "field 'pullRecyclerView'");
        target.pullRecyclerView = finder.castView(view, R.id.pull_recycler_view, "field 'pullRecyclerView'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        // rl_mask is both stored in a field and made clickable, hence the combined description;
        // its listener goes on the same view just cast into rlMask.
        view = finder.findRequiredView(source, R.id.rl_mask, "field 'rlMask' and method 'onViewClicked'");
        target.rlMask = finder.castView(view, R.id.rl_mask, "field 'rlMask'");
        // DebouncingOnClickListener drops repeat taps that arrive before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        // tv_upload and iv_add get only a listener and no field; all three clickable views share
        // onViewClicked, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven fields set in bind are cleared, because click-only views have no field to
        // reset.
        target.toolbar = null;
        target.pullRecyclerView = null;
        target.loadingView = null;
        target.recyclerView = null;
        target.rlMask = null;
        target.searchView = null;
        target.tvCount = null;
    }
}

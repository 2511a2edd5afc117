/*
 * A sticky-header list that asks a listener for the next page once its last item is in view, and
 * slides a separate top view up or down as the first visible item changes. The caller sets page,
 * lastPage and the loading flag. A load is requested only while page is below lastPage and no load
 * is pending. The flag stays set until setLoading(false). setOnLoadListener installs the one
 * scroll listener that does both jobs, so the top view only moves after it has been called.
 */
package com.ixtevel.kon.driver.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Sticky-header list that loads further pages when scrolled to the end
 * and hides or shows a top view depending on the scroll direction.
 */
public class PinnedSectionListView extends StickyListHeadersListView {
    /**
     * The first visible position at the previous scroll callback. Comparing against it gives the
     * scroll direction.
     */
    private int lastItem = 0;
    /**
     * Blocks repeated onLoad calls while onScroll keeps firing with the end in view.
     */
    private boolean isLoading = false;
    /**
     * page and lastPage both start at 1, so no load is requested until the caller raises lastPage.
     */
    private int page = 1;
    private int lastPage = 1;

    private View topView;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Installs a new scroll listener. Setting another scroll listener later removes both paging
     * and top-view movement.
     */
    public void setOnLoadListener(final OnLoadListener onLoadListener) {
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the first plus the visible count equals the total. An
                // empty list also matches, with 0 + 0 == 0.
                if (visibleItemCount + firstVisibleItem == totalItemCount) {
                    if (onLoadListener != null) {
                        if (!isLoading && (page < lastPage)) {
                            isLoading = true;
                            onLoadListener.onLoad();
                        }
                    }
                }
                if (topView != null) {
                    if (firstVisibleItem > lastItem) {
                        // Slides the top view from its current translation up by its full height
                        // over 100 ms.
                        ObjectAnimator hide = ObjectAnimator.ofFloat(topView, "translationY", new float[]{topView.getTranslationY(), -topView.getHeight()});
                        hide.setDuration(100);
                        hide.start();
                        hide.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.interpolator.linear));
                    } else if (firstVisibleItem < lastItem) {
                        // Slides the top view back to a translation of 0 over 100 ms.
                        ObjectAnimator show = ObjectAnimator.ofFloat(topView, "translationY", new float[]{topView.getTranslationY(), 0});
                        show.setDuration(100);
                        show.start();
                        show.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.interpolator.linear));
                    }
                    // Updated only when a top view is set.
                    lastItem = firstVisibleItem;
                }
            }
        });
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * Sets the loading flag, so no further onLoad happens until setLoading(false) is called.
     */
    public void stopLoad() {
        isLoading = true;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}

/*
 * Extends RecyclerView with two behaviors computed in onScrolled. The first is a bottom-reached
 * callback gated by page counters and a flag. The second is an optional header view that slides
 * out after enough downward travel, and slides back in after enough upward travel or when the
 * first item is visible. Both depend on a LinearLayoutManager being set, because onScrolled casts
 * to it. The caller updates currentPage and lastPage as pages load.
 */
package com.ixtevel.kon.driver.widget;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

public class ScrollRecyclerView extends RecyclerView {

    private Context context;
    private OnScrollListener onScrollListener;
    /**
     * With both pages at their default of 1, currentPage < lastPage is false, so the bottom
     * callback stays off until lastPage is raised.
     */
    private int currentPage = 1;
    private int lastPage = 1;
    private OnScrollToBottom onScrollToBottom;
    private View header;

    public ScrollRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Vertical travel accumulated since the last header toggle or reset, compared against the
     * header height.
     */
    private int disy = 0;
    private boolean isLoadingMoreEnable = true;
    private boolean isShowHeader = false;

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (null != onScrollListener)
            onScrollListener.onScrolled(dx, dy);

        int firstVisibleItem =
                ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItem =
                ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        int totalItemCount = getLayoutManager().getItemCount();
        // Fires on each downward scroll event while the last item is visible. Example: currentPage
        // 2 with lastPage 3 passes, while 3 with 3 does not.
        if (lastVisibleItem == (totalItemCount - 1) && dy > 0) {
            if (isLoadingMoreEnable && currentPage < lastPage) {
                if (null != onScrollToBottom)
                    onScrollToBottom.toBottom();
            }
        }

        if (null == header) return;
        if (firstVisibleItem == 0) {
            if (!isShowHeader) {
                isShowHeader = true;
                showView();
            }
        } else {
            // The check uses travel summed on earlier events. With a 100 px header and steps of
            // 40, disy reads 0, 40, 80, 120, so the header hides on the fourth event.
            if (disy > header.getHeight() && isShowHeader) {
                disy = 0;
                isShowHeader = false;
                hideView();
            }
            if (disy < -header.getHeight() && !isShowHeader) {
                disy = 0;
                isShowHeader = true;
                showView();
            }

            // While the header is hidden, downward travel is discarded, so the upward threshold
            // counts from the latest reversal.
            if (dy > 0 && !isShowHeader) {
                disy = 0;
            }
        }

        // Parsed as (loading enabled and moving down) or (header hidden and moving up), so with
        // loading disabled, downward travel never accumulates.
        if (isLoadingMoreEnable && dy > 0 || !isShowHeader && dy < 0) {
            disy += dy;
        }

    }

    public void setCanLoadingMore(boolean isLoadingMore) {
        this.isLoadingMoreEnable = isLoadingMore;
    }

    /**
     * The parameter is this class's own OnScrollListener, which onScrolled calls with the raw
     * deltas before its own checks.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setOnScrollToBottom(OnScrollToBottom onScrollToBottom) {
        this.onScrollToBottom = onScrollToBottom;
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public interface OnScrollListener {
        void onScrolled(int dx, int dy);
    }

    public interface OnScrollToBottom {
        void toBottom();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showView() {
        // Starts from the header's current offset, so an interrupted hide reverses from wherever
        // the header is, reaching 0 in 100 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(header, "translationY", header
                .getTranslationY(), 0);
        animator.setDuration(100);
        animator.start();
        animator.setInterpolator(AnimationUtils.loadInterpolator(context, android
                .R.interpolator.linear));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void hideView() {
        // Moves the header up by exactly its own height, taking it fully out of its own bounds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(header, "translationY", header
                .getTranslationY(), -header.getHeight());
        animator.setDuration(100);
        animator.start();
        animator.setInterpolator(AnimationUtils.loadInterpolator(context, android
                .R.interpolator.linear));
    }
}

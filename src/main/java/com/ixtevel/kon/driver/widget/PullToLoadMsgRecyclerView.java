/*
 * A RecyclerView that calls its OnLoadMoreListener when a scroll happens with the last item
 * visible, then blocks further calls until the owner calls setLoading(false). The layout manager
 * must be a LinearLayoutManager, since onScrolled casts it.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 消息列表上拉加载控件
 */
public class PullToLoadMsgRecyclerView extends RecyclerView {

    /**
     * Passing SCROLL_UP to setScrollDirection flips the sign of dy before the trigger check; any
     * other value leaves dy unchanged.
     */
    public static final int SCROLL_UP = 1;
    public static final int SCROLL_DOWN = 2;

    /**
     * 当前方向，默认下拉
     */
    private int direction = SCROLL_DOWN;

    /**
     * 是否正在加载中
     */
    private boolean loading = false;

    private OnLoadMoreListener listener;

    public PullToLoadMsgRecyclerView(Context context) {
        super(context);
    }

    public PullToLoadMsgRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToLoadMsgRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int lastVisibleItem = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        int totalItemCount = getLayoutManager().getItemCount();
        // SCROLL_UP 时反转滚动方向
        int deltaY = direction == SCROLL_UP ? -dy : dy;
        // 最后一项可见、滚动量为负且没有在加载中时加载更多
        if (lastVisibleItem == totalItemCount - 1 && deltaY < 0 && !loading) {
            // Set even with no listener, so later scrolls stay blocked until setLoading(false).
            loading = true;
            if (listener != null) {
                listener.loadMore();
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

}

package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 列表上拉加载更多控件
 * Asks its listener for the next page when the list is scrolled down to its last item, while no
 * page is loading and the current page is before the last one (see setPage).
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * 是否正在加载中
     */
    private boolean loading = false;

    private int currentPage;

    private int lastPage;

    private OnLoadMoreListener listener;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisibleItem = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        int totalItemCount = getLayoutManager().getItemCount();
        // 滚动到最后一项、向下滚动、没有在加载中且还有下一页时加载更多
        if (dy > 0 && lastVisibleItem == totalItemCount - 1 && !loading && currentPage < lastPage) {
            loading = true;
            if (listener != null) {
                listener.loadMore();
            }
        }
    }

    /**
     * The page just shown and the last page there is; no more is asked for once they meet.
     */
    public void setPage(int currentPage, int lastPage) {
        this.currentPage = currentPage;
        this.lastPage = lastPage;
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

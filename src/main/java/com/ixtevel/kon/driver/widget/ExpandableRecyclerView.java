/*
 * A RecyclerView whose rows each contain an ExpandableItem panel; tapping a row opens or closes
 * its panel and hides the panels of the other visible rows. The view accepts only a
 * LinearLayoutManager and only its nested Adapter. The Adapter stores the last tapped or
 * long-pressed position in currentPosition, and both the click handlers and rebinding read it. To
 * reach the on-screen rows, the Adapter uses the LinearLayoutManager passed to its own
 * setLayoutManager. That must be set before any row is clicked or a collapse method is called.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可扩展的RecyclerView
 */
public class ExpandableRecyclerView extends LoadMoreRecyclerView {

    public ExpandableRecyclerView(Context context) {
        this(context, null);
    }

    public ExpandableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Only a LinearLayoutManager is accepted, because the Adapter's position math depends on
        // findFirstVisibleItemPosition.
        if (layout instanceof LinearLayoutManager) {
            super.setLayoutManager(layout);
        } else {
            throw new IllegalArgumentException("layoutManager must be an instance of LinearLayoutManager");
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any other adapter is rejected, and so is null, since instanceof is false for null; every
        // bound row therefore goes through Adapter.onBindViewHolder.
        if (adapter instanceof ExpandableRecyclerView.Adapter) {
            super.setAdapter(adapter);
        } else {
            throw new IllegalArgumentException("Adapter must be an instance of ExpandableRecyclerView.Adapter");
        }
    }

    /**
     * Subclasses still supply onCreateViewHolder and getItemCount; an override of onBindViewHolder
     * must call this version to keep the click handling and open-state syncing.
     */
    public static abstract class Adapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH> {

        /**
         * Adapter position of the last tapped or long-pressed row; -1 means none yet, so no row
         * matches it while binding.
         */
        private int currentPosition = -1;
        /**
         * When false, a tap only reports onItemClick and leaves every panel as it is.
         */
        private boolean isExpand = true;
        private LinearLayoutManager layoutManager;
        private OnItemClickListener listener;

        public void setExpand(boolean isExpand) {
            this.isExpand = isExpand;
        }

        public boolean isExpand() {
            return isExpand;
        }

        /**
         * 设置Item点击监听
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setLayoutManager(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            // Each row layout must contain a view tagged ExpandableItem.TAG, otherwise binding
            // fails with a RuntimeException.
            ExpandableItem expandableItem = (ExpandableItem) holder.itemView.findViewWithTag(ExpandableItem.TAG);
            if (expandableItem == null) {
                throw new RuntimeException("Item of this adapter must contain ExpandableItem");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured from the bound
                    // position, which can be stale after items move.
                    currentPosition = holder.getLayoutPosition();
                    if (!isExpand) {
                        if (listener != null) {
                            listener.onItemClick(holder, currentPosition);
                        }
                        return;
                    }
                    // Child indexes start at the first visible row, so a row's child index is its
                    // position minus findFirstVisibleItemPosition; e.g. first visible 5 and tapped
                    // 7 gives child 2, and every other child's panel is hidden.
                    for (int i = 0; i < layoutManager.getChildCount(); i++) {
                        if (i != currentPosition - layoutManager.findFirstVisibleItemPosition()) {
                            View itemView = layoutManager.getChildAt(i);
                            ExpandableItem expandableItem = (ExpandableItem) itemView.findViewWithTag(ExpandableItem.TAG);
                            if (expandableItem != null) {
                                expandableItem.hide();
                            }
                        }
                    }
                    // The same offset picks out the tapped row's own child view.
                    ExpandableItem currentExpandableItem = (ExpandableItem) layoutManager.getChildAt(
                            currentPosition - layoutManager.findFirstVisibleItemPosition())
                            .findViewWithTag(ExpandableItem.TAG);
                    if (currentExpandableItem != null) {
                        // An open panel is closed and flagged as closed by the user so rebinding
                        // won't reopen it; a closed one is opened.
                        if (currentExpandableItem.isOpened()) {
                            currentExpandableItem.hide();
                            currentExpandableItem.setCloseByUser(true);
                        } else {
                            currentExpandableItem.show();
                        }

                        // The Handler is created inside a click callback, so it posts to the UI
                        // thread; after the panel's duration, a row that is not first visible is
                        // scrolled to through the listener, and with no listener nothing scrolls.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 该item不是第一个可见项时滚动到该item
                                if (listener != null) {
                                    if (layoutManager.findFirstVisibleItemPosition() != currentPosition) {
                                        listener.scrollToPosition(currentPosition);
                                    }
                                }
                            }
                        }, currentExpandableItem.getDuration());
                    }
                }
            });

            // Recycled rows are synced to currentPosition: any other row showing an open panel is
            // closed at once, and the current row is reopened at once unless the user closed it.
            if ((currentPosition != position) && expandableItem.isOpened()) {
                expandableItem.hideNow();
            } else if ((currentPosition == position) && !expandableItem.isOpened() && !expandableItem.isCloseByUser()) {
                expandableItem.showNow();
            }

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press closes every open panel, including the pressed row's, flags
                    // each one as user-closed, and then reports onItemLongClick.
                    currentPosition = holder.getLayoutPosition();
                    for (int i = 0; i < layoutManager.getChildCount(); i++) {
                        if (i != currentPosition - layoutManager.findFirstVisibleItemPosition()) {
                            View itemView = layoutManager.getChildAt(i);
                            ExpandableItem expandableItem = (ExpandableItem) itemView.findViewWithTag(ExpandableItem.TAG);
                            if (expandableItem != null && expandableItem.isOpened()) {
                                expandableItem.hide();
                                expandableItem.setCloseByUser(true);
                            }
                        }
                    }
                    ExpandableItem currentExpandableItem = (ExpandableItem) layoutManager.getChildAt(
                            currentPosition - layoutManager.findFirstVisibleItemPosition())
                            .findViewWithTag(ExpandableItem.TAG);
                    // Returning false leaves the long press unconsumed when the row has no tagged
                    // panel.
                    if (currentExpandableItem == null) {
                        return false;
                    }

                    if (currentExpandableItem.isOpened()) {
                        currentExpandableItem.hide();
                        currentExpandableItem.setCloseByUser(true);
                    }

                    if (listener != null) {
                        listener.onItemLongClick(holder, currentPosition);
                    }
                    return true;
                }
            });
        }

        /**
         * Only rows currently attached to the layout manager are visited; each open panel is
         * hidden and flagged as user-closed.
         */
        public void collapseAll() {
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View itemView = layoutManager.getChildAt(i);
                ExpandableItem expandableItem = (ExpandableItem) itemView.findViewWithTag(ExpandableItem.TAG);
                if (expandableItem != null && expandableItem.isOpened()) {
                    expandableItem.hide();
                    expandableItem.setCloseByUser(true);
                }
            }
        }

        /**
         * position is a child index among visible rows, not an adapter position; e.g. with first
         * visible row 5, collapse(0) acts on adapter item 5.
         */
        public void collapse(int position) {
            View v = layoutManager.getChildAt(position);
            ExpandableItem item = (ExpandableItem) v.findViewWithTag(ExpandableItem.TAG);
            if (item != null && item.isOpened()) {
                item.hide();
                item.setCloseByUser(true);
            }
        }

        /**
         * Callbacks from the adapter; scrollToPosition is only requested after a tap opens or
         * closes a panel.
         */
        public interface OnItemClickListener {
            /**
             * 滚动到指定位置
             */
            void scrollToPosition(int position);

            /**
             * 点击Item时回调
             */
            void onItemClick(ViewHolder holder, int position);

            /**
             * 长按Item时回调
             */
            void onItemLongClick(ViewHolder holder, int position);
        }
    }
}

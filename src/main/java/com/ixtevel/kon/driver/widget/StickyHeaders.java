package com.ixtevel.kon.driver.widget;

import android.view.View;

public interface StickyHeaders {

    /**
     * Return whether the position is a sticky header.
     *
     * @param position 0-based position of the element in the data set
     * @return whether the position is a sticky header
     */
    boolean isStickyHeader(int position);


    /**
     * Setup and teardown come in pairs around one bound header view, so anything changed in setup
     * should be undone in teardown before recycling.
     */
    interface ViewSetup {

        /**
         * Prepare the given view to be a sticky header.
         * <p>
         * This will be called immediately following the view holder
         * being bound to the view.
         *
         * @param view 要被切换为头部的视图
         */
        void setupStickyHeaderView(View view);

        /**
         * Reset the given view from its role as a sticky header.
         *
         * <p>This will be called immediately prior to the view holder
         * being recycled.
         *
         * @param view 视图复原为正常状态
         */
        void teardownStickyHeaderView(View view);
    }
}

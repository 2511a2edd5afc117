/*
 * Lays out a LoadMoreRecyclerView with 30 fixed-height rows in a 480 by 1000 pixel frame and
 * scrolls it by hand, counting calls to its load-more listener. The tests vary setPage(current,
 * total) and setLoading(false). The listener is expected to fire when the last row comes into view
 * while scrolling down, and only if pages remain and no load is pending. Each test gets a fresh
 * view and counter from setUp.
 */
package com.ixtevel.kon.driver.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// KonApplication does not compile yet, so the plain Application runs these.
@RunWith(RobolectricTestRunner.class)

public class LoadMoreRecyclerViewTest {

    /**
     * 30 rows of 100 px give 3000 px of content against a 1000 px window, so the end lies 2000 px
     * of scrolling away.
     */
    private static final int ROWS = 30;
    private static final int ROW_HEIGHT = 100;

    private LoadMoreRecyclerView recyclerView;
    /**
     * Counts load-more calls; it starts at 0 because JUnit makes a new instance for each test.
     */
    private int asked;

    @Before
    public void setUp() {
        recyclerView = new LoadMoreRecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return ROWS;
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                asked++;
            }
        });
        // Measured and laid out by hand because the view is attached to no window. Without this,
        // scrollBy has no size to scroll within.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 1000);
    }

    private void scrollToEnd() {
        // Scrolls by the whole content height. RecyclerView stops at the end, so this lands with
        // the last row in view from any offset.
        recyclerView.scrollBy(0, ROWS * ROW_HEIGHT);
    }

    @Test
    public void asksForTheNextPageOnceWhenTheLastRowComesIntoView() {
        recyclerView.setPage(1, 3);

        // An offset of 500 px shows rows 5 to 14, well short of row 29.
        recyclerView.scrollBy(0, 500);
        assertEquals("the end is not in view yet", 0, asked);

        scrollToEnd();
        assertEquals(1, asked);

        // While that page loads, more scrolling at the end asks for nothing.
        recyclerView.scrollBy(0, -300);
        scrollToEnd();
        assertEquals(1, asked);

        // Once the page is shown, the next one is asked for at the end again.
        recyclerView.setPage(2, 3);
        // Both calls are needed: setPage moves to the next page, and setLoading(false) clears the
        // pending state left by the earlier request.
        recyclerView.setLoading(false);
        recyclerView.scrollBy(0, -300);
        scrollToEnd();
        assertEquals(2, asked);
    }

    @Test
    public void asksForNothingOnTheLastPage() {
        // The current page equals the total, so no page is left to ask for.
        recyclerView.setPage(3, 3);
        scrollToEnd();
        assertEquals(0, asked);
    }

    @Test
    public void asksForNothingWhenScrollingBackUpFromTheEnd() {
        recyclerView.setPage(1, 3);
        scrollToEnd();
        recyclerView.setLoading(false);

        // The last row is still in view, but the list moves away from the end.
        recyclerView.scrollBy(0, -50);
        assertEquals(1, asked);
    }
}

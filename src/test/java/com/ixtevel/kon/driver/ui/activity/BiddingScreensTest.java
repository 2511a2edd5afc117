package com.ixtevel.kon.driver.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bidding: the list, a search, a bidding's detail and taking part in it. */
public class BiddingScreensTest extends ScreenTestCase {

    private static int rows(android.app.Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        return adapter.getItemCount() - 1; // the footer row
    }

    @Test
    public void listSearchAndOpen() {
        final BiddingActivity list = open(BiddingActivity.class, new Intent().putExtra("bidding_status", 1));
        await("the open biddings", () -> rows(list) > 0);
        list.onItemClick(0);
        Intent detailIntent = started(list);
        assertEquals(BiddingDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        final BiddingSearchActivity search = open(BiddingSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_info)).setText("钢材");
        search.findViewById(R.id.btn_search).performClick();
        final BiddingSearchResultActivity result = open(BiddingSearchResultActivity.class, started(search));
        await("the search result", () -> rows(result) > 0);
        assertEquals("共找到1条询价", ((TextView) result.findViewById(R.id.tv_count)).getText().toString());

        final BiddingDetailActivity detail = open(BiddingDetailActivity.class, detailIntent);
        final TextView quote = (TextView) detail.findViewById(R.id.tv_quote);
        await("the detail", () -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("我要接单", quote.getText().toString()); // the newest, a fixed-price order
        assertTrue(quote.isEnabled());
    }

    @Test
    public void attendWithPlateAndPrice() throws Exception {
        final BiddingDetailActivity detail = open(BiddingDetailActivity.class, new Intent()
                .putExtra("bidding_id", 1001L).putExtra("bidding_no", "RFQ20261217001"));
        final TextView quote = (TextView) detail.findViewById(R.id.tv_quote);
        await("the detail", () -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("我要报价", quote.getText().toString());
        quote.performClick();
        Intent attendIntent = started(detail);

        // above the bidding's limit of 8800: the server refuses it and the driver is told why
        BiddingAttendActivity attend = open(BiddingAttendActivity.class, attendIntent);
        ((EditText) attend.findViewById(R.id.et_plate)).setText("沪A12345");
        ((EditText) attend.findViewById(R.id.et_price)).setText("9000");
        attend.findViewById(R.id.tv_menu).performClick();
        await("the refusal", () -> "报价不能高于限价".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server("/servlet/rfq/order/v-detail?id=1001").contains("\"is_participant\":0"));

        // the plate is picked from the driver's plates (the one just used was kept)
        attend = open(BiddingAttendActivity.class, attendIntent);
        attend.findViewById(R.id.btn_select).performClick();
        final PlateNumberActivity plates = open(PlateNumberActivity.class, started(attend));
        final ListView plateList = (ListView) plates.findViewById(R.id.list_view);
        await("the plates", () -> plateList.getCount() == 1);
        plateList.performItemClick(null, 0, 0);
        attend.onActivityResult(17, shadowOf(plates).getResultCode(), shadowOf(plates).getResultIntent());
        assertEquals("沪A12345", ((EditText) attend.findViewById(R.id.et_plate)).getText().toString());
        ((EditText) attend.findViewById(R.id.et_price)).setText("8600");
        attend.findViewById(R.id.tv_menu).performClick();
        final BiddingAttendActivity done = attend;
        await("the bid taken", done::isFinishing);
        String bidding = server("/servlet/rfq/order/v-detail?id=1001");
        assertTrue(bidding, bidding.contains("\"is_participant\":1") && bidding.contains("\"participant_bid\":8600"));
    }
}

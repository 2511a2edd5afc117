/*
 * Drives the bidding screens end to end. Each test opens an activity with a hand-built intent,
 * waits for its data, acts on its views, then opens the next screen by hand with the intent the
 * current one started. The bidding detail is the hub: attendIntent loads a detail, checks the
 * quote button's text and clicks it, and the attend tests reuse that intent to open the attend
 * screen more than once. Outcomes are checked on screen (toasts, the screen finishing) and on the
 * server, by fetching the bidding detail through server and searching its JSON text for
 * is_participant and participant_bid.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bidding: the list, a search, a bidding's detail and taking part in it (with a plate, a price, a place). */
public class BiddingScreensTest extends ScreenTestCase {

    /**
     * Counts the data rows of a screen's recycler list as the adapter's count minus one, because
     * the adapter also counts a footer row. An adapter holding only the footer gives 0, so
     * rows(...) > 0 means at least one real row has loaded.
     */
    private static int rows(android.app.Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        return adapter.getItemCount() - 1; // the footer row
    }

    @Test
    public void listAndOpen() {
        // bidding_status 1 asks for the open biddings, as the wait label says. The rows arrive
        // later, so the list is awaited before row 0 is clicked.
        final BiddingActivity list = open(BiddingActivity.class, new Intent().putExtra("bidding_status", 1));
        await("the open biddings", () -> rows(list) > 0);
        // onItemClick is called directly with position 0 rather than through a touch, so only the
        // activity's handling of the first row is exercised.
        list.onItemClick(0);
        Intent detailIntent = started(list);
        assertEquals(BiddingDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        // The detail is opened with exactly the intent the list built, so the extras the list put
        // in it are what the detail receives.
        final BiddingDetailActivity detail = open(BiddingDetailActivity.class, detailIntent);
        final TextView quote = (TextView) detail.findViewById(R.id.tv_quote);
        // The loading view turning GONE marks the end of the detail's load, after which the quote
        // button has its final text.
        await("the detail", () -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("我要接单", quote.getText().toString()); // the newest, a fixed-price order
        assertTrue(quote.isEnabled());
    }

    @Test
    public void searchResultRowShownOpensItsDetail() {
        final BiddingSearchActivity search = open(BiddingSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_info)).setText("钢材");
        search.findViewById(R.id.btn_search).performClick();
        final BiddingSearchResultActivity result = open(BiddingSearchResultActivity.class, started(search));
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.recycler_view);
        // All three conditions must hold: the adapter has a data row, the RecyclerView has laid
        // out a child, and that child is visible on screen. Without the layout check,
        // getChildAt(0) could return null before the click.
        await("the search result row on screen", () -> rows(result) > 0 && list.getChildCount() > 0
                && list.getChildAt(0).getGlobalVisibleRect(new Rect()));
        // The count label reports the single match for the keyword 钢材.
        assertEquals("共找到1条询价", ((TextView) result.findViewById(R.id.tv_count)).getText().toString());
        list.getChildAt(0).performClick();
        Intent detail = started(result);
        assertEquals(BiddingDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The result row must carry bidding_id 1001, the same bidding the attend tests use.
        assertEquals(1001L, detail.getLongExtra("bidding_id", 0));
    }

    /** The intent the bidding's detail sends to take part, once its condition is loaded. */
    private Intent attendIntent(long id, String quoteText) {
        final BiddingDetailActivity detail = open(BiddingDetailActivity.class, new Intent().putExtra("bidding_id", id));
        final TextView quote = (TextView) detail.findViewById(R.id.tv_quote);
        await("the detail", () -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // Asserting the button text before clicking pins down the kind of bidding: 我要报价 for a
        // quoted bid (1001), and 我要接单 for a fixed-price order (1003).
        assertEquals(quoteText, quote.getText().toString());
        quote.performClick();
        return started(detail);
    }

    @Test
    public void attendWithPlateAndPrice() throws Exception {
        Intent attendIntent = attendIntent(1001L, "我要报价");

        // above the bidding's limit of 8800: the server refuses it and the driver is told why
        BiddingAttendActivity attend = open(BiddingAttendActivity.class, attendIntent);
        ((EditText) attend.findViewById(R.id.et_plate)).setText("沪A12345");
        ((EditText) attend.findViewById(R.id.et_price)).setText("9000");
        // tv_menu submits the bid. At 9000 the price is above bidding 1001's limit of 8800, so the
        // refusal arrives as a toast.
        attend.findViewById(R.id.tv_menu).performClick();
        await("the refusal", () -> "报价不能高于限价".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the server still lists the driver as no participant in bidding 1001.
        assertTrue(server("/servlet/rfq/order/v-detail?id=1001").contains("\"is_participant\":0"));

        // the plate is picked from the driver's plates (the one just used was kept)
        attend = open(BiddingAttendActivity.class, attendIntent);
        // btn_select starts the plate picker. Robolectric records started activities without
        // running them, so the picker is opened by hand from the intent attend started.
        attend.findViewById(R.id.btn_select).performClick();
        final PlateNumberActivity plates = open(PlateNumberActivity.class, started(attend));
        final ListView plateList = (ListView) plates.findViewById(R.id.list_view);
        // Exactly one plate is listed: the plate typed in the refused attempt.
        await("the plates", () -> plateList.getCount() == 1);
        plateList.performItemClick(null, 0, 0);
        // The picker's result is handed back by hand through onActivityResult. It carries request
        // code 17 and the picker's own result code and intent, so the plate field fills as it
        // would after a real pick.
        attend.onActivityResult(17, shadowOf(plates).getResultCode(), shadowOf(plates).getResultIntent());
        assertEquals("沪A12345", ((EditText) attend.findViewById(R.id.et_plate)).getText().toString());
        ((EditText) attend.findViewById(R.id.et_price)).setText("8600");
        attend.findViewById(R.id.tv_menu).performClick();
        final BiddingAttendActivity done = attend;
        // The attend screen finishing is the sign that the bid was accepted; 8600 is under the
        // 8800 limit.
        await("the bid taken", done::isFinishing);
        String bidding = server("/servlet/rfq/order/v-detail?id=1001");
        // The server's JSON is passed as the failure message, so a mismatch shows what was
        // actually recorded.
        assertTrue(bidding, bidding.contains("\"is_participant\":1") && bidding.contains("\"participant_bid\":8600"));
    }

    @Test
    public void attendWithAPriceThatIsNoNumberAsksForThePrice() throws Exception {
        BiddingAttendActivity attend = open(BiddingAttendActivity.class, attendIntent(1001L, "我要报价"));
        ((EditText) attend.findViewById(R.id.et_plate)).setText("沪A12345");
        ((EditText) attend.findViewById(R.id.et_price)).setText(".");
        // A lone "." gives no usable price, so the screen asks for one with a toast and stays
        // open.
        attend.findViewById(R.id.tv_menu).performClick();
        assertEquals("请输入报价！", ShadowToast.getTextOfLatestToast());
        assertTrue(!attend.isFinishing());
    }

    @Test
    public void attendWhereTheBiddingAsks() throws Exception {
        // a fixed-price order to take within 30 km of its point in Suzhou
        Intent attendIntent = attendIntent(1003L, "我要接单");
        // Fine location is granted before any fix is simulated, because this screen reads the
        // driver's position (tv_current_location).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // One fix per loop pass. Anting is 43 km from the bidding's point, beyond its 30 km
        // radius, so it must be refused. Suzhou is 12 km away, inside the radius, so it must be
        // accepted.
        double[][] places = {{31.2873, 121.1689}, {31.2990, 120.6190}}; // Anting, 43 km off; Suzhou, 12 km off
        for (double[] place : places) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(place[0]);
            fix.setLongitude(place[1]);
            fix.setTime(System.currentTimeMillis());
            // The fix is fed to the shadow LocationManager before the screen opens, so each new
            // screen sees the place set in this pass.
            shadowOf(manager).simulateLocation(fix);
            // Each pass opens a fresh attend screen from the same intent, so the far and near
            // attempts do not share screen state.
            final BiddingAttendActivity attend = open(BiddingAttendActivity.class, attendIntent);
            final TextView here = (TextView) attend.findViewById(R.id.tv_current_location);
            // The location label gaining its 当前位置 prefix shows that the position has arrived
            // before the submit.
            await("where the driver is", () -> here.getText().toString().startsWith("当前位置"));
            // For this fixed-price order the price field is prefilled with 5200.00 and is never
            // typed.
            assertEquals("5200.00", ((EditText) attend.findViewById(R.id.et_price)).getText().toString());
            ((EditText) attend.findViewById(R.id.et_plate)).setText("沪A12345");
            attend.findViewById(R.id.tv_menu).performClick();
            // The reference comparison picks out the first array row, the far place. It must be
            // refused with the toast asking to sign up near the place, while the near place
            // finishes the screen.
            if (place == places[0]) {
                assertEquals("请在指定的地点周围报名！", ShadowToast.getTextOfLatestToast());
            } else {
                await("the order taken", attend::isFinishing);
            }
        }
        // After both attempts the server holds the bid at the fixed price of 5200.
        assertTrue(server("/servlet/rfq/order/v-detail?id=1003").contains("\"participant_bid\":5200"));
    }
}

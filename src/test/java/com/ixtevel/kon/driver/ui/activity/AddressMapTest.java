package com.ixtevel.kon.driver.ui.activity;

import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.map.MapView;
import com.ixtevel.kon.driver.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A task's pickup address on the map: one the lookup cannot place shows the whole country. */
public class AddressMapTest extends ScreenTestCase {

    @Test
    public void unknownAddressShowsTheCountry() {
        // as a task's pickup address row opens it (Robolectric's geocoder finds no address)
        AddressMapActivity screen = open(AddressMapActivity.class, new Intent().putExtra("type", 10)
                .putExtra("city", "上海市").putExtra("address", "嘉定区安亭镇墨玉路88号"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the lookup starts a second later
        assertEquals("提货地址", screen.getSupportActionBar().getTitle().toString());
        assertEquals(6f, ((MapView) screen.findViewById(R.id.map_view)).getMap().getMapStatus().zoom, 0);
    }
}

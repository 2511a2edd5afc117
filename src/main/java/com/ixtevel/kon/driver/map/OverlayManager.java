package com.ixtevel.kon.driver.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a group of overlays on a map together: subclasses supply the options, addToMap draws them
 * (replacing the ones this manager drew before) and zoomToSpan fits the map to their markers.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    private BaiduMap baiduMap;
    private List<Overlay> overlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /**
     * The overlays to draw.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        if (baiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions option : options) {
                overlayList.add(baiduMap.addOverlay(option));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlayList) {
            overlay.remove();
        }
        overlayList.clear();
    }

    /**
     * Moves the map so every marker drawn by addToMap is in view; without markers it stays.
     */
    public void zoomToSpan() {
        if (baiduMap == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasMarker = false;
        for (Overlay overlay : overlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                hasMarker = true;
            }
        }
        if (hasMarker) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}

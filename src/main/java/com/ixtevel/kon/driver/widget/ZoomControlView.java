package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.ixtevel.kon.driver.R;

/**
 * Zoom-in and zoom-out buttons for a map, in place of the map's own: each tap zooms one level,
 * and a button turns off at the map's largest or smallest zoom.
 */
public class ZoomControlView extends LinearLayout implements View.OnClickListener {

    private TextView zoomIn;
    private TextView zoomOut;
    private BaiduMap baiduMap;

    public ZoomControlView(Context context) {
        this(context, null);
    }

    public ZoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.zoom_control_view, this, true);
        setOrientation(VERTICAL);
        zoomIn = (TextView) findViewById(R.id.tv_zoom_in);
        zoomOut = (TextView) findViewById(R.id.tv_zoom_out);
        zoomIn.setOnClickListener(this);
        zoomOut.setOnClickListener(this);
    }

    public void setBaiduMap(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        refreshZoomButtonStatus(baiduMap.getMapStatus().zoom);
    }

    @Override
    public void onClick(View v) {
        if (baiduMap == null) {
            return;
        }
        if (v == zoomIn) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
        } else {
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
        }
        refreshZoomButtonStatus(baiduMap.getMapStatus().zoom);
    }

    /**
     * Turns each button on or off for the given zoom level.
     */
    public void refreshZoomButtonStatus(float level) {
        if (baiduMap == null) {
            return;
        }
        zoomIn.setEnabled(level < baiduMap.getMaxZoomLevel());
        zoomOut.setEnabled(level > baiduMap.getMinZoomLevel());
    }
}

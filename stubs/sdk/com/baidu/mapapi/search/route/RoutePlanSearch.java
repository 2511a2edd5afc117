/*
 * Stand-in for com.baidu.mapapi.search.route.RoutePlanSearch of the Baidu map SDK, which no registry
 * serves here. Route planning needs the SDK's road network, so a driving search answers its listener,
 * on the main looper, that no route was found (RESULT_NOT_FOUND, no route lines).
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
                            Collections.<DrivingRouteLine>emptyList()));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

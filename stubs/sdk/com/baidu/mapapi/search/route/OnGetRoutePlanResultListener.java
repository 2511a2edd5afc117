/*
 * Stand-in for com.baidu.mapapi.search.route.OnGetRoutePlanResultListener of the Baidu map SDK:
 * receives RoutePlanSearch's answers. The app's screens implement either the first three methods or
 * all six, so the last three do nothing by default.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    default void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    default void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    default void onGetBikingRouteResult(BikingRouteResult result) {
    }
}

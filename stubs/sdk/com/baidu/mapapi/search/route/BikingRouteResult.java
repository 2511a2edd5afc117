/*
 * Stand-in for com.baidu.mapapi.search.route.BikingRouteResult of the Baidu map SDK: the answer of a
 * biking route search, which the app only receives and ignores.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}

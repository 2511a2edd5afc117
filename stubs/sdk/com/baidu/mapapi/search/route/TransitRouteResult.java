/*
 * Stand-in for com.baidu.mapapi.search.route.TransitRouteResult of the Baidu map SDK: the answer of a
 * transit route search, which the app only receives and ignores.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}

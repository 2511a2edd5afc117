/*
 * Stand-in for com.baidu.mapapi.search.route.IndoorRouteResult of the Baidu map SDK: the answer of a
 * indoor route search, which the app only receives and ignores.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}

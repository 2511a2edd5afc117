/*
 * Stand-in for com.baidu.mapapi.search.route.MassTransitRouteResult of the Baidu map SDK: the answer of a
 * mass transit route search, which the app only receives and ignores.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}

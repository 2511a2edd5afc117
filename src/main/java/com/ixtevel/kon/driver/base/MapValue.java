/*
 * Holds fixed parameter values rather than keys: two sort directions and three field names, each a
 * compile-time string constant.
 */
package com.ixtevel.kon.driver.base;

/**
 * 请求指定的VALUE
 *
 */
public class MapValue {

    public static final String SORT_ASC = "asc";
    public static final String SORT_DESC = "desc";

    public static final String CREATED_AT = "created_at";

    public static final String PICKUP_TIME = "pickup_time";
    public static final String DELIVERY_TIME = "delivery_time";

}

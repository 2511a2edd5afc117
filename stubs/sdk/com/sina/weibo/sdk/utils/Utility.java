/*
 * Stand-in for com.sina.weibo.sdk.utils.Utility of the Sina Weibo share SDK (not served here):
 * generateGUID gives a new random id for a shared object.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {
    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}

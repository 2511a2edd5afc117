/*
 * Stand-in for com.google.analytics.tracking.android.MapBuilder of Google Analytics v3 (not served
 * here): builds the parameter map of an event hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> map = new HashMap<>();

    private MapBuilder() {
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        builder.put(Fields.HIT_TYPE, "event");
        builder.put(Fields.EVENT_CATEGORY, category);
        builder.put(Fields.EVENT_ACTION, action);
        builder.put("&el", label);
        builder.put(Fields.EVENT_VALUE, value == null ? null : value.toString());
        return builder;
    }

    private void put(String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public Map<String, String> build() {
        return new HashMap<>(map);
    }
}

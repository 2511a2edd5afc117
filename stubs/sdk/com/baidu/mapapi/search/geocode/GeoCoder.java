/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCoder of the Baidu map SDK, which no registry
 * serves here. It answers its listener on the main looper from its inputs, looking them up with
 * Android's own android.location.Geocoder (through the context given to SDKInitializer; Robolectric's
 * Geocoder shadow drives it): an address becomes a point converted to Baidu coordinates, a point an
 * address and city. When the lookup finds nothing, or there is no geocoder, the answer carries
 * RESULT_NOT_FOUND with the input.
 */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final String city = option.city == null ? "" : option.city;
        final String address = option.address;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Address found = first(lookUp(city + (address == null ? "" : address), null));
                GeoCodeResult result;
                if (found == null || !found.hasLatitude() || !found.hasLongitude()) {
                    result = new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, address, null);
                } else {
                    LatLng baidu = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                            .coord(new LatLng(found.getLatitude(), found.getLongitude())).convert();
                    result = new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address, baidu);
                }
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng location = option.location;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The geocoder works in GPS coordinates: take off the GPS-to-Baidu offset first.
                LatLng shifted = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                        .coord(location).convert();
                LatLng gps = new LatLng(2 * location.latitude - shifted.latitude,
                        2 * location.longitude - shifted.longitude);
                Address found = first(lookUp(null, gps));
                ReverseGeoCodeResult result;
                if (found == null || found.getMaxAddressLineIndex() < 0) {
                    result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, location, null, null);
                } else {
                    result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, location,
                            found.getAddressLine(0), found.getLocality());
                }
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static List<Address> lookUp(String name, LatLng point) {
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        Geocoder geocoder = new Geocoder(context, Locale.CHINA);
        try {
            List<Address> list = name != null
                    ? geocoder.getFromLocationName(name, 1)
                    : geocoder.getFromLocation(point.latitude, point.longitude, 1);
            return list == null ? Collections.<Address>emptyList() : list;
        } catch (IOException | IllegalArgumentException e) {
            return Collections.emptyList();
        }
    }

    private static Address first(List<Address> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}

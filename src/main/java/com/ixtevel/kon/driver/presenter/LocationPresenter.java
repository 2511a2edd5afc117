/*
 * Requests a location through BDLocationUtil and passes the result to the view. The view gets the
 * raw BDLocation, or a shifted latitude and longitude when isShowGps is set, plus address and
 * failure callbacks. Each callback first checks lifeful.isAlive(), so nothing reaches the view
 * once the Lifeful is no longer alive. init must be called first, and there is no model.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.contract.LocationContract;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.Log;

public class LocationPresenter implements LocationContract.Presenter {
    private Context context;
    private LocationContract.View view;

    public void init(Context context, LocationContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void location(final Lifeful lifeful, final boolean isShowGps) {
        view.loadingLocation();
        new BDLocationUtil(context, new BDLocationUtil.CallBack() {
            @Override
            public void latLng(BDLocation bdLocation) {
                if (lifeful.isAlive()) {
                    if (!isShowGps) {
                        view.showLatLng(bdLocation);
                    } else {
                        double lat = bdLocation.getLatitude();
                        double lng = bdLocation.getLongitude();
                        CoordinateConverter converter = new CoordinateConverter();
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(new LatLng(lat, lng));
                        LatLng latLng = converter.convert();
                        // The converter treats the point as GPS and returns it with the
                        // GPS-to-Baidu offset applied. Computing 2 * lat - converted subtracts
                        // that offset from the original, moving the point the same distance the
                        // other way.
                        double newLat = 2 * lat - latLng.latitude;
                        double newLng = 2 * lng - latLng.longitude;

                        Log.d("lat", newLat + "---" + newLng);
                        view.showGpsLatLng(newLat, newLng);
                    }
                }
            }

            @Override
            public void address(double lat, double lng, String address, String city) {
                if (lifeful.isAlive()) {
                    view.showAddress(lat, lng, address, city);
                }
            }

            @Override
            public void fail() {
                if (lifeful.isAlive()) {
                    view.errorLocation();
                }
            }
        });
    }

}

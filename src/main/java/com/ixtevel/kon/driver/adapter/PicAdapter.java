/*
 * Backs a photo picker grid. Thumbnails of device file paths are drawn with Universal Image
 * Loader, and when source is non-zero each cell has a check button. Checking a photo adds its path
 * to the static SelectPicActivity.selectedPicPath, capped at leftCount, and calls addPicBase,
 * which builds a PicBase from EXIF time and position; when EXIF has GPS, it reverse-geocodes
 * asynchronously before adding the PicBase to SelectPicActivity.picList. Photos without an EXIF
 * position take the device location that bdLocation fetches once at construction. Each click
 * refreshes the toolbar count and preview icon, and getView redraws check state from
 * selectedPicPath on every bind.
 */
package com.ixtevel.kon.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.activity.SelectPicActivity;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.DateTimeFormatUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class PicAdapter extends BaseAdapter {
    private Context context;
    protected LayoutInflater inflater;
    private ArrayList<String> thumbnailsList;
    private int source;
    private int leftCount;
    private ImageView previewImage;
    private Toolbar toolbar;
    private HashMap<Integer, Integer> map;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Fallback position for photos lacking EXIF GPS. It stays 0, 0 and "" until the bdLocation
     * callback arrives, so a photo picked before then is stored with those values.
     */
    private double tempLat = 0;
    private double tempLng = 0;
    private String tempLocation = "";


    public PicAdapter(Context context, ArrayList<String> thumbnailsList, int source, ImageView previewImage, Toolbar toolbar, int leftCount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.thumbnailsList = thumbnailsList;
        this.source = source;
        this.leftCount = leftCount;
        this.previewImage = previewImage;
        this.toolbar = toolbar;
        // The placeholder covers empty, failed and loading states. resetViewBeforeLoading keeps a
        // recycled cell from flashing its old picture, and RGB_565 uses two bytes per pixel
        // instead of four to keep many thumbnails in memory.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.pic_default_bg)
                .showImageOnFail(R.drawable.pic_default_bg)
                .showImageOnLoading(R.drawable.pic_default_bg).resetViewBeforeLoading(true)
                .cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        map = new HashMap<>();
        // With source 0 the adapter only displays: check buttons are hidden and no device location
        // is requested.
        if (source != 0) {
            bdLocation();
        }
    }


    /**
     * true records the position and false removes it; getCheckState then reports whether the
     * position is recorded.
     */
    public void setCheckState(int position, boolean isEx) {
        if (isEx) {
            map.put(position, 1);
        } else {
            map.remove(position);
        }
    }

    public boolean getCheckState(int position) {
        if (!map.isEmpty() && map.containsKey(position)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getCount() {
        return thumbnailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbnailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.all_picture_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.pic_from_phone);
            holder.button = (ImageButton) convertView.findViewById(R.id.pic_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        imageLoader.displayImage("file://" + thumbnailsList.get(position), holder.imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // Final copy so the anonymous listener can capture this row's holder.
        final ViewHolder finalHolder = holder;
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already selected, so unselect it. The PicBase may not exist yet if its reverse
                // geocode is still pending, hence the null check; that pending callback rechecks
                // selectedPicPath and will not add it.
                if (SelectPicActivity.selectedPicPath.contains(thumbnailsList.get(position))) {
                    finalHolder.button.setImageResource(R.drawable.icon_unchecked);
                    SelectPicActivity.selectedPicPath.remove(thumbnailsList.get(position));
                    finalHolder.imageView.setColorFilter(null);
                    if (isChecked(thumbnailsList.get(position)) != null) {
                        SelectPicActivity.picList.remove(isChecked(thumbnailsList.get(position)));
                    }
                } else {
                    // Equivalent to size >= leftCount. E.g. with leftCount 3 and three photos
                    // already chosen, the fourth tap only shows a toast.
                    if (SelectPicActivity.selectedPicPath.size() > leftCount - 1) {
                        ToastUtil.showShortToast(context, "你最多只能选择" + leftCount + "张照片！");
                    } else {
                        finalHolder.button.setImageResource(R.drawable.icon_checked);
                        SelectPicActivity.selectedPicPath.add(thumbnailsList.get(position));
                        // A dark translucent overlay marks a chosen thumbnail; the same colour is
                        // applied in the bind step below.
                        finalHolder.imageView.setColorFilter(Color.parseColor("#77000000"));
                        addPicBase(thumbnailsList.get(position));

                    }
                }
                // Runs after both branches, including a refused selection, so the title count and
                // preview visibility match selectedPicPath after every click.
                toolbar.setTitle("选择照片(" + SelectPicActivity.selectedPicPath.size() + "张)");
                previewImage.setVisibility(SelectPicActivity.selectedPicPath.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Recycled cells may carry another row's state, so the icon and overlay are reset from
        // selectedPicPath each time.
        if (source == 0) {
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
            if (SelectPicActivity.selectedPicPath.contains(thumbnailsList.get(position))) {
                holder.button.setImageResource(R.drawable.icon_checked);
                holder.imageView.setColorFilter(Color.parseColor("#77000000"));
            } else {
                holder.button.setImageResource(R.drawable.icon_unchecked);
                holder.imageView.setColorFilter(null);
            }
        }
        return convertView;
    }

    /**
     * Time comes from EXIF TAG_DATETIME, else the current time. With EXIF GPS, the raw coordinates
     * are stored and the address arrives later through a reverse geocode. Without GPS, or when the
     * file can't be read, the device fallback position is used and the PicBase is added at once.
     */
    private void addPicBase(String url) {
        final PicBase picBase = new PicBase();
        picBase.setUrl(url);
        try {
            ExifInterface exifInterface = new ExifInterface(url);
            if (exifInterface.getAttribute(ExifInterface.TAG_DATETIME) == null) {
                picBase.setTime(System.currentTimeMillis());
            } else {
                picBase.setTime(DateTimeFormatUtil.string2longsByFormat(exifInterface.getAttribute(ExifInterface.TAG_DATETIME)));
            }
            float[] latLng = new float[2];
            if (exifInterface.getLatLong(latLng)) {
                final float lat = latLng[0];
                final float lng = latLng[1];
                picBase.setLat(lat);
                picBase.setLng(lng);
                //将GPS坐标转换为百度坐标，再用reverseGeoCoder查询地址
                final GeoCoder geoCoder = GeoCoder.newInstance();
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        if (reverseGeoCodeResult == null
                                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            picBase.setLocation("");
                        } else {
                            picBase.setLocation(reverseGeoCodeResult.getAddress());
                        }
                        // Adds only if the photo is still selected and not already listed, so an
                        // unselect during the lookup, or a repeat callback, leaves picList
                        // unchanged.
                        if (SelectPicActivity.selectedPicPath.contains(picBase.getUrl())
                                && isChecked(picBase.getUrl()) == null) {
                            SelectPicActivity.picList.add(picBase);
                        }
                        // Each call creates its own GeoCoder, which is released here after its one
                        // reverse result.
                        geoCoder.destroy();
                    }
                });
                // Only the query point is converted from GPS to Baidu coordinates; the PicBase
                // keeps the raw EXIF values.
                LatLng sourceLatLng = new LatLng(lat, lng);
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(sourceLatLng);
                LatLng desLatLng = converter.convert();
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(desLatLng));

            } else {
                picBase.setLat(tempLat);
                picBase.setLng(tempLng);
                picBase.setLocation(tempLocation);
                SelectPicActivity.picList.add(picBase);
            }
        } catch (IOException e) {
            // An unreadable file still yields a PicBase, so a selected path still gets its picList
            // entry.
            picBase.setTime(System.currentTimeMillis());
            picBase.setLat(tempLat);
            picBase.setLng(tempLng);
            picBase.setLocation(tempLocation);
            SelectPicActivity.picList.add(picBase);
            e.printStackTrace();
        }
    }

    /**
     * Requests the device location once and stores it as the fallback used by addPicBase.
     */
    private void bdLocation() {
        new BDLocationUtil(context, new BDLocationUtil.CallBack() {
            @Override
            public void address(double latitude, double longitude, String address, String city) {
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                LatLng sourceLatLng = new LatLng(latitude, longitude);
                converter.coord(sourceLatLng);
                LatLng desLatLng = converter.convert();
                // Subtracts the GPS-to-Baidu offset from the returned point: 2x minus f(x) equals
                // x minus the offset, an approximate inverse since the offset barely changes
                // nearby. E.g. latitude 30.000 converting to 30.006 gives 29.994.
                double backLatitude = 2 * latitude - desLatLng.latitude;
                double backLongitude = 2 * longitude - desLatLng.longitude;
                tempLat = backLatitude;
                tempLng = backLongitude;
                tempLocation = address;
                Log.d("latlng", latitude + "--" + longitude + "---" + tempLocation);
            }

            @Override
            public void fail() {
                Log.d("latlng", "error");
            }

            @Override
            public void latLng(BDLocation location) {
            }
        });
    }

    /**
     * Linear search of picList by url; returns the first match, or null when the path has no
     * PicBase yet.
     */
    private PicBase isChecked(String path) {
        PicBase picBase = null;
        for (int i = 0; i < SelectPicActivity.picList.size(); i++) {
            if (path.equals(SelectPicActivity.picList.get(i).getUrl())) {
                picBase = SelectPicActivity.picList.get(i);
                break;
            }
        }
        return picBase;
    }

    public static class ViewHolder {
        private ImageView imageView;
        private ImageButton button;

    }

}

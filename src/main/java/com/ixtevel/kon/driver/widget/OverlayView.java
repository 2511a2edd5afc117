/*
 * A map info-window card that fills its child views according to a marker type and then shows
 * itself at a coordinate on a Baidu map. Each constructor inflates the card layout into this
 * frame, binds the view fields and sets a font from the assets on the speed, distance and
 * remaining-time texts. build chooses which sections to show and what they display. Its data comes
 * from a location JSON, a TaskTrack's transport info or a TransitStation, depending on the type.
 * It then wraps this view in an InfoWindow. Views keep their state between calls, so each branch
 * of build sets the visibility of the sections it relies on.
 */
package com.ixtevel.kon.driver.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.model.entity.TaskTrack;
import com.ixtevel.kon.driver.model.entity.TransitStation;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图悬浮窗
 */
public class OverlayView extends FrameLayout {

    /**
     * These values are the cases of build's switch. Any other value changes nothing except the
     * location text and the time visibility, and the window is still shown with the -220 offset.
     */
    public static final int TYPE_ONE_KEY = -1;

    public static final int TYPE_START = 0;
    public static final int TYPE_END = 1;
    public static final int TYPE_CURRENT = 2;
    public static final int TYPE_PICKUP = 3;
    public static final int TYPE_DELIVERY = 4;
    public static final int TYPE_STATION = 5;

    /**
     * The fields are package-private so the binder in this package can assign them. They are null
     * until init has run ButterKnife.bind.
     */
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_time_type)
    TextView tvTimeType;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.rl_truck)
    RelativeLayout rlTruck;
    @Bind(R.id.tv_plate)
    TextView tvPlate;
    @Bind(R.id.rl_driver)
    RelativeLayout rlDriver;
    @Bind(R.id.tv_speed)
    TextView tvSpeed;
    @Bind(R.id.tv_kilos)
    TextView tvKilos;
    @Bind(R.id.tv_left_time)
    TextView tvLeftTime;
    @Bind(R.id.ll_speed)
    LinearLayout llSpeed;
    @Bind(R.id.tv_in_type)
    TextView tvInType;
    @Bind(R.id.tv_in_time)
    TextView tvInTime;
    @Bind(R.id.tv_out_type)
    TextView tvOutType;
    @Bind(R.id.tv_out_time)
    TextView tvOutTime;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.tv_location_error)
    TextView tvLocationError;

    /**
     * The context passed to the constructor. It is used for inflation, assets, colours, strings
     * and image loading.
     */
    private Context context;

    public OverlayView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Every constructor path ends here, so each instance inflates, binds and sets fonts exactly
     * once.
     */
    private void init() {
        // With attachToRoot true, inflate returns this FrameLayout itself, so binding it finds the
        // children just added.
        View view = LayoutInflater.from(context).inflate(R.layout.overlay_location_map_start, this, true);
        ButterKnife.bind(view);

        // This must follow the bind step, because the font is applied to bound fields that are
        // null before it. The font is loaded from the assets anew for each instance.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCOND-BOLD.OTF");
        tvSpeed.setTypeface(typeface);
        tvKilos.setTypeface(typeface);
        tvLeftTime.setTypeface(typeface);
    }

    /**
     * type selects the branch. jsonObject, restKilos, restSeconds and isLocationError are read
     * only for TYPE_CURRENT. taskTrack is read only for pickup and delivery, and station only for
     * TYPE_STATION. locationTime is compared below with the current time in seconds, so it is in
     * seconds too.
     */
    public void build(Activity activity, BaiduMap baiduMap, int type, LatLng latLng, JSONObject jsonObject, String location, long locationTime, int restKilos,
                      int restSeconds, TaskTrack taskTrack, TransitStation station, boolean isLocationError) {
        // These two are set before the switch because most branches show the time line; the
        // station branch hides it again.
        tvLocation.setText(location);
        tvTime.setVisibility(VISIBLE);

        long timestamp;
        // Dividing by 1000 converts to seconds, so this value can be subtracted from locationTime.
        long systemTime = System.currentTimeMillis() / 1000;
        switch (type) {
            // The one-key, start and end cases differ only in the label. Each one reduces the card
            // to the label, the time and the location, with the time in the secondary colour.
            case TYPE_ONE_KEY:
                tvType.setText("最近位置");
                tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", locationTime));
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                tvTimeType.setVisibility(GONE);
                viewLine.setVisibility(GONE);
                rlDriver.setVisibility(GONE);
                llSpeed.setVisibility(GONE);
                llTime.setVisibility(GONE);
                tvLocationError.setVisibility(GONE);
                break;
            case TYPE_START:
                tvType.setText("定位起点");
                tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", locationTime));
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                tvTimeType.setVisibility(GONE);
                viewLine.setVisibility(GONE);
                rlDriver.setVisibility(GONE);
                llSpeed.setVisibility(GONE);
                llTime.setVisibility(GONE);
                tvLocationError.setVisibility(GONE);
                break;
            case TYPE_END:
                tvType.setText("定位终点");
                tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", locationTime));
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                tvTimeType.setVisibility(GONE);
                viewLine.setVisibility(GONE);
                rlDriver.setVisibility(GONE);
                llSpeed.setVisibility(GONE);
                llTime.setVisibility(GONE);
                tvLocationError.setVisibility(GONE);
                break;
            // Shows the divider and the speed panel. It also turns the time red and shows an error
            // line when isLocationError is set.
            case TYPE_CURRENT:
                tvType.setText("最新位置");
                tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", locationTime));
                tvTimeType.setVisibility(GONE);
                viewLine.setVisibility(VISIBLE);
                rlDriver.setVisibility(GONE);
                llSpeed.setVisibility(VISIBLE);
                llTime.setVisibility(GONE);
                if (isLocationError) {
                    tvLocationError.setVisibility(VISIBLE);
                    tvTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                    // The age passed to getHoursAndMinutes is systemTime plus Constants.diffTime
                    // minus locationTime, in seconds. For example, now 10000, diffTime 0 and
                    // locationTime 2800 give 7200.
                    tvLocationError.setText(context.getString(R.string.track_location_error, TimeUtil.getHoursAndMinutes(systemTime + Constants.diffTime - locationTime)));
                } else {
                    tvLocationError.setVisibility(GONE);
                    tvTime.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                }
                // Speed is read from the key "0" and then the string "spe". If that JSON lookup
                // throws, speed stays 0.
                float speed = 0;
                try {
                    speed = Float.valueOf(jsonObject.getJSONObject("0").getString("spe"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Multiplying by 3.6 treats spe as metres per second and shows km/h, truncated.
                // For example, 12.5 becomes 45.
                tvSpeed.setText(String.valueOf((int)(speed * 3.6)));
                // Under 1000 metres, the distance goes through NumberUtil.division by 1000, and
                // the remaining time shown is the supplied restSeconds.
                if (restKilos < 1000) {
                    tvKilos.setText(NumberUtil.division(restKilos, 1000));
                    tvLeftTime.setText(TimeUtil.getHMSFormat(restSeconds));
                } else {
                    // From 1000 metres up, integer division drops the fraction: 2500 shows as 2.
                    tvKilos.setText(String.valueOf(restKilos / 1000));
                    // Above 4 m/s, the remaining time is distance divided by speed: 36000 at 10
                    // gives 3600 seconds. At or below it, including the 0 left by a failed parse,
                    // restSeconds is used, so a near-standing speed doesn't yield a huge estimate.
                    if (speed > 4) {
                        int leftTime = (int) (restKilos / speed);
                        tvLeftTime.setText(TimeUtil.getHMSFormat(leftTime));
                    } else {
                        tvLeftTime.setText(TimeUtil.getHMSFormat(restSeconds));
                    }
                }
                break;
            // If a real pickup time exists (greater than 0), it is shown with the '实际' label. It
            // is red only when a scheduled time exists and the real one is later, otherwise green.
            // For example, scheduled 1000 and real 1200 gives red, and scheduled 0 always gives
            // green. With no real time, the scheduled time is shown in the secondary colour with
            // the '预约' label.
            case TYPE_PICKUP:
                tvType.setText("提货地址");
                long pickupTime = taskTrack.getTransportInfo().getPickup_time();
                long realPickupTime = taskTrack.getTransportInfo().getReal_pickup_time();
                if (realPickupTime > 0) {
                    tvTimeType.setText("实际");
                    tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", realPickupTime));
                    tvTime.setTextColor(ContextCompat.getColor(context, 0 < pickupTime && realPickupTime > pickupTime ? R.color.font_delay_red : R.color.font_delay_green));
                } else {
                    tvTimeType.setText("预约");
                    tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", pickupTime));
                    tvTime.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                }
                tvTimeType.setVisibility(VISIBLE);
                viewLine.setVisibility(VISIBLE);
                llSpeed.setVisibility(GONE);
                llTime.setVisibility(GONE);
                rlDriver.setVisibility(VISIBLE);
                tvLocationError.setVisibility(GONE);
                // An empty driver mobile hides the name block and photo with INVISIBLE, so they
                // keep their space in the layout. Otherwise the photo is loaded with a default
                // head drawable, and the name and mobile are filled in.
                if (TextUtils.isEmpty(taskTrack.getTransportInfo().getDriver_mobile())) {
                    llName.setVisibility(INVISIBLE);
                    ivIcon.setVisibility(INVISIBLE);
                } else {
                    llName.setVisibility(VISIBLE);
                    ivIcon.setVisibility(VISIBLE);
                    GlideUtil.load(context, activity, R.drawable.default_driver_head, taskTrack.getTransportInfo().getDriver_photo(), ivIcon);
                    tvName.setText(taskTrack.getTransportInfo().getDriver_name());
                    tvMobile.setText(taskTrack.getTransportInfo().getDriver_mobile());
                }
                // The truck row is hidden the same way when the plate number is empty.
                if (TextUtils.isEmpty(taskTrack.getTransportInfo().getPlate_number())) {
                    rlTruck.setVisibility(INVISIBLE);
                } else {
                    rlTruck.setVisibility(VISIBLE);
                    tvPlate.setText(taskTrack.getTransportInfo().getPlate_number());
                }
                break;
            // Uses the same actual-versus-scheduled colouring as pickup, but with the delivery
            // times. It reuses the timestamp declared before the switch.
            case TYPE_DELIVERY:
                tvType.setText("到货地址");
                timestamp = taskTrack.getTransportInfo().getDelivery_time();
                long realTimestamp = taskTrack.getTransportInfo().getReal_delivery_time();
                if (realTimestamp > 0) {
                    tvTimeType.setText("实际");
                    tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", realTimestamp));
                    tvTime.setTextColor(ContextCompat.getColor(context, 0 < timestamp && realTimestamp > timestamp ? R.color.font_delay_red : R.color.font_delay_green));
                } else {
                    tvTimeType.setText("预约");
                    tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", timestamp));
                    tvTime.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                }
                tvTimeType.setVisibility(VISIBLE);
                viewLine.setVisibility(VISIBLE);
                llSpeed.setVisibility(GONE);
                llTime.setVisibility(GONE);
                rlDriver.setVisibility(VISIBLE);
                tvLocationError.setVisibility(GONE);
                if (TextUtils.isEmpty(taskTrack.getTransportInfo().getDriver_mobile())) {
                    llName.setVisibility(INVISIBLE);
                    ivIcon.setVisibility(INVISIBLE);
                } else {
                    llName.setVisibility(VISIBLE);
                    ivIcon.setVisibility(VISIBLE);
                    GlideUtil.load(context, activity, R.drawable.default_driver_head, taskTrack.getTransportInfo().getDriver_photo(), ivIcon);
                    tvName.setText(taskTrack.getTransportInfo().getDriver_name());
                    tvMobile.setText(taskTrack.getTransportInfo().getDriver_mobile());
                }
                if (TextUtils.isEmpty(taskTrack.getTransportInfo().getPlate_number())) {
                    rlTruck.setVisibility(INVISIBLE);
                } else {
                    rlTruck.setVisibility(VISIBLE);
                    tvPlate.setText(taskTrack.getTransportInfo().getPlate_number());
                }
                break;
            // Hides the single time line and shows separate in and out rows when a station is
            // given. The in row uses the station's delivery times and the out row its send times,
            // with the same rule: a real time greater than 0 is shown and coloured against the
            // scheduled one. With a null station, only the label and location remain.
            case TYPE_STATION:
                tvType.setText("中转地址");
                tvTime.setVisibility(GONE);
                tvTimeType.setVisibility(GONE);
                rlDriver.setVisibility(GONE);
                llSpeed.setVisibility(GONE);
                tvLocationError.setVisibility(GONE);
                if (station == null) {
                    llTime.setVisibility(GONE);
                } else {
                    llTime.setVisibility(VISIBLE);
                    if (station.getReal_delivery_time() > 0) {
                        tvInType.setText("实际");
                        tvInTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", station.getReal_delivery_time()));
                        tvInTime.setTextColor(ContextCompat.getColor(context, 0 < station.getDelivery_time() && station.getReal_delivery_time() > station.getDelivery_time() ? R.color.font_delay_red : R.color.font_delay_green));
                    } else {
                        tvInType.setText("预约");
                        tvInTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", station.getDelivery_time()));
                        tvInTime.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                    }
                    if (station.getReal_send_time() > 0) {
                        tvOutType.setText("实际");
                        tvOutTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", station.getReal_send_time()));
                        tvOutTime.setTextColor(ContextCompat.getColor(context, 0 < station.getSend_time() && station.getReal_send_time() > station.getSend_time() ? R.color.font_delay_red : R.color.font_delay_green));
                    } else {
                        tvOutType.setText("预约");
                        tvOutTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", station.getSend_time()));
                        tvOutTime.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                    }
                }
            // The station case has no break, so it falls through to here, and default does nothing
            // further.
            default:
                break;
        }

        // The last argument is the InfoWindow's vertical offset in pixels, negative to lift it
        // above the point. It is -120 for start, end and current, and -220 for every other type,
        // including one-key.
        InfoWindow mInfoWindow = new InfoWindow(OverlayView.this, latLng, type == TYPE_START || type == TYPE_END || type == TYPE_CURRENT ? -120 : -220);
        baiduMap.showInfoWindow(mInfoWindow);
    }

}

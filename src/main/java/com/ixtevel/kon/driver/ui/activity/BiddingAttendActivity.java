/*
 * Screen where a driver enters a plate number and a price to join an auction, checks the auction's
 * location and one-key inspection requirements, and submits through BiddingAttendPresenter.
 * onCreate binds views and hands this view to the presenter; initView reads the auction id and
 * conditions from the intent, fills defaults, and evaluates the requirements into the isMeet
 * flags. The commit menu item (the no-argument onClick) validates input and the flags, then calls
 * presenter.start, optionally with the current GPS position. The contract callbacks
 * loadingBiddingAttend, showBiddingAttend, networkError and errorBiddingAttend report progress and
 * results, each showing or dismissing the shared loading dialog.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.BiddingAttendContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.BiddingConditionBase;
import com.ixtevel.kon.driver.presenter.BiddingAttendPresenter;
import com.ixtevel.kon.driver.service.OneKeyService;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.ArithUtil;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.BaiduToGpsUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.CustomerEditText;
import com.ixtevel.kon.driver.widget.dialog.CenterAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

/**
 * 竞价报名
 */
public class BiddingAttendActivity extends BaseActivity implements CustomerEditText.CustomerTextWatcher,
        BiddingAttendContract.View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.iv_plate)
    ImageView ivPlate;
    @Bind(R.id.et_plate)
    EditText etPlate;
    @Bind(R.id.iv_price)
    ImageView ivPrice;
    @Bind(R.id.et_price)
    CustomerEditText etPrice;
    @Bind(R.id.rl_requirement)
    RelativeLayout rlRequirement;
    @Bind(R.id.iv_one_key)
    ImageView ivOneKey;
    @Bind(R.id.rl_one_key)
    RelativeLayout rlOneKey;
    @Bind(R.id.iv_location)
    ImageView ivLocation;
    @Bind(R.id.rl_location)
    RelativeLayout rlLocation;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_current_location)
    TextView tvCurrentLocation;

    /**
     * Application context, used for resources, toasts, service checks and the startActivities
     * call; activity is kept separately for dialogs and starts that need an Activity.
     */
    private Context context;
    private Activity activity;
    private LoadingDialog dialog;
    private BiddingAttendPresenter presenter;

    /**
     * Defaults to 0 when the intent lacks bidding_id; passed unchanged to presenter.start.
     */
    private long id; //该拍卖的id
    /**
     * Must be present in the intent: initView dereferences it without a null check.
     */
    private BiddingConditionBase bean; //该拍卖的条件

    private boolean isMustLocation = false; //是否必须定位
    /**
     * Both isMeet flags start true and only turn false when a requirement is found unmet, so a
     * check that is not required never blocks submission.
     */
    private boolean isMeetOneKey = true; //是否满足必须一键巡检
    private boolean isMeetLocation = true; //是否满足定位要求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_attend);
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;

        presenter = new BiddingAttendPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        //google analytics
        setGoogleTag("/in/androidD/bid/enroll");

        setToolbar(toolbar, R.drawable.ic_menu_close, context.getString(R.string.title_bidding_attend));

        tvMenu.setText(R.string.menu_commit);

        id = getIntent().getLongExtra("bidding_id", 0);

        bean = getIntent().getParcelableExtra("bidding_condition");

        dialog = new LoadingDialog(activity);

        // The price field uses CustomerEditText's own watcher interface, implemented by this
        // activity below; the plate field uses a plain TextWatcher.
        etPrice.addTextChangedListener(this);

        etPlate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon swaps between empty and filled states, and the commit item stays
                // disabled until both plate and price are non-empty; the same check runs in the
                // price watcher so either field can enable it.
                ivPlate.setImageResource(TextUtils.isEmpty(s) ? R.drawable.car_icon : R.drawable.car_icon_1);
                tvMenu.setEnabled(!(TextUtils.isEmpty(etPlate.getText()) || TextUtils.isEmpty(etPrice.getText())));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //根据用户id获取默认车牌
        String plate = DBManager.getPlateNumberDefault(UserUtil.getUserId(context));
        // setText fires the plate watcher, so the icon and commit state update without further
        // calls.
        if (!TextUtils.isEmpty(plate)) {
            etPlate.setText(plate);
        }

        //设置报价部分
        if (bean.getBiddingType() == 20) {
            //固定价报价
            etPrice.setEnabled(false);
            // The price is locked to the auction's rounded price, and setting it fires the price
            // watcher; other types leave the field editable and empty.
            etPrice.setText(ArithUtil.round(bean.getPrice()));
        } else {
            etPrice.setEnabled(true);
        }

        // Location is required when bit 2 of the type is set: type 5 (binary 101) gives 5 >> 2 =
        // 1, and 1 & 1 = 1, so true; type 3 gives 0, so false.
        isMustLocation = ((bean.getType() >> 2) & 1) == 1;
        boolean isMustOneKey = bean.getOn_footprint() == 1;

        // 是否要求一键巡检
        if(!isMustOneKey){
            rlOneKey.setVisibility(View.GONE);
        }else{
            rlOneKey.setVisibility(View.VISIBLE);
            // Service state is checked once here; starting the service later does not update
            // isMeetOneKey on this screen.
            if (ServiceUtil.isServiceRun(context, OneKeyService.class.getName())) {
                ivOneKey.setImageResource(R.drawable.regular_inspection_done_1);
            } else {
                ivOneKey.setImageResource(R.drawable.regular_inspection_cancel_1);
                isMeetOneKey = false;
            }
        }

        // The requirement header is shown when at least one of the two requirements applies.
        if(isMustLocation || isMustOneKey){
            rlRequirement.setVisibility(View.VISIBLE);
        }else{
            rlRequirement.setVisibility(View.GONE);
        }

        if(!isMustLocation){
            rlLocation.setVisibility(View.GONE);
            tvLocation.setVisibility(View.GONE);
            tvCurrentLocation.setVisibility(View.GONE);
        } else{
            rlLocation.setVisibility(View.VISIBLE);
            tvLocation.setVisibility(View.VISIBLE);
            tvCurrentLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(bean.getMemo());

            // The loading dialog is dismissed by either address or fail.
            dialog.show();
            new BDLocationUtil(context, new BDLocationUtil.CallBack() {
                @Override
                public void address(double lat, double lng, String address, String city) {
                    dialog.dismiss();
                    tvCurrentLocation.setText(context.getString(R.string.bidding_current_location, address));

                    //计算与指定点的距离
                    CoordinateConverter converter  = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.GPS);
                    converter.coord(new LatLng(bean.getLat_gps(), bean.getLng_gps()));
                    double distance = DistanceUtil.getDistance(converter.convert(), new LatLng(lat, lng));

                    if(distance > bean.getRadius()){
                        ivLocation.setImageResource(R.drawable.regular_inspection_cancel_1);
                        // A failed lookup leaves isMeetLocation true, so only a measured distance
                        // beyond the radius blocks submission.
                        isMeetLocation = false;
                    }else{
                        ivLocation.setImageResource(R.drawable.regular_inspection_done_1);
                    }
                }

                @Override
                public void latLng(BDLocation location) {
                    Log.d("location", location.getLatitude() + "  " + location.getLongitude());
                }

                @Override
                public void fail() {
                    dialog.dismiss();
                    ToastUtil.showShortToast(context, R.string.toast_location_fail);
                }
            });
        }

        // Recomputed here because the watchers only fire on text changes; with no default plate
        // and an editable price, the item starts disabled.
        tvMenu.setEnabled(!(TextUtils.isEmpty(etPlate.getText()) || TextUtils.isEmpty(etPrice.getText())));
    }

    @Override
    public void showBiddingAttend(String data) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_bidding_attend_success);

        // When inspection was required but its service was not running at screen open, the user is
        // prompted to start it. Otherwise, if the service runs for a different stored plate, the
        // user is prompted to change it; in every other case the screen returns to MainActivity.
        if(!isMeetOneKey){
            new CenterAlertDialog.Builder(activity)
                    .setTitle(R.string.bidding_start_one_key)
                    .setFirstMessage(R.string.dialog_bidding_tips)
                    .setFirstSize(18)
                    .setOnlyCancelButton(R.string.dialog_go_start, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Starts a two-activity stack from the application context:
                            // MainActivity at position 0, with FLAG_ACTIVITY_NEW_TASK required
                            // because the context is not an Activity, and OneKeyActivity on top
                            // carrying the entered plate.
                            Intent intent = new Intent(context, com.ixtevel.kon.driver.ui.activity.MainActivity.class);
                            intent.putExtra("position", 0);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Intent second = new Intent(context, OneKeyActivity.class);
                            second.putExtra("plate_number", etPlate.getText().toString());

                            Intent[] array = {intent, second};
                            context.startActivities(array);
                            ActivityTransitionUtil.startActivityTransition(activity);
                        }
                    })
                    .create().show();
        }else {
            String plateNumber = PrefUtil.getPlateNumber(context);
            // Example: with the service running and a non-empty stored plate that differs from the
            // entered one, the modify prompt appears; an empty or matching stored plate falls
            // through to the plain return.
            if(ServiceUtil.isServiceRun(context, OneKeyService.class.getName())
                    && !TextUtils.isEmpty(plateNumber) && !plateNumber.equals(etPlate.getText().toString())){
                new CenterAlertDialog.Builder(activity)
                        .setTitle(R.string.bidding_modify_plate)
                        .setFirstMessage(R.string.dialog_plate_tips)
                        .setFirstSize(18)
                        .setOnlyCancelButton(R.string.dialog_go_modify, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, com.ixtevel.kon.driver.ui.activity.MainActivity.class);
                                intent.putExtra("position", 0);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                Intent second = new Intent(context, OneKeyActivity.class);
                                second.putExtra("plate_number", etPlate.getText().toString());

                                Intent[] array = {intent, second};
                                context.startActivities(array);
                                ActivityTransitionUtil.startActivityTransition(activity);
                            }
                        })
                        .create().show();
            }else {
                // Returns to the existing MainActivity at position 0 via CLEAR_TOP and SINGLE_TOP,
                // then finishes this screen through onBackPressed.
                Intent intent = new Intent();
                intent.setClass(activity, com.ixtevel.kon.driver.ui.activity.MainActivity.class);
                intent.putExtra("position", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                StartActivityUtil.start(activity, intent);
                onBackPressed();
            }
        }
    }

    @Override
    public void loadingBiddingAttend() {
        dialog.show();
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorBiddingAttend(String info) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, info);
    }

    @Override
    public void onBackPressed() {
        // Finishing is paired with the top-exit transition; showBiddingAttend reuses this to close
        // the screen.
        finish();
        ActivityTransitionUtil.finishActivityFromTop(BiddingAttendActivity.this);
    }

    /**
     * Accepts anything Double.valueOf parses: "12.5" and "1e3" give true, "abc" gives false. The
     * caller checks emptiness first, since a null argument would throw NullPointerException rather
     * than be caught.
     */
    private static boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CustomerEditText editText, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CustomerEditText editText, CharSequence s, int start, int before, int count) {
        // Mirrors the plate watcher: it updates the price icon and re-evaluates whether the commit
        // item is enabled.
        ivPrice.setImageResource(TextUtils.isEmpty(s) ? R.drawable.enter_money : R.drawable.enter_money_1);
        tvMenu.setEnabled(!(TextUtils.isEmpty(etPlate.getText()) || TextUtils.isEmpty(etPrice.getText())));
    }

    @Override
    public void afterTextChanged(CustomerEditText editText, Editable s) {

    }

    @OnClick(R.id.btn_select)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select:
                //选择车牌
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // The chosen plate comes back through onActivityResult under ReqCode.SELECT_PLATE.
                StartActivityUtil.start(activity, PlateNumberActivity.class, bundle, ReqCode.SELECT_PLATE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result returns before super.onActivityResult is called.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ReqCode.SELECT_PLATE:
                // setText fires the plate watcher, refreshing the icon and commit state.
                etPlate.setText(data.getStringExtra("plate_number"));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_menu)
    void onClick() {
        // Checks run in the order plate, price, location; the first failure shows its toast and
        // stops. Plate format is judged by NumberUtil.isPlateNumber.
        if (TextUtils.isEmpty(etPlate.getText()) || !NumberUtil.isPlateNumber(etPlate.getText().toString())) {
            ToastUtil.showShortToast(context, "请输入正确的车牌号码！");
        } else if (TextUtils.isEmpty(etPrice.getText()) || !isNumber(etPrice.getText().toString())) {
            ToastUtil.showShortToast(context, "请输入报价！");
        } else if(!isMeetLocation){
            ToastUtil.showShortToast(context, "请在指定的地点周围报名！");
        }else {
            // The plate is saved for the user before submission, whether or not the request later
            // succeeds.
            DBManager.setPlateNumber(UserUtil.getUserId(context), etPlate.getText().toString());
            //参加竞价
            if(!isMustLocation) {
                // Without a location requirement, coordinates are sent as 0, 0.
                presenter.start(BiddingAttendActivity.this, id, Double.valueOf(etPrice.getText().toString()),
                        etPlate.getText().toString(), 0, 0);
            }else{
                // The dialog stays up until a contract callback such as showBiddingAttend or
                // errorBiddingAttend dismisses it.
                dialog.show();
                new BDLocationUtil(context, new BDLocationUtil.CallBack() {
                    // Submission happens in latLng, not here, so the address callback is ignored.
                    @Override
                    public void address(double lat, double lng, String address, String city) {

                    }

                    @Override
                    public void latLng(BDLocation location) {
                        Log.d("location", location.getLatitude() + "  " + location.getLongitude());
                        // The Baidu position is converted to GPS, and latlng[0] and latlng[1] are
                        // passed as latitude and longitude, matching the order given to bdToGps.
                        double[] latlng = BaiduToGpsUtil.bdToGps(location.getLatitude(), location.getLongitude());

                        presenter.start(BiddingAttendActivity.this, id, Double.valueOf(etPrice.getText().toString()),
                                etPlate.getText().toString(), latlng[0], latlng[1]);
                    }

                    @Override
                    public void fail() {
                        // If location fails, the entry is still submitted, with 0, 0 coordinates.
                        presenter.start(BiddingAttendActivity.this, id, Double.valueOf(etPrice.getText().toString()),
                                etPlate.getText().toString(), 0, 0);
                    }
                });
            }
        }
    }
}

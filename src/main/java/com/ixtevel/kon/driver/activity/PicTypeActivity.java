/*
 * Shows a task's pictures in five type sections (1, 2, 3, 4, 7), each with a grid, an uploaded
 * count and an add button. On create it registers an upload-complete receiver and builds request
 * params from the access token and taskId. It then fetches the remaining count per type into
 * countMap, and only after that succeeds fetches the picture list, sorts it by type and binds each
 * grid through setAdapter. An add button stores the chosen type and remaining count in fields and
 * opens a source dialog that leads to the camera (handled in onActivityResult) or to
 * SelectPicActivity. The load chain reruns on an upload-complete broadcast, or on resume when the
 * static UPDATE_PICTURE flag is set.
 */
package com.ixtevel.kon.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.adapter.PicGridViewAdapter;
import com.ixtevel.kon.driver.entity.PictureInfo;
import com.ixtevel.kon.driver.utils.AlertDialogUtil;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.view.SelectDialog;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PicTypeActivity extends BaseActionBarActivity {

    public static final int REQUEST_CODE_FOR_REVIEW_PICTURE = 31;
    /**
     * Static, so it is shared by every instance; onResume reloads without a dialog when it is true
     * and then resets it to false.
     */
    public static boolean UPDATE_PICTURE = false;
    /**
     * Used both as the log tag and as one of the analytics screen paths started in onStart.
     */
    private static final String TAG = "/yoho/driver/voucher_picture_submit";
    private Context context;
    private Activity activity;
    private Toolbar toolbar;
    private ScrollView rootLayout;
    private GridView pickupGridView, deliveryGridView, voucherGridView, truckGridView, otherGridView;
    private ImageView addPickup, addDelivery, addVoucher, addTruck, addOther;
    /**
     * Picture type to remaining upload count, filled from the TASK_PICTURE_LEFT response; entries
     * are overwritten on each reload but never removed.
     */
    private Map<Integer, Integer> countMap;
    private List<PictureInfo> pictureInfoList;
    /**
     * The per-type lists are reused across reloads and cleared before each refill, so a reload
     * never doubles their contents.
     */
    private List<PictureInfo> picturePickUpList;
    private List<PictureInfo> pictureDeliveryList;
    private List<PictureInfo> pictureVoucherList;
    private List<PictureInfo> pictureTruckList;
    private List<PictureInfo> pictureOtherList;
    /**
     * Holds access_token and taskid and is sent unchanged with both requests.
     */
    private Map<String, String> params;
    private UploadCompleteBroadcastReceiver uploadCompleteBroadcastReceiver;
    private TextView pickupUploadedCount, deliveryUploadedCount, truckUploadedCount, voucherUploadedCount, otherUploadedCount;
    /**
     * Screen density, used by setAdapter to turn 76 dp per grid column into pixels.
     */
    private float density;
    /**
     * Stays -1 when the starting intent has no taskId extra.
     */
    private long taskId;
    /**
     * type and left are set by selectPicSource and read in onActivityResult, because the camera
     * result itself does not carry them.
     */
    private int left = 0;
    private int type = 1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.pic_type_layout);
        registerUploadComplete();
        taskId = getIntent().getExtras().getLong("taskId", -1);
        // Must run before getPictureCount, since it creates countMap and params and sets the
        // activity field that the loading dialog is built on.
        initView();
        // The same loading dialog is handed to both requests of the chain.
        getPictureCount(AlertDialogUtil.loading(activity, "请稍候..."));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Picture types: 1 pickup, 2 delivery, 3 voucher, 4 truck, 7 other
        addTruck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicSource(4);
            }
        });

        addPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicSource(1);
            }
        });

        addDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicSource(2);
            }
        });

        addVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicSource(3);
            }
        });

        addOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicSource(7);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics runs only when ENVIRONMENT_NUMBER is 0; the same check in onStop keeps start
        // and stop paired.
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            startGoogleAnalyze(TAG);
            startGoogleAnalyze("/56kon/driver/task_photo");
            startGoogleAnalyze("/56kon/driver/task_photo_choose");
            startGoogleAnalyze("/56kon/driver/task_photo_submit");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            stopGoogleAnalyze();
        }
    }

    private void initView() {
        countMap = new HashMap<>();
        picturePickUpList = new ArrayList<>();
        pictureDeliveryList = new ArrayList<>();
        pictureTruckList = new ArrayList<>();
        pictureVoucherList = new ArrayList<>();
        pictureOtherList=new ArrayList<>();
        context = getApplicationContext();
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("照片类型");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        rootLayout = (ScrollView) findViewById(R.id.root_layout);
        // Hidden until the picture list arrives; getTaskPictures makes it visible.
        rootLayout.setVisibility(View.GONE);
        addTruck = (ImageView) findViewById(R.id.add_truck);
        addPickup = (ImageView) findViewById(R.id.add_pickup);
        addDelivery = (ImageView) findViewById(R.id.add_delivery);
        addVoucher = (ImageView) findViewById(R.id.add_voucher);
        addOther=(ImageView)findViewById(R.id.add_other);
        pickupUploadedCount = (TextView) findViewById(R.id.pickup_uploaded_count);
        deliveryUploadedCount = (TextView) findViewById(R.id.delivery_uploaded_count);
        truckUploadedCount = (TextView) findViewById(R.id.truck_uploaded_count);
        voucherUploadedCount = (TextView) findViewById(R.id.voucher_uploaded_count);
        otherUploadedCount=(TextView)findViewById(R.id.other_uploaded_count);
        pickupGridView = (GridView) findViewById(R.id.pickup_gridview);
        deliveryGridView = (GridView) findViewById(R.id.delivery_gridview);
        truckGridView = (GridView) findViewById(R.id.truck_gridview);
        voucherGridView = (GridView) findViewById(R.id.voucher_gridview);
        otherGridView=(GridView)findViewById(R.id.other_gridview);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        params = new HashMap<>();
        // Prefers the token held in memory and falls back to the one stored through
        // AccessTokenUtil.
        if (StaticParams.access_token != null) {
            params.put("access_token", StaticParams.access_token);
        } else {
            params.put("access_token", AccessTokenUtil.readAccessToken(context).getAccess_token());
        }
        // Sent as a decimal string, for example "-1" when no task id was passed.
        params.put("taskid", taskId + "");
    }

    /**
     * Reads every key and value of the response object as integers, so {"1":"3","7":"0"} stores
     * 1→3 and 7→0. It then starts getTaskPictures with the same dialog. On a JSONException the
     * chain stops and the grids are not refreshed.
     */
    private void getPictureCount(final Dialog dialog) {
        VolleyHttpClient.getInstance(context).getJson(ApiUrl.TASK_PICTURE_LEFT, params, dialog, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        // getString returns the value as text whether the JSON holds a number or a
                        // string, so parseInt accepts both forms.
                        countMap.put(Integer.parseInt(key), Integer.parseInt(jsonObject.getString(key)));
                        Log.d("goods", key + "---" + jsonObject.getString(key));
                    }
                    // Runs only after countMap is filled, because setAdapter reads
                    // countMap.get(type) for every section.
                    getTaskPictures(dialog);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShortToast(context, "获取照片数量失败，请稍后重试！");
            }
        });
    }

    private void getTaskPictures(final Dialog dialog) {
        VolleyHttpClient.getInstance(context).getJson(ApiUrl.TASK_PICTURES, params, dialog, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, s);
                // Replaces the whole list with the parsed JSON array of PictureInfo.
                pictureInfoList = new Gson().fromJson(s, new TypeToken<List<PictureInfo>>() {
                }.getType());
                rootLayout.setVisibility(View.VISIBLE);
                picturePickUpList.clear();
                pictureDeliveryList.clear();
                pictureVoucherList.clear();
                pictureTruckList.clear();
                pictureOtherList.clear();
                // Pictures of any type other than 1, 2, 3, 4 or 7 match no case and are not shown.
                for (int i = 0; i < pictureInfoList.size(); i++) {
                    switch (pictureInfoList.get(i).getType()) {
                        case 1:
                            picturePickUpList.add(pictureInfoList.get(i));
                            break;
                        case 2:
                            pictureDeliveryList.add(pictureInfoList.get(i));
                            break;
                        case 3:
                            pictureVoucherList.add(pictureInfoList.get(i));
                            break;
                        case 4:
                            pictureTruckList.add(pictureInfoList.get(i));
                            break;
                        case 7:
                            pictureOtherList.add(pictureInfoList.get(i));
                            break;
                    }
                }
                // countMap must already hold keys 1, 2, 3, 4 and 7, since each Integer is unboxed
                // into setAdapter's int parameter.
                setAdapter(addPickup, pickupUploadedCount, pickupGridView, picturePickUpList, 1, countMap.get(1));
                setAdapter(addDelivery, deliveryUploadedCount, deliveryGridView, pictureDeliveryList, 2, countMap.get(2));
                setAdapter(addVoucher, voucherUploadedCount, voucherGridView, pictureVoucherList, 3, countMap.get(3));
                setAdapter(addTruck, truckUploadedCount, truckGridView, pictureTruckList, 4, countMap.get(4));
                setAdapter(addOther, otherUploadedCount, otherGridView, pictureOtherList, 7, countMap.get(7));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShortToast(context, "获取照片失败，请稍后重试！");
            }
        });
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "ON RESUME......");
        if (UPDATE_PICTURE) {
            // A null dialog reloads quietly in the background, for example after returning from a
            // submit screen that set the flag.
            getPictureCount(null);
            UPDATE_PICTURE = false;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before registration finished.
        if (uploadCompleteBroadcastReceiver != null) {
            unregisterReceiver(uploadCompleteBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 11 is the camera request code used in selectPicSource. The photo at
            // PictureUtil.currentPhotoPath is compressed and its path is forwarded. left - 1
            // counts the photo just taken, so 5 remaining are passed on as 4.
            if (requestCode == 11) {
                Bundle bundle = new Bundle();
                bundle.putString("path", PictureUtil.compressPicture(PictureUtil.currentPhotoPath));
                bundle.putInt("left", left - 1);
                bundle.putInt("type", type);
                bundle.putLong("taskId", taskId);
                StartActivityUtil.start(activity, SubmitPhotoActivity.class, bundle);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lays each grid out as a single row with one column per adapter item, with width = count × 76
     * × density pixels; 3 items at density 2.0 give 456 px and 3 columns. The label shows the list
     * size. When left is 0 the add button is hidden and the label turns red; otherwise the button
     * is shown and the label uses the normal colour.
     */
    private void setAdapter(ImageView imageView, TextView textView, GridView gridView, List<PictureInfo> list, int type, int left) {
        PicGridViewAdapter pickUpAdapter = new PicGridViewAdapter(context, activity, list, type);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (pickUpAdapter.getCount() * 76 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setNumColumns(pickUpAdapter.getCount());
        textView.setText("已上传：" + list.size());
        if (left == 0) {
            imageView.setVisibility(View.GONE);
            textView.setTextColor(getResources().getColor(R.color.red));
        } else {
            imageView.setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.six_nine));
        }
        gridView.setAdapter(pickUpAdapter);
    }

    class UploadCompleteBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the upload-complete action is handled, matching the filter set up in
            // registerUploadComplete.
            if (intent.getAction().equals("com.ixtevel.kon.driver.uploadpicturecomplete")) {
                // Reloads counts and then pictures without a dialog. The toast shows the "success"
                // extra, or 0 when that key is absent.
                getPictureCount(null);
                if (intent.getExtras() != null) {
                    ToastUtil.showShortToast(context, "成功上传" + intent.getExtras().getInt("success", 0) + "张照片！");
                }
            }
        }
    }

    /**
     * The receiver is kept in a field so onDestroy can unregister it.
     */
    private void registerUploadComplete() {
        uploadCompleteBroadcastReceiver = new UploadCompleteBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixtevel.kon.driver.uploadpicturecomplete");
        registerReceiver(uploadCompleteBroadcastReceiver, intentFilter);
    }

    private void selectPicSource(final int type) {
        // No new pictures can be chosen while PictureService is running.
        if (ServiceUtil.isServiceRun(context, "com.ixtevel.kon.driver.service.PictureService")) {
            ToastUtil.showShortToast(context, "当前有上传中的图片，请稍后再上传！");
        } else {
            // Stored for onActivityResult. countMap.get(type) is unboxed here, so the counts
            // request must have succeeded before any add button is used.
            this.type = type;
            this.left = countMap.get(type);
            final SelectDialog selectDialog = new SelectDialog(activity);
            selectDialog.setTitle("照片来源");
            selectDialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                }
            });
            selectDialog.setTakeOneButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    try {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = PictureUtil.createImageFile();
                        Uri photoURI = Uri.fromFile(f);
                        // Asks the camera for orientation 0 and has it write the full-size image
                        // into the file just created.
                        takePictureIntent.putExtra("orientation", 0);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        // Started on activity with request code 11, which onActivityResult
                        // matches.
                        activity.startActivityForResult(takePictureIntent, 11);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Shown when createImageFile throws; in that case the camera is not
                        // opened.
                        ToastUtil.showShortToast(context, "无法创建图片文件，请检查存储空间！");
                    }
                }
            });
            selectDialog.setTakeTwoButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    // The gallery path passes the remaining count unchanged as leftCount, whereas
                    // the camera path subtracts one for the photo it already took.
                    bundle.putInt("leftCount", countMap.get(type));
                    bundle.putLong("taskId", taskId);
                    StartActivityUtil.start(activity, SelectPicActivity.class, bundle);
                }
            });
        }
    }
}

/*
 * Lets the user browse device photos in a three-column grid grouped by folder, then either return
 * one path, open a preview, or tick several photos and return them with their EXIF time and
 * coordinates. Once storage permission is held, showAll scans photos on a worker thread into map
 * and posts to PictureHandler, which fills the grid from the "所有图片" folder and enables the folder
 * picker. Ticks are tracked twice, as paths in the adapter's select list and as PicBase records in
 * picList, and onUploadClick keeps the two in step. The "source" extra decides whether the
 * multi-select OK button shows.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.PhotoFolder;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.FolderAdapter;
import com.ixtevel.kon.driver.ui.adapter.PictureSelectAdapter;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.DisplayUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.Utils;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 照片上传
 */
@RuntimePermissions
public class PictureSelectActivity extends BaseActivity implements PictureSelectAdapter.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.select_folder)
    Button selectFolder;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.select_folder_layout)
    RelativeLayout selectFolderLayout;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    /**
     * Application context, used for layout managers, strings and toasts; activity holds this for
     * calls that need an Activity, such as dialogs and transitions.
     */
    private Context context;
    private Activity activity;
    private Dialog dialog;
    private PictureHandler pictureHandler;
    private PictureSelectAdapter adapter;
    // 相册文件夹
    private Map<String, PhotoFolder> map;
    /**
     * Paths shown in the grid. The adapter is built with this instance, and folder switches clear
     * and refill it in place, so it must not be reassigned.
     */
    private List<String> list = new ArrayList<>();
    // 已选图片列表
    private List<PicBase> picList = new ArrayList<>();
    // 最多还能选择几张照片
    private int leftCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_select);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = getApplicationContext();
        activity = this;
        setToolbar(toolbar, R.string.title_picture_select);
        setGoogleTag("/in/androidD/photo/choose");

        int source = getIntent().getIntExtra("source", -1);
        // Maximum number of photos that can be ticked, 6 when the caller passes none.
        leftCount = getIntent().getIntExtra("left_count", 6);

        loadingView.setGone();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new PictureSelectAdapter(activity, context, list);
        adapter.setOnItemClickListener(this);
        adapter.setSource(source);
        recyclerView.setAdapter(adapter);

        // Created on the main thread, and before the permission check below, because showAll's
        // worker thread posts to it.
        pictureHandler = new PictureHandler(this);

        // Sources 0 and 1 hide the OK button. Any other value, including the -1 default, shows it
        // disabled with a "0 of leftCount" label.
        if (source == 0 ||
                source == 1) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setText(context.getString(R.string.finish_indicator, 0, leftCount));
            btnOk.setEnabled(false);
        }

        PictureSelectActivityPermissionsDispatcher.showAllWithPermissionCheck(this);
    }

    /**
     * The incoming extras, or a new Bundle if there are none, are copied back with picList added
     * under "parcelable", so the caller gets its own extras plus the selection. The cast holds
     * because picList is created as an ArrayList.
     */
    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelableArrayList("parcelable", (ArrayList<? extends Parcelable>) picList);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Opens ImageReviewActivity for the tapped path with a shared-element transition named "url".
     * Request code 2 is matched in onActivityResult, which forwards the preview's result.
     */
    @Override
    public void onAvatarClick(ImageView imageView, int position) {
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, imageView, "url");
        Intent intent = new Intent(activity, ImageReviewActivity.class);
        intent.putExtra("url", list.get(position));
        intent.putExtra("source", 2);
        ActivityCompat.startActivityForResult(activity, intent, 2, optionsCompat.toBundle());
    }

    @Override
    public void onScanClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("url", list.get(position));
        setResult(RESULT_OK, intent);
        finish();
        ActivityTransitionUtil.finishActivityTransition(activity);
    }

    /**
     * Un-ticking removes the path from the adapter's select list and its PicBase from picList.
     * Ticking is refused with a toast once leftCount paths are chosen: with leftCount 6 and six
     * ticked, 6 > 5 blocks a seventh. The OK label and enabled state are refreshed afterwards in
     * every case.
     */
    @Override
    public void onUploadClick(final ImageView ivPic, final ImageView ivCheck, final int position) {
        if (adapter.getSelectList().contains(list.get(position))) {
            ivCheck.setSelected(false);
            adapter.getSelectList().remove(list.get(position));
            ivPic.setColorFilter(null);
            if (isChecked(list.get(position)) != null) {
                picList.remove(isChecked(list.get(position)));
            }
        } else {
            if (adapter.getSelectList().size() > leftCount - 1) {
                ToastUtil.showShortToast(context, "最多只能选择" + leftCount + "张照片！");
            } else {
                ivCheck.setSelected(true);
                adapter.getSelectList().add(list.get(position));
                ivPic.setColorFilter(Color.parseColor("#77000000"));

                try {
                    picList.add(getExif(list.get(position)));
                } catch (IOException e) {
                    PicBase picBase = new PicBase();
                    picBase.setUrl(list.get(position));
                    picBase.setTime(System.currentTimeMillis());
                    picBase.setLat(0.0);
                    picBase.setLng(0.0);
                    picBase.setLocation("");
                    picList.add(picBase);

                    e.printStackTrace();
                }
            }
        }

        btnOk.setEnabled(!picList.isEmpty());
        btnOk.setText(context.getString(R.string.finish_indicator, picList.size(), leftCount));
    }

    /**
     * Returns the first picList entry whose url equals the given path, or null when none matches;
     * url must not be null.
     */
    private PicBase isChecked(String url) {
        PicBase picBase = null;

        for (int i = 0; i < picList.size(); i++) {
            if (url.equals(picList.get(i).getUrl())) {
                picBase = picList.get(i);
                break;
            }
        }

        return picBase;
    }

    /**
     * Handler tied to the looper of the thread that creates it, the main thread in initView. It
     * holds the activity weakly, so a message that arrives after the activity is gone is dropped.
     */
    private static class PictureHandler extends Handler {

        private WeakReference<PictureSelectActivity> weakReference;

        PictureHandler(PictureSelectActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PictureSelectActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                // Photos were found. The grid is filled from the "所有图片" folder, and the folder
                // list puts that folder first, marked selected, with the rest following in the
                // map's key order.
                case 1:
                    // dialog is assigned in showAll before the worker thread starts, so it is set
                    // by the time this runs.
                    activity.dialog.dismiss();

                    // 给recylcerview添加默认的照片列表
                    activity.list.addAll(activity.map.get("所有图片").getList());
                    activity.adapter.notifyItemRangeInserted(0, activity.list.size());

                    Set<String> keys = activity.map.keySet();
                    final List<PhotoFolder> list = new ArrayList<>();
                    for (String key : keys) {
                        if ("所有图片".equals(key)) {
                            PhotoFolder folder = activity.map.get(key);
                            folder.setIsSelected(true);
                            list.add(0, folder);
                        } else {
                            list.add(activity.map.get(key));
                        }
                    }

                    // 设置显示相应相片的文件夹
                    activity.selectFolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.toggleFolderList(list);
                        }
                    });
                    break;
                // Reached with code 0, which showAll sends when map has exactly one entry; it
                // shows the empty state and hides the folder selector.
                default:
                    activity.dialog.dismiss();
                    activity.loadingView.noData(View.GONE, false);

                    activity.selectFolderLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    // 文件夹view是否显示
    boolean isFolderViewShow = false;
    // 文件夹view是否已经inflate
    boolean isFolderViewInit = false;
    /**
     * Both sets are configured once by initAnimation on first inflation; toggle replays them.
     */
    AnimatorSet inAnimatorSet = new AnimatorSet();
    AnimatorSet outAnimatorSet = new AnimatorSet();

    /**
     * On the first call this inflates the folder panel from its ViewStub, wires the list and the
     * dim backdrop, builds the animations and opens the panel. Later calls only flip it open or
     * closed.
     */
    private void toggleFolderList(final List<PhotoFolder> folderList) {
        if (isFolderViewInit) {
            toggle();
        } else {
            ViewStub stub = (ViewStub) findViewById(R.id.folder_stub);
            //inflate ViewStub before get view
            stub.inflate();
            // These lookups only succeed after stub.inflate(), because the views live in the
            // stub's layout.
            final View dimLayout = findViewById(R.id.dim_layout);
            RecyclerView listView = (RecyclerView) findViewById(R.id.list_view);
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setLayoutManager(new LinearLayoutManager(context));
            final FolderAdapter folderAdapter = new FolderAdapter(this, folderList);
            listView.setAdapter(folderAdapter);
            folderAdapter.setOnItemClickListener(new FolderAdapter.OnItemClickListener() {
                // Switching folder moves the selected flag to the chosen folder, replaces the
                // grid's paths with that folder's list and reattaches the adapter to redraw. The
                // adapter's select list is not cleared, so ticks made in other folders remain.
                @Override
                public void onItemClick(View view, int position) {
                    for (PhotoFolder folder : folderList) {
                        folder.setIsSelected(false);
                    }
                    PhotoFolder folder = folderList.get(position);
                    folder.setIsSelected(true);
                    folderAdapter.notifyDataSetChanged();

                    list.clear();
                    list.addAll(folder.getList());
                    recyclerView.setAdapter(adapter);

                    selectFolder.setText(folder.getName());
                    toggle();
                }
            });
            // While the panel is open, a touch on the backdrop closes it and is consumed; when the
            // panel is closed, the touch passes through.
            dimLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isFolderViewShow) {
                        toggle();
                        return true;
                    }
                    return false;
                }
            });
            initAnimation(dimLayout, listView);
            isFolderViewInit = true;
            toggle();
        }
    }

    /**
     * The flag flips as soon as an animation starts, not when it ends, so a tap during an
     * animation starts the opposite set.
     */
    private void toggle() {
        if (isFolderViewShow) {
            outAnimatorSet.start();
            isFolderViewShow = false;
        } else {
            inAnimatorSet.start();
            isFolderViewShow = true;
        }
    }

    /**
     * Slides the folder list along Y between an offset and 0 while the backdrop fades between
     * alpha 0 and 0.7, both linear over 300 ms. The offset is DisplayUtil.getHeight minus two
     * action-bar heights minus 44. For example, 1920 with a 168-pixel bar gives 1920 - 336 - 44 =
     * 1540.
     */
    private void initAnimation(View dimLayout, RecyclerView listView) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        int height = DisplayUtil.getHeight(this) - 2 * actionBarHeight - 44;
        ObjectAnimator alphaInAnimator = ObjectAnimator.ofFloat(dimLayout, "alpha", 0f, 0.7f);
        ObjectAnimator alphaOutAnimator = ObjectAnimator.ofFloat(dimLayout, "alpha", 0.7f, 0f);
        ObjectAnimator transInAnimator = ObjectAnimator.ofFloat(listView, "translationY", height, 0);
        ObjectAnimator transOutAnimator = ObjectAnimator.ofFloat(listView, "translationY", 0, height);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        inAnimatorSet.play(transInAnimator).with(alphaInAnimator);
        inAnimatorSet.setDuration(300);
        inAnimatorSet.setInterpolator(linearInterpolator);
        outAnimatorSet.play(transOutAnimator).with(alphaOutAnimator);
        outAnimatorSet.setDuration(300);
        outAnimatorSet.setInterpolator(linearInterpolator);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2, the preview opened in onAvatarClick, is acted on: its extras become
        // this screen's result and the screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    Intent intent = new Intent();
                    intent.putExtras(data.getExtras());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * TAG_DATETIME is parsed with the EXIF "yyyy:MM:dd HH:mm:ss" layout, and the current time is
     * used when the tag is absent. getLatLong fills latitude then longitude, with 0, 0 as the
     * fallback, and the location is always empty. An unreadable file throws IOException from the
     * ExifInterface constructor.
     */
    private PicBase getExif(String url) throws IOException {
        PicBase picBase = new PicBase();
        picBase.setUrl(url);

        ExifInterface exifInterface = new ExifInterface(url);
        if (exifInterface.getAttribute(ExifInterface.TAG_DATETIME) == null) {
            picBase.setTime(System.currentTimeMillis());
        } else {
            picBase.setTime(DateFormatUtil.formatMilliDate("yyyy:MM:dd HH:mm:ss",
                    exifInterface.getAttribute(ExifInterface.TAG_DATETIME)));
        }

        float[] latLng = new float[2];
        if (exifInterface.getLatLong(latLng)) {
            float latitude = latLng[0];
            float longitude = latLng[1];

            picBase.setLat(latitude);
            picBase.setLng(longitude);
            picBase.setLocation("");
        } else {
            picBase.setLat(0);
            picBase.setLng(0);
            picBase.setLocation("");
        }

        return picBase;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which runs showAll on a grant or one of the denial
        // handlers below.
        PictureSelectActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached through the dispatcher only once storage permission is held. map is written on the
     * new thread and read on the main thread only after the posted message; a one-entry map posts
     * 0, any other size posts 1.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showAll() {
        dialog = new LoadingDialog(activity);

        new Thread(new Runnable() {
            @Override
            public void run() {
                map = Utils.getPhotos(context);

                pictureHandler.sendEmptyMessage(map.size() == 1 ? 0 : 1);
            }
        }).start();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void deniedAnyOne() {
        finish();
    }

    /**
     * The request passed on carries proceed, which asks the system again, and cancel, which
     * finishes the screen through deniedAnyOne.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForAnyOne(final PermissionRequest request) {
        DialogUtil.showRationaleDialog(activity, context.getString(R.string.permission_rationale_storage), request);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onAnyOneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, context.getString(R.string.permission_never_ask_again_storage), true);
    }
}

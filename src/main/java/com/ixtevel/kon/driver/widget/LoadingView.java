/*
 * An overlay that shows one of two panels: a loading panel with a frame animation, or a tips panel
 * with an icon, text and an optional add button. Callers switch state with loading(), loadError(),
 * noData() and setGone(). loading() starts the animation and each of the other three stops it, so
 * it runs only while loading is shown. Taps on the tips panel go to the reload listener, and taps
 * on the button go to the add listener.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

/**
 * 加载显示View
 */
public class LoadingView extends FrameLayout {

    /**
     * Type codes that callers pass to noData, each choosing an icon and texts; a code with no case
     * in noData's switch changes only which panel is visible.
     */
    public static final int TYPE_TASK = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_GROUP = 3;
    public static final int TYPE_TRACK = 4;
    public static final int TYPE_PICTURE = 6;
    public static final int TYPE_DATA_USAGE = 7;
    public static final int TYPE_LOCAL_PICTURE = 8;
    public static final int TYPE_MESSAGE = 9;
    public static final int TYPE_EVENT = 10;
    public static final int TYPE_ENTERPRISE = 11;
    public static final int TYPE_BIDDING = 12;
    public static final int TYPE_CONTACTS = 13;
    public static final int TYPE_FRIENDS = 23;
    public static final int TYPE_PLATE = 24;
    public static final int TYPE_TASK_EVENT = 25;
    public static final int TYPE_COMPANY_PAY = 26;

    @Bind(R.id.iv_tips)
    ImageView ivTips;

    @Bind(R.id.btn_add)
    Button btnAdd;

    @Bind(R.id.tv_tips)
    TextView tvTips;

    @Bind(R.id.rl_tips)
    RelativeLayout rlTips;

    @Bind(R.id.rl_loading)
    RelativeLayout rlLoading;

    @Bind(R.id.iv_loading)
    ImageView ivLoading;

    /**
     * Either listener may be null, and then the matching tap is ignored.
     */
    private OnReloadListener reloadListener;
    private OnAddListener addListener;

    /**
     * Taken from ivLoading's background in init; it is null when no background is set, and then
     * start and stop do nothing.
     */
    private AnimationDrawable animationDrawable;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, inflate returns this view itself, so bind fills this object's
        // @Bind fields, which the following lines use.
        View view = LayoutInflater.from(context).inflate(R.layout.widge_loading, this, true);
        ButterKnife.bind(view);

        // Consuming every touch that reaches this view stops it from passing through to the views
        // behind the overlay.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rlTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        });
        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addListener != null) {
                    addListener.onAdd();
                }
            }
        });

        animationDrawable = (AnimationDrawable) ivLoading.getBackground();
    }

    public void start() {
        // The isRunning checks make repeated start or stop calls no-ops.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    public void stop() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Shows the error image and text and hides the add button; tapping the tips panel still
     * triggers reload.
     */
    public void loadError() {
        setVisibility(VISIBLE);
        rlTips.setVisibility(VISIBLE);
        rlLoading.setVisibility(GONE);
        stop();
        ivTips.setVisibility(VISIBLE);
        ivTips.setImageResource(R.drawable.nodata_load);
        btnAdd.setVisibility(GONE);
        tvTips.setVisibility(VISIBLE);
        tvTips.setText(R.string.tips_loading_error);
    }

    /**
     * @param type  数据类型
     * @param noToHide 是否有新增功能
     * @param hint  提示信息
     */
    public void noData(int type, boolean noToHide, String hint) {
        // Applies the type's layout first and then replaces one text: the button label when
        // noToHide is true, otherwise the tip text; e.g. noData(TYPE_GROUP, false, hint) shows
        // hint under the group icon.
        noData(type, noToHide);
        if (noToHide) {
            btnAdd.setText(hint);

        } else {
            tvTips.setText(hint);

        }
    }

    /**
     * noToHide chooses between the add button and the tip text only for TASK, GROUP, CONTACTS and
     * PLATE; FRIENDS always shows the button, and every other case always shows text.
     */
    public void noData(int type, boolean noToHide) {
        setVisibility(VISIBLE);
        rlTips.setVisibility(VISIBLE);
        rlLoading.setVisibility(GONE);
        stop();
        switch (type) {
            case TYPE_TASK:
                ivTips.setImageResource(R.drawable.nodata_task);
                if (noToHide) {
                    tvTips.setVisibility(GONE);
                    btnAdd.setVisibility(VISIBLE);
                    btnAdd.setText("创建任务");

                } else {
                    tvTips.setVisibility(VISIBLE);
                    btnAdd.setVisibility(GONE);
                    tvTips.setText("暂无相关任务");

                }
                break;
            case TYPE_SHARE:
                ivTips.setImageResource(R.drawable.nodata_share);
                tvTips.setVisibility(VISIBLE);
                btnAdd.setVisibility(GONE);
                tvTips.setText("暂无相关共享");

                break;
            case TYPE_GROUP:
                ivTips.setImageResource(R.drawable.nodata_group);
                if (noToHide) {
                    tvTips.setVisibility(GONE);
                    btnAdd.setVisibility(VISIBLE);
                    btnAdd.setText("添加分组");

                } else {
                    tvTips.setVisibility(VISIBLE);
                    btnAdd.setVisibility(GONE);
                    tvTips.setText("暂无分组");

                }
                break;
            case TYPE_TRACK:
                ivTips.setImageResource(R.drawable.nodata_map);
                tvTips.setVisibility(VISIBLE);
                btnAdd.setVisibility(GONE);
                tvTips.setText("暂无轨迹数据");

                break;
            // Local pictures and messages hide the icon and show text only.
            case TYPE_LOCAL_PICTURE:
                ivTips.setVisibility(GONE);
                tvTips.setVisibility(VISIBLE);
                btnAdd.setVisibility(GONE);
                tvTips.setText("暂无图片");
                break;
            case TYPE_PICTURE:
                ivTips.setImageResource(R.drawable.nodata_task);
                tvTips.setVisibility(VISIBLE);
                btnAdd.setVisibility(GONE);
                tvTips.setText("暂无照片数据");

                break;
            case TYPE_DATA_USAGE:
                ivTips.setImageResource(R.drawable.nodata_statistics);
                tvTips.setVisibility(VISIBLE);
                btnAdd.setVisibility(GONE);
                tvTips.setText("暂无上传数据");

                break;
            case TYPE_MESSAGE:
                ivTips.setVisibility(GONE);
                tvTips.setVisibility(VISIBLE);
                btnAdd.setVisibility(GONE);
                tvTips.setText("暂无消息");

                break;
            case TYPE_EVENT:
                // Setting the icon visible undoes a hide left by an earlier LOCAL_PICTURE or
                // MESSAGE call.
                ivTips.setVisibility(VISIBLE);
                ivTips.setImageResource(R.drawable.nodata_inspection);
                tvTips.setVisibility(VISIBLE);
                btnAdd.setVisibility(GONE);
                tvTips.setText("暂无定检信息");

                break;
            case TYPE_ENTERPRISE:
                ivTips.setVisibility(VISIBLE);
                ivTips.setImageResource(R.drawable.nodata_company);
                tvTips.setVisibility(VISIBLE);
                btnAdd.setVisibility(GONE);
                tvTips.setText("暂无授信企业");

                break;
            case TYPE_TASK_EVENT:
                ivTips.setImageResource(R.drawable.nodata_task);
                tvTips.setVisibility(VISIBLE);
                btnAdd.setVisibility(GONE);
                tvTips.setText("暂时没有定检任务");

                break;
            case TYPE_BIDDING:
                ivTips.setVisibility(VISIBLE);
                ivTips.setImageResource(R.drawable.nodata_bid);
                tvTips.setVisibility(VISIBLE);
                btnAdd.setVisibility(GONE);
                tvTips.setText("暂无相关竞价");

                break;
            case TYPE_CONTACTS:
                ivTips.setImageResource(R.drawable.nodata_user);
                if (noToHide) {
                    tvTips.setVisibility(GONE);
                    btnAdd.setVisibility(VISIBLE);
                    btnAdd.setText("添加联系人");

                } else {
                    tvTips.setVisibility(VISIBLE);
                    btnAdd.setVisibility(GONE);
                    tvTips.setText("暂无联系人");

                }
                break;
            case TYPE_FRIENDS:
                ivTips.setImageResource(R.drawable.nodata_user);
                tvTips.setVisibility(GONE);
                btnAdd.setVisibility(VISIBLE);
                btnAdd.setText("添加联系人");

                break;
            case TYPE_PLATE:
                ivTips.setImageResource(R.drawable.license_plate_nodata);
                if (noToHide) {
                    tvTips.setVisibility(GONE);
                    btnAdd.setVisibility(VISIBLE);
                    btnAdd.setText("添加车牌");

                } else {
                    tvTips.setVisibility(VISIBLE);
                    btnAdd.setVisibility(GONE);
                    tvTips.setText("暂无车牌号码");

                }
                break;
            case TYPE_COMPANY_PAY:
                ivTips.setVisibility(VISIBLE);
                ivTips.setImageResource(R.drawable.nodata_companycode);
                tvTips.setVisibility(VISIBLE);
                btnAdd.setVisibility(GONE);
                // Unlike the other noData cases, this text comes from a string resource.
                tvTips.setText(R.string.toast_enterprise_pay_null);
                break;
        }
    }

    /**
     * Stopping first keeps the animation from running while the view is hidden.
     */
    public void setGone() {
        stop();
        setVisibility(GONE);
    }

    /**
     * Hiding the tips panel also means its reload click cannot fire while loading is shown.
     */
    public void loading() {
        setVisibility(VISIBLE);
        rlLoading.setVisibility(VISIBLE);
        rlTips.setVisibility(GONE);
        start();
    }

    /**
     * Replaces any earlier reload listener; null turns reload taps off.
     */
    public void setOnReLoadListener(OnReloadListener loadListener) {
        reloadListener = loadListener;
    }

    /**
     * Replaces any earlier add listener; null turns button taps off.
     */
    public void setOnAddListener(OnAddListener added) {
        addListener = added;
    }

    public interface OnReloadListener {
        void onReload();
    }

    public interface OnAddListener {
        void onAdd();
    }

}

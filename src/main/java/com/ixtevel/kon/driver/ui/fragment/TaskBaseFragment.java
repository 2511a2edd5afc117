/*
 * Shows one transport task and starts the map, contact, QR and handover screens that act on it.
 * onCreateView inflates and binds the layout, stores the activity and application context, and
 * creates a goods presenter and a task presenter. initView relies on those stored values: it reads
 * task_id and source from the arguments and asks the task presenter for the detail. The presenter
 * answers through loadingTaskDetail, showTaskDetail, networkErrorTaskDetail or errorTaskDetail,
 * which drive loadingView and fill the fields. showTaskDetail keeps the result in data, which
 * every click branch except iv_code reads; tapping llMore requests goods detail, which arrives in
 * showGoodsDetail.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.GoodsDetailContract;
import com.ixtevel.kon.driver.contract.TaskDetailContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.GoodsDetail;
import com.ixtevel.kon.driver.model.entity.TaskDetail;
import com.ixtevel.kon.driver.presenter.GoodsDetailPresenter;
import com.ixtevel.kon.driver.presenter.TaskDetailPresenter;
import com.ixtevel.kon.driver.ui.activity.AddressMapActivity;
import com.ixtevel.kon.driver.ui.activity.CaptureActivity;
import com.ixtevel.kon.driver.ui.activity.ContactInfoActivity;
import com.ixtevel.kon.driver.ui.activity.HandoverQrcodeActivity;
import com.ixtevel.kon.driver.ui.activity.TaskHandoverDetailActivity;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.QuantityUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.TaskStatusUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;

/**
 * [任务].任务详情
 */
public class TaskBaseFragment extends BaseFragment implements TaskDetailContract.View, GoodsDetailContract.View,
        LoadingView.OnReloadListener{

    /**
     * The view binder assigns each field below during ButterKnife.bind and resets it to null in
     * ButterKnife.unbind, so each is valid only between onCreateView and onDestroyView.
     */
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.tv_enterprise_key)
    TextView tvEnterpriseKey;
    @Bind(R.id.iv_enterprise)
    ImageView ivEnterprise;
    @Bind(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;
    @Bind(R.id.ll_enterprise)
    LinearLayout llEnterprise;
    @Bind(R.id.ll_more)
    RelativeLayout llMore;
    @Bind(R.id.ll_more_goods)
    LinearLayout llMoreGoods;
    @Bind(R.id.iv_pickup)
    ImageView ivPickup;
    @Bind(R.id.iv_delivery)
    ImageView ivDelivery;
    @Bind(R.id.tv_pickup_city)
    TextView tvPickupCity;
    @Bind(R.id.tv_pickup_addr)
    TextView tvPickupAddr;
    @Bind(R.id.tv_delivery_city)
    TextView tvDeliveryCity;
    @Bind(R.id.tv_delivery_addr)
    TextView tvDeliveryAddr;
    @Bind(R.id.tv_pickup_time)
    TextView tvPickupTime;
    @Bind(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @Bind(R.id.tv_pickup_name)
    TextView tvPickupName;
    @Bind(R.id.tv_delivery_name)
    TextView tvDeliveryName;
    @Bind(R.id.tv_task_no)
    TextView tvTaskNo;
    @Bind(R.id.tv_task_status)
    TextView tvTaskStatus;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_spec)
    TextView tvSpec;
    @Bind(R.id.tv_goods_type)
    TextView tvGoodsType;
    @Bind(R.id.tv_goods_quantity)
    TextView tvGoodsQuantity;
    @Bind(R.id.tv_goods_volume)
    TextView tvGoodsVolume;
    @Bind(R.id.tv_package_type)
    TextView tvPackageType;
    @Bind(R.id.tv_package_material)
    TextView tvPackageMaterial;
    @Bind(R.id.tv_protect_req)
    TextView tvProtectReq;
    @Bind(R.id.tv_pro_batch)
    TextView tvProBatch;
    @Bind(R.id.tv_manufacturer)
    TextView tvManufacturer;
    @Bind(R.id.tv_manufacturer_addr)
    TextView tvManufacturerAddr;
    @Bind(R.id.tv_goods_remark)
    TextView tvGoodsRemark;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_pickup_contact)
    TextView tvPickupContact;
    @Bind(R.id.tv_delivery_contact)
    TextView tvDeliveryContact;
    @Bind(R.id.tv_pickup_handover_type)
    TextView tvPickupHandoverType;
    @Bind(R.id.tv_delivery_handover_type)
    TextView tvDeliveryHandoverType;
    @Bind(R.id.tv_pickup_handover)
    TextView tvPickupHandover;
    @Bind(R.id.tv_delivery_handover)
    TextView tvDeliveryHandover;
    /**
     * Covers the content while the task detail loads. After an error it calls onReload, because
     * initView registers this fragment as its listener.
     */
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.tv_real_pickup_time)
    TextView tvRealPickupTime;
    @Bind(R.id.tv_delivery_real_time)
    TextView tvDeliveryRealTime;

    private GoodsDetailPresenter goodsPresenter;
    private TaskDetailPresenter taskPresenter;
    /**
     * Created from assets in initView and applied only to the quantity and weight/volume texts in
     * showTaskDetail.
     */
    private Typeface typeface;

    /**
     * Null until showTaskDetail runs. The click handlers read it for addresses, parties, handover
     * modes and the goods id.
     */
    private TaskDetail data;

    private View view;
    private Context context;
    /**
     * Taken from getActivity in onCreateView. It starts every screen launched here and is passed
     * to error handling and Glide.
     */
    public Activity activity;
    /**
     * Read from the task_id argument. It is the key for every detail request, is forwarded in the
     * QR and handover bundles, and is also sent as org_id in the non-scan branches.
     */
    private long taskId;
    /**
     * Read from the source argument and only forwarded to the QR and handover screens.
     */
    private int source;
    /**
     * Contacts are looked up per this user, and contact screens are not opened for a party whose
     * id equals it.
     */
    private long userId;


    /**
     * Order matters here: ButterKnife.bind must run before any field is read, and activity and
     * context must be set before the presenters are initialised with context.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_task_base, container, false);

        ButterKnife.bind(this, view);

        activity = getActivity();
        // The application context serves the presenters, string and colour lookups, Glide loads
        // and contact lookups, while activity is kept for launching screens.
        context = activity.getApplicationContext();

        goodsPresenter = new GoodsDetailPresenter();
        goodsPresenter.init(context, this);
        taskPresenter = new TaskDetailPresenter();
        taskPresenter.initView(context, this);

        return view;
    }

    @Override
    public void initView() {
        // Bundle.getLong and getInt return 0 for an absent key, so a missing task_id requests task
        // 0 instead of failing. getArguments must not be null here.
        taskId = getArguments().getLong("task_id");
        source = getArguments().getInt("source");
        userId = UserUtil.getUserId(context);

        loadingView.setOnReLoadListener(this);
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Trebuchet MS.ttf");

        taskPresenter.taskDetail(this, taskId, 1);
    }

    /**
     * Repeats initView's request with the stored taskId, so a retry always reloads the same task.
     */
    @Override
    public void onReload() {
        taskPresenter.taskDetail(this, taskId, 1);
    }

    /**
     * Goods-detail loading and failure leave the screen as it is. llMore stays visible because
     * only showGoodsDetail hides it, so the user can tap it again.
     */
    @Override
    public void loadingGoodsDetail() {

    }

    @Override
    public void showGoodsDetail(GoodsDetail data) {
        // Swaps the 'more' row for the full goods section. The remaining goods fields were already
        // filled by showTaskDetail.
        llMore.setVisibility(View.GONE);
        llMoreGoods.setVisibility(View.VISIBLE);

        tvPackageType.setText(DBManager.getPackageType(data.getPackage_type()));
        tvPackageMaterial.setText(DBManager.getPackageMaterials(data.getPackage_material()));
        // protection holds comma-separated ids, and each becomes a label followed by a space:
        // "1,3" gives label(1) + " " + label(3) + " ". split drops trailing empty parts and the
        // loop skips leading ones, so ",2," yields only label(2) and "" yields empty text. Every
        // non-empty part must parse as an integer, or parseInt throws.
        String[] split = data.getProtection().split(",");
        StringBuilder protection = new StringBuilder("");
        for (String port : split) {
            if (TextUtils.isEmpty(port)) continue;
            protection.append(DBManager.getGoodsProtections(Integer.parseInt(port))).append(" ");
        }
        tvProtectReq.setText(protection.toString());
        tvProBatch.setText(data.getBatch());
        tvManufacturer.setText(data.getManufacturer());
        tvManufacturerAddr.setText(data.getManufacturer_address());
        tvGoodsRemark.setText(data.getMemo());
    }

    @Override
    public void networkErrorGoodsDetail() {

    }

    @Override
    public void errorGoodsDetail(String error) {

    }

    @Override
    public void loadingTaskDetail() {
        loadingView.loading();
    }

    @Override
    public void showTaskDetail(TaskDetail data) {
        // Stored before any view update, because onViewClicked depends on this assignment having
        // happened.
        this.data = data;

        loadingView.setGone();

        // An enterprise id above 0 shows the label and the row, with the name and logo. Otherwise
        // both are hidden together.
        if (data.getEnterprise_id() > 0) {
            tvEnterpriseKey.setVisibility(View.VISIBLE);
            llEnterprise.setVisibility(View.VISIBLE);
            tvEnterpriseName.setText(data.getEnterprise_name());
            GlideUtil.loadLogo(context, activity, data.getEnterprise_logo(), ivEnterprise, 10);
        } else {
            tvEnterpriseKey.setVisibility(View.GONE);
            llEnterprise.setVisibility(View.GONE);
        }
        tvTaskNo.setText(data.getOrderno());
        // The QR icon is hidden only at status 20 and shown for every other status, including ones
        // the switch below does not list.
        ivCode.setVisibility((data.getStatus() == 20) ? View.GONE : View.VISIBLE);
        tvTaskStatus.setText(TaskStatusUtil.getTaskStatus(data.getStatus()));
        tvGoodsName.setText(data.getName());
        tvSpec.setText(data.getSpecification());
        // type arrives as a string and must hold an integer for the goods-type lookup, or parseInt
        // throws.
        tvGoodsType.setText(DBManager.getGoodsType(Integer.parseInt(data.getType())));

        tvGoodsQuantity.setTypeface(typeface);
        tvGoodsVolume.setTypeface(typeface);
        tvGoodsQuantity.setText(context.getString(R.string.task_prev_goods_quantity, data.getQuantity()));
        tvGoodsVolume.setText(QuantityUtil.formatQuantity(data.getWeight(), data.getVolume()));

        // 20: waiting for pickup, 30: picked up, 40: finished
        switch (data.getStatus()) {
            case 20:
                tvPickupHandover.setVisibility(View.VISIBLE);
                tvDeliveryHandover.setVisibility(View.GONE);
                break;
            case 30:
                tvPickupHandover.setVisibility(View.GONE);
                tvDeliveryHandover.setVisibility(View.VISIBLE);
                break;
            case 40:
                tvPickupHandover.setVisibility(View.GONE);
                tvDeliveryHandover.setVisibility(View.GONE);
                break;
            default:
                tvPickupHandover.setVisibility(View.GONE);
                tvDeliveryHandover.setVisibility(View.GONE);
                break;

        }

        // startmode 0 shows the non-forced-scan label, and every other value shows the forced-scan
        // label.
        tvPickupHandoverType.setText(data.getStartmode() == 0 ? "非强制扫码" : "强制扫码");
        tvRealPickupTime.setText(data.getStarted_at());
        // An empty started_at skips the colouring and leaves the text colour as it was. Otherwise
        // both times are parsed with the same pattern, and a later actual time turns red while an
        // equal or earlier one turns green. For example, an actual 10:05 against a planned 10:00
        // on the same day is red.
        if (data.getStarted_at().length() > 0) {
            if (DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", data.getStarted_at())
                    > DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", data.getPickup_time())) {
                tvRealPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_on_time_red_color));
            } else {
                tvRealPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_on_time_green_color));
            }
        }

        // Same rule for delivery: a finished_at later than delivery_time is red, otherwise green,
        // and an empty finished_at skips the colouring.
        tvDeliveryRealTime.setText(data.getFinished_at());
        if (data.getFinished_at().length() > 0) {
            if (DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", data.getFinished_at())
                    > DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", data.getDelivery_time())) {
                tvDeliveryRealTime.setTextColor(ContextCompat.getColor(context, R.color.font_on_time_red_color));
            } else {
                tvDeliveryRealTime.setTextColor(ContextCompat.getColor(context, R.color.font_on_time_green_color));
            }
        }

        tvPickupCity.setText(data.getStart_city());
        tvPickupAddr.setText(data.getPickup_address());
        // ivPickup also shows the shipper's photo. Its visibility follows the pickup address, but
        // an image is loaded into it only when the shipper phone passes isMobileNumber, with
        // task_pickup_head passed alongside the photo id.
        ivPickup.setVisibility((data.getPickup_address().length() == 0) ? View.GONE : View.VISIBLE);
        tvPickupTime.setText(data.getPickup_time());
        tvPickupName.setText(data.getShipperInfo().getSeller());
        tvDeliveryCity.setText(data.getEnd_city());
        tvDeliveryAddr.setText(data.getDelivery_address());
        ivDelivery.setVisibility((data.getDelivery_address().length() == 0) ? View.GONE : View.VISIBLE);
        tvDeliveryTime.setText(data.getDelivery_time());
        tvDeliveryName.setText(data.getConsigneeInfo().getBuyer());
        tvDeliveryHandoverType.setText(data.getEndmode() == 0 ? "非强制扫码" : "强制扫码");
        if (NumberUtil.isMobileNumber(data.getShipperInfo().getShphone())){
            GlideUtil.load(context, activity, R.drawable.task_pickup_head, data.getShipperInfo().getPhoto_id(), ivPickup);
        }
        if (NumberUtil.isMobileNumber(data.getConsigneeInfo().getCophone())){
            GlideUtil.load(context, activity, R.drawable.task_delivery_head, data.getConsigneeInfo().getPhoto_id(), ivDelivery);
        }

        // An empty memo shows 无 ("none") instead of a blank line.
        tvRemark.setText(TextUtils.isEmpty(data.getMemo()) ? "无" : data.getMemo());

        // Shows the contact name saved for this phone under the current user, when that name is
        // non-empty. Otherwise it shows the raw phone number; the consignee line below follows the
        // same rule.
        Contact pickContact = DBManager.getContact(data.getShipperInfo().getShphone(), userId);
        tvPickupContact.setText(pickContact != null && !TextUtils.isEmpty(pickContact.getName()) ?
                pickContact.getName() : data.getShipperInfo().getShphone());


        Contact devContact = DBManager.getContact(data.getConsigneeInfo().getCophone(), userId);
        tvDeliveryContact.setText(devContact != null && !TextUtils.isEmpty(devContact.getName()) ?
                devContact.getName() : data.getConsigneeInfo().getCophone());
    }

    /**
     * loadError leaves loadingView in its error state, from which a retry calls onReload. The
     * toast only reports the network failure.
     */
    @Override
    public void networkErrorTaskDetail() {
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    /**
     * Server errors pass the raw error string to ErrorHandleUtil with the activity, while network
     * errors only show a toast.
     */
    @Override
    public void errorTaskDetail(String error) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, error);
    }

    /**
     * super runs first. Then the root kept in view is detached from its parent, and the bound
     * fields are cleared last; they stay null until the next onCreateView binds them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (view != null)
            ((ViewGroup) view.getParent()).removeView(view);

        ButterKnife.unbind(this);
    }

    /**
     * Each listed id also gets a debounced listener from the view binder. Every branch except
     * iv_code reads data, so those branches need a completed showTaskDetail.
     */
    @OnClick({R.id.rl_pickup_addr, R.id.iv_code, R.id.ll_more, R.id.rl_pickup, R.id.tv_pickup_handover,
            R.id.rl_delivery_addr, R.id.rl_delivery, R.id.tv_delivery_handover})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // The map screen opens only for a non-empty address. Pickup passes type 10 with the
            // start city; the delivery branch passes type 20 with the end city.
            case R.id.rl_pickup_addr: {
                if (data.getPickup_address().length() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 10);
                    bundle.putString("city", data.getStart_city());
                    bundle.putString("address", data.getPickup_address());

                    StartActivityUtil.start(activity, AddressMapActivity.class, bundle);
                }
            }
            break;
            case R.id.rl_delivery_addr: {
                if (data.getDelivery_address().length() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 20);
                    bundle.putString("city", data.getEnd_city());
                    bundle.putString("address", data.getDelivery_address());

                    StartActivityUtil.start(activity, AddressMapActivity.class, bundle);
                }
            }
            break;
            // Sends the same bundle, type 2, that the delivery handover sends when endmode is 1,
            // with ReqCode.HANDOVER as the request code.
            case R.id.iv_code: {
                Bundle bundle = new Bundle();
                bundle.putLong("task_id", taskId);
                bundle.putInt("source", source);
                bundle.putInt("type", 2);

                StartActivityUtil.start(activity, HandoverQrcodeActivity.class, bundle, ReqCode.HANDOVER);
            }
            break;
            // The answer arrives in showGoodsDetail, or in the empty goods callbacks on failure.
            case R.id.ll_more:
                goodsPresenter.goodsDetail(this, data.getGoods_id());
                break;
            // Skipped when the shipper is the logged-in user. Otherwise the contact screen gets
            // the shipper's id, phone and name; the consignee branch mirrors this.
            case R.id.rl_pickup: {
                if (data.getShipperInfo().getId() != userId) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_id", data.getShipperInfo().getId());
                    bundle.putString("mobile", data.getShipperInfo().getShphone());
                    bundle.putString("name", data.getShipperInfo().getName());

                    StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
                }
            }
            break;
            case R.id.rl_delivery: {
                if (data.getConsigneeInfo().getId() != userId) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_id", data.getConsigneeInfo().getId());
                    bundle.putString("mobile", data.getConsigneeInfo().getCophone());
                    bundle.putString("name", data.getConsigneeInfo().getName());

                    StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
                }
            }
            break;
            case R.id.tv_pickup_handover: {
                // mode 1 requires scanning a code
                if (data.getStartmode() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("task_id", taskId);
                    bundle.putInt("source", source);
                    bundle.putInt("type", 1);

                    StartActivityUtil.start(activity, CaptureActivity.class, bundle, ReqCode.HANDOVER);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("task_id", taskId);
                    bundle.putInt("source", source);
                    bundle.putLong("org_id", taskId);
                    bundle.putInt("mode", 0);
                    bundle.putInt("type", 1);
                    bundle.putString("tag", "/in/androidD/handover/confirmPickup");

                    StartActivityUtil.start(activity, TaskHandoverDetailActivity.class, bundle, ReqCode.HANDOVER);
                }
            }
            break;
            case R.id.tv_delivery_handover: {
                // mode 1 requires scanning a code
                if (data.getEndmode() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("task_id", taskId);
                    bundle.putInt("source", source);
                    bundle.putInt("type", 2);

                    StartActivityUtil.start(activity, HandoverQrcodeActivity.class, bundle, ReqCode.HANDOVER);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("task_id", taskId);
                    bundle.putInt("source", source);
                    bundle.putLong("org_id", taskId);
                    bundle.putInt("mode", 0);
                    bundle.putInt("type", 2);
                    bundle.putString("tag", "/in/androidD/handover/confirmDeliver");

                    StartActivityUtil.start(activity, TaskHandoverDetailActivity.class, bundle, ReqCode.HANDOVER);
                }
            }
            break;

        }
    }
}

/*
 * Shows transport tasks in an expandable RecyclerView, one item_task_handover row per TaskBase,
 * and passes taps on a row's buttons and photos to an OnItemActionClickListener along with the row
 * position. onCreateViewHolder inflates the row and the ViewHolder binds its views.
 * onBindViewHolder then fills them from the task, and setHandoverTime picks between actual and
 * planned pickup and delivery times and colours late ones red. The type field switches the action
 * buttons between pickup and delivery mode and takes effect at the next bind. The listener field
 * is read at click time, so a newly set listener applies to rows already on screen.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.QuantityUtil;
import com.ixtevel.kon.driver.widget.ExpandableRecyclerView;

import java.util.List;

public class TaskAdapter extends ExpandableRecyclerView.Adapter<TaskAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so
     * changes the caller makes show up once the adapter is notified.
     */
    private List<TaskBase> list;
    /**
     * May stay null. Each click case checks it, so taps made before setOnItemActionClickListener
     * are ignored.
     */
    private OnItemActionClickListener listener;
    /**
     * Passed only to GlideUtil; context is used for strings, colours, drawables and inflation.
     */
    private Activity activity;
    private Context context;
    /**
     * Defaults to 0, so rows are in delivery mode until setType(1) is called.
     */
    private int type; // 1表示提货，其他表示配送

    public TaskAdapter(Context context, Activity activity, List<TaskBase> list) {
        this.list = list;
        this.activity = activity;
        this.context = context;
    }

    /**
     * Only stores the value; rows already bound keep their buttons until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so after an insert or removal the ids shift with the rows
        // rather than staying with a task.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_handover, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TaskBase bean = list.get(position);

        holder.tvCode.setText(context.getString(R.string.task_handover_schedule, bean.getScno()));
        holder.tvOrderNo.setText(QuantityUtil.formatOrder(context, bean.getOrderno()));
        holder.tvGoodsName.setText(QuantityUtil.formatName(context, bean.getSpecification(), bean.getName()));
        holder.tvQuantity.setText(context.getString(R.string.task_prev_goods_quantity, bean.getQuantity()));
        holder.tvWeightVolume.setText(QuantityUtil.formatQuantity(bean.getWeight(), bean.getVolume()));
        // This view, and ivStatus below, are hidden on every bind, so a recycled row cannot keep
        // one visible.
        holder.tvTaskEvent.setVisibility(View.GONE);

        // 起运地
        holder.tvStartCity.setText(bean.getStart_city().length() == 0 ? "" : bean.getStart_city());

        // 卖家
        holder.tvSeller.setText(bean.getSeller());

        // 目的地
        holder.tvEndCity.setText(bean.getEnd_city().length() == 0 ? "" : bean.getEnd_city());

        // 买家
        holder.tvBuyer.setText(bean.getBuyer());

        // 车牌号
        holder.tvTruck.setText(bean.getPlate_number());

        holder.ivStatus.setVisibility(View.GONE);

        // ********************************************** 预填图片 ***************************************** //

        // 提货照片
        if (bean.isLongSelected()) {
            // A long-selected task shows the checked mark in place of its pickup photo. Otherwise
            // the photo is loaded, which also replaces a checked mark left on a recycled row.
            holder.ivPickupIcon.setImageResource(R.drawable.ic_item_checked);
        } else {
            GlideUtil.loadPickupIcon(context, activity, bean.getShipper_photo_id(), holder.ivPickupIcon);
        }

        // 交货照片
        GlideUtil.loadDeliveryIcon(context, activity, bean.getConsignee_photo_id(), holder.ivDeliveryIcon);

        // 按钮的内容和操作的不同
        if (type == 1) { // 提货
            // Pickup mode offers refuse and hides track, and startmode chooses the handover icon:
            // 1 selects the scan icon. Delivery mode below mirrors this, with track shown, refuse
            // hidden and endmode choosing the icon.
            holder.tvTaskHandover.setText(R.string.homepage_pickup_handover);
            holder.tvTaskTrack.setVisibility(View.GONE);
            holder.tvTaskRefuse.setVisibility(View.VISIBLE);
            holder.tvTaskHandover.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(context, bean.getStartmode() == 1 ? R.drawable.ic_action_handover_scan : R.drawable.ic_action_handover),
                    null,
                    null
            );
        } else { // 送货
            holder.tvTaskHandover.setText(R.string.homepage_delivery_handover);
            holder.tvTaskTrack.setVisibility(View.VISIBLE);
            holder.tvTaskRefuse.setVisibility(View.GONE);
            holder.tvTaskHandover.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(context, bean.getEndmode() == 1 ? R.drawable.ic_action_handover_scan : R.drawable.ic_action_handover),
                    null,
                    null
            );
        }

        // 已扫描与未扫描的字体颜色
        holder.tvPickupHandover.setText(bean.getStartmode() == 1 ? R.string.task_handover_scan : R.string.task_handover_scan_no);
        // Both handover labels are set in either mode. A value of 1 gives the scanned text in
        // black; any other value gives the not-scanned text in font_main_color. Example: startmode
        // 1 and endmode 0 give a black scanned pickup label and a coloured not-scanned delivery
        // label.
        holder.tvDeliveryHandover.setText(bean.getEndmode() == 1 ? R.string.task_handover_scan : R.string.task_handover_scan_no);
        holder.tvPickupHandover.setTextColor(ContextCompat.getColor(context, bean.getStartmode() == 1 ? R.color.font_black : R.color.font_main_color));
        holder.tvDeliveryHandover.setTextColor(ContextCompat.getColor(context, bean.getEndmode() == 1 ? R.color.font_black : R.color.font_main_color));

        // 设置交接时间
        this.setHandoverTime(holder, bean);
    }

    /**
     * 设置交接时间
     * @param holder ViewHolder
     * @param bean TaskBase
     */
    private void setHandoverTime(ViewHolder holder, TaskBase bean) {

        // 提货真实节点
        if (0 < bean.getReal_pickup_time()) {
            // An actual pickup time takes priority over the planned one. It is split into a date
            // text and an HH:mm text for the two views, and the mark label says it is the real
            // time.
            String date = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getReal_pickup_time());
            String time = DateFormatUtil.formatDate("HH:mm", bean.getReal_pickup_time());

            holder.tvPickupDate.setText(date);
            holder.tvPickupTime.setText(time);
            holder.tvPickupMark.setText(R.string.task_pickup_real_time);
            // A pickup counts as late only when a plan exists and the actual time is strictly
            // after it; the two raw values are compared in the same unit. Example: planned 1000
            // and actual 1060 gives red, while actual 1000 exactly keeps the normal colours. Both
            // branches set the colours because holders are reused.
            if (0 < bean.getPickup_time() && bean.getReal_pickup_time() > bean.getPickup_time()) {
                holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
            } else {
                holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            }

        } else { // 提货计划时间

            if (0 < bean.getPickup_time()) {
                String date = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getPickup_time());
                String time = DateFormatUtil.formatDate("HH:mm", bean.getPickup_time());
                holder.tvPickupDate.setText(date);
                holder.tvPickupTime.setText(time);

                // Planned times are multiplied by 1000 to compare with System.currentTimeMillis,
                // so they are held in seconds; 1000L keeps the product in long arithmetic.
                // Example: a plan of 100 seconds becomes 100000 ms, which is already past, so it
                // shows red.
                long timestamp = bean.getPickup_time() * 1000L;
                if (timestamp < System.currentTimeMillis()) {
                    holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                    holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                } else {
                    holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                    holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                }

            } else { // 缺少真实提货、计划提货时间
                // With neither an actual nor a planned time, only the date and time texts are
                // cleared.
                holder.tvPickupDate.setText("");
                holder.tvPickupTime.setText("");
            }
            // The plan label is shown whether or not a planned time exists.
            holder.tvPickupMark.setText(R.string.task_pickup_plan_time);

        }

        // 交货真实节点
        if (0 < bean.getReal_delivery_time()) {
            // Delivery follows the same rules as pickup. The actual time comes first and is red
            // when it is after a set plan; otherwise the planned time is shown and turns red once
            // it has passed.
            String date = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getReal_delivery_time());
            String time = DateFormatUtil.formatDate("HH:mm", bean.getReal_delivery_time());

            holder.tvDeliveryDate.setText(date);
            holder.tvDeliveryTime.setText(time);

            holder.tvDeliveryMark.setText(R.string.task_delivery_real_time);
            if (0 < bean.getDelivery_time() && bean.getReal_delivery_time() > bean.getDelivery_time()) {
                holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
            } else {
                holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            }

        } else { // 交货计划时间

            if (0 < bean.getDelivery_time()) {
                String date = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getDelivery_time());
                String time = DateFormatUtil.formatDate("HH:mm", bean.getDelivery_time());
                holder.tvDeliveryDate.setText(date);
                holder.tvDeliveryTime.setText(time);

                long timestamp = bean.getDelivery_time() * 1000L;
                if (timestamp < System.currentTimeMillis()) {
                    holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                    holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                } else {
                    holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                    holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                }

            } else { // 缺少真实交货、计划交货时间
                holder.tvDeliveryDate.setText("");
                holder.tvDeliveryTime.setText("");
            }
            holder.tvDeliveryMark.setText(R.string.task_delivery_plan_time);
        }

    }

    /**
     * Inner rather than static: onClick reads the adapter's listener field when a tap arrives, so
     * setting or replacing the listener applies to holders that already exist.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_buyer)            TextView tvBuyer;
        @Bind(R.id.tv_code)             TextView tvCode;
        @Bind(R.id.tv_delivery_date)    TextView tvDeliveryDate;
        @Bind(R.id.tv_delivery_handover)TextView tvDeliveryHandover;
        @Bind(R.id.tv_delivery_mark)    TextView tvDeliveryMark;
        @Bind(R.id.tv_delivery_time)    TextView tvDeliveryTime;
        @Bind(R.id.tv_end_city)         TextView tvEndCity;
        @Bind(R.id.tv_goods_name)       TextView tvGoodsName;
        @Bind(R.id.tv_order_no)         TextView tvOrderNo;
        @Bind(R.id.tv_pickup_date)      TextView tvPickupDate;
        @Bind(R.id.tv_pickup_handover)  TextView tvPickupHandover;
        @Bind(R.id.tv_pickup_mark)      TextView tvPickupMark;
        @Bind(R.id.tv_pickup_time)      TextView tvPickupTime;
        @Bind(R.id.tv_quantity)         TextView tvQuantity;
        @Bind(R.id.tv_seller)           TextView tvSeller;
        @Bind(R.id.tv_start_city)       TextView tvStartCity;
        @Bind(R.id.tv_task_event)       TextView tvTaskEvent;
        @Bind(R.id.tv_task_handover)    TextView tvTaskHandover;
        @Bind(R.id.tv_task_refuse)      TextView tvTaskRefuse;
        @Bind(R.id.tv_task_track)       TextView tvTaskTrack;
        @Bind(R.id.tv_truck)            TextView tvTruck;
        @Bind(R.id.tv_weight_volume)    TextView tvWeightVolume;
        @Bind(R.id.iv_status)           ImageView ivStatus;
        @Bind(R.id.iv_pickup_icon)      ImageView ivPickupIcon;
        @Bind(R.id.iv_delivery_icon)    ImageView ivDeliveryIcon;

        ViewHolder(View view) {
            super(view);
            // Hands this holder to the binder for its class, which fills every @Bind field and
            // wires the @OnClick ids before onBindViewHolder can use them.
            ButterKnife.bind(this, view);
        }

        /**
         * One handler serves all eight ids. The binder attaches a debouncing listener to each, and
         * the switch on view.getId() picks the callback.
         */
        @OnClick({
                R.id.iv_pickup_icon,
                R.id.iv_delivery_icon,
                R.id.tv_task_detail,
                R.id.tv_task_track,
                R.id.tv_task_handover,
                R.id.tv_task_refuse,
                R.id.tv_task_picture,
                R.id.tv_task_share})
        public void onClick(View view) {
            // Adapter position is the row in the list now, and it is the index the listener
            // receives.
            int position = this.getAdapterPosition();
            // NO_POSITION means the row is being removed, or its data changed and has not yet been
            // laid out. Returning here avoids handing -1 to the listener.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_pickup_icon: // 提货照片
                    if (listener != null) {
                        // The photo callbacks also receive the tapped ImageView, read from the
                        // holder field, so the listener can act on that exact view.
                        listener.onPickupClick(ivPickupIcon, position);
                    }
                    break;
                case R.id.iv_delivery_icon: // 交货照片
                    if (listener != null) {
                        listener.onDeliveryClick(ivDeliveryIcon, position);
                    }
                    break;
                case R.id.tv_task_detail: // 订单内容
                    if (listener != null) {
                        listener.onDetailClick(position);
                    }
                    break;
                case R.id.tv_task_track: // 追踪
                    if (listener != null) {
                        listener.onTrackClick(position);
                    }
                    break;
                case R.id.tv_task_handover: // 交接
                    if (listener != null) {
                        listener.onHandoverClick(position);
                    }
                    break;
                case R.id.tv_task_refuse: // 提货拒绝
                    if (listener != null) {
                        listener.onRefuseClick(position);
                    }
                    break;
                case R.id.tv_task_picture: // 图片
                    if (listener != null) {
                        listener.onPictureClick(position);
                    }
                    break;
                case R.id.tv_task_share: // 分享
                    if (listener != null) {
                        listener.onShareClick(position);
                    }
                    break;
                // Only the eight ids listed above are wired to this handler, so this case does
                // nothing.
                default:
                    break;
            }
        }
    }

    /**
     * Each callback gets the adapter position of the tapped row, which is an index into the list
     * given to the constructor.
     */
    public interface OnItemActionClickListener {

        void onPickupClick(ImageView ivPickup, int position);

        void onDeliveryClick(ImageView ivDelivery, int position);

        void onDetailClick(int position);

        void onTrackClick(int position);

        void onHandoverClick(int position);

        void onRefuseClick(int position);

        void onPictureClick(int position);

        void onShareClick(int position);

    }

    /**
     * Replaces any previous listener; passing null turns all callbacks off.
     */
    public void setOnItemActionClickListener(OnItemActionClickListener listener) {
        this.listener = listener;
    }

}

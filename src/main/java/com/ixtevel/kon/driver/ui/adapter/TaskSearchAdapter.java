/*
 * Shows a list of TaskBase entries in a RecyclerView, inflating a task card for entries whose item
 * type is 0 and a loading footer for any other type. onBindViewHolder fills a card's text and
 * photos, then decides which action buttons show from the task status, its custom status and the
 * adapter-wide type. setHandoverTime then colours the pickup and delivery times red when they run
 * late. Taps on a card's icons and buttons, and on the footer, go to an OnItemActionClickListener
 * along with the card's adapter position. The adapter keeps the caller's list by reference, so the
 * caller changes that list and then notifies the adapter.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ixtevel.kon.driver.widget.FooterLoading;

import java.util.List;

public class TaskSearchAdapter extends ExpandableRecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and to resolve strings, drawables and colours during binding.
     */
    private Context context;
    /**
     * Passed only to GlideUtil when loading the pickup and delivery photos.
     */
    private Activity activity;
    private List<TaskBase> list;
    /**
     * Read at tap time by the inner holders, so it may be set after rows exist. While it is null,
     * every card and footer tap is ignored.
     */
    private OnItemActionClickListener listener;
    /**
     * Display mode shared by every card. The value 2 hides handover and refuse and shows event,
     * track and picture. Any other value keeps the status rules and shows the event button only
     * for a non-zero custom status.
     */
    private int type = 0;

    /**
     * Keeps the given list itself, not a copy. getItemCount and binding read it on each call, so
     * it must not be null and later edits show once the adapter is notified.
     */
    public TaskSearchAdapter(Context context, Activity activity, List<TaskBase> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    /**
     * Only rows bound afterwards use the new mode. Rows already on screen change only when they
     * are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The id is the position itself, so it names a slot in the list rather than a particular task.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The view type is the entry's own getItemType. For example, an entry of type 0 becomes a task
     * card and an entry of type 1 a footer. The fallback only applies to positions at or past the
     * list's end.
     */
    @Override
    public int getItemViewType(int position) {
        return list.size() > position ? list.get(position).getItemType() : super.getItemViewType(position);
    }

    /**
     * Type 0 inflates item_task_handover into a TaskHolder. Every other value, including unknown
     * ones, falls through to the footer layout. attachToRoot is false because RecyclerView adds
     * the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_task_handover, parent, false);
                holder = new TaskHolder(view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_footer_loading, parent, false);
                holder = new FooterHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from this position's
        // item type.
        if (viewHolder instanceof TaskHolder) {
            TaskHolder holder = (TaskHolder) viewHolder;
            super.onBindViewHolder(holder, position);
            TaskBase bean = list.get(position);
            holder.tvCode.setText(context.getString(R.string.task_handover_schedule, bean.getScno()));
            holder.tvOrderNo.setText(QuantityUtil.formatOrder(context, bean.getOrderno()));
            holder.tvGoodsName.setText(QuantityUtil.formatName(context, bean.getSpecification(), bean.getName()));
            holder.tvQuantity.setText(context.getString(R.string.task_prev_goods_quantity, bean.getQuantity()));
            holder.tvWeightVolume.setText(QuantityUtil.formatQuantity(bean.getWeight(), bean.getVolume()));
            holder.tvSeller.setText(bean.getSeller());
            holder.tvBuyer.setText(bean.getBuyer());
            // Null or empty cities become an empty string, so a recycled card never keeps the
            // previous task's city.
            holder.tvStartCity.setText(TextUtils.isEmpty(bean.getStart_city()) ? "" : bean.getStart_city());
            holder.tvEndCity.setText(TextUtils.isEmpty(bean.getEnd_city()) ? "" : bean.getEnd_city());
            holder.tvTruck.setText(bean.getPlate_number());
            // A long-selected task shows the check mark in place of the shipper photo. Once it is
            // deselected and rebound, the photo is loaded again.
            if (bean.isLongSelected()) {
                holder.ivPickupIcon.setImageResource(R.drawable.ic_item_checked);
            } else {
                // 使用glide加载照片
                GlideUtil.loadPickupIcon(context, activity, bean.getShipper_photo_id(), holder.ivPickupIcon);
            }
            GlideUtil.loadDeliveryIcon(context, activity, bean.getConsignee_photo_id(), holder.ivDeliveryIcon);
            int handoverIcon = R.drawable.ic_action_handover;
            int handoverScanIcon = R.drawable.ic_action_handover_scan;
            // Status picks the badge and the handover button. 10 offers pickup handover and
            // refusal without track. 20 offers delivery handover and track without refusal. Any
            // other value hides handover and refusal and shows track. For example, status 20 with
            // endmode 1 shows the delivery handover label with the scan icon above it.
            switch (bean.getStatus()) {
                case 10: // 已安排
                    holder.ivStatus.setImageResource(R.drawable.task_state_scheduled);
                    holder.tvTaskHandover.setText(R.string.item_menu_pickup_handover);
                    holder.tvTaskHandover.setVisibility(View.VISIBLE);
                    holder.tvTaskRefuse.setVisibility(View.VISIBLE); // 可以拒绝
                    holder.tvTaskTrack.setVisibility(View.GONE);     // 不显示行程
                    // The icon goes in the top drawable slot. A startmode of 1 picks the scan
                    // variant, and any other value picks the plain handover icon.
                    holder.tvTaskHandover.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, bean.getStartmode() == 1 ? handoverScanIcon : handoverIcon), null, null);
                    break;
                case 20: // 待送货交接
                    holder.ivStatus.setImageResource(R.drawable.task_state_location);
                    holder.tvTaskHandover.setText(R.string.item_menu_delivery_handover);
                    holder.tvTaskHandover.setVisibility(View.VISIBLE);
                    holder.tvTaskRefuse.setVisibility(View.GONE);   // 不可以拒绝
                    holder.tvTaskTrack.setVisibility(View.VISIBLE); // 显示行程
                    holder.tvTaskHandover.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, bean.getEndmode() == 1 ? handoverScanIcon : handoverIcon), null, null);
                    break;
                // 其他情况, 已完成
                default:
                    // Text and icon of the handover button are left as last set here, since the
                    // button is hidden.
                    holder.ivStatus.setImageResource(R.drawable.task_state_complete);
                    holder.tvTaskHandover.setVisibility(View.GONE);  // 不可以交接
                    holder.tvTaskRefuse.setVisibility(View.GONE);    // 不可以拒绝
                    holder.tvTaskTrack.setVisibility(View.VISIBLE);  // 显示行程
                    break;
            }
            // 特殊事件是否显示
            holder.tvTaskEvent.setVisibility(View.GONE);
            // Runs after the status switch, so type 2 overrides the button visibility the switch
            // set. For example, with type 0 and custom_status 3 the event button shows whatever
            // the status is.
            if (type == 2) {
                // 不显示交接、拒绝
                holder.tvTaskHandover.setVisibility(View.GONE);
                holder.tvTaskRefuse.setVisibility(View.GONE);
                // 显示 停留事件、现场图片、行程
                holder.tvTaskEvent.setVisibility(View.VISIBLE);
                holder.tvTaskTrack.setVisibility(View.VISIBLE);
                holder.tvTaskPicture.setVisibility(View.VISIBLE);
            } else {
                if (bean.getCustom_status() == 0) {
                    holder.tvTaskEvent.setVisibility(View.GONE);
                } else {
                    holder.tvTaskEvent.setVisibility(View.VISIBLE);
                }
            }

            // 无论何种状态, 都不显示交接标签
            holder.tvPickupHandover.setVisibility(View.GONE);
            holder.tvDeliveryHandover.setVisibility(View.GONE);

            // Set last. setHandoverTime sets the text, label and, where a time exists, the colour
            // of both the pickup and the delivery column.
            setHandoverTime(holder, bean);
        } else if (viewHolder instanceof FooterHolder) {
            FooterHolder holder = (FooterHolder) viewHolder;
            // footer.load receives the entry's item type, the same non-zero value that chose the
            // footer layout.
            holder.footer.load(this.getItemViewType(position));
        }
    }

    /**
     * Fills the pickup and delivery columns by one rule. A real time above zero wins and turns red
     * only when a planned time exists and the real one is later. Otherwise a planned time above
     * zero is shown, red once it has passed. With neither, the texts are blank. The mark label
     * tells which kind of time is shown. Times are in seconds, as the scaling by 1000 against
     * currentTimeMillis shows.
     */
    private void setHandoverTime(TaskHolder holder, TaskBase bean) {
        String pickupDate;
        String pickupTime;
        if (0 < bean.getReal_pickup_time()) {
            pickupDate = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getReal_pickup_time());
            pickupTime = DateFormatUtil.formatDate("HH:mm", bean.getReal_pickup_time());
            holder.tvPickupDate.setText(pickupDate);
            holder.tvPickupTime.setText(pickupTime);
            holder.tvPickupMark.setText(R.string.task_pickup_real_time);
            // Example: planned 1000 with real 1200 turns both texts red. Real 900, or planned 0,
            // keeps the normal colours. The date uses font_main_color and the time font_black.
            if (0 < bean.getPickup_time() && bean.getReal_pickup_time() > bean.getPickup_time()) {
                holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
            } else {
                holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            }
        } else {
            if (0 < bean.getPickup_time()) {
                pickupDate = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getPickup_time());
                pickupTime = DateFormatUtil.formatDate("HH:mm", bean.getPickup_time());
                holder.tvPickupDate.setText(pickupDate);
                holder.tvPickupTime.setText(pickupTime);
                // Scales seconds to milliseconds. The long literal keeps the product in long
                // arithmetic; 2,000,000,000 seconds times 1000 would overflow an int.
                long pickupMillis = bean.getPickup_time() * 1000L;
                if (pickupMillis < System.currentTimeMillis()) { // 计划装货时间早于当前时间, 显示红色
                    holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                    holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                } else {
                    holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                    holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                }
            } else {
                // With no times at all, the texts are emptied but their colours stay as last set
                // on this holder.
                holder.tvPickupDate.setText("");
                holder.tvPickupTime.setText("");
            }
            // The plan label is shown both for a planned time and for no time at all.
            holder.tvPickupMark.setText(R.string.task_pickup_plan_time);
        }
        String deliveryDate;
        String deliveryTime;
        if (0 < bean.getReal_delivery_time()) {
            deliveryDate = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getReal_delivery_time());
            deliveryTime = DateFormatUtil.formatDate("HH:mm", bean.getReal_delivery_time());
            holder.tvDeliveryDate.setText(deliveryDate);
            holder.tvDeliveryTime.setText(deliveryTime);
            holder.tvDeliveryMark.setText(R.string.task_delivery_real_time);
            // Same lateness test as for pickup, using the delivery fields. A real delivery is red
            // only when it is later than a planned time above zero.
            if (0 < bean.getDelivery_time() && bean.getReal_delivery_time() > bean.getDelivery_time()) {
                holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
            } else {
                holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            }
        } else {
            if (0 < bean.getDelivery_time()) {
                deliveryDate = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getDelivery_time());
                deliveryTime = DateFormatUtil.formatDate("HH:mm", bean.getDelivery_time());
                holder.tvDeliveryDate.setText(deliveryDate);
                holder.tvDeliveryTime.setText(deliveryTime);
                long deliveryMillis = bean.getDelivery_time() * 1000L;
                // As for pickup, the planned seconds are compared with the clock after scaling to
                // milliseconds.
                if (deliveryMillis < System.currentTimeMillis()) { // 计划送货时间早于当前时间, 显示红色
                    holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                    holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                } else {
                    holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                    holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                }
            } else {
                holder.tvDeliveryDate.setText("");
                holder.tvDeliveryTime.setText("");
            }
            holder.tvDeliveryMark.setText(R.string.task_delivery_plan_time);
        }
    }

    /**
     * Card holder. It is an inner class so that onClick reads the adapter's current listener.
     */
    class TaskHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_code)
        TextView tvCode;
        @Bind(R.id.tv_order_no)
        TextView tvOrderNo;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.iv_pickup_icon)
        ImageView ivPickupIcon;
        @Bind(R.id.tv_start_city)
        TextView tvStartCity;
        @Bind(R.id.tv_quantity)
        TextView tvQuantity;
        @Bind(R.id.tv_weight_volume)
        TextView tvWeightVolume;
        @Bind(R.id.iv_delivery_icon)
        ImageView ivDeliveryIcon;
        @Bind(R.id.tv_end_city)
        TextView tvEndCity;
        @Bind(R.id.tv_seller)
        TextView tvSeller;
        @Bind(R.id.tv_buyer)
        TextView tvBuyer;
        @Bind(R.id.tv_truck)
        TextView tvTruck;
        @Bind(R.id.tv_pickup_date)
        TextView tvPickupDate;
        @Bind(R.id.tv_delivery_date)
        TextView tvDeliveryDate;
        @Bind(R.id.tv_pickup_time)
        TextView tvPickupTime;
        @Bind(R.id.tv_pickup_mark)
        TextView tvPickupMark;
        @Bind(R.id.tv_delivery_time)
        TextView tvDeliveryTime;
        @Bind(R.id.tv_delivery_mark)
        TextView tvDeliveryMark;
        @Bind(R.id.iv_status)
        ImageView ivStatus;
        @Bind(R.id.tv_pickup_handover)
        TextView tvPickupHandover;
        @Bind(R.id.tv_delivery_handover)
        TextView tvDeliveryHandover;
        @Bind(R.id.tv_task_handover)
        TextView tvTaskHandover;
        @Bind(R.id.tv_task_event)
        TextView tvTaskEvent;
        @Bind(R.id.tv_task_refuse)
        TextView tvTaskRefuse;
        @Bind(R.id.tv_task_track)
        TextView tvTaskTrack;
        @Bind(R.id.tv_task_picture)
        TextView tvTaskPicture;

        /**
         * ButterKnife.bind fills the fields above and attaches the click listeners. A layout
         * lacking any bound id throws here.
         */
        TaskHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * One handler for nine views. Each case forwards the position, and the two photo cases
         * also pass their image view.
         */
        @OnClick({R.id.iv_pickup_icon, R.id.iv_delivery_icon, R.id.tv_task_detail, R.id.tv_task_track, R.id.tv_task_handover, R.id.tv_task_refuse, R.id.tv_task_event, R.id.tv_task_picture, R.id.tv_task_share})
        void onClick(View view) {
            // The adapter position follows list changes not yet laid out; none means no click.
            int position = this.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Each case checks listener separately, so nothing is forwarded while it is null. An
            // id that matches no case does nothing.
            switch (view.getId()) {
                case R.id.iv_pickup_icon: // 装货照片
                    if (listener != null) {
                        listener.onPickupClick(ivPickupIcon, position);
                    }
                    break;
                case R.id.iv_delivery_icon: // 卸货照片
                    if (listener != null) {
                        listener.onDeliveryClick(ivDeliveryIcon, position);
                    }
                    break;
                case R.id.tv_task_detail:
                    if (listener != null) {
                        listener.onDetailClick(position);
                    }
                    break;
                case R.id.tv_task_track: // 行程
                    if (listener != null) {
                        listener.onTrackClick(position);
                    }
                    break;
                case R.id.tv_task_handover: // 交接功能, 根据任务状态, 可点击的内容不同
                    if (listener != null) {
                        listener.onHandoverClick(position);
                    }
                    break;
                case R.id.tv_task_refuse: // 拒绝
                    if (listener != null) {
                        listener.onRefuseClick(position);
                    }
                    break;
                case R.id.tv_task_event: // 停留事件
                    if (listener != null) {
                        listener.onEventClick(position);
                    }
                    break;
                case R.id.tv_task_picture: // 现场图片
                    if (listener != null) {
                        listener.onPictureClick(position);
                    }
                    break;
                case R.id.tv_task_share:
                    if (listener != null) {
                        listener.onShareClick(position);
                    }
                    break;
            }
        }
    }

    /**
     * Footer holder. The whole item view is clickable and reports through onFooterClick, which
     * takes no position.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.footer)
        FooterLoading footer;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 设置底部"点击加载"小条目监听事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFooterClick();
                    }
                }
            });
        }
    }

    /**
     * Replaces any previous listener. Passing null silences every card and footer tap from then
     * on.
     */
    public void setOnItemActionClickListener(OnItemActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row actions. Every position comes from getAdapterPosition.
     */
    public interface OnItemActionClickListener {
        /**
         * Receives the tapped pickup image view along with the card's position.
         */
        void onPickupClick(ImageView view, int position);

        void onDeliveryClick(ImageView view, int position);

        void onDetailClick(int position);

        void onTrackClick(int position);

        void onHandoverClick(int position);

        void onRefuseClick(int position);

        void onEventClick(int position);

        void onPictureClick(int position);

        void onShareClick(int position);

        /**
         * Called for a tap anywhere on the footer item.
         */
        void onFooterClick();
    }
}

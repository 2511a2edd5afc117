/*
 * Shows a list of shared task records in a RecyclerView as two kinds of row: view type 0 inflates
 * a task card, and any other type inflates a loading footer. getItemViewType reads each record's
 * own item type, so footer entries are stored in the same list as tasks. For a task card,
 * onBindViewHolder fills the text fields, picks a status icon and the time colors, and defers
 * building the horizontal member avatar list until the count label has been laid out and its width
 * is known. Taps on either kind of holder go to the one OnItemActionClickListener, and taps made
 * while no listener is set are ignored.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ixtevel.kon.driver.model.entity.TaskShare;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.DensityUtil;
import com.ixtevel.kon.driver.utils.DisplayUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.QuantityUtil;
import com.ixtevel.kon.driver.widget.ExpandableRecyclerView;
import com.ixtevel.kon.driver.widget.FooterLoading;

import java.util.List;

/**
 * Holders are typed as RecyclerView.ViewHolder because task and footer rows share this adapter;
 * onBindViewHolder tells them apart with instanceof.
 */
public class TaskSharedAdapter extends ExpandableRecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept in addition to context because the density, screen-width and image helpers and the
     * member adapter are handed an Activity.
     */
    private Activity activity;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Held by reference, so edits the caller makes to its own list are what this adapter reads
     * once it is notified.
     */
    private List<TaskShare.Data> list;

    /**
     * Null until setOnItemActionClickListener is called; each click path checks for null and drops
     * the tap in that case.
     */
    private OnItemActionClickListener listener;

    public TaskSharedAdapter(Context context, Activity activity, List<TaskShare.Data> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        // Built once from context and reused to inflate every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only 0 selects a task card; every other value, including an unknown item type, falls to
        // the footer branch.
        switch (viewType) {
            // Inflating with attachToRoot false uses parent only for the layout params and leaves
            // attaching the row to RecyclerView.
            case 0:
                // 普通
                View view = inflater.inflate(R.layout.item_task_shared, parent, false);
                holder = new TaskHolder(view);
                break;
            default:
                // 默认
                view = inflater.inflate(R.layout.item_footer_loading, parent, false);
                holder = new FooterHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskHolder) {
            final TaskHolder taskHolder = (TaskHolder) holder;
            // The base adapter's bind step runs before this method fills in the card.
            super.onBindViewHolder(taskHolder, position);

            // position indexes list directly, so task rows and footer entries must share this list
            // in display order.
            final TaskShare.Data data = list.get(position);

            // 单号
            taskHolder.tvCode.setVisibility(View.GONE);
            taskHolder.tvOrderNo.setText(QuantityUtil.formatOrder(context, data.getOrderno()));
            taskHolder.tvGoodsName.setText(QuantityUtil.formatName(context, data.getSpecification(), data.getName()));

            // 数量
            taskHolder.tvQuantity.setText(context.getString(R.string.task_prev_goods_quantity, data.getQuantity()));

            // 重量、体积
            taskHolder.tvWeightVolume.setText(QuantityUtil.formatQuantity(data.getWeight(), data.getVolume()));

            // 起始地
            taskHolder.tvStartCity.setText(data.getStart_city().length() == 0 ? "" : data.getStart_city());

            // 目的地
            taskHolder.tvEndCity.setText(data.getEnd_city().length() == 0 ? "" : data.getEnd_city());

            // 卖方企业名称
            taskHolder.tvSeller.setText(data.getSeller());

            // 买方企业名称
            taskHolder.tvBuyer.setText(data.getBuyer());

            // 起始地货主照片
            GlideUtil.loadPickupIcon(context, activity, data.getShipper_photo(), taskHolder.ivPickupIcon);

            // 目的地货主照片
            GlideUtil.loadDeliveryIcon(context, activity, data.getConsignee_photo(), taskHolder.ivDeliveryIcon);

            // 车牌号
            taskHolder.tvTruck.setText(data.getPlate_number());

            // 起始地时间跳转
            taskHolder.tvPickupHandover.setVisibility(View.GONE);

            // 目的地时间跳转
            taskHolder.tvDeliveryHandover.setVisibility(View.GONE);

            // 状态图标
            switch (data.getStatus()) {
                // Statuses 10, 20, 30 and any unlisted value keep both time marks visible, and
                // unlisted values reuse the icon of 10; only 40 hides the marks.
                case 10:
                    taskHolder.ivStatus.setImageResource(R.drawable.task_state_notreat);
                    taskHolder.tvPickupMark.setVisibility(View.VISIBLE);
                    taskHolder.tvDeliveryMark.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    taskHolder.ivStatus.setImageResource(R.drawable.task_state_scheduled);
                    taskHolder.tvPickupMark.setVisibility(View.VISIBLE);
                    taskHolder.tvDeliveryMark.setVisibility(View.VISIBLE);
                    break;
                case 30:
                    // 运输中
                    taskHolder.ivStatus.setImageResource(R.drawable.task_state_location);
                    taskHolder.tvPickupMark.setVisibility(View.VISIBLE);
                    taskHolder.tvDeliveryMark.setVisibility(View.VISIBLE);
                    break;
                case 40:
                    // 已完成
                    taskHolder.ivStatus.setImageResource(R.drawable.task_state_complete);
                    // A recycled row shows these marks again only because every other branch sets
                    // them VISIBLE, so any new case must set both marks as well.
                    taskHolder.tvPickupMark.setVisibility(View.GONE);
                    taskHolder.tvDeliveryMark.setVisibility(View.GONE);
                    break;
                default:
                    taskHolder.ivStatus.setImageResource(R.drawable.task_state_notreat);
                    taskHolder.tvPickupMark.setVisibility(View.VISIBLE);
                    taskHolder.tvDeliveryMark.setVisibility(View.VISIBLE);
                    break;
            }

            // 起始地时间, 结束地时间
            setHandoverTime(taskHolder, data);

            // 共享人数
            taskHolder.tvShareMemberCount.setText(context.getString(R.string.task_shared_count, data.getTotal_members()));

            // post defers the work until after layout, when getWidth returns the label's real
            // width; read directly during binding, a fresh view's width may still be 0.
            taskHolder.tvShareMemberCount.post(new Runnable() {
                @Override
                public void run() {
                    long shareIconWidth = taskHolder.tvShareMemberCount.getWidth();
                    long rightMargin = DensityUtil.dip2px(activity, 15);
                    long imageWidth = DensityUtil.dip2px(activity, 44);
                    // count is how many 44dp avatars fit into the screen width left after the
                    // label and a 15dp margin. Example, if dip2px maps 15 and 44 to 30 and 88 on a
                    // 720px screen with a 200px label: (720 - 200 - 30) / 88 = 490 / 88 = 5, as
                    // long division drops the remainder.
                    int count = (int) ((DisplayUtil.getWidth(activity) - shareIconWidth - rightMargin) / imageWidth);
                    List<TaskShare.Data.Member> members = data.getMembers();
                    // A new member adapter is built on each bind with this row's task id and
                    // fitted count, replacing whatever adapter a recycled row held before.
                    TaskSharedMembersAdapter adapter = new TaskSharedMembersAdapter(context, activity, members, data.getTaskid(), count);
                    taskHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());

                    // A horizontal layout keeps the avatars on one line, which is the line the
                    // width-based count above was worked out for.
                    LinearLayoutManager lileNearLayoutManager = new LinearLayoutManager(activity);
                    lileNearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    taskHolder.recyclerView.setLayoutManager(lileNearLayoutManager);
                    taskHolder.recyclerView.setAdapter(adapter);
                }
            });

        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The entry's own item type, which is never 0 here, is passed to load, so the value
            // stored in that list entry reaches the footer.
            footerHolder.footer.load(getItemViewType(position));
        }
    }

    /**
     * 起始地时间, 结束地时间
     */
    private void setHandoverTime(TaskHolder holder, TaskShare.Data task) {
        // 提货时间
        if (0 < task.getReal_pickup_time()) {
            // Stored times go straight to formatDate, while the planned-time check below
            // multiplies by 1000 before comparing with currentTimeMillis, so these fields are
            // treated as seconds.
            String date = DateFormatUtil.formatDate("yyyy-MM-dd", task.getReal_pickup_time());
            String time = DateFormatUtil.formatDate("HH:mm", task.getReal_pickup_time());
            holder.tvPickupDate.setText(date);
            holder.tvPickupTime.setText(time);
            holder.tvPickupMark.setText(R.string.task_pickup_real_time);
            // An actual pickup later than a positive planned time turns red. Example: planned 1000
            // and actual 1600 give red, while actual 900, or a planned time of 0, gives the normal
            // colors.
            if (0 < task.getPickup_time() && task.getReal_pickup_time() > task.getPickup_time()) {
                holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
            } else {
                // Colors are reset here as well as set red above, so a recycled row that showed a
                // late task does not keep red text.
                holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            }
        } else {
            // 无实际提货时间
            if (0 < task.getPickup_time()) {
                String date = DateFormatUtil.formatDate("yyyy-MM-dd", task.getPickup_time());
                String time = DateFormatUtil.formatDate("HH:mm", task.getPickup_time());
                holder.tvPickupDate.setText(date);
                holder.tvPickupTime.setText(time);
                // Scaled to milliseconds to compare with the current time; 1000L makes the product
                // a long so it cannot overflow int. Example: planned 60 becomes 60000 ms, which is
                // far in the past, so with no actual pickup the time shows red.
                long pickupTime = task.getPickup_time() * 1000L;
                if (pickupTime < System.currentTimeMillis()) {
                    holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                    holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                } else {
                    holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                    holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                }
            } else {
                // With neither an actual nor a planned time, both fields are blanked and their
                // colors are left as they were.
                holder.tvPickupDate.setText("");
                holder.tvPickupTime.setText("");
            }
            // The planned-time mark is set even when both time fields were blanked just above.
            holder.tvPickupMark.setText(R.string.task_pickup_plan_time);
        }
        // 到货时间
        if (0 < task.getReal_delivery_time()) {
            // Delivery follows the same rules as pickup, using the delivery times, marks and
            // fields.
            String date = DateFormatUtil.formatDate("yyyy-MM-dd", task.getReal_delivery_time());
            String time = DateFormatUtil.formatDate("HH:mm", task.getReal_delivery_time());
            holder.tvDeliveryDate.setText(date);
            holder.tvDeliveryTime.setText(time);
            holder.tvDeliveryMark.setText(R.string.task_delivery_real_time);
            if (0 < task.getDelivery_time() && task.getReal_delivery_time() > task.getDelivery_time()) {
                holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
            } else {
                holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            }
        } else {
            // 无实际交货时间
            if (0 < task.getDelivery_time()) {
                String date = DateFormatUtil.formatDate("yyyy-MM-dd", task.getDelivery_time());
                String time = DateFormatUtil.formatDate("HH:mm", task.getDelivery_time());
                holder.tvDeliveryDate.setText(date);
                holder.tvDeliveryTime.setText(time);
                // Same seconds-to-milliseconds step as for pickup: a planned delivery already past
                // with no actual delivery shows red.
                long deliveryTime = task.getDelivery_time() * 1000L;
                if (deliveryTime < System.currentTimeMillis()) {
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

    @Override
    public int getItemViewType(int position) {
        // For a position inside the list, the entry's own getItemType picks the row kind (0 for a
        // task card, anything else for the footer); other positions fall back to the base adapter.
        if (list.size() > position) {
            return list.get(position).getItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count includes footer entries, because they are stored in the same list as tasks.
        return list.size();
    }

    /**
     * A non-static inner class, so the click handler can read the adapter's current listener; its
     * fields have package visibility so the binder can assign them.
     */
    public class TaskHolder extends RecyclerView.ViewHolder {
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

        @Bind(R.id.tv_share_member_count)
        TextView tvShareMemberCount;

        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;

        TaskHolder(View itemView) {
            super(itemView);
            // Binding happens in the constructor, so every field is set before onBindViewHolder
            // first uses this holder.
            ButterKnife.bind(this, itemView);
        }

        /**
         * One handler serves seven views; rl_share_members and tv_shared_edit both lead to
         * onEditClick.
         */
        @OnClick({R.id.iv_pickup_icon, R.id.iv_delivery_icon, R.id.tv_task_detail, R.id.tv_task_track,
                R.id.rl_share_members, R.id.tv_shared_edit, R.id.tv_shared_revoke})
        void onClick(View v) {
            // getAdapterPosition follows list changes still pending; none means no click.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The id is read from the clicked view, so each case below must match one of the ids
            // listed in the OnClick annotation.
            switch (v.getId()) {
                // 提货人点击
                case R.id.iv_pickup_icon:
                    if (listener != null) {
                        listener.onPickupClick(position);
                    }
                    break;

                // 配送人点击
                case R.id.iv_delivery_icon:
                    if (listener != null) {
                        listener.onDeliveryClick(position);
                    }
                    break;

                // 详情
                case R.id.tv_task_detail:
                    if (listener != null) {
                        listener.onDetailClick(position);
                    }
                    break;

                // 位置跟踪
                case R.id.tv_task_track:
                    if (listener != null) {
                        listener.onTrackClick(position);
                    }
                    break;

                // 头像列表
                case R.id.rl_share_members:
                case R.id.tv_shared_edit:
                    if (listener != null) {
                        listener.onEditClick(position);
                    }
                    break;

                // 撤销
                case R.id.tv_shared_revoke:
                    if (listener != null) {
                        listener.onRevokeClick(position);
                    }
                    break;
            }
        }
    }

    /**
     * The tap goes on the whole footer row rather than a child view, and the callback carries no
     * position.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.footer)
        FooterLoading footer;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at tap time, so a listener set after this holder was
                    // created still receives the tap.
                    if (listener != null) {
                        listener.onFooterClick();
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null makes every tap a no-op, since each callback
     * site checks for null.
     */
    public void setOnItemActionClickListener(OnItemActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row and footer taps. Row positions come from getAdapterPosition.
     */
    public interface OnItemActionClickListener {
        /**
         * The only callback without a position, because the footer row does not look up its
         * adapter position.
         */
        void onFooterClick();

        void onDetailClick(int position);

        void onTrackClick(int position);

        /**
         * Fired for taps on both the member strip and the edit button.
         */
        void onEditClick(int position);

        void onRevokeClick(int position);

        void onPickupClick(int position);

        void onDeliveryClick(int position);
    }
}

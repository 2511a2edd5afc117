/*
 * Shows a list of TaskBase items in a RecyclerView, where each item's own getItemType picks its
 * row: -2 gives a sticky header showing scno, 0 gives a task card, and any other value gives a
 * loading footer that receives that value. onCreateViewHolder inflates a layout by type, and
 * onBindViewHolder fills it from the same list position. isStickyHeader reports the -2 rows to the
 * StickyHeaders support. Clicks in all three holders go to one OnItemActionClickListener, mostly
 * with a row position. The adapter reads the caller's list on every call and never changes it.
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
import com.ixtevel.kon.driver.widget.FooterLoading;
import com.ixtevel.kon.driver.widget.StickyHeaders;

import java.util.List;

public class TaskHistoryAdapter extends ExpandableRecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaders {

    /**
     * context supplies strings, colors and the inflater; it is also passed to GlideUtil together
     * with activity for the photo loads.
     */
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy. Its size is the item count, and its items
     * decide both view type and content, so a change to it has to be followed by a notify call on
     * the adapter.
     */
    private List<TaskBase> list;
    /**
     * Stays null until setOnItemActionClickListener is called; every click path checks for null
     * and does nothing in that case.
     */
    private OnItemActionClickListener listener;

    public TaskHistoryAdapter(Context context, Activity activity, List<TaskBase> list) {
        this.context = context;
        this.list = list;
        this.activity = activity;
        // The inflater is built once from context and reused for every row created in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(context);
    }

    /**
     * The position serves as the id, so an id names a slot rather than a task and changes whenever
     * items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Types come from getItemViewType: -2 is a header and 0 is a task. Every other value,
        // including any other item type, falls to the footer layout.
        switch (viewType) {
            case -2:
                view = inflater.inflate(R.layout.item_task_history_header, parent, false);
                holder = new HeaderHolder(view);
                break;
            case 0:
                view = inflater.inflate(R.layout.item_task_history, parent, false);
                holder = new TaskHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_footer_loading, parent, false);
                holder = new FooterHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A position inside the list takes the item's own type. For example, an item of type 1
        // yields 1, which onCreateViewHolder turns into a footer. Positions past the end fall back
        // to the base adapter.
        return list.size() > position ? list.get(position).getItemType() : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are recycled, so this branch sets every visibility and color it may change
        // instead of relying on the inflated defaults.
        if (viewHolder instanceof TaskHolder) {
            TaskHolder holder = (TaskHolder) viewHolder;
            // The base ExpandableRecyclerView adapter receives the holder and position before any
            // field is filled.
            super.onBindViewHolder(holder, position);

            TaskBase bean = list.get(position);
            // tvCode, ivStatus and both handover texts are hidden for every task row, whatever the
            // item holds.
            holder.tvCode.setVisibility(View.GONE);
            holder.tvOrderNo.setText(QuantityUtil.formatOrder(context, bean.getOrderno()));
            holder.tvGoodsName.setText(QuantityUtil.formatName(context, bean.getSpecification(), bean.getName()));
            holder.tvQuantity.setText(context.getString(R.string.task_prev_goods_quantity, bean.getQuantity()));
            holder.tvWeightVolume.setText(QuantityUtil.formatQuantity(bean.getWeight(), bean.getVolume()));
            holder.tvStartCity.setText(bean.getStart_city().length() == 0 ? "" : bean.getStart_city());
            holder.tvEndCity.setText(bean.getEnd_city().length() == 0 ? "" : bean.getEnd_city());

            holder.tvSeller.setText(bean.getSeller());
            holder.tvBuyer.setText(bean.getBuyer());
            holder.tvTruck.setText(bean.getPlate_number());

            holder.ivStatus.setVisibility(View.GONE);
            holder.tvPickupHandover.setVisibility(View.GONE);
            holder.tvDeliveryHandover.setVisibility(View.GONE);

            // A custom_status of 0 hides the event text; any other value, negatives included,
            // shows it.
            holder.tvTaskEvent.setVisibility(bean.getCustom_status() == 0 ? View.GONE : View.VISIBLE);

            // Items placed directly under a header hide the separator line
            if (position > 0 && list.get(position - 1).getItemType() == -2) {
                holder.viewLine.setVisibility(View.GONE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }

            // A long-selected item shows a check mark in place of the shipper photo. The delivery
            // icon is loaded from the consignee photo either way.
            if (bean.isLongSelected()) {
                holder.ivPickupIcon.setImageResource(R.drawable.ic_item_checked);
            } else {
                GlideUtil.loadPickupIcon(context, activity, bean.getShipper_photo_id(), holder.ivPickupIcon);
            }
            GlideUtil.loadDeliveryIcon(context, activity,bean.getConsignee_photo_id(), holder.ivDeliveryIcon);

            setHandoverTime(holder, bean);
        } else if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
            // The header row shows the scno of the item at its own position.
            holder.tvNo.setText(list.get(position).getScno());
            // The header background follows the same isLongSelected flag that task rows use for
            // their check mark.
            holder.tvNo.setBackgroundResource(list.get(position).isLongSelected() ? R.drawable.shape_eight_b_selected_solid : R.drawable.shape_eight_b_solid);
        } else if (viewHolder instanceof FooterHolder) {
            FooterHolder holder = (FooterHolder) viewHolder;
            // The footer is handed its own item type, the same value that routed this position to
            // the footer branch.
            holder.footer.load(getItemViewType(position));
        }
    }

    /**
     * Fills the date, time and mark texts for pickup and then for delivery, using the same rule
     * for both. A real time above 0 wins over the planned one, and a planned time above 0 is used
     * otherwise. With neither, date and time are blank while the mark still reads plan time. The
     * times are whole seconds, as the * 1000L comparisons with System.currentTimeMillis show.
     */
    private void setHandoverTime(TaskHolder holder, TaskBase bean) {
        // Pickup time: real time if present, otherwise planned time
        if (0 < bean.getReal_pickup_time()) {
            String dateStr = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getReal_pickup_time());
            String timeStr = DateFormatUtil.formatDate("HH:mm", bean.getReal_pickup_time());

            holder.tvPickupDate.setText(dateStr);
            holder.tvPickupTime.setText(timeStr);
            holder.tvPickupMark.setText(R.string.task_pickup_real_time);
            // A real time is red when it is later than the planned time, compared in raw seconds.
            // For example, planned 1000 and real 1060 is 60 s late, so it shows red. A planned
            // time of 0 means no plan, so the real time is never red.
            if (0 < bean.getPickup_time() && bean.getReal_pickup_time() > bean.getPickup_time()) {
                holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
            } else {
                holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            }
        } else {
            if (0 < bean.getPickup_time()) {
                String dateStr = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getPickup_time());
                String timeStr = DateFormatUtil.formatDate("HH:mm", bean.getPickup_time());

                holder.tvPickupDate.setText(dateStr);
                holder.tvPickupTime.setText(timeStr);
                // A planned pickup with no real time turns red once its moment has passed: planned
                // 100 becomes 100000 ms, which is earlier than now, so it is red. The L suffix
                // keeps the product a long.
                if (bean.getPickup_time() * 1000L < System.currentTimeMillis()) {
                    holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                    holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                } else {
                    holder.tvPickupDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                    holder.tvPickupTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                }
            } else {
                // Only the text is cleared here; colors set by an earlier bind stay on the view,
                // but no text shows them.
                holder.tvPickupDate.setText("");
                holder.tvPickupTime.setText("");
            }
            holder.tvPickupMark.setText(R.string.task_pickup_plan_time);
        }

        // Delivery time: real time if present, otherwise planned time
        if (0 < bean.getReal_delivery_time()) {
            String dateStr = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getReal_delivery_time());
            String timeStr = DateFormatUtil.formatDate("HH:mm", bean.getReal_delivery_time());

            holder.tvDeliveryDate.setText(dateStr);
            holder.tvDeliveryTime.setText(timeStr);
            holder.tvDeliveryMark.setText(R.string.task_delivery_real_time);
            // The same rule as pickup applies: red only when a planned time exists and the real
            // time is later. For example, planned 5000 and real 4900 keeps the normal colors.
            if (0 < bean.getDelivery_time() && bean.getReal_delivery_time() > bean.getDelivery_time()) {
                holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
                holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_delay_red));
            } else {
                holder.tvDeliveryDate.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
                holder.tvDeliveryTime.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            }
        } else {
            if (0 < bean.getDelivery_time()) {
                String dateStr = DateFormatUtil.formatDate("yyyy-MM-dd", bean.getDelivery_time());
                String timeStr = DateFormatUtil.formatDate("HH:mm", bean.getDelivery_time());

                holder.tvDeliveryDate.setText(dateStr);
                holder.tvDeliveryTime.setText(timeStr);
                // An overdue planned delivery is red, measured in milliseconds against the device
                // clock, as with pickup.
                if (bean.getDelivery_time() * 1000L < System.currentTimeMillis()) {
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
    public boolean isStickyHeader(int position) {
        // Header rows, type -2, are the sticky ones. The position must lie inside the list, since
        // list.get is called with no bounds check.
        return list.get(position).getItemType() == -2;
    }

    /**
     * Passing null stops every callback, because each click path checks the listener first.
     */
    public void setOnItemActionClickListener(OnItemActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row actions. Every position passed is the holder's adapter position at the
     * moment of the click.
     */
    public interface OnItemActionClickListener {
        /**
         * Sent for a click anywhere on the footer row, with no position.
         */
        void onFooterClick();
        void onHeaderClick(int position);
        /**
         * Pickup and delivery clicks also pass the ImageView that the adapter fills with the photo
         * or the check mark.
         */
        void onPickupClick(ImageView ivPickupIcon, int position);
        void onDeliveryClick(ImageView ivDeliveryIcon, int position);

        void onDetailClick(int position);
        void onTrackClick(int position);
        void onEventClick(int position);
        void onPictureClick(int position);
        void onShareClick(int position);
    }

    /**
     * 头部
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_no)
        TextView tvNo;

        /**
         * The whole header row is clickable. It reports getLayoutPosition and, unlike the task
         * row, does not check for NO_POSITION.
         */
        HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onHeaderClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * 任务
     */
    public class TaskHolder extends RecyclerView.ViewHolder {

        /**
         * Only visibility is changed on viewLine, hence the plain View type.
         */
        @Bind(R.id.view_line)
        View viewLine;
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
        @Bind(R.id.tv_task_event)
        TextView tvTaskEvent;

        TaskHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_pickup_icon, R.id.iv_delivery_icon, R.id.tv_task_detail, R.id.tv_task_track,
                R.id.tv_task_event, R.id.tv_task_picture, R.id.tv_task_share})
        public void onClick(View view) {
            // getAdapterPosition is NO_POSITION when the holder has been removed or adapter
            // changes are not yet laid out, so such clicks are dropped instead of being sent with
            // -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Only the seven ids named in @OnClick reach this method, so there is no default case.
            switch (view.getId()) {
                case R.id.iv_pickup_icon:
                    if (null != listener) {
                        listener.onPickupClick(ivPickupIcon, position);
                    }
                    break;

                case R.id.iv_delivery_icon:
                    if (null != listener) {
                        listener.onDeliveryClick(ivDeliveryIcon, position);
                    }
                    break;

                case R.id.tv_task_detail:
                    if (null != listener) {
                        listener.onDetailClick(position);
                    }
                    break;

                case R.id.tv_task_track:
                    if (null != listener) {
                        listener.onTrackClick(position);
                    }
                    break;

                case R.id.tv_task_event:
                    if (null != listener) {
                        listener.onEventClick(position);
                    }
                    break;

                case R.id.tv_task_picture:
                    if (null != listener) {
                        listener.onPictureClick(position);
                    }
                    break;
                case R.id.tv_task_share:
                    if (null != listener) {
                        listener.onShareClick(position);
                    }
                    break;
            }
        }
    }

    /**
     * 尾部
     */
    public class FooterHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.footer)
        FooterLoading footer;

        /**
         * The whole footer row reports onFooterClick, whatever type the footer was loaded with.
         */
        FooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onFooterClick();
                    }
                }
            });
        }
    }
}

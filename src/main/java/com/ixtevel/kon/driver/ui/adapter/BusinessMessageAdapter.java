/*
 * Shows a list of business messages in a RecyclerView, where each message's type number also
 * serves as the row's view type. Type -100 rows get a load-more progress header. Every other type
 * gets a message row whose title and summary come from a switch on that type, with a fallback text
 * for types the switch does not handle. Tapping a message row opens the bidding screen for type
 * 1500101 and the task handover screen for any other type, both started from the activity passed
 * to the constructor.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Type;
import com.ixtevel.kon.driver.model.entity.BusinessMessage;
import com.ixtevel.kon.driver.ui.activity.BiddingActivity;
import com.ixtevel.kon.driver.ui.activity.TaskHandoverActivity;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.QuantityUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;

import java.util.List;

public class BusinessMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to read string resources when formatting summaries and for image loading.
     */
    private Context context;
    /**
     * Passed to image loading and used to start screens when a row is tapped.
     */
    private Activity activity;
    /**
     * Holds the caller's list by reference, not a copy, so changes the caller makes show up here
     * only after the matching notify call on this adapter.
     */
    private List<BusinessMessage> list;

    public BusinessMessageAdapter(Context context, Activity activity, List<BusinessMessage> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is the message type from getItemViewType. Only -100 inflates the header, so an
        // unknown or new type still falls through to a normal message row.
        switch (viewType) {
            // load-more header row
            case -100: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_load_more, parent, false);
                holder = new HeaderHolder(view);
                break;
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_message, parent, false);
                holder = new MessageHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw message type, so each distinct type gets its own pool of recycled
        // holders.
        return list.get(position).getMessage_type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class rather than the view type, because every type other than
        // -100 shares MessageHolder.
        if (holder instanceof MessageHolder) {
            MessageHolder messageHolder = (MessageHolder) holder;
            BusinessMessage bean = list.get(position);
            // The timestamp is treated as seconds. Multiplying by the long 1000L gives
            // milliseconds in long arithmetic, so 1700000000 becomes 1700000000000 instead of
            // overflowing int.
            messageHolder.tvTime.setText(TimeUtil.getDateDiffWithCurrent(
                    bean.getTimestamp() * 1000L, false));
            GlideUtil.load(context, activity, bean.getAvatar_url(), messageHolder.ivUser);
            // Formatted once before the switch and shared by the task summaries and both bidding
            // texts.
            String quantity = QuantityUtil.formatQuantity(bean.getQuantity(), bean.getWeight(), bean.getVolume());

            // Reset on every bind because the default branch hides the title, and a recycled
            // holder would otherwise keep it hidden.
            messageHolder.tvTitle.setVisibility(View.VISIBLE);
            switch (bean.getMessage_type()) {
                case 301:
                    messageHolder.tvTitle.setText("修改任务");
                    // A taskid of -1 replaces the whole summary with a fixed notice. Otherwise the
                    // sender is the name alone when enterprise_name is empty, and enterprise and
                    // name joined by a dash when it is not, so A and B give A-B. An empty plate
                    // number becomes 您; any other plate is wrapped in corner brackets.
                    messageHolder.tvSummary.setText(bean.getTaskid() == -1 ? "任务已失效" :
                            context.getString(R.string.message_task_edit_summary,
                                    TextUtils.isEmpty(bean.getEnterprise_name()) ? bean.getName() : bean.getEnterprise_name() + "-" + bean.getName(),
                                    TextUtils.isEmpty(bean.getPlate_number()) ? "您" : "「" + bean.getPlate_number() + "」",
                                    bean.getGoods_name(),
                                    quantity,
                                    bean.getStart_city(),
                                    bean.getEnd_city(),
                                    bean.getPickup_time(),
                                    bean.getDelivery_time()));
                    break;
                case 604:
                    messageHolder.tvTitle.setText("修改调度");
                    // Uses the same -1 check and sender label, but this summary takes only the
                    // sender and the schedule number.
                    messageHolder.tvSummary.setText(bean.getTaskid() == -1 ? "任务已失效" :
                            context.getString(R.string.message_task_dispatch_edit_summary,
                                    TextUtils.isEmpty(bean.getEnterprise_name()) ? bean.getName() : bean.getEnterprise_name() + "-" + bean.getName(),
                                    bean.getSchedule_no()));
                    break;
                case 600:
                    messageHolder.tvTitle.setText("调度任务");
                    messageHolder.tvSummary.setText(bean.getTaskid() == -1 ? "任务已失效" :
                            context.getString(R.string.message_task_dispatch_summary,
                                    TextUtils.isEmpty(bean.getEnterprise_name()) ? bean.getName() : bean.getEnterprise_name() + "-" + bean.getName(),
                                    TextUtils.isEmpty(bean.getPlate_number()) ? "您" : "「" + bean.getPlate_number() + "」",
                                    bean.getGoods_name(),
                                    quantity,
                                    bean.getStart_city(),
                                    bean.getEnd_city(),
                                    bean.getPickup_time(),
                                    bean.getDelivery_time()));
                    break;
                case 605:
                    messageHolder.tvTitle.setText("取消任务");
                    messageHolder.tvSummary.setText(bean.getTaskid() == -1 ? "任务已失效" :
                            context.getString(R.string.message_task_cancel_summary,
                                    TextUtils.isEmpty(bean.getEnterprise_name()) ? bean.getName() : bean.getEnterprise_name() + "-" + bean.getName(),
                                    TextUtils.isEmpty(bean.getPlate_number()) ? "您" : "「" + bean.getPlate_number() + "」",
                                    bean.getGoods_name(),
                                    quantity,
                                    bean.getStart_city(),
                                    bean.getEnd_city(),
                                    bean.getPickup_time(),
                                    bean.getDelivery_time()));
                    break;
                case 1500101:
                    messageHolder.tvTitle.setText("发布询价单");
                    // This case has no taskid check. The end_city field selects the format: when
                    // it equals 报价, the order text takes enterprise, goods and quantity; any other
                    // value uses the quote text, which adds the start city.
                    if ("报价".equals(bean.getEnd_city())) {
                        messageHolder.tvSummary.setText(context.getString(R.string.message_bidding_order,
                                bean.getEnterprise_name(),
                                bean.getGoods_name(),
                                quantity));
                    } else {
                        messageHolder.tvSummary.setText(context.getString(R.string.message_bidding_quote,
                                bean.getEnterprise_name(),
                                bean.getGoods_name(),
                                quantity,
                                bean.getStart_city()));
                    }
                    break;
                default:
                    // Any type not listed above lands here, which hides the title and shows a
                    // fixed notice in place of a summary.
                    messageHolder.tvTitle.setVisibility(View.GONE);
                    messageHolder.tvSummary.setText("不支持查看此类消息，请登录官网查看");
                    break;
            }
        } else if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-static so the click handler can read the adapter's list and activity.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_user)
        ImageView ivUser;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_summary)
        TextView tvSummary;

        /**
         * Binds the four view fields first, then attaches a single click listener that lives as
         * long as the holder and looks up its message only at click time.
         */
        MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the holder may have been rebound
                    // to another row since it was created. NO_POSITION means the holder is no
                    // longer tied to any row, for example after removal, so the click is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Bidding messages open the bidding screen with the status set to ongoing in
                    // the bundle; every other type opens task handover with no extras.
                    if (list.get(position).getMessage_type() == 1500101) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bidding_status", Type.TYPE_FOR_BIDDING_ONGOING);
                        StartActivityUtil.start(activity, BiddingActivity.class, bundle);

                    }
                    else {
                        StartActivityUtil.start(activity, TaskHandoverActivity.class);
                    }

                }
            });
        }
    }

    /**
     * Static because it needs nothing from the adapter; its only view is the progress bar bound by
     * ButterKnife.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.header)
        ProgressBar header;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

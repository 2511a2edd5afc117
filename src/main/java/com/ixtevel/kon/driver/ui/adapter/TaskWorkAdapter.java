/*
 * Shows one card per handover task. onBindViewHolder formats the distance, styles the card for
 * pickup or delivery by status, and totals quantity, weight and volume over the task's entries. It
 * then either shows how many entries are overdue or runs a countdown to the task's time. One
 * CountDownTask and two asset typefaces are made in the constructor and shared by all rows. The
 * inner ViewHolder applies the typefaces and sends row, handover-button and picture-button taps to
 * OnActionClickListener with the adapter position.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.WorkFinalTask;
import com.ixtevel.kon.driver.utils.CountDownTask;
import com.ixtevel.kon.driver.utils.CountDownTimers;
import com.ixtevel.kon.driver.utils.QuantityUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

public class TaskWorkAdapter extends RecyclerView.Adapter<TaskWorkAdapter.ViewHolder> {

    /**
     * Must be non-null: getItemCount and onBindViewHolder read it without a check.
     */
    private List<WorkFinalTask> list;
    private Context context;

    /**
     * One instance serves every row; each countdown is started with its row's itemView.
     */
    private CountDownTask countDownTask;

    /**
     * Loaded once from assets and reused by every holder: typefaceCount goes to tvQuantity, and
     * typeface goes to the four countdown fields.
     */
    private Typeface typefaceCount;
    private Typeface typeface;

    private OnActionClickListener listener;

    public TaskWorkAdapter(Context context, List<WorkFinalTask> list) {

        this.context = context;
        this.list = list;

        countDownTask = CountDownTask.create();

        typefaceCount = Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCOND-BOLD.OTF");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_handover_work_task,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        WorkFinalTask bean = list.get(position);
        // Double.MAX_VALUE shows --. Any other distance is divided by 1000 for the km string, so
        // 1250 becomes 1.25 and rounds half-up to 1.3. Building the BigDecimal from
        // Double.toString keeps the short decimal digits instead of the double's binary expansion.
        holder.tvDistance.setText(bean.getDistance() == Double.MAX_VALUE ? "--"
                : context.getString(R.string.handover_distance_km,
                new BigDecimal(Double.toString(bean.getDistance() / 1000)).setScale(1,
                        BigDecimal.ROUND_HALF_UP)));
        // Status 10 selects the pickup label, the green styling and the pickup times below; every
        // other status is treated as delivery.
        if (bean.getStatus() == 10) {
            holder.btnHandover.setText(R.string.task_confirm_pickup);
            holder.tvHandoverType.setText(R.string.task_pickup_mark);
            holder.btnHandover.setBackgroundResource(R.drawable.btn_green_with_corner);
            holder.tvHandoverType.setBackgroundResource(R.drawable.shape_main_green_solid_with_corner);
        } else {
            holder.btnHandover.setText(R.string.task_confirm_delivery);
            holder.tvHandoverType.setText(R.string.task_delivery_mark);
            holder.btnHandover.setBackgroundResource(R.drawable.btn_red_with_corner);
            holder.tvHandoverType.setBackgroundResource(R.drawable.shape_main_red_solid_with_corner);
        }
        // This is the number of entries in the task, not the summed goods quantity.
        holder.tvHandoverCount.setText(context.getString(R.string.task_handover_count, bean.getList().size()));
        BigInteger quantity = new BigInteger("0");
        // Starting at scale 3 keeps at least three decimals in the sum, because BigDecimal.add
        // keeps the larger scale: 0.000 plus 1.5 prints as 1.500.
        BigDecimal weight = new BigDecimal("0.000");
        BigDecimal volume = new BigDecimal("0.000");
        int count = 0;
        for (int j = 0; j < bean.getList().size(); j++) {
            // Entry times are compared with the current time in seconds; an entry whose pickup
            // time (status 10) or delivery time has already passed counts as overdue.
            if ((bean.getStatus() == 10 ? bean.getList().get(j).getPickup_time()
                            : bean.getList().get(j).getDelivery_time())
                    < (System.currentTimeMillis() / 1000)) {
                count++;
            }
            quantity = quantity.add(BigInteger.valueOf(Long.valueOf(bean.getList().get(j).getQuantity())));
            weight = weight.add(BigDecimal.valueOf(Double.valueOf(bean.getList().get(j).getWeight())));
            volume = volume.add(BigDecimal.valueOf(Double.valueOf(bean.getList().get(j).getVolume())));
        }

        holder.tvQuantity.setText(context.getString(R.string.task_goods_quantity,
                QuantityUtil.formatQuantity(quantity.toString(), weight.toString(), volume.toString())));
        // getTime is multiplied by 1000, turning seconds into the milliseconds the countdown uses.
        long time = bean.getTime() * 1000L;
        // If any entry is overdue, the countdown is replaced by the overdue count and no countdown
        // is started.
        if (count > 0) {
            holder.llDelay.setVisibility(View.VISIBLE);
            holder.llTimer.setVisibility(View.GONE);

            holder.tvDelayType.setText(R.string.task_delay_count);
            holder.tvDelayCount.setText(String.valueOf(count));
        } else {
            holder.llDelay.setVisibility(View.GONE);
            // The countdown ticks every 1000 ms, and each tick turns the remaining milliseconds
            // into whole seconds, for example 90500 to 90.
            holder.llTimer.setVisibility(View.VISIBLE);
            // 设置倒计时
            countDownTask.until(holder.itemView, time,
                    1000, new CountDownTimers.OnCountDownListener() {
                        @Override
                        public void onTick(View view, long millisUntilFinished) {

                            // The text is split on spaces, and its four parts are read in day,
                            // hour, minute, second order.
                            String s = TimeUtil.getCountDownWithCurrentForZh(millisUntilFinished / 1000);
                            String[] strings = s.split(" ");
                            holder.tvPickupDay.setText(strings[0]);
                            holder.tvPickupHour.setText(strings[1]);
                            holder.tvPickupMinute.setText(strings[2]);
                            holder.tvPickupSecond.setText(strings[3]);
                        }

                        @Override
                        public void onFinish(View view) {

                            holder.tvPickupDay.setText(context.getString(R.string.homepage_zero));
                            holder.tvPickupHour.setText(context.getString(R.string.homepage_zero));
                            holder.tvPickupMinute.setText(context.getString(R.string.homepage_zero));
                            holder.tvPickupSecond.setText(context.getString(R.string.homepage_zero));
                        }
                    });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, so they identify a slot, not a task.
        return position;
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    public void setOnActionClickListener(OnActionClickListener listener) {

        this.listener = listener;
    }

    public interface OnActionClickListener {

        void onPictureClick(int position);

        void onHandoverClick(int position);

        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_handover_type)
        TextView tvHandoverType;
        @Bind(R.id.tv_handover_count)
        TextView tvHandoverCount;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_quantity)
        TextView tvQuantity;
        @Bind(R.id.tv_pickup_day)
        TextView tvPickupDay;
        @Bind(R.id.tv_pickup_hour)
        TextView tvPickupHour;
        @Bind(R.id.tv_pickup_minute)
        TextView tvPickupMinute;
        @Bind(R.id.tv_pickup_second)
        TextView tvPickupSecond;
        @Bind(R.id.btn_handover)
        Button btnHandover;
        @Bind(R.id.ll_delay)
        LinearLayout llDelay;
        @Bind(R.id.tv_delay_type)
        TextView tvDelayType;
        @Bind(R.id.tv_delay_count)
        TextView tvDelayCount;
        @Bind(R.id.ll_timer)
        LinearLayout llTimer;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);

            // Typefaces are set once per holder rather than on every bind, because they are the
            // same for every row.
            tvPickupDay.setTypeface(typeface);
            tvPickupHour.setTypeface(typeface);
            tvPickupMinute.setTypeface(typeface);
            tvPickupSecond.setTypeface(typeface);
            tvQuantity.setTypeface(typefaceCount);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a listener the tap does nothing, and NO_POSITION means the holder is
                    // not tied to a row at the moment.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Reached through the binder's debounced listeners for the two buttons; the view id picks
         * which callback gets the position.
         */
        @OnClick({R.id.btn_handover, R.id.btn_picture})
        void onClick(View view) {

            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            switch (view.getId()) {
                case R.id.btn_handover:
                    if (listener != null) {
                        listener.onHandoverClick(position);
                    }
                    break;
                case R.id.btn_picture:
                    if (listener != null) {
                        listener.onPictureClick(position);
                    }
                    break;
            }
        }
    }
}

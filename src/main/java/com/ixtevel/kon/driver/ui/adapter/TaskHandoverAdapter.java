/*
 * Shows ResetTask groups as handover rows in a RecyclerView. Each row gets a header (an address,
 * or the scno when type is 3), pickup or delivery styling from the status, an entry count, and
 * totals of quantity, weight and volume over the group's entries. If any entry's time has passed,
 * the row shows an overdue count. Otherwise it shows a live countdown driven by one CountDownTask
 * shared by all rows. The adapter-wide type field decides the header icon and whether distance is
 * shown. Row clicks, handover clicks and picture clicks go to an optional OnActionClickListener
 * with the holder's adapter position.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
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
import com.ixtevel.kon.driver.model.entity.ResetTask;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.utils.CountDownTask;
import com.ixtevel.kon.driver.utils.CountDownTimers;
import com.ixtevel.kon.driver.utils.QuantityUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

/**
 * Each holder reads typeface and listener from this adapter, so both are set before rows are
 * created or clicked.
 */
public class TaskHandoverAdapter extends RecyclerView.Adapter<TaskHandoverAdapter.ViewHolder> {

    private Context context;

    private List<ResetTask> list;

    private LayoutInflater inflater;

    private OnActionClickListener listener;

    private CountDownTask countDownTask;

    private Typeface typeface;

    /**
     * Selects the row layout for every row. 0 shows distance and the location icon, 1 to 4 pick
     * other header icons, 3 also shows the scno instead of the address, and any other value falls
     * back to the type-0 icon.
     */
    private int type;

    public TaskHandoverAdapter(Context context, List<ResetTask> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // One shared countdown helper for all rows, started per row view in onBindViewHolder.
        countDownTask = CountDownTask.create();
        // The digital font is loaded once here, and each ViewHolder constructor applies it to its
        // four countdown fields.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIGITAL-Regular.ttf");
    }

    /**
     * Only stores the value. Rows already on screen keep their old styling until the caller
     * notifies the adapter.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Swaps the list reference without notifying, so the caller must trigger a refresh afterwards.
     */
    public void replaceList(List<ResetTask> list) {
        this.list = list;
    }

    @Override
    public TaskHandoverAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_handover_task, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ResetTask bean = list.get(position);
        // Rows whose count is 0 show the header and use the base background. Any other count hides
        // the header and uses the alternate background.
        holder.llHeader.setVisibility(bean.getCount() == 0 ? View.VISIBLE : View.GONE);
        holder.llRoot.setBackgroundResource(bean.getCount() == 0 ? R.drawable.base_item_bg_selector : R.drawable.base_item_different_bg_selector);
        if (type == 0) {
            holder.viewLine.setVisibility(View.VISIBLE);
            // Double.MAX_VALUE means no distance and shows "--". Otherwise meters become km
            // rounded half-up to one decimal: 1250 m gives 1.25, which becomes 1.3.
            // Double.toString keeps BigDecimal from taking the full binary expansion of the
            // double.
            holder.tvDistance.setText(bean.getDistance() == Double.MAX_VALUE ? "--" :
                    context.getString(R.string.handover_distance_km, new BigDecimal(Double.toString(bean.getDistance() / 1000.0)).setScale(1, BigDecimal.ROUND_HALF_UP)));
        } else {
            holder.viewLine.setVisibility(View.GONE);
            holder.tvDistance.setText("");
        }
        switch (type) {
            case 0:
                holder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.handover_location), null, null, null);
                break;
            case 1:
                holder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.handover_sent), null, null, null);
                break;
            case 2:
                holder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.handover_delivery_1), null, null, null);
                break;
            case 3:
                holder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.handover_manage), null, null, null);
                break;
            case 4:
                holder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.handover_odd_number), null, null, null);
                break;
            default:
                holder.tvHeader.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.handover_location), null, null, null);
                break;
        }
        holder.tvHeader.setText(type == 3 ? bean.getScno() : bean.getAddress());
        // Only status 10 gets the green pickup styling. Every other status is styled as a red
        // delivery.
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
        holder.tvHandoverCount.setText(context.getString(R.string.task_handover_count, bean.getList().size()));

        // Arbitrary-precision totals cannot overflow and do not drift when many small weights or
        // volumes are added.
        BigInteger quantity = new BigInteger("0");
        // The scale of 3 is kept by add, so a single weight of 1.5 prints as "1.500".
        BigDecimal weight = new BigDecimal("0.000");
        BigDecimal volume = new BigDecimal("0.000");

        int count = 0;

        for (int i = 0; i < bean.getList().size(); i++) {
            // Entry times are compared against the current time in seconds. Each entry whose time
            // is already past counts as overdue.
            if (bean.getList().get(i).getTime() < System.currentTimeMillis() / 1000) {
                count++;
            }

            quantity = quantity.add(BigInteger.valueOf(Long.valueOf(bean.getList().get(i).getQuantity())));
            // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 plus
            // 0.2 sums to exactly 0.3.
            weight = weight.add(BigDecimal.valueOf(Double.valueOf(bean.getList().get(i).getWeight()).doubleValue()));
            volume = volume.add(BigDecimal.valueOf(Double.valueOf(bean.getList().get(i).getVolume()).doubleValue()));
        }
        holder.tvQuantity.setText(context.getString(R.string.task_goods_quantity, QuantityUtil.formatQuantity(quantity.toString(), weight.toString(), volume.toString())));

        // The group time is in seconds and is scaled to milliseconds for the countdown target. It
        // is only used in the timer branch.
        long time = bean.getTime() * 1000L;
        // A single overdue entry is enough to replace the countdown with the delay panel, and no
        // countdown is started in that branch.
        if (count > 0) {
            holder.llDelay.setVisibility(View.VISIBLE);
            holder.llTimer.setVisibility(View.GONE);
            holder.tvDelayType.setText(R.string.task_delay_count);
            holder.tvDelayCount.setText(String.valueOf(count));
        } else {
            holder.llDelay.setVisibility(View.GONE);
            holder.llTimer.setVisibility(View.VISIBLE);
            // Ticks every 1000 ms toward the group's time, and the callbacks write into this
            // holder's countdown fields.
            countDownTask.until(holder.itemView, time, 1000L, new CountDownTimers.OnCountDownListener() {
                @Override
                public void onTick(View view, long millisUntilFinished) {
                    // The formatted remaining time must split on spaces into at least four parts,
                    // in the order day, hour, minute, second.
                    String[] s = TimeUtil.getCountDownWithCurrentForZh(millisUntilFinished / 1000).split(" ");
                    holder.tvPickupDay.setText(s[0]);
                    holder.tvPickupHour.setText(s[1]);
                    holder.tvPickupMinute.setText(s[2]);
                    holder.tvPickupSecond.setText(s[3]);
                }

                @Override
                public void onFinish(View view) {
                    // When the countdown ends, all four fields show the zero string.
                    holder.tvPickupDay.setText(context.getString(R.string.homepage_zero));
                    holder.tvPickupHour.setText(context.getString(R.string.homepage_zero));
                    holder.tvPickupMinute.setText(context.getString(R.string.homepage_zero));
                    holder.tvPickupSecond.setText(context.getString(R.string.homepage_zero));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. The row count follows the list passed in most recently.
        return list.size();
    }

    /**
     * Passing null is allowed, and clicks are then ignored by onClick.
     */
    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the holder's adapter position.
     */
    public interface OnActionClickListener {
        void onItemClick(int position);

        void onHandoverClick(int position);

        void onPictureClick(int position);
    }

    /**
     * A non-static inner class, so the constructor and onClick can reach the adapter's typeface
     * and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ll_header)
        LinearLayout llHeader;
        @Bind(R.id.tv_header)
        TextView tvHeader;
        @Bind(R.id.ll_root)
        LinearLayout llRoot;
        @Bind(R.id.tv_handover_type)
        TextView tvHandoverType;
        @Bind(R.id.tv_handover_count)
        TextView tvHandoverCount;
        @Bind(R.id.view_line)
        View viewLine;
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

        ViewHolder(View itemView) {
            super(itemView);
            // Must run before the setTypeface calls, because the fields are null until bound.
            ButterKnife.bind(this, itemView);
            tvPickupDay.setTypeface(typeface);
            tvPickupHour.setTypeface(typeface);
            tvPickupMinute.setTypeface(typeface);
            tvPickupSecond.setTypeface(typeface);
        }

        @OnClick({R.id.ll_root, R.id.btn_handover, R.id.btn_picture})
        void onClick(View view) {
            // Clicks arriving while the row has no adapter position, such as during removal, are
            // dropped. With no listener set, clicks do nothing.
            int position = this.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Each clickable view maps to one callback: the row root to onItemClick, the
                // button to onHandoverClick, and the picture view to onPictureClick.
                switch (view.getId()) {
                    case R.id.ll_root:
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                        break;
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
}

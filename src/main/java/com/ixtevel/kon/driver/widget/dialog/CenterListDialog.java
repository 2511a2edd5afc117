/*
 * Builds a task-list dialog placed near the top of the screen. It shows a solar date, lunar date,
 * weekday, pickup and delivery task counts, and a ListView fed by a caller-supplied
 * CenterListDialogAdapter. Builder setters store the values; create() positions and sizes the
 * window from the screen height, inflates the layout into it, fills the header, chooses which
 * count labels to show, and wires up the list. Touching outside the dialog closes it.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.adapter.CenterListDialogAdapter;
import com.ixtevel.kon.driver.utils.DensityUtil;
import com.ixtevel.kon.driver.utils.DisplayUtil;

/**
 * 特制弹窗：任务列表
 */
public class CenterListDialog extends Dialog {

    public CenterListDialog(Activity activity) {
        super(activity);
    }

    public CenterListDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * Each setter returns this for chaining. Counts default to 0 and text fields to null until
     * set.
     */
    public static class Builder {

        private Activity activity;
        private CenterListDialogAdapter adapter;
        private String solarDate;
        private String lunarDate;
        private String weekDay;
        private int pickupQuantity;
        private int deliveryQuantity;
        private AdapterView.OnItemClickListener onItemClickListener;
        /**
         * Recomputed in create() as 80dp converted to pixels. The dialog's offset and height are
         * both measured from the band this reserves at the top of the screen.
         */
        private int topHeight;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAdapter(CenterListDialogAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setSolarDate(int solarDate) {
            this.solarDate = (String) activity.getText(solarDate);
            return this;
        }

        public Builder setSolarDate(String solarDate) {
            this.solarDate = solarDate;
            return this;
        }

        public Builder setLunarDate(int lunarDate) {
            this.lunarDate = (String) activity.getText(lunarDate);
            return this;
        }

        public Builder setLunarDate(String lunarDate) {
            this.lunarDate = lunarDate;
            return this;
        }

        public Builder setWeekDay(int weekDay) {
            this.weekDay = (String) activity.getText(weekDay);
            return this;
        }

        public Builder setWeekDay(String weekDay) {
            this.weekDay = weekDay;
            return this;
        }

        public Builder setPickupQuantity(int pickupQuantity) {
            this.pickupQuantity = pickupQuantity;
            return this;
        }

        public Builder setDeliveryQuantity(int deliveryQuantity) {
            this.deliveryQuantity = deliveryQuantity;
            return this;
        }

        public Builder setItemClick(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public CenterListDialog create() {
            // instantiate the dialog with the custom Theme
            final CenterListDialog dialog = new CenterListDialog(activity, R.style.custom_dialog);
            topHeight = DensityUtil.dip2px(activity, 80f);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The vertical offset from the top is topHeight plus 10% of the remaining height. At
            // 3x density topHeight is 240, and with a screen height of 1920 this gives 240 + 168 =
            // 408.
            lp.y = topHeight
                    + (int) ((DisplayUtil.getHeight(activity) - topHeight) * 0.1);
            window.setAttributes(lp);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_center_layout, null);
            // The content view is set on the window after the attributes. Width is 85% of screen
            // width and height is 70% of the space below topHeight (1176 in the example above), so
            // offset plus height, 1584, stays inside the 1920 screen.
            window.setContentView(view, new ViewGroup.LayoutParams(
                    (int) (DisplayUtil.getWidth(activity) * 0.85),
                    (int) ((DisplayUtil.getHeight(activity) - topHeight) * 0.7)));
            // Views are looked up through the window, which only finds them after setContentView
            // has run.
            TextView solarDateTextView = (TextView) window.findViewById(R.id.solar_date);
            TextView lunarDateTextView = (TextView) window.findViewById(R.id.lunar_date);
            TextView weekDayTextView = (TextView) window.findViewById(R.id.week_day);
            TextView pickupQuantityTextView = (TextView) window.findViewById(R.id.pickup_quantity);
            TextView deliveryQuantityTextView = (TextView) window.findViewById(R.id.delivery_quantity);
            TextView pickupTask = (TextView) window.findViewById(R.id.pickup_task);
            TextView deliveryTask = (TextView) window.findViewById(R.id.delivery_task);
            TextView noData = (TextView) window.findViewById(R.id.no_data);
            ListView listView = (ListView) window.findViewById(R.id.list_view);
            // noData takes the list's place whenever the adapter reports no items.
            listView.setEmptyView(noData);

            solarDateTextView.setText(solarDate);
            lunarDateTextView.setText(lunarDate);
            weekDayTextView.setText(weekDay);
            // Four cases set the count line. When both counts are positive, both are shown and the
            // pickup label carries a trailing separator. When only one is positive, only that
            // count and its label appear. Otherwise, including negative counts, all four count
            // views are hidden.
            if (pickupQuantity > 0 && deliveryQuantity > 0) {
                pickupTask.setVisibility(View.VISIBLE);
                pickupTask.setText("个提货任务，");
                pickupQuantityTextView.setVisibility(View.VISIBLE);
                pickupQuantityTextView.setText(String.valueOf(pickupQuantity));
                deliveryTask.setVisibility(View.VISIBLE);
                deliveryTask.setText("个到货任务");
                deliveryQuantityTextView.setVisibility(View.VISIBLE);
                deliveryQuantityTextView.setText(String.valueOf(deliveryQuantity));
            } else if (pickupQuantity > 0 && deliveryQuantity == 0) {
                pickupTask.setVisibility(View.VISIBLE);
                pickupTask.setText("个提货任务");
                pickupQuantityTextView.setVisibility(View.VISIBLE);
                pickupQuantityTextView.setText(String.valueOf(pickupQuantity));
                deliveryTask.setVisibility(View.GONE);
                deliveryQuantityTextView.setVisibility(View.GONE);
            } else if (pickupQuantity == 0 && deliveryQuantity > 0) {
                pickupTask.setVisibility(View.GONE);
                pickupQuantityTextView.setVisibility(View.GONE);
                deliveryTask.setVisibility(View.VISIBLE);
                deliveryTask.setText("个到货任务");
                deliveryQuantityTextView.setVisibility(View.VISIBLE);
                deliveryQuantityTextView.setText(String.valueOf(deliveryQuantity));
            } else {
                pickupTask.setVisibility(View.GONE);
                pickupQuantityTextView.setVisibility(View.GONE);
                deliveryTask.setVisibility(View.GONE);
                deliveryQuantityTextView.setVisibility(View.GONE);
            }
            listView.setAdapter(adapter);
            if (onItemClickListener != null) {
                // The wrapper forwards every argument unchanged. A row click does not dismiss the
                // dialog, so the listener must close it if needed.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                });
            }

            // Touching outside closes the dialog. Cancelable is left at the Dialog default, so the
            // back key closes it as well.
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }
    }
}

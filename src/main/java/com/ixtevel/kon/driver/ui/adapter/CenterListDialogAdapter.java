/*
 * Fills the rows of a dialog listing calendar tasks. Each row shows a green delivery or red
 * arrival marker, the task time as HH:mm, the buyer with an optional end city, the order number,
 * the goods name with or without specification, and a formatted quantity. getView inflates
 * dialog_center_item only when no recycled view is passed in, and keeps a ViewHolder in the view's
 * tag so later calls skip the view lookups. The adapter keeps the caller's list itself rather than
 * a copy.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.CalendarTask;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.QuantityUtil;

import java.util.List;

public class CenterListDialogAdapter extends BaseAdapter {

    private Context context;
    private List<CalendarTask> list;

    private Typeface typeface;

    public CenterListDialogAdapter(Context context, List<CalendarTask> list) {
        this.context = context;

        this.list = list;

        // Loaded once per adapter and reused for every row, instead of being read from assets on
        // each getView call.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id follows the slot rather than the task when
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A recycled view already carries its ViewHolder in the tag; only a freshly inflated view
        // builds one.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_center_item, viewGroup, false);

            viewHolder = new ViewHolder(view);

            // Set only when the row is created, because the typeface is the same for every item
            // and stays on recycled views.
            viewHolder.tvQuantity.setTypeface(typeface);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CalendarTask bean = list.get(position);

        // Each setting below covers both outcomes so that a recycled row never keeps the previous
        // item's visibility, colour or icon.
        viewHolder.ivComplete.setVisibility(bean.getGoods_finish() == 1 ? View.VISIBLE : View.GONE);

        // goods_status 1 gives the green delivery look; any other value, 0 included, gives the red
        // arrival look.
        if (bean.getGoods_status() == 1) {
            viewHolder.viewTime.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_oval_green));
            viewHolder.ivTime.setImageResource(R.drawable.calendar_popup_icon_delivery);
        } else {
            viewHolder.viewTime.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_oval_red));
            viewHolder.ivTime.setImageResource(R.drawable.calendar_popup_icon_arrival);
        }

        viewHolder.tvTime.setText(DateFormatUtil.formatDate("HH:mm", bean.getTime()));

        // getEnd_city must not be null here. An empty city shows the buyer alone; buyer "A" with
        // city "B" shows "A(B)".
        viewHolder.tvBuyer.setText(bean.getEnd_city().length() == 0
                ? bean.getBuyer()
                : bean.getBuyer() + "(" + bean.getEnd_city() + ")");

        viewHolder.tvOrder.setText(context.getString(R.string.task_prev_order_no, bean.getOrderno()));

        // TextUtils.isEmpty treats null and "" alike, so either one selects the name-only format
        // string.
        if (TextUtils.isEmpty(bean.getSpecification())) {
            viewHolder.tvName.setText(context.getString(R.string.task_handover_goods_name, bean.getName()));
        } else {
            viewHolder.tvName.setText(context.getString(R.string.task_handover_goods_specification,
                    bean.getName(),
                    bean.getSpecification()));
        }

        // Quantity, weight and volume are merged into one string by QuantityUtil.formatQuantity,
        // which then fills the task_goods_quantity format.
        viewHolder.tvQuantity.setText(context.getString(R.string.task_goods_quantity,
                QuantityUtil.formatQuantity(bean.getQuantity(), bean.getWeight(), bean.getVolume())));

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.view_time)
        View viewTime;
        @Bind(R.id.iv_time)
        ImageView ivTime;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_buyer)
        TextView tvBuyer;
        @Bind(R.id.iv_complete)
        ImageView ivComplete;
        @Bind(R.id.tv_order)
        TextView tvOrder;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_quantity)
        TextView tvQuantity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

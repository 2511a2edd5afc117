/*
 * Feeds a RecyclerView with one header row describing a bid, followed by task rows. The item count
 * is the list size: position 0 becomes the header, and each later position shows the task at the
 * same list index. The constructor loads a typeface from assets, which the inner holders apply to
 * their numeric fields as they are created. setBase and setLatLng supply the bid summary and the
 * reference point that onBindViewHolder reads. onCreateViewHolder picks the header layout for view
 * type 0 and the task layout for any other type. Taps on the header's company area reach the
 * registered OnItemClickListener with the row's layout position.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.BiddingDetailBase;
import com.ixtevel.kon.driver.utils.ArithUtil;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.QuantityUtil;

import java.util.List;

public class BiddingDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * Indexed by adapter position; index 0 is taken by the header row, so task rows read from
     * index 1 upward.
     */
    private List<BiddingDetailBase.Task> list;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Reference point for the pickup distance in task rows; while it is null that distance is
     * shown empty.
     */
    private LatLng latLng;
    /**
     * Read by the header without a null check, so setBase must run before position 0 is bound.
     */
    private BiddingDetailBase base;
    /**
     * Created in the constructor before any holder exists, because the inner holder constructors
     * read it.
     */
    private Typeface typeface;

    /**
     * As an inner class it reads the adapter's typeface field during construction.
     */
    public class TaskHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_start_city)
        TextView tvStartCity;
        @Bind(R.id.tv_quantity)
        TextView tvQuantity;
        @Bind(R.id.tv_weight_volume)
        TextView tvWeightVolume;
        @Bind(R.id.tv_end_city)
        TextView tvEndCity;
        @Bind(R.id.tv_start)
        TextView tvStart;
        @Bind(R.id.tv_end)
        TextView tvEnd;
        @Bind(R.id.tv_distance_start)
        TextView tvDistanceStart;
        @Bind(R.id.tv_distance_end)
        TextView tvDistanceEnd;

        public TaskHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind must run first, because the setTypeface calls below use the fields
            // it fills.
            ButterKnife.bind(this, itemView);
            tvQuantity.setTypeface(typeface);
            tvWeightVolume.setTypeface(typeface);
            tvDistanceStart.setTypeface(typeface);
            tvDistanceEnd.setTypeface(typeface);
        }
    }

    /**
     * Holder for the single row at position 0, showing the bid's company, status, times, price,
     * memo and task count.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_company)
        ImageView ivCompany;
        @Bind(R.id.tv_company)
        TextView tvCompany;
        @Bind(R.id.tv_quantity)
        TextView tvQuantity;
        @Bind(R.id.iv_status)
        ImageView ivStatus;
        @Bind(R.id.tv_start_time)
        TextView tvStartTime;
        @Bind(R.id.tv_end_time)
        TextView tvEndTime;
        @Bind(R.id.tv_end_time_key)
        TextView tvEndTimeKey;
        @Bind(R.id.iv_bidding_type)
        ImageView ivBiddingType;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_memo)
        TextView tvMemo;
        @Bind(R.id.tv_task_count)
        TextView tvTaskCount;
        @Bind(R.id.ll_memo)
        LinearLayout llMemo;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvQuantity.setTypeface(typeface);
            tvPrice.setTypeface(typeface);
        }

        @OnClick(R.id.rl_company)
        void onClick(View view) {
            // Only rl_company is handled; any other id does nothing.
            switch (view.getId()) {
                case R.id.rl_company:
                    if (listener != null) {
                        // getLayoutPosition gives the header's current position, 0 while it stays
                        // at the top. The call is skipped when no listener is set.
                        listener.onCompanyClick(getLayoutPosition());
                    }
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onCompanyClick(int position);
    }

    /**
     * The onClick method reads this field on every tap, so replacing it or setting it to null
     * takes effect at once.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public BiddingDetailAdapter(Context context, Activity activity, List<BiddingDetailBase.Task> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // Loaded once per adapter from the activity's assets and shared by every holder.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Trebuchet MS.ttf");
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; because position 0 counts as the header, an empty list shows
        // no header either.
        return list.size();
    }

    // View type 0 is the header; every other position is a task row.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Takes effect only when rows are next bound; visible rows keep their old distance until they
     * are rebound.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setBase(BiddingDetailBase base) {
        this.base = base;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Since view types equal positions, a task holder is only ever reused for the same
        // position.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_bidding_detail, viewGroup, false);
                holder = new HeaderHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_bidding_detail_task, viewGroup, false);
                holder = new TaskHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are told apart by class; a task row reads list.get(position) with the adapter
        // position, so the task at index 1 fills row 1.
        if (viewHolder instanceof TaskHolder) {
            TaskHolder holder = (TaskHolder) viewHolder;
            BiddingDetailBase.Task bean = list.get(position);

            // The specification is appended in parentheses only when it is non-empty; for example,
            // name "Steel" and spec "20mm" give "Steel(20mm)".
            holder.tvName.setText(
                    !TextUtils.isEmpty(bean.getSpecification()) ?
                            bean.getGoods_name() + "(" + bean.getSpecification() + ")" :
                            bean.getGoods_name());
            holder.tvStartCity.setText(bean.getStart_city());
            holder.tvEndCity.setText(bean.getEnd_city());
            holder.tvQuantity.setText(context.getString(R.string.task_prev_goods_quantity,
                    bean.getQuantity()));
            holder.tvWeightVolume.setText(QuantityUtil.formatQuantity(bean.getWeight(), bean.getVolume()));
            holder.tvStart.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", bean.getPickup_time()));
            holder.tvEnd.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", bean.getDelivery_time()));

            // Stays null unless both start coordinates are non-zero, so a zero latitude or
            // longitude counts as no position.
            LatLng startLatlng = null;
            if (bean.getStart_lng_gps() != 0.0 && bean.getStart_lat_gps() != 0.0) {
                // Converts the raw GPS pair into Baidu map coordinates before any distance is
                // measured.
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new LatLng(bean.getStart_lat_gps(), bean.getStart_lng_gps()));
                startLatlng = converter.convert();
            }

            // DistanceUtil.getDistance returns metres, which ArithUtil.div divides by 1000.0 with
            // a scale of 1 to give kilometres; for example, 12,340 m becomes 12.34 before that
            // scale applies. Without a reference point or a start position the text is cleared, so
            // a recycled holder shows no old value.
            if (latLng != null && bean.getStart_lat_gps() != 0.0 && bean.getStart_lng_gps() != 0.0 && startLatlng != null) {
                holder.tvDistanceStart.setText(context.getString(R.string.handover_distance_km,
                        String.valueOf(ArithUtil.div(DistanceUtil.getDistance(startLatlng, latLng),
                                1000.0, 1))));
            } else {
                holder.tvDistanceStart.setText("");
            }

            // Requires all four coordinates to be non-zero; the end point is converted the same
            // way, and the straight-line distance from start to end is turned into kilometres just
            // like the pickup distance.
            if (bean.getStart_lat_gps() != 0.0 && bean.getStart_lng_gps() != 0.0 && bean.getEnd_lat_gps() != 0.0 && bean.getEnd_lng_gps() != 0.0 && startLatlng != null) {
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new LatLng(bean.getEnd_lat_gps(), bean.getEnd_lng_gps()));
                holder.tvDistanceEnd.setText(context.getString(R.string.handover_distance_km,
                        String.valueOf(ArithUtil.div(DistanceUtil.getDistance(startLatlng, converter.convert()),
                                1000.0, 1))));
            } else {
                holder.tvDistanceEnd.setText("");
            }
        } else if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;

            // Status 10 shows the in-progress badge, 20 the void badge, and any other status the
            // ended badge.
            holder.ivStatus.setImageResource(base.getStatus() == 10 ?
                    R.drawable.bid_progress :
                    (base.getStatus() == 20 ?
                            R.drawable.bid_void : R.drawable.bid_end_1));

            // Without an enterprise, the logo and company name are not set on this bind.
            if (base.getEnterprise() != null) {
                GlideUtil.loadLogo(context, activity, base.getEnterprise().getLogo(), holder.ivCompany,
                        3);
                holder.tvCompany.setText(base.getEnterprise().getName());
            }

            holder.tvQuantity.setText(QuantityUtil.formatQuantity(base.getQuantity(), base.getWeight(), base.getVolume()));

            holder.tvStartTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", base.getReleased_at()));
            // Only statuses 10 and 30 set the label text; for 20 and 40 the label keeps whatever
            // the layout or an earlier bind gave it, and any other status leaves both views
            // unchanged.
            switch (base.getStatus()) {
                case 10:
                    holder.tvEndTimeKey.setText(R.string.bidding_deadline_time);
                    if (base.getDeadline() == 0) {
                        holder.tvEndTime.setText("");
                    } else {
                        holder.tvEndTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", base.getDeadline()));
                    }
                    break;
                case 20:
                    holder.tvEndTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", base.getOp_time()));
                    break;
                case 30:
                    holder.tvEndTimeKey.setText(R.string.bidding_end_time);
                    holder.tvEndTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", base.getOp_time()));
                    break;
                case 40:
                    holder.tvEndTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", base.getDeadline()));
                    break;
            }

            // Type 20 always shows the total price; any other type shows the participant's bid
            // only when it is above 0, and otherwise hides the price view.
            if (base.getType() == 20) {
                holder.ivBiddingType.setImageResource(R.drawable.bid_scramble);
                holder.tvPrice.setVisibility(View.VISIBLE);
                String price = "￥" + ArithUtil.round(base.getTotal_price());
                SpannableString ss = new SpannableString(price);
                // The currency sign and the whole part, including the dot, keep full size while
                // the decimals shrink to 0.75. For "￥12.50" the dot is at index 3, so [1,4) covers
                // "12." and [4,6) covers "50". Without a dot, only the sign span is set.
                ss.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (price.contains(".")) {
                    int index = price.indexOf(".");
                    ss.setSpan(new RelativeSizeSpan(1f), 1, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new RelativeSizeSpan(0.75f), index + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tvPrice.setText(ss);
            } else {
                holder.ivBiddingType.setImageResource(R.drawable.bid_quotes);
                if (base.getParticipant_bid() > 0) {
                    holder.tvPrice.setVisibility(View.VISIBLE);
                    // Uses the same sizing as the total price above, applied to the participant's
                    // own bid.
                    String price = "￥" + ArithUtil.round(base.getParticipant_bid());
                    SpannableString ss = new SpannableString(price);
                    ss.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (price.contains(".")) {
                        int index = price.indexOf(".");
                        ss.setSpan(new RelativeSizeSpan(1f), 1, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new RelativeSizeSpan(0.75f), index + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.tvPrice.setText(ss);
                } else {
                    holder.tvPrice.setVisibility(View.GONE);
                }
            }

            // Hides the whole memo row, not just its text, when the memo is null or empty.
            if (TextUtils.isEmpty(base.getMemo())) {
                holder.llMemo.setVisibility(View.GONE);
            } else {
                holder.llMemo.setVisibility(View.VISIBLE);
                holder.tvMemo.setText(base.getMemo());
            }
            // The count comes from base's task list rather than from this adapter's list.
            holder.tvTaskCount.setText(context.getString(R.string.bidding_task, base.getTasks().size()));
        }
    }
}

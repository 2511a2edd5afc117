/*
 * Shows bidding records in a RecyclerView, with record rows and loading-footer rows mixed in one
 * list. Each entry's own view type picks its holder: 0 inflates a record row, and any other value
 * inflates a footer that is handed that same value. A record row is filled with company, number,
 * goods, quantity, price and a time area, and open records with a deadline get a per-row
 * countdown. The caller's processType decides which status badge appears, and one listener
 * receives row and company clicks by position. The list is kept as passed, not copied, so the item
 * count and binds always read its current contents.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.BiddingBase;
import com.ixtevel.kon.driver.utils.ArithUtil;
import com.ixtevel.kon.driver.utils.CountDownTask;
import com.ixtevel.kon.driver.utils.CountDownTimers;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.QuantityUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;
import com.ixtevel.kon.driver.widget.FooterLoading;

import java.util.List;

public class BiddingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private List<BiddingBase.Data> list;
    /**
     * One countdown task serves all rows; each open record's row registers its timer against its
     * own item view.
     */
    private CountDownTask countDownTask;
    /**
     * This face goes on the countdown text; typefaceQuantity goes on quantity and price.
     */
    private Typeface typeface;
    private Typeface typefaceQuantity;
    private OnItemClickListener listener;
    /**
     * Read only during binding: 2 and 1 select badges, and any other value, including the default
     * 0, hides the badge.
     */
    private int processType;

    public BiddingAdapter(Context context, Activity activity, List<BiddingBase.Data> list) {
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.list = list;
        countDownTask = CountDownTask.create();
        // Both fonts are loaded once per adapter and applied when holders are created, not on
        // every bind.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIGITAL-Regular.ttf");
        typefaceQuantity = Typeface.createFromAsset(activity.getAssets(), "fonts/Trebuchet MS.ttf");
    }

    /**
     * Rows already on screen keep their old badge until they are bound again.
     */
    public void setProcessType(int processType) {
        this.processType = processType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Type 0 is the record row; every other type, whatever its value, gets the footer layout.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_bidding, viewGroup, false);
                holder = new ShowHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_footer_loading, viewGroup, false);
                holder = new FooterHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the entry itself, so the list decides where footers sit; a footer
        // entry must carry a non-zero type.
        return list.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ShowHolder) {
            final ShowHolder holder = (ShowHolder) viewHolder;
            BiddingBase.Data bean = list.get(position);
            // With no enterprise, the company logo and name are cleared.
            if (bean.getEnterprise() != null) {
                GlideUtil.loadLogo(context, activity, bean.getEnterprise().getLogo(), holder.ivCompany, 3);
                holder.tvCompany.setText(bean.getEnterprise().getName());
            } else {
                // Glide.clear cancels any logo load still pending for this recycled view, so a
                // late image from an earlier row cannot land after the drawable is nulled.
                Glide.clear(holder.ivCompany);
                holder.ivCompany.setImageDrawable(null);
                holder.tvCompany.setText(null);
            }
            holder.tvNo.setText(bean.getNo());
            holder.tvName.setText(bean.getGoods_name());
            // Quantity, weight and volume are merged into one display string by QuantityUtil.
            holder.tvQuantity.setText(QuantityUtil.formatQuantity(bean.getQuantity(), bean.getWeight(), bean.getVolume()));
            // Type 20 always shows the total price with the scramble icon. Other types show the
            // quote icon and show a price only when the participant's bid is above zero.
            if (bean.getType() == 20) {
                holder.ivBiddingType.setImageResource(R.drawable.bid_scramble);
                holder.tvPrice.setVisibility(View.VISIBLE);
                // The currency sign and integer part stay at full size and the decimals shrink to
                // 75%. For example, in "￥12.5" the dot is at index 3, so [1,4) "12." stays 1x and
                // [4,5) "5" is drawn at 0.75x.
                String price = "￥" + ArithUtil.round(bean.getTotal_price());
                SpannableString ss = new SpannableString(price);
                ss.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without a dot, no decimal span is added and the whole amount stays full size.
                if (price.contains(".")) {
                    int index = price.indexOf(".");
                    ss.setSpan(new RelativeSizeSpan(1f), 1, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new RelativeSizeSpan(0.75f), index + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tvPrice.setText(ss);
            } else {
                holder.ivBiddingType.setImageResource(R.drawable.bid_quotes);
                if (bean.getParticipant_bid() > 0) {
                    holder.tvPrice.setVisibility(View.VISIBLE);
                    // Same formatting as the total price, applied to the participant's own bid.
                    String price = "￥" + ArithUtil.round(bean.getParticipant_bid());
                    SpannableString ss = new SpannableString(price);
                    ss.setSpan(new RelativeSizeSpan(1f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (price.contains(".")) {
                        int index = price.indexOf(".");
                        ss.setSpan(new RelativeSizeSpan(1f), 1, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new RelativeSizeSpan(0.75f), index + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.tvPrice.setText(ss);
                } else {
                    // GONE rather than INVISIBLE, so the price takes no space when there is no bid
                    // to show.
                    holder.tvPrice.setVisibility(View.GONE);
                }
            }
            // There is no default branch, so for any other status the time views keep whatever the
            // recycled holder last showed.
            switch (bean.getStatus()) {
                case 10:
                    holder.tvTimeType.setText(R.string.bidding_time_left);
                    // With a zero deadline no timer starts; the setting text takes the timer's
                    // place.
                    if (bean.getDeadline() == 0) {
                        holder.tvTimeSetting.setVisibility(View.VISIBLE);
                        holder.tvTimeSetting.setText(R.string.bidding_time_setting);
                        holder.tvTime.setVisibility(View.GONE);
                    } else {
                        holder.tvTimeSetting.setVisibility(View.GONE);
                        holder.tvTime.setVisibility(View.VISIBLE);
                        // The deadline is treated as seconds and scaled to milliseconds, and the
                        // long literal keeps the product in long arithmetic. Ticks come every 1000
                        // ms.
                        long time = bean.getDeadline() * 1000L;
                        countDownTask.until(holder.itemView, time, 1000, new CountDownTimers.OnCountDownListener() {
                            @Override
                            public void onTick(View view, long millisUntilFinished) {
                                // Remaining milliseconds are cut to whole seconds before
                                // formatting; for example, 61500 ms becomes 61.
                                holder.tvTime.setText(TimeUtil.getCountDownWithCurrentForSymbol(millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish(View view) {
                                // On finish the display is set to a zero countdown rather than
                                // left at the last tick.
                                holder.tvTime.setText(TimeUtil.getCountDownWithCurrentForSymbol(0));
                            }
                        });
                    }
                    break;
                // Statuses 20 and 30 show one fixed label and the operation time formatted to the
                // minute.
                case 20:
                    holder.tvTimeType.setText("结束时间");
                    holder.tvTimeSetting.setVisibility(View.VISIBLE);
                    holder.tvTimeSetting.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", bean.getOp_time()));
                    holder.tvTime.setVisibility(View.GONE);
                    break;
                case 30:
                    holder.tvTimeType.setText("结束时间");
                    holder.tvTimeSetting.setVisibility(View.VISIBLE);
                    holder.tvTimeSetting.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", bean.getOp_time()));
                    holder.tvTime.setVisibility(View.GONE);
                    break;
                case 40:
                    holder.tvTimeType.setText("结束时间");
                    holder.tvTimeSetting.setVisibility(View.VISIBLE);
                    // Status 40 uses the same label but formats the deadline value instead of the
                    // operation time.
                    holder.tvTimeSetting.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", bean.getDeadline()));
                    holder.tvTime.setVisibility(View.GONE);
                    break;
            }
            // processType 2 shows the void image for status 20 and the ended image otherwise;
            // processType 1 shows the reported image only when participant status is 20.
            if (processType == 2) {
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(bean.getStatus() == 20 ? R.drawable.bid_void : R.drawable.bid_end_1);
            } else if (processType == 1){
                if (bean.getParticipant_status() == 20) {
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.drawable.reported);
                } else {
                    holder.ivStatus.setVisibility(View.GONE);
                }
            } else {
                holder.ivStatus.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof FooterHolder) {
            FooterHolder holder = (FooterHolder) viewHolder;
            // The entry's view type is passed straight to the footer's load method.
            holder.footerLoading.load(list.get(position).getViewType());
        }
    }

    /**
     * Inner rather than static, so it can read the adapter's typefaces and listener.
     */
    public class ShowHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_company)
        TextView tvCompany;
        @Bind(R.id.iv_company)
        ImageView ivCompany;
        @Bind(R.id.tv_no)
        TextView tvNo;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_quantity)
        TextView tvQuantity;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_bidding_type)
        ImageView ivBiddingType;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_time_type)
        TextView tvTimeType;
        @Bind(R.id.tv_time_setting)
        TextView tvTimeSetting;
        @Bind(R.id.iv_status)
        ImageView ivStatus;

        public ShowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Fonts are set once per holder; binds only change text, so the fonts stay applied
            // across recycling.
            tvQuantity.setTypeface(typefaceQuantity);
            tvPrice.setTypeface(typefaceQuantity);
            tvTime.setTypeface(typeface);
            // getAdapterPosition is read at click time, so a row that moved since binding still
            // reports its current position. Clicks are dropped while no listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Both company views route here through the debounced binder listeners, and the click goes
         * to onCompanyClick under the same listener and position checks as the row click.
         */
        @OnClick({R.id.tv_company, R.id.iv_company})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_company:
                case R.id.iv_company:
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onCompanyClick(getAdapterPosition());
                    }
                    break;
            }
        }
    }

    /**
     * Static because it needs nothing from the adapter; it only holds the loading widget.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.footer)
        FooterLoading footerLoading;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null silences all row and company
     * clicks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This interface is separate from the base adapters' one; its second callback reports company
     * clicks instead of a holder-and-position variant.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onCompanyClick(int position);
    }
}

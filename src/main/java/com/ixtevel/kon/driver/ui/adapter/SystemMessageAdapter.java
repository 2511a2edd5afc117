/*
 * Shows system messages as cards and opens a card's target when it is tapped. onBindViewHolder
 * picks what each card shows from its type and from whether its closed time has passed. Banners
 * show an image and links do not, and the link row and divider appear only while the message is
 * still open. ViewHolder.onClick reads the same list at the tapped adapter position. For an open
 * message with a target, it fills the {SOURCE} placeholder and then either hands the URL to an
 * ACTION_VIEW intent or starts ActionActivity with it.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.SystemMessage;
import com.ixtevel.kon.driver.ui.activity.ActionActivity;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;

import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {

    /**
     * Kept by reference and read again at click time, so it has to match the rows that were bound.
     */
    private List<SystemMessage> list;
    /**
     * Used both for Glide image loads and for starting activities from card taps.
     */
    private Activity activity;

    public SystemMessageAdapter(Activity activity, List<SystemMessage> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_system_message, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        SystemMessage entity = list.get(i);

        // Switching on a String compares with equals, and a null type throws NullPointerException.
        switch (entity.getType()) {
            case "banner":
                // Closed time is in seconds, so the current milliseconds are divided by 1000; a
                // closed time of 5000 keeps the message open while the clock reads below 5,000,000
                // ms.
                if (System.currentTimeMillis() / 1000 < entity.getClosed_time()) {
                    holder.target.setVisibility(View.VISIBLE);
                    holder.linkLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    // Published time is also in seconds and is scaled to milliseconds before
                    // TimeUtil measures the difference from now.
                    holder.time.setText(TimeUtil.getDateDiffWithCurrent(entity.getPublished_time() * 1000, false));
                    Glide.with(activity).load(entity.getImage_url()).into(holder.target);
                    holder.title.setText(entity.getTitle());
                    holder.summary.setText(entity.getSummary());
                    holder.linkTitle.setText(entity.getLinktitle());
                } else {
                    // A closed banner keeps its image but hides the link row and divider, and
                    // linkTitle is left untouched because its row is hidden.
                    holder.target.setVisibility(View.VISIBLE);
                    holder.linkLayout.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    holder.time.setText(TimeUtil.getDateDiffWithCurrent(entity.getPublished_time() * 1000, false));
                    Glide.with(activity).load(entity.getImage_url()).into(holder.target);
                    holder.title.setText(entity.getTitle());
                    holder.summary.setText(entity.getSummary());
                }
                break;
            case "link":
                if (System.currentTimeMillis() / 1000 < entity.getClosed_time()) {
                    // Link messages never show the image, whether open or closed.
                    holder.target.setVisibility(View.GONE);
                    holder.linkLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.time.setText(TimeUtil.getDateDiffWithCurrent(entity.getPublished_time() * 1000, false));
                    holder.title.setText(entity.getTitle());
                    holder.summary.setText(entity.getSummary());
                    holder.linkTitle.setText(entity.getLinktitle());
                } else {
                    // A closed link shows only the time, title and summary.
                    holder.target.setVisibility(View.GONE);
                    holder.linkLayout.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    holder.time.setText(TimeUtil.getDateDiffWithCurrent(entity.getPublished_time() * 1000, false));
                    holder.title.setText(entity.getTitle());
                    holder.summary.setText(entity.getSummary());
                }
                break;
            default:
                // Any other type shows only the time, title and summary, with no image and no link
                // row.
                holder.target.setVisibility(View.GONE);
                holder.linkLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.time.setText(TimeUtil.getDateDiffWithCurrent(entity.getPublished_time() * 1000, false));
                holder.title.setText(entity.getTitle());
                holder.summary.setText(entity.getSummary());
                break;
        }
    }

    /**
     * ButterKnife.bind in the constructor fills all eight annotated fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.target)
        ImageView target;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.summary)
        TextView summary;
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.link_title)
        TextView linkTitle;
        @Bind(R.id.link_layout)
        RelativeLayout linkLayout;
        @Bind(R.id.card_view)
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the card is bound to this method, so the switch has a single case.
         */
        @OnClick({R.id.card_view})
        void onClick(View view){
            switch (view.getId()){
                case R.id.card_view:
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A tap does anything only when the message has a non-empty target and the
                    // current second is at or before its closed time.
                    if (!TextUtils.isEmpty(list.get(position).getTarget())
                            && System.currentTimeMillis() / 1000 <= list.get(position).getClosed_time()){
                        // A blank value of 1 sends the URL to whatever app handles ACTION_VIEW;
                        // any other value opens it inside ActionActivity.
                        if (1 == list.get(position).getBlank()){
                            try {
                                // replace fills every {SOURCE} placeholder with a fixed code
                                // before the URL is parsed; a failure such as no app handling the
                                // intent is caught and only printed.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getTarget().replace("{SOURCE}", "010612")));
                                activity.startActivity(intent);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            // ActionActivity receives the filled URL under "url" and the message
                            // title under "title".
                            Bundle bundle = new Bundle();
                            bundle.putString("url", list.get(position).getTarget().replace("{SOURCE}", "010612"));
                            bundle.putString("title", list.get(position).getTitle());
                            StartActivityUtil.start(activity, ActionActivity.class, bundle);
                        }
                    }
                    break;
            }
        }
    }
}

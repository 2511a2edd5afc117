/*
 * Shows a chat conversation in a RecyclerView, using each ChatMessage's direction directly as the
 * view type: -100 builds a load-more header, 0 a received row, and any other value a sent row.
 * onCreateViewHolder picks the layout and holder class from that type. onBindViewHolder then fills
 * the holder according to message_type, turning meta JSON into the summary text and an optional
 * action button. The holders' click handlers pass the row's adapter position to an
 * OnItemActionClickListener, and every such call first checks that a listener is set.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.AddEnterprise;
import com.ixtevel.kon.driver.model.entity.ChatMessage;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;

    private List<ChatMessage> list;

    private LayoutInflater inflater;

    /**
     * Avatar source loaded into the icon of every received row.
     */
    private String url;
    /**
     * Read once from UserUtil in the constructor and loaded into every sent row's icon; a later
     * change to the user's icon is not picked up by this adapter.
     */
    private String iconUrl;

    private OnItemActionClickListener listener;

    /**
     * context supplies the inflater, strings and colours; activity is handed to GlideUtil together
     * with it for image loading.
     */
    public ChatAdapter(Context context, Activity activity, String url, List<ChatMessage> list) {
        this.context = context;

        this.activity = activity;

        this.url = url;

        this.list = list;

        inflater = LayoutInflater.from(context);

        iconUrl = UserUtil.getIconUrl(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;

        // view type is the message direction: -100 header, 0 received, anything else sent
        switch (i) {
            // Listing default first does not change matching: types 0 and -100 still reach their
            // cases, and only other values, for example 1, build a SentHolder, so holder is never
            // returned null.
            default:
                View sentView = inflater.inflate(R.layout.item_chat_sent, viewGroup, false);
                holder = new SentHolder(sentView);
                break;
            case 0:
                View receivedView = inflater.inflate(R.layout.item_chat_reveived, viewGroup, false);
                holder = new ReceivedHolder(receivedView);
                break;
            case -100:
                View view = inflater.inflate(R.layout.item_header_load_more, viewGroup, false);
                holder = new HeaderHolder(view);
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
        // The raw direction is the type that onCreateViewHolder maps, so a header entry must carry
        // direction -100 in the list to appear as the progress row.
        return list.get(position).getDirection();
    }

    /**
     * Dispatches on the holder's class, which follows from the view type because
     * onCreateViewHolder chose the class from it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ReceivedHolder) {
            ReceivedHolder holder = (ReceivedHolder) viewHolder;

            ChatMessage bean = list.get(i);

            // The stored timestamp is multiplied by 1000 before TimeUtil renders it relative to
            // now, so it is read as seconds; 1500000000 becomes 1500000000000 ms.
            holder.tvTime.setText(TimeUtil.getDateDiffWithCurrent(bean.getTimestamp() * 1000, false));

            GlideUtil.load(context, activity, url, holder.ivIcon);

            // Holders are recycled across message types, so every case sets tvEnable's visibility.
            // The case numbers match ReceivedHolder.onClick, which maps 200, 210, 250 and 501 to
            // listener calls.
            switch (bean.getMessage_type()) {
                case 100: // plain text message
                    holder.tvEnable.setVisibility(View.GONE);

                    // If the meta string fails to parse, the stack trace is printed and tvSummary
                    // keeps whatever text it held before.
                    try {
                        JSONObject jsonObject = new JSONObject(bean.getMessage_meta());

                        holder.tvSummary.setText(jsonObject.getString("content"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 200: // add contact request
                    holder.tvEnable.setVisibility(View.VISIBLE);

                    // Status 20 marks the request as already handled: the button reads
                    // invite_received, is disabled and greyed out. Any other status leaves it
                    // enabled in the main colour. The 210 and 250 cases repeat this block.
                    if (bean.getProcess_status() == 20) {
                        holder.tvEnable.setText(context.getString(R.string.message_chat_invite_received));

                        holder.tvEnable.setEnabled(false);

                        holder.tvEnable.setTextColor(ContextCompat.getColor(context, R.color.divider_main_color));
                    } else {
                        holder.tvEnable.setText(context.getString(R.string.message_chat_invite));

                        holder.tvEnable.setEnabled(true);

                        holder.tvEnable.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(bean.getMessage_meta());

                        // The request's attach_comment is placed into the add-contact sentence
                        // shown to the receiver.
                        holder.tvSummary.setText(context.getString(R.string.message_chat_add_contact,
                                jsonObject.getString("attach_comment")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 210: // add enterprise request
                    holder.tvEnable.setVisibility(View.VISIBLE);

                    if (bean.getProcess_status() == 20) {
                        holder.tvEnable.setText(context.getString(R.string.message_chat_invite_received));

                        holder.tvEnable.setEnabled(false);

                        holder.tvEnable.setTextColor(ContextCompat.getColor(context, R.color.divider_main_color));
                    } else {
                        holder.tvEnable.setText(context.getString(R.string.message_chat_invite));

                        holder.tvEnable.setEnabled(true);

                        holder.tvEnable.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                    }

                    // Unlike the other cases, meta is parsed with Gson into AddEnterprise and
                    // nothing is caught here. Both the sender and receiver enterprise must be
                    // present, since getName is called on each.
                    Gson gson = new Gson();
                    AddEnterprise addEnterprise = gson.fromJson(bean.getMessage_meta(), AddEnterprise.class);

                    holder.tvSummary.setText(context.getString(R.string.message_chat_add_enterprise,
                            addEnterprise.getSender_enterprise().getName(),
                            addEnterprise.getReceiver_enterprise().getName()));
                    break;
                case 250: // enterprise employee invitation
                    holder.tvEnable.setVisibility(View.VISIBLE);

                    if (bean.getProcess_status() == 20) {
                        holder.tvEnable.setText(context.getString(R.string.message_chat_invite_received));

                        holder.tvEnable.setEnabled(false);

                        holder.tvEnable.setTextColor(ContextCompat.getColor(context, R.color.divider_main_color));
                    } else {
                        holder.tvEnable.setText(context.getString(R.string.message_chat_invite));

                        holder.tvEnable.setEnabled(true);

                        holder.tvEnable.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(bean.getMessage_meta());

                        // The meta's enterprise value fills the invitation text.
                        holder.tvSummary.setText(context.getString(R.string.message_chat_invite_enterprise, jsonObject.getString("enterprise")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // The confirmation text is fixed, so meta is not read.
                case 202: // add contact confirmation
                    holder.tvEnable.setVisibility(View.GONE);

                    holder.tvSummary.setText(context.getString(R.string.message_chat_add_contact_confirm));
                    break;
                // Enabled state and colour are reset here because a recycled holder may come from
                // a request row whose button was disabled and greyed.
                case 501: // quick task
                    holder.tvEnable.setVisibility(View.VISIBLE);

                    holder.tvEnable.setEnabled(true);

                    holder.tvEnable.setTextColor(ContextCompat.getColor(context, R.color.main_color));

                    holder.tvSummary.setText(context.getString(R.string.homepage_one_key));

                    holder.tvEnable.setText(context.getString(R.string.message_chat_one_key));

                    break;
                // Unknown types show a fixed not-supported message with no action button.
                default:
                    holder.tvSummary.setText(R.string.tips_msg_no_support);
                    holder.tvEnable.setVisibility(View.GONE);

                    break;
            }
        } else if (viewHolder instanceof SentHolder) {
            SentHolder holder = (SentHolder) viewHolder;

            ChatMessage bean = list.get(i);

            holder.tvTime.setText(TimeUtil.getDateDiffWithCurrent(bean.getTimestamp() * 1000, false));

            // Sent rows show the current user's avatar, not the url given to the constructor.
            GlideUtil.load(context, activity, iconUrl, holder.ivIcon);

            // fail_tag 1 shows the retry icon; any other value hides it, which also clears the
            // icon on recycled rows.
            holder.ivFail.setVisibility(bean.getFail_tag() == 1 ? View.VISIBLE : View.GONE);

            // Sent rows handle only 100, 200 and 501; a sent 202, 210 or 250 falls to default.
            switch (bean.getMessage_type()) {
                case 100: // plain text message
                    holder.tvEnable.setVisibility(View.GONE);

                    try {
                        JSONObject jsonObject = new JSONObject(bean.getMessage_meta());

                        holder.tvSummary.setText(jsonObject.getString("content"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // The sender sees the raw attach_comment, not the add-contact sentence built on
                // the receiving side.
                case 200: // add contact request
                    holder.tvEnable.setVisibility(View.GONE);

                    try {
                        JSONObject jsonObject = new JSONObject(bean.getMessage_meta());

                        holder.tvSummary.setText(jsonObject.getString("attach_comment"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Enabled state and colour are not set here; nothing in this adapter disables a
                // SentHolder's tvEnable, so its layout state is kept.
                case 501: // quick task
                    holder.tvEnable.setVisibility(View.VISIBLE);

                    holder.tvSummary.setText(context.getString(R.string.homepage_one_key));

                    holder.tvEnable.setText(context.getString(R.string.message_chat_one_key));

                    break;
                default:
                    holder.tvSummary.setText(R.string.tips_msg_no_support);
                    holder.tvEnable.setVisibility(View.GONE);

                    break;
            }
        } else if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;

            // Made visible on every bind; nothing in this adapter hides it again.
            holder.header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * May be set at any time or never; while it is null, taps reach the holders but trigger
     * nothing.
     */
    public void setOnItemActionClickListener(OnItemActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads no adapter state, so unlike the two message holders it is a static nested class.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.header)
        ProgressBar header;

        public HeaderHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Non-static, so onClick can read the adapter's list and listener.
     */
    class ReceivedHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_summary)
        TextView tvSummary;
        @Bind(R.id.tv_enable)
        TextView tvEnable;

        ReceivedHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.tv_enable)
        void onClick(View view) {
            // The adapter position indexes list directly; a click while the row has none is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // tv_enable is the only id bound to this handler, so the outer switch always lands in
            // this case.
            switch (view.getId()) {
                case R.id.tv_enable:
                    ChatMessage bean = list.get(position);

                    // Types with no branch here (100, 202 and unknown ones) have their button
                    // hidden during binding, and handled requests with status 20 have it disabled.
                    switch (bean.getMessage_type()) {
                        case 200:
                            if (listener != null) listener.onAddContactClick(position);

                            break;
                        case 501:
                            if (listener != null) listener.onQuickTaskClick(position);

                            break;
                        case 210:
                            if (listener != null) listener.onAddEnterpriseClick(position);

                            break;
                        case 250:
                            if (listener != null) listener.onInviteEmployeeClick(position);

                            break;
                    }

                    break;
            }
        }
    }

    class SentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_summary)
        TextView tvSummary;
        @Bind(R.id.tv_enable)
        TextView tvEnable;
        @Bind(R.id.iv_fail)
        ImageView ivFail;

        SentHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.tv_enable, R.id.iv_fail})
        void onClick(View view) {
            // As in ReceivedHolder, a tap while the row has no adapter position is ignored instead
            // of being used to index the list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            switch (view.getId()) {
                case R.id.tv_enable:
                    // Only quick-task rows react to tv_enable; binding hides the button for the
                    // other sent types.
                    ChatMessage bean = list.get(position);

                    switch (bean.getMessage_type()) {
                        case 501:
                            if (listener != null) listener.onQuickTaskClick(position);

                            break;
                    }

                    break;
                // Passes the position whatever the message type; the icon is visible only when
                // fail_tag is 1.
                case R.id.iv_fail:
                    if (listener != null) listener.onFailClick(position);

                    break;
            }
        }
    }

    /**
     * Every callback receives the row's adapter position in the adapter's list.
     */
    public interface OnItemActionClickListener {
        /**
         * Fired by the button on a received type 200 row.
         */
        void onAddContactClick(int position);

        /**
         * Fired by type 501 rows, whether received or sent.
         */
        void onQuickTaskClick(int position);

        /**
         * Fired by the button on a received type 210 row.
         */
        void onAddEnterpriseClick(int position);

        /**
         * Fired by the button on a received type 250 row.
         */
        void onInviteEmployeeClick(int position);

        /**
         * Fired by a sent row's retry icon.
         */
        void onFailClick(int position);
    }
}

/*
 * Lists conversations in a RecyclerView whose rows can be swiped open through the swipe library's
 * item manager. Business (type 1) and system (type 2) entries show fixed icons and titles and
 * cannot be swiped. Every other type is a chat, whose icon is loaded with the sender's local
 * contact record. Swiping a chat row open records its position in removePosition, and removeItem
 * later hides that conversation, deletes its local data and drops the row. Tapping a row records
 * clickPosition and opens the screen for its type.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Conversation;
import com.ixtevel.kon.driver.presenter.ConversationHidePresenter;
import com.ixtevel.kon.driver.ui.activity.ChatActivity;
import com.ixtevel.kon.driver.ui.activity.MessageBusinessActivity;
import com.ixtevel.kon.driver.ui.activity.MessageSystemActivity;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.List;

public class MessageAdapter extends RecyclerSwipeAdapter<MessageAdapter.ViewHolder> {

    private static final int INIT_POSITION = -1;

    /**
     * Layout position of the chat row currently swiped open. The swipe listener in ViewHolder sets
     * it and removeItem reads it; it is INIT_POSITION when no row is open.
     */
    private int removePosition = INIT_POSITION;

    public int getClickPosition() {
        return clickPosition;
    }

    private void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * Adapter position of the last tapped row, revoke taps included. It is written only from
     * ViewHolder.onClick.
     */
    private int clickPosition = INIT_POSITION;

    private List<Conversation> list;

    private Context context;

    private Activity activity;

    /**
     * Read once in the constructor and used as the owner key for every DBManager call here.
     */
    private long userId;

    public MessageAdapter(Context context, Activity activity, List<Conversation> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        userId = UserUtil.getUserId(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Conversation bean = list.get(position);
        switch (bean.getType()) {
            case 1: // 商务消息
                Glide.with(activity).load(R.drawable.message_bussiness).into(holder.iv_icon);
                // The stored unread time is multiplied by 1000 before TimeUtil relates it to the
                // current time.
                holder.tvTime.setText(TimeUtil.getDateDiffWithCurrent(bean.getUnread_at() * 1000, true));
                holder.tvTitle.setText(R.string.title_msg_business);
                holder.tvMsg.setText(bean.getLast_content());
                // Swiping is turned off here and back on for chat rows, because recycled holders
                // keep the last setting.
                holder.swipe.setSwipeEnabled(false);
                holder.tvBusinessCount.setVisibility(bean.getUnread_count() > 0 ? View.VISIBLE : View.GONE);
                holder.tvCount.setVisibility(View.GONE);
                break;
            case 2: // 系统消息
                Glide.with(activity).load(R.drawable.message_system).into(holder.iv_icon);
                holder.tvTime.setText(TimeUtil.getDateDiffWithCurrent(bean.getUnread_at() * 1000, true));
                holder.tvTitle.setText(R.string.title_msg_system);
                holder.tvMsg.setText(bean.getLast_content());
                holder.swipe.setSwipeEnabled(false);
                holder.tvBusinessCount.setVisibility(bean.getUnread_count() > 0 ? View.VISIBLE : View.GONE);
                holder.tvCount.setVisibility(View.GONE);
                break;
            default:
                // Looks up the sender's contact for this user and passes it to the icon loader
                // along with the avatar URL.
                Contact contact = DBManager.getContact(bean.getSender_id(), userId);
                GlideUtil.loadOtherContactIcon(activity, bean.getAvatar(), holder.iv_icon, contact);
                holder.tvTime.setText(TimeUtil.getDateDiffWithCurrent(bean.getUnread_at() * 1000, true));
                holder.tvTitle.setText(bean.getName());
                holder.tvMsg.setText(bean.getLast_content());
                holder.swipe.setSwipeEnabled(true);
                holder.tvBusinessCount.setVisibility(View.GONE);
                // Zero hides the badge, and counts above 99 show a placeholder: 120 reads ···
                // while 7 reads 7.
                if (bean.getUnread_count() == 0) {
                    holder.tvCount.setVisibility(View.GONE);
                } else {
                    holder.tvCount.setVisibility(View.VISIBLE);
                    holder.tvCount.setText(bean.getUnread_count() > 99 ? "···" : bean.getUnread_count() + "");
                }
                break;
        }
        // Must run on every bind so a recycled row takes the open or closed state the item manager
        // holds for this position.
        mItemManger.bindView(holder.itemView, position);
    }

    /**
     * Does nothing unless a row is swiped open. Otherwise it sends the sender id to
     * ConversationHidePresenter and deletes the conversation's top record and chat messages from
     * the local database. It then removes the row and closes every open swipe. removePosition is
     * reset last, so a second call removes nothing.
     */
    public void removeItem() {
        if (removePosition != INIT_POSITION) {
            long contactId = list.get(removePosition).getSender_id();
            ConversationHidePresenter presenter = new ConversationHidePresenter();
            presenter.init(context);
            presenter.hide(contactId);
            DBManager.deleteConversationTop(userId, contactId);
            DBManager.deleteChatMessage(userId, contactId);
            list.remove(removePosition);
            notifyItemRemoved(removePosition);
            // Rows after the removed one rebind with their new positions, since swipes
            // use layout positions.
            notifyItemRangeChanged(removePosition, list.size());
            mItemManger.closeAllItems();
            removePosition = INIT_POSITION;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_icon)
        ImageView iv_icon;
        @Bind(R.id.tv_business_count)
        TextView tvBusinessCount;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_msg)
        TextView tvMsg;
        @Bind(R.id.swipe)
        SwipeLayout swipe;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            swipe.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    super.onOpen(layout);
                    // Stores the layout position, not the adapter position, and removeItem uses it
                    // directly as the list index.
                    removePosition = getLayoutPosition();
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    super.onClose(layout);
                    // Closing the row, by swipe or by revoke, cancels the pending removal.
                    removePosition = INIT_POSITION;
                }
            });
        }

        @OnClick({R.id.rl_front, R.id.tv_revoke})
        void onClick(View view) {
            // A holder being removed or not yet laid out has no position, so its taps are dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            setClickPosition(position);
            Bundle bundle;
            switch (view.getId()) {
                // Revoke closes the row with animation and clears removePosition at once, without
                // waiting for onClose.
                case R.id.tv_revoke:
                    swipe.close(true);
                    removePosition = INIT_POSITION;
                    break;
                case R.id.rl_front:
                    // Business opens with the sender id and system opens with no extras. Chats get
                    // the sender id, name and avatar URL under the keys id, name and url.
                    switch (list.get(position).getType()) {
                        case 1:
                            bundle = new Bundle();
                            bundle.putLong("id", list.get(position).getSender_id());
                            StartActivityUtil.start(activity, MessageBusinessActivity.class, bundle);
                            break;
                        case 2:
                            StartActivityUtil.start(activity, MessageSystemActivity.class);
                            break;
                        default:
                            bundle = new Bundle();
                            bundle.putLong("id", list.get(position).getSender_id());
                            bundle.putString("name", list.get(position).getName());
                            bundle.putString("url", list.get(position).getAvatar());
                            StartActivityUtil.start(activity, ChatActivity.class, bundle);
                            break;
                    }
                    break;
            }
        }
    }
}

/*
 * Shows contacts for multi-selection in a RecyclerView, with sticky letter headers supplied
 * through StickyHeaderAdapter and a footer row that shows a count. Each list entry whose letter is
 * "footer" is drawn as a FooterHolder, and every other entry as a ContactHolder whose check icon
 * reflects whether selectedList contains it. getHeaderId groups adjacent rows by the first
 * character of their letter, and onBindHeaderViewHolder turns that letter into the header text.
 * setSelectedList has to be called before any contact row is bound.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;

import java.util.List;

public class ContactsSelectAdapter extends BaseRecyclerAdapter implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    protected LayoutInflater inflater;
    private Context context;
    private Activity activity;
    /**
     * list supplies the rows, headers and footer. selectedList is only consulted to choose each
     * row's check icon and is set through setSelectedList.
     */
    private List<Contact> list, selectedList;

    public ContactsSelectAdapter(Activity activity, Context context, List<Contact> list) {
        this.list = list;
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedList(List<Contact> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 comes from getItemViewType for "footer" entries. Any other type, including
        // the base adapter's type for out-of-range positions, inflates a contact row.
        return 2 == viewType ? new FooterHolder(inflater.inflate(R.layout.item_contacts_footer, parent, false))
                : new ContactHolder(inflater.inflate(R.layout.item_select_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContactHolder) {
            ContactHolder viewHolder = (ContactHolder) holder;
            final Contact contact = list.get(position);
            // Checked only when selectedList contains this same entry; otherwise the default icon
            // is shown.
            viewHolder.ivCheck.setImageResource(selectedList.contains(contact) ? R.drawable.ic_contact_check : R.drawable.ic_contact_default);
            // Colour, size and name-frame visibility are reset on every bind because holders are
            // recycled. Without this, a row reused from the no-name case below would keep a hidden
            // name frame and a larger black number.
            viewHolder.tvMobile.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.font_main_color));
            viewHolder.tvMobile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            viewHolder.flName.setVisibility(View.VISIBLE);

            // Names are tried in priority order: remark name, then real name, then nickname.
            // tvMark gets the matching label for whichever name is used.
            if (!TextUtils.isEmpty(contact.getRemark_name())) {
                viewHolder.tvMark.setText("备注");
                viewHolder.tvName.setText(contact.getRemark_name());
            } else if (!TextUtils.isEmpty(contact.getReal_name())) {
                viewHolder.tvMark.setText("姓名");
                viewHolder.tvName.setText(contact.getReal_name());
            } else if (!TextUtils.isEmpty(contact.getNickname())) {
                viewHolder.tvMark.setText("昵称");
                viewHolder.tvName.setText(contact.getNickname());
            } else {
                // With no name at all, the name frame is hidden and the number takes its place,
                // drawn in black at 18dip instead of 16dip.
                viewHolder.flName.setVisibility(View.GONE);
                viewHolder.tvMobile.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.font_black));
                viewHolder.tvMobile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            viewHolder.tvMobile.setText(NumberUtil.getSplitMobile(contact.getMobile()));

            // A two-way flag of exactly 1 selects contact_bg_3; any other value selects
            // contact_bg_4.
            viewHolder.defaultIcon.setImageResource(contact.getIs_two_way() == 1 ? R.drawable.contact_bg_3 : R.drawable.contact_bg_4);

            GlideUtil.loadHeadShot(activity, R.drawable.shape_blank, contact.getAvatar_url(), viewHolder.userIcon);

            //显示下分割线
            if (position + 1 < getItemCount() && list.get(position + 1).getLetter().equals(contact.getLetter())) {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lineView.setVisibility(View.GONE);
            }

        } else {

            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer row itself is subtracted from the count. With 31 entries including the
            // footer, the text receives 30.
            footerHolder.tvCount.setText(context.getString(R.string.contact_count, getItemCount() - 1));
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than failing.
        return null != list ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (null != list && position < getItemCount()) {
            String letter = list.get(position).getLetter();
            // Only the exact letter "footer" gives type 2; every other letter gives 1.
            return "footer".equals(letter) ? 2 : 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the letter's first character, for example 65 for "A"
        // or 42 for "*". Adjacent rows with equal ids share one sticky header. A null list, an
        // out-of-range position or an empty letter all give 0.
        return null != list && position < list.size() && !TextUtils.isEmpty(list.get(position).getLetter()) ? list.get(position).getLetter().charAt(0) : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers are inflated with the parent's context rather than the adapter's inflater.
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_contacts_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        HeaderHolder holder = (HeaderHolder) viewholder;
        Contact header = list.get(position);
        // "*" marks the recent-contacts group, which gets a fixed title instead of a letter.
        if ("*".equals(header.getLetter())) {
            holder.letter.setText("最近联系人");
            holder.letterBottom.setVisibility(View.VISIBLE);
            holder.letterTop.setVisibility(View.VISIBLE);
        } else if ("footer".equals(header.getLetter())) {
            holder.letter.setVisibility(View.GONE);
            holder.letterBottom.setVisibility(View.GONE);
            holder.letterTop.setVisibility(View.GONE);
        } else {
            // Visibility is restored explicitly because header holders are reused across groups,
            // and a reused one may have been hidden by the footer branch.
            holder.letter.setVisibility(View.VISIBLE);
            holder.letterBottom.setVisibility(View.VISIBLE);
            holder.letterTop.setVisibility(View.VISIBLE);
            holder.letter.setText(header.getLetter());
        }
    }

    /**
     * 联系人
     */
    class ContactHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_check)
        ImageView ivCheck;
        @Bind(R.id.default_icon)
        ImageView defaultIcon;
        @Bind(R.id.user_icon)
        ImageView userIcon;
        @Bind(R.id.tv_mark)
        TextView tvMark;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.fl_name)
        FrameLayout flName;
        @Bind(R.id.tv_mobile)
        TextView tvMobile;
        /**
         * lineView is the bottom divider that onBindViewHolder shows or hides depending on whether
         * the next row shares this row's letter.
         */
        @Bind(R.id.line_bottom_long)
        View lineView;

        ContactHolder(View view) {
            super(view);
            // Fills the @Bind fields from the row view; these must be bound before
            // onBindViewHolder touches them.
            ButterKnife.bind(this, view);
            // Reports this holder and its adapter position to the base adapter's listener; clicks
            // are ignored while no listener is set.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(ContactHolder.this, getAdapterPosition());
                    }
                }
            });
        }

    }

    /**
     * 头部
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.letter_top)
        View letterTop;
        @Bind(R.id.letter)
        TextView letter;
        @Bind(R.id.letter_bottom)
        View letterBottom;

        HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 尾部
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        /**
         * Receives the contact count text in onBindViewHolder.
         */
        @Bind(R.id.tv_count)
        TextView tvCount;

        FooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}

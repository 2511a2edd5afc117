/*
 * Binds one flat contact list to a RecyclerView as three row kinds chosen by each entry's letter:
 * a search row, contact rows and a count row. A sticky-header decoration asks getHeaderId which
 * rows share a group and onBindHeaderViewHolder for the group's text. Contact rows swipe through
 * the swipe manager inherited from the base adapter. Every tap is reported by adapter position to
 * the one OnItemActionClickListener the owner sets. The list is held as given, so the owner must
 * notify the adapter after changing it.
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

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;

import java.util.List;

/**
 * The contact list under sticky letter headers. The entry whose letter is "header" is the search
 * row and the one whose letter is "footer" the count row; neither has a letter header. A contact
 * row swipes open to invite (only contacts not yet two-way), edit the remark name or delete.
 */
public class ContactsAdapter extends BaseRecyclerSwipeAdapter implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these from the entry's letter, and onCreateViewHolder switches on
     * them.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTACT = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * The context supplies colours and strings; the activity is what GlideUtil loads avatars
     * against.
     */
    private Context context;
    private Activity activity;
    private List<Contact> list;
    /**
     * Null until setOnItemActionListener runs; until then every tap is ignored.
     */
    private OnItemActionClickListener actionListener;

    public ContactsAdapter(Context context, Activity activity, List<Contact> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    public void setOnItemActionListener(OnItemActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than header or footer falls to the default branch and gets a contact row.
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.item_contacts_search_header, parent, false));
            case TYPE_FOOTER:
                return new FooterHolder(inflater.inflate(R.layout.item_contacts_footer, parent, false));
            default:
                return new ContactHolder(inflater.inflate(R.layout.item_contacts, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header rows need no binding because HeaderHolder sets their click listener once.
        if (viewHolder instanceof ContactHolder) {
            ContactHolder holder = (ContactHolder) viewHolder;
            Contact contact = list.get(position);
            // Colour, size and name visibility are reset on every bind, because a recycled holder
            // may still carry the larger, darker no-name styling of an earlier contact.
            holder.tvMobile.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
            holder.tvMobile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.flName.setVisibility(View.VISIBLE);
            // Remark name, then real name, then nickname; with none the number shows alone,
            // larger and darker.
            if (!TextUtils.isEmpty(contact.getRemark_name())) {
                holder.tvMark.setText(R.string.contact_remark_name);
                holder.tvName.setText(contact.getRemark_name());
            } else if (!TextUtils.isEmpty(contact.getReal_name())) {
                holder.tvMark.setText(R.string.contact_real_name);
                holder.tvName.setText(contact.getReal_name());
            } else if (!TextUtils.isEmpty(contact.getNickname())) {
                holder.tvMark.setText(R.string.contact_nick_name);
                holder.tvName.setText(contact.getNickname());
            } else {
                holder.flName.setVisibility(View.GONE);
                holder.tvMobile.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                holder.tvMobile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            holder.tvMobile.setText(NumberUtil.getSplitMobile(contact.getMobile()));
            // A null two-way flag counts as one-way, which shows the add button and the one-way
            // background.
            boolean twoWay = contact.getIs_two_way() != null && contact.getIs_two_way() == 1;
            holder.ivDefault.setImageResource(twoWay ? R.drawable.contact_bg_3 : R.drawable.contact_bg_4);
            GlideUtil.loadHeadShot(activity, R.drawable.shape_blank, contact.getAvatar_url(), holder.ivIcon);
            holder.ivAdd.setVisibility(twoWay ? View.GONE : View.VISIBLE);
            // The last contact of a letter has no divider.
            String next = position + 1 < getItemCount() ? list.get(position + 1).getLetter() : null;
            // For consecutive letters A, A, B the first A row shows a divider and the second does
            // not; the count row's letter "footer" never matches, so the last contact hides it
            // too.
            holder.viewBottom.setVisibility(next != null && next.equals(contact.getLetter()) ? View.VISIBLE : View.GONE);
            // Hands the row and its position to the inherited swipe manager, which keeps track of
            // which rows are open.
            mItemManger.bindView(holder.itemView, position);
        } else if (viewHolder instanceof FooterHolder) {
            // Less the search row and the count row themselves.
            ((FooterHolder) viewHolder).tvCount.setText(context.getString(R.string.contact_count, getItemCount() - 2));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the other methods are never called with a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null letter is read as a contact, since equals is called on the literals and so
        // tolerates null.
        String letter = list.get(position).getLetter();
        if ("header".equals(letter)) {
            return TYPE_HEADER;
        }
        return "footer".equals(letter) ? TYPE_FOOTER : TYPE_CONTACT;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The id of the SwipeLayout in item_contacts, which the swipe manager looks up in each
        // contact row.
        return R.id.swipe;
    }

    @Override
    public long getHeaderId(int position) {
        // The first character of the letter, so "*" and each letter make one group; the search
        // and count rows have none.
        if (getItemViewType(position) != TYPE_CONTACT || TextUtils.isEmpty(list.get(position).getLetter())) {
            // -1 is returned for every row that must not get a sticky header, including a contact
            // whose letter is empty.
            return -1;
        }
        // The char code is the group id: a contact with letter "B" gives 66, so every adjacent
        // contact under B shares one header.
        return list.get(position).getLetter().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new LetterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_letter, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The decoration binds a header with the position of a row in its group, so the letter is
        // read from that row.
        LetterHolder holder = (LetterHolder) viewHolder;
        String letter = list.get(position).getLetter();
        // "*" marks the latest-contacts group, shown under its own string instead of the raw
        // symbol.
        if ("*".equals(letter)) {
            holder.letter.setText(R.string.contact_latest);
        } else {
            holder.letter.setText(letter);
        }
    }

    class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SwipeLayout swipe;
        ImageView ivDefault;
        ImageView ivIcon;
        TextView tvMark;
        TextView tvName;
        FrameLayout flName;
        TextView tvMobile;
        View viewBottom;
        ImageView ivAdd;

        ContactHolder(View view) {
            super(view);
            swipe = (SwipeLayout) view.findViewById(R.id.swipe);
            ivDefault = (ImageView) view.findViewById(R.id.iv_default);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvMark = (TextView) view.findViewById(R.id.tv_mark);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            flName = (FrameLayout) view.findViewById(R.id.fl_name);
            tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
            viewBottom = view.findViewById(R.id.view_bottom);
            ivAdd = (ImageView) view.findViewById(R.id.iv_add);
            // Tapping an open row closes it instead of passing the tap on.
            swipe.setClickToClose(true);
            view.findViewById(R.id.ll_front_swipe).setOnClickListener(this);
            ivAdd.setOnClickListener(this);
            view.findViewById(R.id.iv_edit).setOnClickListener(this);
            view.findViewById(R.id.iv_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (actionListener == null) {
                return;
            }
            // The position is read at tap time, not bind time, so it stays correct after inserts
            // and removals; NO_POSITION means the row is being removed or a layout is pending.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Each of the four clickable views reports its own callback; the row's front face is
            // the plain item tap.
            switch (view.getId()) {
                case R.id.ll_front_swipe:
                    actionListener.onItemClick(position);
                    break;
                case R.id.iv_add:
                    actionListener.onAddClick(position);
                    break;
                case R.id.iv_edit:
                    actionListener.onEditClick(position);
                    break;
                case R.id.iv_delete:
                    actionListener.onDeleteClick(position);
                    break;
            }
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View view) {
            super(view);
            view.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search row reports no position, since there is only one of it.
                    if (actionListener != null) {
                        actionListener.onSearchClick();
                    }
                }
            });
        }
    }

    class LetterHolder extends RecyclerView.ViewHolder {
        TextView letter;

        LetterHolder(View view) {
            super(view);
            letter = (TextView) view.findViewById(R.id.letter);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        TextView tvCount;

        FooterHolder(View view) {
            super(view);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
        }
    }

    /**
     * Positions passed here index the same list the adapter was given, so the search row counts as
     * position zero.
     */
    public interface OnItemActionClickListener {
        void onItemClick(int position);

        void onAddClick(int position);

        void onEditClick(int position);

        void onDeleteClick(int position);

        void onSearchClick();
    }
}

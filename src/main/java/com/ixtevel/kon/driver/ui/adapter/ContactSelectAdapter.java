/*
 * Shows a contact list grouped under sticky letter headers, followed by a footer row that counts
 * the contacts. The footer is itself an entry of the list whose letter is "footer".
 * getItemViewType maps that entry to type 2, so onCreateViewHolder and onBindViewHolder give it a
 * FooterHolder, and every other entry gets a contact row. The sticky-header decoration asks
 * getHeaderId for each position and draws headers through onCreateHeaderViewHolder and
 * onBindHeaderViewHolder. Row clicks are passed by position to the listener inherited from the
 * base adapter.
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

public class ContactSelectAdapter extends BaseRecyclerAdapter
        implements StickyHeaderAdapter<RecyclerView.ViewHolder> {
    private List<Contact> list;
    private Context context;
    private Activity activity;

    public ContactSelectAdapter(Context context, Activity activity, List<Contact> list) {
        this.list = list;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (2 == viewType) {
            holder = new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_footer, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_select, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Contact contact = list.get(position);
            //通讯录适配
            holder.tvMobile.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
            holder.tvMobile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.flName.setVisibility(View.VISIBLE);
            // The shown name falls back from remark name to real name to nickname, and the label
            // names which one is used; with none of them, the name block is hidden and the mobile
            // number is drawn at 18dp in font_black in its place.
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
            // is_two_way equal to 1 picks contact_bg_3; any other value picks contact_bg_4.
            holder.ivDefault.setImageResource(contact.getIs_two_way() == 1 ? R.drawable.contact_bg_3 : R.drawable.contact_bg_4);
            GlideUtil.loadHeadShot(activity, R.drawable.shape_blank, contact.getAvatar_url(), holder.ivIcon);
            // The divider shows only when the next row has the same letter, so the last contact of
            // each group has none; e.g. letters A, A, B give a divider under the first row only,
            // and the row just before the footer entry hides it because "footer" differs.
            if (position + 1 < getItemCount() && list.get(position + 1).getLetter().equals(contact.getLetter())) {
                holder.viewBottom.setVisibility(View.VISIBLE);
            } else {
                holder.viewBottom.setVisibility(View.GONE);
            }
        } else {
            FooterHolder holder = (FooterHolder) viewHolder;
            // The count subtracts one for the footer entry itself: with 11 entries, the footer
            // reports 10 contacts.
            holder.tvCount.setText(context.getString(R.string.contact_count, getItemCount() - 1));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they identify a row only within the current list order.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        //根据position得到相应的type,同时使用在onCreateViewHolder创建相应的ViewHolder
        int viewType;
        // Positions outside the list fall back to the base adapter's type.
        if (list == null || position >= getItemCount()) {
            viewType = super.getItemViewType(position);
        } else {
            String letter = list.get(position).getLetter();
            if ("footer".equals(letter)) {
                viewType = 2;
            } else {
                viewType = 1;
            }
        }
        return viewType;
    }

    @Override
    public long getHeaderId(int position) {
        //返回每个item所对应的头布局的标识
        long headerId = -1;
        // The header id is the code of the letter's first character, e.g. "A" gives 65 and "*"
        // gives 42, so rows whose letters start with the same character get the same id; a null or
        // empty letter, or a position past the list, yields -1.
        if (list != null && position < list.size()) {
            String letter = list.get(position).getLetter();
            if (letter != null && letter.length() > 0) {
                headerId = letter.charAt(0);
            }
        }
        return headerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        //头布局的布局文件
        return new ContactsLetterHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contacts_letter, viewGroup, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //对每个头元素进行赋值操作，position即为条目的位置
        ContactsLetterHolder holder = (ContactsLetterHolder) viewHolder;
        Contact contact = list.get(position);
        // "*" marks the latest-contacts group, which shows a fixed label instead of a letter.
        if ("*".equals(contact.getLetter())) {
            holder.letter.setText(R.string.contact_latest);
            holder.letterBottom.setVisibility(View.VISIBLE);
            holder.letterTop.setVisibility(View.VISIBLE);
        } else if ("footer".equals(contact.getLetter())) {
            // The footer entry gets an empty header, with all three views hidden.
            holder.letter.setVisibility(View.GONE);
            holder.letterBottom.setVisibility(View.GONE);
            holder.letterTop.setVisibility(View.GONE);
        } else {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letterBottom.setVisibility(View.VISIBLE);
            holder.letterTop.setVisibility(View.VISIBLE);
            holder.letter.setText(contact.getLetter());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_default)
        ImageView ivDefault;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_mark)
        TextView tvMark;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.fl_name)
        FrameLayout flName;
        @Bind(R.id.tv_mobile)
        TextView tvMobile;
        @Bind(R.id.view_bottom)
        View viewBottom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is inherited from BaseRecyclerAdapter and may be unset; NO_POSITION
                    // is skipped because the row may be in the middle of being removed.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    class ContactsLetterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.letter_top)
        View letterTop;
        @Bind(R.id.letter)
        TextView letter;
        @Bind(R.id.letter_bottom)
        View letterBottom;

        ContactsLetterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_count)
        TextView tvCount;

        FooterHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}

/*
 * Shows phone contacts in a RecyclerView with a sticky letter header per group and a trailing
 * count footer. getItemViewType turns the entry whose letter is "footer" into type 2, which
 * onCreateViewHolder inflates as the footer. Every other position becomes a contact row.
 * getHeaderId groups rows by the first character of their letter, and the sticky-header decoration
 * then calls onCreateHeaderViewHolder and onBindHeaderViewHolder for each group. Each contact row
 * gets a check icon chosen from the database, the selection list and the isAdd flag, plus the
 * device photo when it has a contact id. Row taps reach the adapter's listener.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.glide.GlideCircleTransform;
import com.ixtevel.kon.driver.model.entity.Contact;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MobileContactsAdapter extends BaseRecyclerAdapter implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private Context context;
    protected LayoutInflater inflater;
    /**
     * Both are the caller's lists, stored by reference, so the caller's changes appear on the next
     * bind. list includes the footer entry, and selectedList is tested with contains, so Contact
     * equality decides whether a row shows as selected.
     */
    private List<Contact> list, selectedList;
    /**
     * When true, rows whose mobile already exists in the database for userId show the added icon;
     * when false the database result does not count.
     */
    private boolean isAdd;
    /**
     * Owner id passed to DBManager.getContact; it stays 0 until setUserId is called.
     */
    private long userId;

    public MobileContactsAdapter(Activity activity, Context context, List<Contact> list, List<Contact> selectedList) {
        this.activity = activity;
        this.context = context;
        this.list = list;
        this.selectedList = selectedList;
        inflater = LayoutInflater.from(context);
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 2 is the footer; every other type, including whatever the base class reports for
        // positions past the list, becomes a contact row.
        return 2 == viewType ? new FooterHolder(inflater.inflate(R.layout.item_contacts_footer, parent, false)) :
                new ViewHolder(inflater.inflate(R.layout.item_mobile_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder tempHolder, int position) {

        if (tempHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) tempHolder;
            //added, selected, unselected
            Contact contact = list.get(position);
            String mobile = contact.getMobile();
            // Icon priority: already stored (only while isAdd) beats selected, which beats
            // unselected. The database lookup runs on every bind, before isAdd is tested.
            if (DBManager.getContact(mobile, userId) != null && isAdd) {
                holder.ivCheck.setImageResource(R.drawable.contact_3);
            } else if (selectedList.contains(contact)) {
                holder.ivCheck.setImageResource(R.drawable.contact_2);
            } else {
                holder.ivCheck.setImageResource(R.drawable.contact_1);
            }
            // The divider under a row shows only when the next row has the same letter, so each
            // group's last row has none. For letters A, A, B, footer the three contact rows get
            // visible, gone, gone. The bounds check keeps position + 1 inside the list.
            if (position + 1 < getItemCount() && list.get(position + 1).getLetter().equals(contact.getLetter())) {
                holder.lineBottom.setVisibility(View.VISIBLE);
            } else {
                holder.lineBottom.setVisibility(View.GONE);
            }
            holder.tvName.setText(contact.getName());
            holder.tvMobile.setText(contact.getMobile());

            // Without a device contact id the icon is hidden, so a recycled holder does not keep
            // showing another contact's photo.
            if (contact.getContact_id() != null) {
                Long contactId = contact.getContact_id();
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                // openContactPhotoInputStream returns null when the contact has no photo, which is
                // why the stream is null-checked before closing.
                InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(activity.getContentResolver(), uri);
                Bitmap bitmap = BitmapFactory.decodeStream(photoStream);
                if (photoStream != null) {
                    try {
                        photoStream.close();
                    } catch (IOException ignored) {
                    }
                }
                // The decoded bitmap is shown right away; when one exists, Glide later replaces it
                // with a circular crop.
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.ivIcon.setImageDrawable(new BitmapDrawable(null, bitmap));
                // contacts without a photo yield no bitmap
                if (bitmap != null) {
                    // The bitmap is re-encoded as lossless PNG bytes so Glide can load it from
                    // memory and apply GlideCircleTransform.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    Glide.with(activity).load(bytes).transform(new BitmapTransformation[]{new GlideCircleTransform(activity.getApplicationContext())}).into(holder.ivIcon);
                }
            } else {
                holder.ivIcon.setVisibility(View.GONE);
            }
        } else {
            FooterHolder footerHolder = (FooterHolder) tempHolder;
            // The count leaves out the footer entry itself: five contacts plus the footer give
            // getItemCount() 6 and show 5.
            footerHolder.tvCount.setText(context.getString(R.string.contact_count, getItemCount() - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contacts_letter, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        HeaderHolder holder = (HeaderHolder) viewholder;
        Contact contact = list.get(position);
        // The footer entry also gets a header from the decoration, so all three header views are
        // hidden for it. Every other group shows its letter between the dividers.
        if ("footer".equals(contact.getLetter())) {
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

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        if (list != null && position < list.size()) {
            String cha = list.get(position).getLetter();
            if (cha != null && cha.length() > 0) {
                return cha.charAt(0);
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Type 1 is a contact row and type 2 the footer. Positions at or past the list size fall
        // through to the base class.
        if (list != null && position < getItemCount()) {
            String letter = list.get(position).getLetter();
            if ("footer".equals(letter)) {
                viewType = 2;
            } else {
                viewType = 1;
            }
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    /**
     * Not static, because onClick reads the listener field of the enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_check)
        ImageView ivCheck;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_mobile)
        TextView tvMobile;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.line_bottom)
        View lineBottom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.root)
        void onClick() {
            // getAdapterPosition returns NO_POSITION while the holder is being removed or the data
            // change is not yet laid out; taps in that state are dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(this, getAdapterPosition());
            }
        }
    }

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
     * Static, unlike the other holders, since it uses nothing from the enclosing adapter.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_count)
        TextView tvCount;

        FooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

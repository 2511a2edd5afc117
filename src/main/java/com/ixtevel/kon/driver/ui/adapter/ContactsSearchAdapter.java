/*
 * Lists Contact search results, one row per contact, with the best available name, the split
 * mobile number, an icon and a line that highlights where the search key matched. setKey stores
 * the current key, and onBindViewHolder hands it to mark. mark picks the fields to search by the
 * kind of key and uses highlight to wrap matched text in a colored font tag for Html.fromHtml. For
 * matches in the _pinyin fields, pinyinToChinese maps the key back onto the characters of the
 * name. Taps on the row, front view, edit and delete views reach OnItemActionClickListener with
 * the adapter position.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.utils.CharacterParserUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;

import java.util.List;

public class ContactsSearchAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    protected LayoutInflater inflater;
    private List<Contact> list;
    private OnItemActionClickListener listener;
    private Activity activity;
    /**
     * Read on every bind, so after setKey the adapter must be refreshed before rows show the new
     * highlight.
     */
    private String key;

    public ContactsSearchAdapter(Activity activity, Context context, List<Contact> list) {
        this.list = list;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Both states are set explicitly because a recycled holder may carry either one: only the
        // last row hides its bottom divider.
        if (position == getItemCount() - 1) {
            holder.lineBottomLong.setVisibility(View.GONE);
        } else {
            holder.lineBottomLong.setVisibility(View.VISIBLE);
        }
        Contact contact = list.get(position);
        // Color, size and name-frame visibility are reset on every bind because the no-name branch
        // below changes them, and a recycled holder would otherwise keep that look.
        holder.phoneNumber.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.font_main_color));
        holder.phoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        holder.flName.setVisibility(View.VISIBLE);
        // Names are tried in the order remark, real name, nickname; the first non-empty one fills
        // tvName, and its label goes into tvMark.
        if (!TextUtils.isEmpty(contact.getRemark_name())) {
            holder.tvMark.setText("备注");
            holder.tvName.setText(contact.getRemark_name());
        } else if (!TextUtils.isEmpty(contact.getReal_name())) {
            holder.tvMark.setText("姓名");
            holder.tvName.setText(contact.getReal_name());
        } else if (!TextUtils.isEmpty(contact.getNickname())) {
            holder.tvMark.setText("昵称");
            holder.tvName.setText(contact.getNickname());
        } else {
            // With no name at all, the name frame is hidden and the number itself is shown larger,
            // at 18dp instead of 16dp, in font_black.
            holder.flName.setVisibility(View.GONE);
            holder.phoneNumber.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.font_black));
            holder.phoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        holder.phoneNumber.setText(NumberUtil.getSplitMobile(contact.getMobile()));
        // getIs_two_way equal to 1 picks contact_bg_3; any other value, including 0, picks
        // contact_bg_4.
        holder.defaultIcon.setImageResource(contact.getIs_two_way() == 1 ? R.drawable.contact_bg_3 : R.drawable.contact_bg_4);
        GlideUtil.loadHeadShot(activity, R.drawable.shape_blank, contact.getAvatar_url(), holder.userIcon);
        // Cleared first because mark sets text only on a match, so a recycled row would otherwise
        // keep the previous contact's match line.
        holder.tvSearch.setText("");
        mark(key, contact, holder.tvSearch);
        mItemManger.bindView(viewHolder.itemView, position);
    }

    /**
     * Writes the first matching field into textView as its label followed by the full value, with
     * the matched text highlighted. An empty key or no match leaves textView untouched. Every
     * branch tries remark, real name and nickname in that order.
     */
    private void mark(String key, Contact contact, TextView textView) {
        if (!TextUtils.isEmpty(key)) {
            CharacterParserUtil mCharacterParserUtil = new CharacterParserUtil();
            StringBuilder sBuilder = new StringBuilder();
            // Keys that count as Chinese or special characters are matched literally against the
            // names, and digit keys against the names, then the mobile. All other keys go to the
            // _szm and _pinyin variants further down.
            // Every field used must be non-null, or contains throws.
            if (mCharacterParserUtil.isContentChinese(key) || mCharacterParserUtil.isConSpeCharacters(key)) {
                if (contact.getRemark_name().contains(key)) {
                    String str = contact.getRemark_name();
                    sBuilder.append("备注：").append(str);
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), key)));
                } else if (contact.getReal_name().contains(key)) {
                    sBuilder.append("姓名：").append(contact.getReal_name());
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), key)));
                } else if (contact.getNickname().contains(key)) {
                    sBuilder.append("昵称：").append(contact.getNickname());
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), key)));
                }
            } else if (mCharacterParserUtil.isContentNumber(key)) {
                if (contact.getRemark_name().contains(key)) {
                    String str = contact.getRemark_name();
                    sBuilder.append("备注：").append(str);
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), key)));
                } else if (contact.getReal_name().contains(key)) {
                    sBuilder.append("姓名：").append(contact.getReal_name());
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), key)));
                } else if (contact.getNickname().contains(key)) {
                    sBuilder.append("昵称：").append(contact.getNickname());
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), key)));
                } else if (contact.getMobile().contains(key)) {
                    sBuilder.append("号码：").append(contact.getMobile());
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), key)));
                }
            } else {
                if (contact.getRemark_name_szm().contains(key)) {
                    String str = contact.getRemark_name();
                    sBuilder.append("备注：").append(str);
                    // The key's index in getRemark_name_szm() is used as a character index into
                    // the remark name, so the two strings must line up one to one. With _szm "abc"
                    // and key "bc", indexOf gives 1 and substring(1, 3) takes the name's last two
                    // characters. The name must be at least as long as the matched end.
                    str = str.substring(contact.getRemark_name_szm().indexOf(key), contact.getRemark_name_szm().indexOf(key) + key.length());
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), str)));
                } else if (contact.getRemark_name_pinyin().contains(key)) {
                    sBuilder.append("备注：").append(contact.getRemark_name());
                    // A match found in _pinyin is mapped back to a run of name characters. If no
                    // run is found, pinyinToChinese returns the key itself, so highlight colors
                    // only literal occurrences of the key, if there are any.
                    String str = pinyinToChinese(key, contact.getRemark_name());
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), str)));
                } else if (contact.getReal_name_szm().contains(key)) {
                    String str = contact.getReal_name();
                    sBuilder.append("姓名：").append(str);
                    // Same index mapping as for the remark name, here between the _szm string and
                    // the real name, and below for the nickname.
                    str = str.substring(contact.getReal_name_szm().indexOf(key), contact.getReal_name_szm().indexOf(key) + key.length());
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), str)));
                } else if (contact.getReal_name_pinyin().contains(key)) {
                    sBuilder.append("姓名：").append(contact.getReal_name());
                    String str = pinyinToChinese(key, contact.getReal_name());
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), str)));
                } else if (contact.getNickname_szm().contains(key)) {
                    String str = contact.getNickname();
                    sBuilder.append("昵称：").append(str);
                    str = str.substring(contact.getNickname_szm().indexOf(key), contact.getNickname_szm().indexOf(key) + key.length());
                    String mobile = highlight(sBuilder.toString(), str);
                    textView.setText(Html.fromHtml(mobile));
                } else if (contact.getNickname_pinyin().contains(key)) {
                    sBuilder.append("昵称：").append(contact.getNickname());
                    String str = pinyinToChinese(key, contact.getNickname());
                    textView.setText(Html.fromHtml(highlight(sBuilder.toString(), str)));
                }
            }
        }
    }

    /**
     * Escapes text for HTML and wraps each non-overlapping occurrence of part in a font tag,
     * scanning on from the end of the last match. For text "ab<ab" and part "ab", the result is
     * the tagged ab, then &lt;, then the tagged ab. An empty or null part matches nothing, so the
     * whole text comes back escaped with no tags.
     */
    private static String highlight(String text, String part) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        int at;
        while (!TextUtils.isEmpty(part) && (at = text.indexOf(part, from)) >= 0) {
            out.append(TextUtils.htmlEncode(text.substring(from, at)));
            out.append("<font color='#1e8cf0'>").append(TextUtils.htmlEncode(part)).append("</font>");
            from = at + part.length();
        }
        return out.append(TextUtils.htmlEncode(text.substring(from))).toString();
    }

    /**
     * Returns the shortest run of characters in chinese whose getSelling results, joined in order,
     * contain key. It returns key when either input is empty or no run matches. getSelling is
     * called once per character before the search starts.
     */
    private String pinyinToChinese(String key, String chinese) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(chinese)) {
            String[] sourcesPinyinArray = new String[chinese.length()];
            for (int i = 0; i < chinese.length(); i++) {
                String selling = new CharacterParserUtil().getSelling(String.valueOf(chinese.charAt(i)));
                sourcesPinyinArray[i] = selling;
            }
            // i bounds the run length, k is the run's start, and m grows the run one character at
            // a time, so shorter runs and then earlier starts win. With getSelling results "ab",
            // "cd", "ef" and key "bcd", no single character matches; the run starting at 0 reaches
            // "abcd" at m = 1, and characters 0 to 1 are returned.
            for (int i = 0; i < sourcesPinyinArray.length; i++) {
                for (int k = 0; k < sourcesPinyinArray.length - i; k++) {
                    StringBuilder keyBuilder = new StringBuilder();
                    for (int m = 0; m < i + 1; m++) {
                        keyBuilder.append(sourcesPinyinArray[k + m]);
                        if (keyBuilder.toString().contains(key)) {
                            return chinese.substring(k, k + m + 1);
                        }
                    }
                }
            }
        }
        return key;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes and do not follow a contact.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every row's SwipeLayout has the id swipe, and the swipe item manager finds it through
        // this id.
        return R.id.swipe;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.phone_number)
        TextView phoneNumber;
        @Bind(R.id.tv_search)
        TextView tvSearch;
        @Bind(R.id.swipe)
        SwipeLayout swipe;
        @Bind(R.id.line_bottom_long)
        View lineBottomLong;

        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Swiping is turned off for every row here, and onBindViewHolder never turns it back
            // on.
            swipe.setSwipeEnabled(false);
        }

        @OnClick({R.id.root, R.id.ll_front_swipe, R.id.iv_edit, R.id.iv_delete})
        void onClick(View view) {
            // The adapter position is current even while an update is pending; none means no click.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // All four views share one listener, so a null listener turns every tap into a no-op.
            switch (view.getId()) {
                case R.id.root:
                case R.id.ll_front_swipe:
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                    break;
                case R.id.iv_edit:
                    if (listener != null) {
                        listener.onEditClick(position);
                    }
                    break;
                case R.id.iv_delete:
                    if (listener != null) {
                        listener.onDeleteClick(position);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnItemActionListener(OnItemActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the adapter position at the moment of the tap, and the caller maps it
     * back into its own list.
     */
    public interface OnItemActionClickListener {

        void onItemClick(int position);

        void onEditClick(int position);

        void onDeleteClick(int position);
    }
}

/*
 * A composite search box inflated from a layout that holds a text field and a clear icon. Text
 * edits, the keyboard's search action and clear-icon taps are each turned into a call on an
 * optional SearchViewListener. The clear icon is visible only while the field holds text, and
 * submitting also toggles the soft keyboard.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

/**
 * 自定义搜索框:可以直接在Layout.xml中直接引用
 *
 */
public class SearchView extends LinearLayout implements View.OnClickListener {

    private EditText edit;
    private ImageView close;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 搜索框内容监听器
     */
    private SearchViewListener listener;

    /**
     * 设置搜索框监听器
     *
     * @param listener
     */
    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public SearchView(Context context) {
        super(context);
        this.context = context;
        // Inflating into this view must come before initViews, whose child lookups search this
        // view's children.
        LayoutInflater.from(context).inflate(R.layout.layout_search_view, this);
        initViews();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_search_view, this);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        edit = (EditText) findViewById(R.id.edit);
        close = (ImageView) findViewById(R.id.close);
        // Both views send clicks to onClick, but only the clear icon's id is handled there, so
        // taps on the field do nothing in this class.
        close.setOnClickListener(this);
        edit.addTextChangedListener(new EditChangedListener());
        edit.setOnClickListener(this);

        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returns true for every action id, so the field consumes all editor actions,
                // while only the search action notifies the listener.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    notifyStartSearching(edit.getText().toString());
                return true;
            }
        });

        edit.clearFocus();
        // Hidden at start to match the empty field; after that the text watcher keeps it in step
        // with the text.
        close.setVisibility(GONE);
    }

    /**
     * 更新文本框
     *
     * @param text
     */
    public void setText(String text) {
        if (null == text) return;
        edit.setText(text);
        // Moves the cursor to the end of the new text. A null text leaves the field unchanged, and
        // setting text also runs the watcher, so the autocomplete callback fires.
        edit.setSelection(text.length());
    }

    /**
     * 得到文本框内容
     */
    public String getText() {
        return edit.getText().toString();
    }

    /**
     * 得到edit控件
     */
    public EditText getEdit() {
        return edit;
    }

    public void setHint(String hint) {
        // A null hint becomes an empty hint.
        edit.setHint(null == hint ? "" : hint);
    }

    public void setHint(int resId) {
        // The resource string is resolved through the context stored in the constructor.
        edit.setHint(context.getString(resId));
    }


    /**
     * 通知监听者 点击搜索按钮时触发事件
     *
     * @param text 当前内容
     */
    private void notifyStartSearching(String text) {
        // The listener is called before the keyboard is toggled; with no listener set, the
        // keyboard is still toggled.
        if (null != listener)
            listener.onSearch(text);

        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 搜索框接口
     */
    public interface SearchViewListener {

        /**
         * 文本框变化时出发
         * <p/>
         * 在这里更新提示框
         *
         * @param text
         */
        void onRefreshAutoComplete(String text);

        /**
         * 点击搜索按钮触发事件
         *
         * @param text
         */
        void onSearch(String text);

        /**
         * 回归默认状态
         */
        void onFocusChange();
    }

    /**
     * 文本框变化响应
     */
    private class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Runs on every change, including setText and clearing, and passes the full current
            // text.
            if (null != listener)
                listener.onRefreshAutoComplete(s + "");
            close.setVisibility("".equals(s.toString())
                    ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Clearing fires the watcher first, so onRefreshAutoComplete receives an empty
                // string before onFocusChange runs.
                edit.setText("");
                close.setVisibility(GONE);
                if (null != listener)
                    listener.onFocusChange();
                break;
        }
    }

}

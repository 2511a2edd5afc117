/*
 * An EditText that limits how many digits may follow a decimal point, with the limit read from an
 * XML attribute or set in code. Callers register a CustomerTextWatcher through the overloaded
 * addTextChangedListener. That overload wraps it in a standard TextWatcher, which forwards each
 * callback along with this view and, in onTextChanged, rewrites the text to keep the limit and
 * tidy leading characters.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.ixtevel.kon.driver.R;

/**
 * 基于AppCompatEditText基础上定制扩展属性，控制小数点后最多显示的位数
 */

public class CustomerEditText extends AppCompatEditText {

    private CustomerEditText customerEditText = this;

    /**
     * -1 means no limit was configured; a value of 0 or more turns the rewriting rules on.
     */
    private int decimal = -1;

    public CustomerEditText(Context context) {
        super(context);
    }

    public CustomerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        getTypedArray(context, attrs);
    }

    public CustomerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getTypedArray(context, attrs);
    }

    public int getDecimal() {
        return decimal;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    private void getTypedArray(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomerEditText);
        // Index 0 of the styleable is the decimal attribute; when it is absent the value stays -1.
        decimal = a.getInteger(0, -1);
        a.recycle();
    }

    public void addTextChangedListener(final CustomerTextWatcher watcher) {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                watcher.beforeTextChanged(customerEditText, s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The caller's watcher sees the text before any rewrite, and each setText below
                // fires this listener again with the new text.
                watcher.onTextChanged(customerEditText, s, start, before, count);

                // The rules run when the input type equals exactly the decimal flag, or whenever a
                // limit of 0 or more is set.
                if (InputType.TYPE_NUMBER_FLAG_DECIMAL == getInputType() || decimal >= 0) {
                    String inputS = s.toString();

                    // With decimal 2, 3.1415 has 4 digits after the point, which is more than 2,
                    // so it is cut to the first 1+2+1=4 characters, 3.14, and the cursor moves to
                    // the end.
                    if (inputS.contains(".") && s.length() - 1 - s.toString().indexOf(".") > decimal) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimal + 1);
                        customerEditText.setText(s);
                        customerEditText.setSelection(s.length());
                    }

                    // A lone point becomes 0. with the cursor placed after it.
                    if (inputS.trim().equals(".")) {
                        s = "0" + s;
                        customerEditText.setText(s);
                        customerEditText.setSelection(2);
                    }

                    // A leading zero followed by anything but a point, such as 05, is reduced to
                    // the single 0.
                    if (inputS.startsWith("0") && s.toString().trim().length() > 1 &&
                            !s.toString().substring(1, 2).equals(".")) {
                        customerEditText.setText(s.subSequence(0, 1));
                        customerEditText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                watcher.afterTextChanged(customerEditText, s);
            }
        });
    }

    public interface CustomerTextWatcher {
        void beforeTextChanged(CustomerEditText customerEditText, CharSequence s, int start, int count, int after);

        void onTextChanged(CustomerEditText customerEditText, CharSequence s, int start, int before, int count);

        void afterTextChanged(CustomerEditText customerEditText, Editable editable);
    }
}

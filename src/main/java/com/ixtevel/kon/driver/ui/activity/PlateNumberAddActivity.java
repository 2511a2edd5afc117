/*
 * Lets the user enter or edit a vehicle plate number and returns it to the caller. Any number
 * passed in the plate_number extra fills the field, and the save menu stays enabled only while the
 * field has text. Saving checks the text with NumberUtil.isPlateNumber, then either shows a toast
 * or sends the text back in the same extra with RESULT_OK.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;

public class PlateNumberAddActivity extends BaseActivity {
    private Context context;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.iv_plate)
    ImageView ivPlate;
    @Bind(R.id.et_plate)
    EditText etPlate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_number_add);
        // Must run after setContentView and before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setGoogleTag("/in/androidD/plateNumber/input");
        context = getApplicationContext();

        setToolbar(toolbar,R.drawable.ic_menu_close,context.getString(R.string.title_plate_number_add));

        tvMenu.setText(R.string.menu_save);

        // Null or empty leaves the field blank.
        String number = getIntent().getStringExtra("plate_number");
        if(!TextUtils.isEmpty(number))
            etPlate.setText(number);

        // Registered after the prefill, so that setText does not reach this listener; the menu's
        // starting state is therefore set explicitly below.
        etPlate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows car_icon, any other text shows car_icon_1.
                ivPlate.setImageResource(TextUtils.isEmpty(s) ? R.drawable.car_icon : R.drawable.car_icon_1);

                tvMenu.setEnabled(!TextUtils.isEmpty(etPlate.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvMenu.setEnabled(!TextUtils.isEmpty(etPlate.getText()));

    }

    @OnClick(R.id.tv_menu)
    void onClick() {
        // The empty check runs first, so isPlateNumber is only called with text.
        if(TextUtils.isEmpty(etPlate.getText()) || !NumberUtil.isPlateNumber(etPlate.getText().toString())){
            ToastUtil.showShortToast(context,"请输入正确的车牌号码！");
        }else{
            // Reuses the launching intent, so other extras from the caller go back unchanged and
            // plate_number is overwritten with the new value.
            Intent intent = getIntent();
            intent.putExtra("plate_number",etPlate.getText().toString());
            // The result is set before onBackPressed calls finish, which is when it is delivered
            // to the caller.
            setResult(Activity.RESULT_OK,intent);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Save and the back key both leave through here, together with ActivityTransitionUtil's
        // closing transition.
        finish();
        ActivityTransitionUtil.finishActivityFromTop(this);
    }
}

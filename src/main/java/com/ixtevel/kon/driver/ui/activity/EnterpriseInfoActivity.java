/*
 * Shows one enterprise's number, name, type and logo. onCreate binds the views and hands this view
 * to an EnterpriseDetailPresenter. initView first fills the screen from intent extras so something
 * shows at once, then asks the presenter for the full record by id. The presenter answers through
 * the contract callbacks: on success the same views are overwritten with the record's values, and
 * both failure paths dismiss the loading dialog.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.EnterpriseDetailContract;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.presenter.EnterpriseDetailPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

public class EnterpriseInfoActivity extends BaseActivity implements EnterpriseDetailContract.View {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_enterprise_icon)
    ImageView ivEnterpriseIcon;
    @Bind(R.id.tv_eno)
    TextView tvEno;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_type)
    TextView tvType;
    private Context context;
    private Activity activity;
    private LoadingDialog dialog;
    private EnterpriseDetailPresenter presenter;
    /**
     * The enterprise id from the intent, or -1 when it is absent; it is passed unchanged to
     * getEnterpriseDetail.
     */
    private long id;
    private String name;
    private String eno;
    private String type;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_info);
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;
        presenter = new EnterpriseDetailPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        id = getIntent().getLongExtra("id", -1);
        eno = getIntent().getStringExtra("eno");
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        // Each label is a fixed prefix plus an extra. A missing extra is null, and string
        // concatenation prints it as the text null.
        tvEno.setText("\u4f01\u4e1a\u53f7\uff1a" + eno);
        tvName.setText("\u540d\u3000\u79f0\uff1a" + name);
        tvType.setText("\u7c7b\u3000\u578b\uff1a" + type);
        GlideUtil.loadLogo(activity, url, ivEnterpriseIcon);
        dialog = new LoadingDialog(activity);
        // The request is sent only after the dialog exists, because the callbacks below call
        // dialog.dismiss().
        presenter.getEnterpriseDetail(this, id);
    }

    @Override
    public void showEnterpriseDetail(Enterprise enterprise) {
        dialog.dismiss();
        tvEno.setText("\u4f01\u4e1a\u53f7\uff1a" + enterprise.getEno());
        tvName.setText("\u540d\u3000\u79f0\uff1a" + enterprise.getName());
        tvType.setText("\u7c7b\u3000\u578b\uff1a" + enterprise.getEtype_name());
        GlideUtil.loadLogo(activity, enterprise.getLogo(), ivEnterpriseIcon);
    }

    @Override
    public void loadingEnterpriseDetail() {

    }

    @Override
    public void networkErrorEnterpriseDetail() {
        dialog.dismiss();
    }

    @Override
    public void loadErrorEnterpriseDetail(String error) {
        dialog.dismiss();
        // The error text goes to ErrorHandleUtil with the activity after the dialog is dismissed.
        ErrorHandleUtil.formatError(activity, error);
    }

    @OnClick(R.id.iv_back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}

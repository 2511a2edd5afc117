/*
 * Lets the user change a contact's remark name, starting from the current name passed in the
 * intent. The save menu is enabled only while the text is non-empty and differs from that
 * baseline, and the new name goes out through a RemarkNamePresenter. On success the stored
 * contact's name and search fields are updated, the change is broadcast with the contact's mobile,
 * and the screen closes. The activity serves both as the text watcher and as the presenter's view.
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
import com.ixtevel.kon.driver.contract.RemarkNameContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.presenter.RemarkNamePresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.CharacterParserUtil;
import com.ixtevel.kon.driver.utils.ContactsUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

public class RemarkNameEditActivity extends BaseActivity implements TextWatcher, RemarkNameContract.View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.iv_name)
    ImageView ivName;
    @Bind(R.id.et_name)
    EditText etName;

    /**
     * Baseline the save button is compared against. It is overwritten with the submitted text on
     * a successful save.
     */
    private String remarkName;
    private String pendingName;
    private String mobile;
    private long userId;
    private Context context;
    private Activity activity;
    private LoadingDialog dialog;
    private RemarkNamePresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_remark_name);
        ButterKnife.bind(this);
        activity = this;
        context = getApplicationContext();
        presenter = new RemarkNamePresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setToolbar(toolbar, R.drawable.ic_close_1, R.string.title_remark_name_edit);
        setGoogleTag("/in/androidD/contact/editMemo");
        // userId becomes -1 when the intent carries no user_id extra.
        userId = getIntent().getLongExtra("user_id", -1);
        remarkName = getIntent().getStringExtra("remark_name");
        mobile = getIntent().getStringExtra("mobile");
        // The watcher is attached before setText, so prefilling the name already updates the icon
        // and the save state.
        etName.addTextChangedListener(this);
        if (!TextUtils.isEmpty(remarkName)) {
            etName.setText(remarkName);
            etName.setSelection(remarkName.length());
        }
        dialog = new LoadingDialog(activity);
        tvMenu.setText(R.string.menu_save);
        // Computed here as well because the watcher never fires when no remark name was passed.
        // With a prefilled name the text equals the baseline, so save starts disabled.
        tvMenu.setEnabled(!TextUtils.isEmpty(etName.getText()) && !etName.getText().toString().equals(remarkName));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ivName.setImageResource(s.length() > 0 ? R.drawable.memo_name_icon_1 : R.drawable.memo_name_icon);
        // Same rule as in initView: with baseline abc, typing abcd enables save, while abc or an
        // empty field disables it.
        tvMenu.setEnabled(!TextUtils.isEmpty(etName.getText()) && !etName.getText().toString().equals(remarkName));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @OnClick(R.id.tv_menu)
    void onClick() {
        // pendingName holds the submitted text, which showRemarkName writes to the
        // contact and the broadcast.
        pendingName = etName.getText().toString();
        presenter.edit(this, userId, pendingName);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityTransitionUtil.finishActivityFromTop(this);
    }

    @Override
    public void showRemarkName() {
        // Updating the baseline first means the save rule and all the writes below use the
        // submitted text.
        remarkName = pendingName;
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_setting_success);
        CharacterParserUtil characterParserUtil = new CharacterParserUtil();
        // The contact is looked up by this contact's id together with the signed-in user's id; if
        // none is stored, only the broadcast goes out.
        Contact contact = DBManager.getContact(userId, UserUtil.getUserId(context));
        if (contact != null) {
            contact.setName(remarkName);
            contact.setRemark_name(remarkName);
            // Initials and pinyin are taken from the lowercased name, while name and remark name
            // keep the original case.
            contact.setRemark_name_szm(characterParserUtil.getSellingFirst(remarkName.toLowerCase()));
            contact.setRemark_name_pinyin(characterParserUtil.getSelling(remarkName.toLowerCase()));
            contact.setLetter(ContactsUtil.getLetterByName(remarkName));
            DBManager.setContact(contact);
        }
        Intent intent = new Intent();
        intent.setAction("com.ixtevel.kon.driver.contact.edit");
        intent.putExtra("mobile", mobile);
        intent.putExtra("name", remarkName);
        sendBroadcast(intent);
        // Closes the screen through onBackPressed so the finish transition runs as it does on a
        // normal back press.
        onBackPressed();
    }

    @Override
    public void loadingRemarkName() {
        dialog.show();
    }

    @Override
    public void networkErrorRemarkName() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorRemarkName(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }
}

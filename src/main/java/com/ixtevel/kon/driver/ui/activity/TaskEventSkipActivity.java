/*
 * Screen where a task event report is typed and submitted. onCreate binds the views and hands this
 * view to a new presenter. initView reads the task and event ids from the intent and sets up the
 * toolbar, a submit menu item and the loading dialog. A tap on submit checks the text, gets a
 * location fix and sends the report through the presenter. The presenter's callbacks drive the
 * loading dialog, and on success the screen returns RESULT_OK to its caller and closes.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.TaskDoEventContract;
import com.ixtevel.kon.driver.presenter.TaskDoEventPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.BaiduToGpsUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

public class TaskEventSkipActivity extends BaseActivity implements TaskDoEventContract.View{

    /**
     * The application context is used for toasts, the presenter and the keyboard. The activity
     * reference is kept for the dialog and error formatting, which need a window.
     */
    private Context context;
    private Activity activity;

    private LoadingDialog dialog;
    private TaskDoEventPresenter presenter;

    @Bind(R.id.tv_menu)            TextView tvMenu;
    @Bind(R.id.toolbar)            Toolbar toolbar;
    @Bind(R.id.content)            EditText content;

    private long taskId;
    private int eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_event_skip);
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;

        presenter = new TaskDoEventPresenter();
        presenter.initView(context,this);
    }

    @Override
    public void initView() {
        // Both ids default to -1 when the launching intent lacks them, and are passed to the
        // presenter unchanged.
        taskId = getIntent().getLongExtra("task_id",-1);
        eventId = getIntent().getIntExtra("event_id",-1);

        setGoogleTag("/in/androidD/check/report");

        setToolbar(toolbar,R.drawable.ic_menu_close,R.string.title_event_report);
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("提交");
        tvMenu.setTextSize(18);


        // Created here, so the loading callbacks depend on initView having run first.
        dialog = new LoadingDialog(activity);
    }
    @Override
    public void onBackPressed() {
        finish();
        ActivityTransitionUtil.finishActivityFromTop(this);
    }

    @Override
    public void showDoEvent() {
        dialog.dismiss();
        ToastUtil.showShortToast(context,"上报完成。");
        InputMethodUtil.hideInputMethod(context,content);
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        onBackPressed();
    }

    @Override
    public void loadingDoEvent() {
        dialog.show();
    }

    @Override
    public void networkErrorDoEvent() {
        dialog.dismiss();
        ToastUtil.showShortToast(context,R.string.toast_network_error);
    }

    @Override
    public void errorDoEvent(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity,error);
    }

    @OnClick(R.id.tv_menu)
    public void onViewClicked() {
        // isEmpty only rejects null or zero-length text, so text made only of spaces is submitted.
        if (TextUtils.isEmpty(content.getText())){
            ToastUtil.showShortToast(context,"请输入事件内容！");
            return;
        }

        // The address callback is left empty because only the raw location is used.
        new BDLocationUtil(context, new BDLocationUtil.CallBack() {
            @Override
            public void address(double latitude, double longitude, String address, String city) {

            }

            @Override
            public void latLng(BDLocation bdLocation) {
                // Baidu coordinates are converted to GPS. Elements 0 and 1 go to the presenter in
                // the same latitude-then-longitude order that bdToGps received.
                double[] latlng = BaiduToGpsUtil.bdToGps(bdLocation.getLatitude(), bdLocation.getLongitude());
                presenter.doEvent(TaskEventSkipActivity.this,taskId,eventId,-1,1,content.getText().toString(), latlng[0], latlng[1]);
            }

            @Override
            public void fail() {
                // When no fix is available, the report is still sent with zero coordinates rather
                // than dropped.
                presenter.doEvent(TaskEventSkipActivity.this,taskId,eventId,-1,1,content.getText().toString(), 0, 0);
            }
        });
    }
}

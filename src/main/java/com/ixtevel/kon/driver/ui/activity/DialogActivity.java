/*
 * Shows a dialog-style prompt whose layout and button actions depend on the integer SOURCE extra:
 * 0 for a login from another device, 1 for an app update, and any other value for a plain notice.
 * onCreate binds the views, then initValues chooses which parts are shown and what they say: the
 * title, the two message areas, the two-button row and the lone close button. onClick acts on the
 * pressed button for that same source. finish is overridden so the screen closes only after a
 * button handler has set canFinish.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.GetuiMessage;
import com.ixtevel.kon.driver.utils.DownloadUtil;
import com.ixtevel.kon.driver.utils.LogoutFlowUtil;

public class DialogActivity extends Activity {
    public static final String TITLE = "title";
    public static final String MSG_1 = "msg_1";
    public static final String MSG_2 = "msg_2";
    public static final String SOURCE = "source";
    /**
     * These are the named values for the SOURCE extra. initValues and onClick switch on the
     * literals 0 and 1 rather than these names, so the constants and the literals must change
     * together.
     */
    public static final int RE_LOGIN = 0;
    public static final int UPDATE = 1;
    public static final String UI_MSG = "ui_msg";
    @Bind(R.id.title)
    TextView dialogTitle;
    @Bind(R.id.first_message)
    TextView firstMessage;
    @Bind(R.id.second_message)
    TextView secondMessage;
    @Bind(R.id.cancel)
    Button dialogButtonCancel;
    @Bind(R.id.ok)
    Button dialogButtonOk;
    @Bind(R.id.ok_layout)
    LinearLayout cancelOk;
    @Bind(R.id.close)
    Button dialogButtonOnlyOk;
    /**
     * Gate for finish(). It stays false until a button handler decides to close, so the system
     * back key alone cannot dismiss the dialog.
     */
    private boolean canFinish = false;
    /**
     * Holds the SOURCE extra, or -1 when the extra is absent, which falls into the default
     * branches.
     */
    private int source;
    private GetuiMessage getuiMessage;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        ButterKnife.bind(this);
        initValues();
    }

    private void initValues() {
        // The application context, not the activity, is what onClick later hands to DownloadUtil.
        context = getApplicationContext();
        String title = getIntent().getStringExtra(TITLE);
        getIntent().getStringExtra(MSG_1);
        String message2 = getIntent().getStringExtra(MSG_2);
        getuiMessage = (GetuiMessage) getIntent().getSerializableExtra(UI_MSG);
        source = getIntent().getIntExtra(SOURCE, -1);
        // Makes firstMessage scrollable, so update text longer than the view can still be read.
        firstMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        switch (source) {
            // Only the title, secondMessage and the single close button remain; the two-button row
            // is hidden.
            case 0:
                //异地登录
                cancelOk.setVisibility(View.GONE);
                firstMessage.setVisibility(View.GONE);
                dialogTitle.setText("\u7cfb\u7edf\u63d0\u793a");
                secondMessage.setText(message2);
                dialogButtonOnlyOk.setText("\u786e\u5b9a");
                break;
            case 1:
                //更新
                dialogTitle.setText(title);
                firstMessage.setTextSize(18);
                // The description comes from the push payload's nested getD().getD() value. When
                // the payload or that text is missing, firstMessage keeps the text the layout gave
                // it.
                if (getuiMessage != null && !TextUtils.isEmpty(getuiMessage.getD().getD())) {
                    firstMessage.setText(getuiMessage.getD().getD());
                }
                // The update case uses the two-button row instead, so secondMessage and the lone
                // close button are hidden.
                secondMessage.setVisibility(View.GONE);
                dialogButtonCancel.setText("\u7a0d\u540e\u66f4\u65b0");
                dialogButtonOk.setText("\u7acb\u5373\u66f4\u65b0");
                dialogButtonOnlyOk.setVisibility(View.GONE);
                break;
            // Same layout as case 0, so any unknown source, including -1, looks like a simple
            // notice whose close button just dismisses it.
            default:
                dialogTitle.setText("\u7cfb\u7edf\u63d0\u793a");
                firstMessage.setVisibility(View.GONE);
                secondMessage.setText(message2);
                cancelOk.setVisibility(View.GONE);
                dialogButtonOnlyOk.setText("\u786e\u5b9a");
                break;
        }
    }

    /**
     * One handler serves all three buttons: the outer switch picks the button and the inner switch
     * picks the source.
     */
    @OnClick({R.id.cancel, R.id.ok, R.id.close})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                //取消
                switch (source) {
                    case 1:
                        // For an update, cancel still starts downloadApk with the payload URL, but
                        // passes false as the last argument where OK passes true. Without a URL
                        // this button does nothing and the dialog stays open.
                        if (getuiMessage != null && !TextUtils.isEmpty(getuiMessage.getD().getU())) {
                            DownloadUtil.downloadApk(context, getuiMessage.getD().getU(), false);
                            canFinish = true;
                            onBackPressed();
                        }
                        break;
                    default:
                        // For any other source, cancel only closes: onBackPressed reaches finish,
                        // which now proceeds because canFinish is true.
                        canFinish = true;
                        onBackPressed();
                        break;
                }
                break;
            case R.id.ok:
                //确定
                switch (source) {
                    case 1:
                        if (getuiMessage != null && !TextUtils.isEmpty(getuiMessage.getD().getU())) {
                            DownloadUtil.downloadApk(context, getuiMessage.getD().getU(), true);
                            canFinish = true;
                            onBackPressed();
                        }
                        break;
                }
                // Every source reaches these two lines, including an update with no URL, so the OK
                // button always closes the dialog.
                canFinish = true;
                onBackPressed();
                break;
            case R.id.close:
                //关闭
                switch (source) {
                    case 0:
                        //异地登录
                        LogoutFlowUtil.logoutFlow(this);
                        Intent intent = new Intent(DialogActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        canFinish = true;
                        onBackPressed();
                        break;
                    default:
                        canFinish = true;
                        onBackPressed();
                        break;
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Calls from onBackPressed or anywhere else are ignored until canFinish is set, which
        // keeps the prompt on screen until the user presses one of its buttons.
        if (canFinish) {
            super.finish();
        }
    }
}

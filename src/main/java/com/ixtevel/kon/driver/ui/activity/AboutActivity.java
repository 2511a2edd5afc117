/*
 * Shows the about screen with the current version name and entries that open the about, help and
 * contact pages. A VersionPresenter does the version check and reports back through the
 * VersionContract.View callbacks below. The isText flag picks what those callbacks do. While it is
 * true the check is silent and only shows or hides the tvNew badge. Once the version row has been
 * tapped it is false, and the callbacks drive a loading dialog, an update dialog, a toast or error
 * handling instead.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.VersionContract;
import com.ixtevel.kon.driver.model.entity.Version;
import com.ixtevel.kon.driver.presenter.VersionPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

public class AboutActivity extends BaseActivity implements VersionContract.View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_new)
    TextView tvNew;
    @Bind(R.id.tv_version_name)
    TextView tvVersionName;

    private VersionPresenter presenter;
    private Context context;
    public Activity activity;
    private LoadingDialog dialog; // 加载框

    /**
     * Starts true for the automatic check run from initView. Only the version-row click assigns
     * it, and only ever to false, so after one tap every later result uses the interactive
     * dialog/toast path.
     */
    private boolean isText = true; // 版本检测提醒方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        // The application context goes to the presenter, the URL prefix lookup and toasts, while
        // the activity itself is kept for starting screens and showing dialogs.
        context = getApplicationContext();
        activity = this;

        presenter = new VersionPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/about/about");
        setToolbar(toolbar, R.string.about_us);

        tvVersionName.setText(getString(R.string.about_app_version_name, ConfigUtil.versionName()));
        // The badge starts hidden and only becomes visible if the silent check below reports a
        // newer version through showVersion.
        tvNew.setVisibility(View.GONE);

        // The loading dialog has to exist before any interactive check, because loadingVersion and
        // the other callbacks show or dismiss it whenever isText is false.
        dialog = new LoadingDialog(activity);
        presenter.versionCheck(this);
    }

    @OnClick({R.id.tv_about, R.id.tv_help, R.id.rl_version, R.id.tv_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_about:
                // 关于我们
                Bundle bundle1 = new Bundle();
                // The page URL is the host prefix from ConfigUtil plus a fixed static path;
                // HelpActivity receives it under "url" and a tracking path under "tag".
                bundle1.putString("url", ConfigUtil.wwwPrefix(context) + "/static/app/android/about_zjb.html");
                bundle1.putString("tag", "/in/androidD/about/about");
                StartActivityUtil.start(activity, HelpActivity.class, bundle1);
                break;

            case R.id.tv_help:
                // 帮助
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", ConfigUtil.wwwPrefix(context) + "/static/app/android/help_zjb_catalog.html");
                bundle2.putString("tag", "/in/androidD/help/help");
                StartActivityUtil.start(activity, HelpActivity.class, bundle2);
                break;

            case R.id.rl_version:
                // 版本更新
                isText = false;
                presenter.versionCheck(this);
                break;

            case R.id.tv_contact:
                // 联系我们
                StartActivityUtil.start(activity, AppContactActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * 显示新版本
     *
     * @param data
     */
    @Override
    public void showVersion(Version data) {
        // For example, the silent check on entry that finds a new version only reveals the badge,
        // while the same result after a tap closes the loader and opens the update dialog with the
        // version, description and download URL from data.
        if (isText) {
            // 显示业务栏红点
            tvNew.setVisibility(View.VISIBLE);
        } else {
            // 显示版本更新提示框
            dialog.dismiss();
            DialogUtil.updatingVersion(context, activity, getString(R.string.dialog_version_update, data.getVersion()), data.getVer_desc(), data.getUrl());
        }
    }

    /**
     * 未检测到新版本
     */
    @Override
    public void showNoVersion() {
        if (isText) {
            // 关闭业务栏红点
            tvNew.setVisibility(View.GONE);
        } else {
            // 提示没有新版本
            dialog.dismiss();
            ToastUtil.showShortToast(context, R.string.toast_version_latest);
        }
    }

    /**
     * 正在检测新版本
     */
    @Override
    public void loadingVersion() {
        // The silent check shows nothing while it runs; only a user-started check shows the
        // loader.
        if (!isText) {
            // 如果不是业务栏检测，则显示加载框
            dialog.show();
        }
    }

    /**
     * 网络异常
     */
    @Override
    public void networkErrorVersion() {
        // A network failure gives no message in either mode; the interactive path only closes the
        // loader.
        if (!isText) {
            dialog.dismiss();
        }
    }

    /**
     * post error
     *
     * @param error
     */
    @Override
    public void errorVersion(String error) {
        // Server errors are passed to ErrorHandleUtil only after a tap, so a failed automatic
        // check stays invisible.
        if (!isText) {
            dialog.dismiss();
            ErrorHandleUtil.formatError(activity, error);
        }
    }
}

/*
 * Shows an enterprise's payment picture and lets the user save it. initView sets up the toolbar
 * and requests the enterprise record. showEnterpriseDetail then either reports no data or loads
 * the picture through Glide with rounded corners. The url field ties the load to the menu: it is
 * set when a picture exists, onPrepareOptionsMenu shows the save menu only while url is non-null,
 * and invalidateOptionsMenu after the image arrives makes the menu appear.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.EnterpriseDetailContract;
import com.ixtevel.kon.driver.glide.GlideRoundTransform;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.presenter.EnterpriseDetailPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.progressbar.CircularProgressBar;

public class EnterprisePayActivity extends BaseActivity implements EnterpriseDetailContract.View {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.loading)
    CircularProgressBar loading;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    private Context context;
    private EnterpriseDetailPresenter presenter;
    private Activity activity;
    /**
     * Null until the record has a payment picture. It both enables the menu and is the address
     * that gets saved.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_pay);
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;
        presenter = new EnterpriseDetailPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setToolbar(toolbar, R.string.title_enterprise_pay);
        // loadingView stays hidden while the request runs; the circular progress bar is what
        // loadingEnterpriseDetail shows.
        loadingView.setGone();
        // The id defaults to 0 when the intent carries none.
        presenter.getEnterpriseDetail(this, getIntent().getLongExtra("id", 0));
    }

    @Override
    public void showEnterpriseDetail(final Enterprise enterprise) {
        // A record with no payment picture hides the progress bar and puts loadingView in its
        // no-data state. url stays null, so the save menu stays hidden.
        if (enterprise.getPayment_picture() == null) {
            //没有货款图片
            loading.setVisibility(View.GONE);
            loadingView.noData(26, false);
        } else {
            //有图片
            url = enterprise.getPayment_picture().getUrl();
            Glide.with(activity).load(enterprise.getPayment_picture().getUrl())
                    .transform(new GlideRoundTransform(context, 3))
                    .into(new GlideDrawableImageViewTarget(ivPic) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            // Calling super first lets the base target put the drawable into ivPic
                            // before the menu and progress bar are updated.
                            super.onResourceReady(resource, animation);
                            invalidateOptionsMenu();
                            loading.setVisibility(View.GONE);
                            // Long-press saving is attached only after a successful load.
                            // Returning false leaves the long press unconsumed.
                            ivPic.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    GlideUtil.save(context, activity, enterprise.getPayment_picture().getUrl());
                                    return false;
                                }
                            });
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // On failure no long-press handler is added; the user sees a short
                            // toast and the progress bar is hidden.
                            super.onLoadFailed(e, errorDrawable);
                            ToastUtil.showShortToast(context, "\u52a0\u8f7d\u5931\u8d25");
                            loading.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public void loadingEnterpriseDetail() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkErrorEnterpriseDetail() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void loadErrorEnterpriseDetail(String error) {
        loading.setVisibility(View.GONE);
        ErrorHandleUtil.formatError(activity, error);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu hidden. It becomes true once url is set and the menu is
        // invalidated.
        return url != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked, so any selected item saves the picture at url.
        GlideUtil.save(context, activity, url);
        return super.onOptionsItemSelected(item);
    }
}

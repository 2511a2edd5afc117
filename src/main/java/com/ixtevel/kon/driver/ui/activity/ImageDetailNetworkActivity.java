/*
 * Shows a swipeable, zoomable gallery of pictures loaded by URL, with the taken-at time, the
 * address and a page indicator for the current picture, and lets the user save the image or delete
 * it on the server. The pictures arrive as a parcelable list in the launching intent and may be
 * narrowed to those with a matching count. That list field feeds the pager adapter, the overlay
 * text and the delete target. Page changes update the position field, which the save, delete and
 * delete-result paths read. The presenter reports a finished delete through showImageDelete, which
 * shrinks the list and redraws the pager.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.ImageDeleteContract;
import com.ixtevel.kon.driver.model.entity.PictureDetail;
import com.ixtevel.kon.driver.presenter.ImageDeletePresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.PictureTypeUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.HackyViewPager;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;
import com.ixtevel.kon.driver.widget.progressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailNetworkActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        ImageDeleteContract.View {
    private Context context;
    private Activity activity;
    private ImagePagerAdapter adapter;
    /**
     * Pictures currently shown. It is replaced by trackList when a count filter applies, and
     * deletes shrink it in place.
     */
    private List<PictureDetail> list;
    private List<PictureDetail> trackList = new ArrayList<>();
    private LoadingDialog dialog;
    private ImageDeletePresenter presenter;

    /**
     * List size right after filtering. On back it is compared with the current size to tell
     * whether any delete succeeded.
     */
    private int size;
    private int position;
    /**
     * 0 selects save mode with the uploader avatar shown; any other value selects delete mode.
     */
    private int source;

    @Bind(R.id.view_pager)
    HackyViewPager viewPager;
    @Bind(R.id.iv_user)
    ImageView ivUser;
    @Bind(R.id.tv_indicator)
    TextView tvIndicator;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;
        presenter = new ImageDeletePresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/photo/view");
        dialog = new LoadingDialog(activity);
        // A missing "source" extra defaults to 1, which is delete mode.
        position = getIntent().getIntExtra("position", 0);
        source = getIntent().getIntExtra("source", 1);
        list = getIntent().getParcelableArrayListExtra("parcelable");
        // A count of -1, which is also the default when the extra is absent, keeps the whole list.
        // Any other value keeps only pictures with that count; for example, count 2 over counts
        // [1,2,2] leaves two pages, and the start position then indexes the filtered list.
        int count = getIntent().getIntExtra("count", -1);
        if (count != -1) {
            for (PictureDetail pictureDetail : list) {
                if (pictureDetail.getCount() == count) {
                    trackList.add(pictureDetail);
                }
            }
            list = trackList;
        }
        size = list.size();
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // Mode 0 shows the uploader avatar and turns the action button into save. Any other mode
        // hides the avatar and makes the button delete.
        if (0 == source) {
            ivUser.setVisibility(View.VISIBLE);
            ivDelete.setImageResource(R.drawable.photo_view_save);
        } else {
            ivUser.setVisibility(View.GONE);
            ivDelete.setImageResource(R.drawable.ic_delete_bg);
        }
        // Fills the overlay for the start page directly instead of waiting for a page-selected
        // callback.
        setTimeAndLocation(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the field in step with the pager, so the action button and the delete result act
        // on the visible picture.
        this.position = position;
        setTimeAndLocation(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called on a successful delete. It removes the picture at the current position and leaves the
     * screen if none remain; otherwise it redraws the pager.
     */
    @Override
    public void showImageDelete() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_delete_success);
        list.remove(position);
        if (list.isEmpty()) {
            onBackPressed();
        } else {
            // Rebuilds every page. Because getItemPosition returns POSITION_NONE, the pager drops
            // the stale views.
            adapter.notifyDataSetChanged();
            // Steps back one page. On page 0 the pager clamps -1 to 0, so deleting the first of
            // three pictures shows the old second picture as the new first.
            viewPager.setCurrentItem(position - 1);
            // Reads the pager's actual page rather than position - 1, so the overlay is right in
            // the clamped case too.
            setTimeAndLocation(viewPager.getCurrentItem());
            tvIndicator.setText(getString(R.string.viewpager_indicator, (position + 1), viewPager.getAdapter()
                    .getCount()));
        }
    }

    @Override
    public void networkError() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void loadingImageDelete() {
        dialog.show();
    }

    @Override
    public void errorImageDelete(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewPager.removeOnPageChangeListener(this);
    }

    /**
     * Reads the outer list directly, so edits to the list show up on the next
     * notifyDataSetChanged.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and
            // recreate all pages, so no page keeps showing a deleted picture.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.activity_image_review, view, false);
            assert imageLayout != null;
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.iv_pic);
            final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap on the photo switches the top and the bottom bar each between visible
                    // and gone.
                    rlTop.setVisibility(rlTop.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    rlBottom.setVisibility(rlBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            final CircularProgressBar spinner = (CircularProgressBar) imageLayout.findViewById(R.id.loading);
            Log.e("instantiateItem", list.get(position).getPicture_url() == null ? "" : list.get(position).getPicture_url().getLarge());
            // A picture without a URL object is loaded with an empty string instead of
            // dereferencing null.
            Glide.with(activity).load(list.get(position).getPicture_url() == null ? "" : list.get(position)
                    .getPicture_url().getLarge()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                    imageView.setImageBitmap(bitmap);
                    spinner.setVisibility(View.GONE);
                    // Recomputes the zoom bounds so pinch zoom fits the bitmap that was just set.
                    attacher.update();
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ToastUtil.showShortToast(context, e.getMessage());
                    spinner.setVisibility(View.GONE);
                }
            });
            // The page view itself is the key object, and isViewFromObject matches it by equality.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Fills the overlay for one page: the time with a type icon, the address, the uploader avatar
     * in mode 0, and the indicator. The parameter shadows the position field.
     */
    private void setTimeAndLocation(int position) {
        if (TextUtils.isEmpty(list.get(position).getTook_at())) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(list.get(position).getTook_at());
            // The left icon is always the clock. The right icon comes from PictureTypeUtil only
            // for types up to 7; higher types pass 0, which means no icon.
            tvTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pic_time, 0, list.get(position).getType() > 7 ? 0 : PictureTypeUtil.getPicTypeImage(list.get(position).getType()), 0);
        }
        if (TextUtils.isEmpty(list.get(position).getAddress())) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(list.get(position).getAddress());
        }

        if (0 == source) {
            // Falls back to the default avatar when there is no uploader detail or its photo id is
            // empty.
            if (null == list.get(position).getUser_id_detail() || TextUtils.isEmpty(list.get(position)
                    .getUser_id_detail().getPhoto_id())) {
                ivUser.setImageResource(R.drawable.ic_default_user);
            } else {
                GlideUtil.load(context, activity, list.get(position).getUser_id_detail().getPhoto_id(), ivUser);
            }
        }
        // The indicator is 1-based: index 0 of a five-item list reads as page 1 of 5.
        tvIndicator.setText(getString(R.string.viewpager_indicator, (position + 1), viewPager.getAdapter()
                .getCount()));
    }

    /**
     * Shared handler for close and the action button. The action button saves in mode 0 and asks
     * to confirm a delete otherwise.
     */
    @OnClick({R.id.iv_close, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.iv_delete:
                if(0 == source) {
                    // Saving is skipped silently when the picture has no large URL.
                    if (null != list.get(position).getPicture_url() && !TextUtils.isEmpty(list.get(position).getPicture_url().getLarge()))
                        GlideUtil.save(context, activity, list.get(position).getPicture_url().getLarge());
                }else {
                    BottomAlertDialog.Builder builder = new BottomAlertDialog.Builder(activity);
                    builder.setTitle(context.getString(R.string.dialog_image_delete, PictureTypeUtil.getPicType(list.get(position).getType())))
                            .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // With one picture left, the delete targets index 0 whatever the
                            // position. The result comes back through showImageDelete or
                            // errorImageDelete.
                            presenter.delete(ImageDetailNetworkActivity.this, list.size() == 1 ? list.get(0).getPicture_id() : list.get(position).getPicture_id());
                        }
                    }).create().show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The sizes differ only after a successful delete, so RESULT_OK tells the caller the set
        // changed; otherwise the result is left as it is.
        if(size != list.size())
            setResult(RESULT_OK);
        super.onBackPressed();
    }
}

/*
 * Binds the single image view with id iv_ads into SlideAdsFragment.ivAds, failing with the field
 * description if it is absent. unbind clears the field again.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class SlideAdsFragment$$ViewBinder<T extends com.ixtevel.kon.driver.ui.fragment.SlideAdsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ads, "field 'ivAds'");
    target.ivAds = finder.castView(view, R.id.iv_ads, "field 'ivAds'");
  }

  @Override
  public void unbind(T target) {
    target.ivAds = null;
  }
}

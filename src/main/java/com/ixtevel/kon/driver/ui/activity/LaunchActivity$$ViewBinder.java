/*
 * Binds the launch screen's logo image, weather icon, temperature and city views to the activity's
 * fields by id. The lookup fails with the quoted field name if the layout lacks one.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class LaunchActivity$$ViewBinder<T extends LaunchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
    target.ivWeather = finder.castView(view, R.id.iv_weather, "field 'ivWeather'");
    view = finder.findRequiredView(source, R.id.tv_temp, "field 'tvTemp'");
    target.tvTemp = finder.castView(view, R.id.tv_temp, "field 'tvTemp'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
  }

  /**
   * Nulls the four fields so the activity keeps no view references after teardown.
   */
  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.ivWeather = null;
    target.tvTemp = null;
    target.tvCity = null;
  }
}

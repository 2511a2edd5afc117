/*
 * Connects MainActivity's pager and bottom bar views to its viewPager and bottomNavigation fields,
 * and clears both fields again on unbind. Each lookup goes through findRequiredView, so a layout
 * without one of these ids makes the bind fail instead of leaving the field null.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.ixtevel.kon.driver.R;

public class MainActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (AHBottomNavigationViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.bottom_navigation, "field 'bottomNavigation'");
    target.bottomNavigation = (AHBottomNavigation) finder.castView(view, R.id.bottom_navigation, "field 'bottomNavigation'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the activity no longer holds these views after unbinding, so its
    // code must not use them after that point.
    target.viewPager = null;
    target.bottomNavigation = null;
  }
}

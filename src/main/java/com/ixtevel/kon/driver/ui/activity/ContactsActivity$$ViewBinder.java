/*
 * Connects the contacts screen's layout to ContactsActivity. bind looks up each required view by
 * id and stores the toolbar, pager, three tab labels and three arrow images in the activity's
 * fields. It routes clicks on the toolbar and on the three tab rows to one onClick method, which
 * tells them apart by view id. unbind nulls the eight stored fields; the tab rows are never stored
 * and only receive listeners.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.NoScrollViewPager;

public class ContactsActivity$$ViewBinder<T extends ContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar serves as both a field and a click source, so one lookup supplies both.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onClick'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Passes the clicked view through so onClick can switch on its id; ButterKnife's debouncing
    // collapses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_contacts, "field 'tvContacts'");
    target.tvContacts = finder.castView(view, R.id.tv_contacts, "field 'tvContacts'");
    view = finder.findRequiredView(source, R.id.tv_friends, "field 'tvFriends'");
    target.tvFriends = finder.castView(view, R.id.tv_friends, "field 'tvFriends'");
    view = finder.findRequiredView(source, R.id.tv_groups, "field 'tvGroups'");
    target.tvGroups = finder.castView(view, R.id.tv_groups, "field 'tvGroups'");
    view = finder.findRequiredView(source, R.id.iv_arrow_contacts, "field 'ivArrowContacts'");
    target.ivArrowContacts = finder.castView(view, R.id.iv_arrow_contacts, "field 'ivArrowContacts'");
    view = finder.findRequiredView(source, R.id.iv_arrow_friends, "field 'ivArrowFriends'");
    target.ivArrowFriends = finder.castView(view, R.id.iv_arrow_friends, "field 'ivArrowFriends'");
    view = finder.findRequiredView(source, R.id.iv_arrow_groups, "field 'ivArrowGroups'");
    target.ivArrowGroups = finder.castView(view, R.id.iv_arrow_groups, "field 'ivArrowGroups'");
    // The rl_* rows are looked up only to attach listeners, which is why their descriptions name
    // just the method and no field receives them.
    view = finder.findRequiredView(source, R.id.rl_contacts, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_friends, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_groups, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the fields that bind set; the listeners stay on the views.
    target.toolbar = null;
    target.viewPager = null;
    target.tvContacts = null;
    target.tvFriends = null;
    target.tvGroups = null;
    target.ivArrowContacts = null;
    target.ivArrowFriends = null;
    target.ivArrowGroups = null;
  }
}

/*
 * Finds the views of the contact picker screen and assigns them to ContactsSelectActivity fields.
 * The toolbar and the OK button also route clicks to the activity's onClick. Every lookup is
 * required, so a missing id fails during bind.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.SideBar;

public class ContactsSelectActivity$$ViewBinder<T extends ContactsSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onClick'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // DebouncingOnClickListener drops rapid repeat clicks before passing the view on to onClick.
    // The activity then tells the toolbar and OK button apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_view, "field 'selectView'");
    target.selectView = finder.castView(view, R.id.select_view, "field 'selectView'");
    view = finder.findRequiredView(source, R.id.selected_view, "field 'selectedView'");
    target.selectedView = finder.castView(view, R.id.selected_view, "field 'selectedView'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_footer, "field 'rlFooter'");
    target.rlFooter = finder.castView(view, R.id.rl_footer, "field 'rlFooter'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.side_bar, "field 'sideBar'");
  }

  /**
   * Drops all eight view references; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.selectView = null;
    target.selectedView = null;
    target.btnOk = null;
    target.rlFooter = null;
    target.loadingView = null;
    target.tvLetter = null;
    target.sideBar = null;
  }
}

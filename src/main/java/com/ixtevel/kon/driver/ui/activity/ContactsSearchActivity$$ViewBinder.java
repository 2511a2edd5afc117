/*
 * Finds the toolbar, search box, result list and no-data panel in the given source and assigns
 * them to the matching fields of a ContactsSearchActivity. Each lookup is required, so a layout
 * missing any of these ids fails during bind.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.SearchView;

public class ContactsSearchActivity$$ViewBinder<T extends ContactsSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
  }

  /**
   * Clears every bound view reference so the activity no longer points at its old view hierarchy
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.searchView = null;
    target.listView = null;
    target.llNoData = null;
  }
}

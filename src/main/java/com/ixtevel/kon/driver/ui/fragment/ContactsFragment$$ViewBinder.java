/*
 * Copies four views from an inflated contacts layout into the matching fields of a
 * ContactsFragment, and clears them again. bind finds each view by id with findRequiredView, which
 * fails with the given field description if the id is missing from the layout. castView then
 * converts the view to the field's declared type. unbind nulls the same four fields so the
 * fragment keeps no views once its view is gone.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.SideBar;

public class ContactsFragment$$ViewBinder<T extends com.ixtevel.kon.driver.ui.fragment.ContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.letter_dialog, "field 'letterDialog'");
    target.letterDialog = finder.castView(view, R.id.letter_dialog, "field 'letterDialog'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.side_bar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  public void unbind(T target) {
    // ContactsFragment.onDestroyView reaches this through ButterKnife.unbind, so any use of these
    // fields after that point sees null.
    target.recyclerView = null;
    target.letterDialog = null;
    target.sideBar = null;
    target.loadingView = null;
  }
}

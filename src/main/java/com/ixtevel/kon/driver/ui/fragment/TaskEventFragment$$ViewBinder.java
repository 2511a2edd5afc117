/*
 * Wires TaskEventFragment's five annotated view fields to the views of an inflated layout and
 * clears them again. bind finds each view by id with findRequiredView, which fails with the quoted
 * field description if the layout lacks that id. castView then casts the view to the field's
 * declared type. unbind sets the same five fields back to null.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;

public class TaskEventFragment$$ViewBinder<T extends TaskEventFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each field is assigned right after its own lookup.
    View view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.tvEventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
    target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so after this the fragment's view fields read as
    // null.
    target.loadingView = null;
    target.tvEventName = null;
    target.tvCurrent = null;
    target.tvCount = null;
    target.recyclerView = null;
  }
}

/*
 * Fills the eight view fields of a LocationAdapter row holder by looking up each id in the row
 * view, and clears them again on unbind. Each lookup goes through findRequiredView, which fails
 * with the quoted field description when the id is absent from the layout. castView then converts
 * the found view to the field's declared type.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class LocationAdapter$ViewHolder$$ViewBinder<T extends LocationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view passed to ButterKnife.bind. The three plain View fields take the
   * found view as is; the rest are cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = view;
    view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
    target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
    view = finder.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom'");
    target.ivBottom = finder.castView(view, R.id.iv_bottom, "field 'ivBottom'");
  }

  /**
   * Only drops references, since bind attaches no listeners that would need undoing.
   */
  @Override public void unbind(T target) {
    target.viewBg = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.ivTop = null;
    target.ivBottom = null;
  }
}

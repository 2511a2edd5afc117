/*
 * Looks up the eight views of a picture-type row in the given source with ButterKnife's Finder,
 * casts each one to its field's widget class and stores it on the PicTypeAdapter Holder. Both
 * add-picture buttons are also wired to the holder's single onClick method. bind has to run before
 * any holder field is read, and unbind nulls the same eight fields so the holder stops referencing
 * the row's views.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class PicTypeAdapter$Holder$$ViewBinder<T extends PicTypeAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // row, so every id used here must exist in that layout; castView reports a widget of the wrong
    // class the same way.
    view = (View) finder.findRequiredView(source, R.id.type_image, "field 'typeImage'");
    target.typeImage = (ImageView) finder.castView(view, R.id.type_image, "field 'typeImage'");
    view = (View) finder.findRequiredView(source, R.id.type_pic, "field 'typePic'");
    target.typePic = (TextView) finder.castView(view, R.id.type_pic, "field 'typePic'");
    view = (View) finder.findRequiredView(source, R.id.truck_uploaded_count, "field 'truckUploadedCount'");
    target.truckUploadedCount = (TextView) finder.castView(view, R.id.truck_uploaded_count, "field 'truckUploadedCount'");
    // The small and the large add button both forward to the same holder onClick, which handles
    // the two ids alike.
    view = (View) finder.findRequiredView(source, R.id.iv_add_pic_s, "field 'ivAddPicS' and method 'onClick'");
    target.ivAddPicS = (ImageView) finder.castView(view, R.id.iv_add_pic_s, "field 'ivAddPicS'");
    // DebouncingOnClickListener drops clicks that follow too closely on a previous one, so a rapid
    // double tap does not fire onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.iv_add_pic_b, "field 'ivAddPicB' and method 'onClick'");
    target.ivAddPicB = (ImageView) finder.castView(view, R.id.iv_add_pic_b, "field 'ivAddPicB'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = (TextView) finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    view = (View) finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = (View) finder.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    // bottomDivider is typed as a plain View, so no cast step is needed.
    target.bottomDivider = view;
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields set in bind; the click listeners stay attached to the views
    // themselves.
    target.typeImage = null;
    target.typePic = null;
    target.truckUploadedCount = null;
    target.ivAddPicS = null;
    target.ivAddPicB = null;
    target.tvMark = null;
    target.gridView = null;
    target.bottomDivider = null;
  }
}

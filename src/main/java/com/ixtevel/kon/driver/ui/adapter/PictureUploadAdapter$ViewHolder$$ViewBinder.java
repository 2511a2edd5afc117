/*
 * Finds the six views of a picture-upload row in the source with ButterKnife's Finder, casts each
 * one and stores it on the PictureUploadAdapter ViewHolder. Taps on the picture and on the delete
 * icon are both routed into the holder's single onClick, which tells them apart by view id. bind
 * must run before the fields are used, and unbind clears the same six fields.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class PictureUploadAdapter$ViewHolder$$ViewBinder<T extends PictureUploadAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing iv_pic id is
    // reported against both bindings.
    view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    // Debouncing keeps a quick double tap on the picture from reaching onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.iv_uploading, "field 'ivUploading'");
    target.ivUploading = (ImageView) finder.castView(view, R.id.iv_uploading, "field 'ivUploading'");
    view = (View) finder.findRequiredView(source, R.id.iv_upload_status, "field 'ivUploadStatus'");
    target.ivUploadStatus = (ImageView) finder.castView(view, R.id.iv_upload_status, "field 'ivUploadStatus'");
    // Delete taps go to the same onClick as picture taps, and the holder separates the two by id.
    view = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Time and location are only displayed, so they get no listener.
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the holder's references are dropped.
    target.ivPic = null;
    target.ivUploading = null;
    target.ivUploadStatus = null;
    target.ivDelete = null;
    target.tvTime = null;
    target.tvLocation = null;
  }
}

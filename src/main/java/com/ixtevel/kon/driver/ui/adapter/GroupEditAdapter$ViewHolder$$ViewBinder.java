/*
 * Binds the group-member cell holder's avatar, delete badge and name views by id. The avatar view
 * also gets a debouncing click listener that forwards each accepted tap to the holder's onClick.
 * unbind clears the three fields but leaves the click listener on the avatar view.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class GroupEditAdapter$ViewHolder$$ViewBinder<T extends GroupEditAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onClick'");
    target.ivUser = finder.<ImageView>castView(view, R.id.iv_user, "field 'ivUser'");
    // Only the avatar is clickable through this binding; the delete badge and name get no listener
    // here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The holder's onClick checks the view id and reports the adapter position to the
        // adapter's listener.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.<ImageView>castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the avatar's listener still calls target.onClick on a later tap.
    target.ivUser = null;
    target.ivDelete = null;
    target.tvName = null;
  }
}

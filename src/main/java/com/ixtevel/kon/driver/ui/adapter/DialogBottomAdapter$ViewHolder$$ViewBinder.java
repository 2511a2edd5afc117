/*
 * Binds the bottom-dialog row holder's name text and selection icon by id in bind, and nulls both
 * in unbind. A row layout missing either id makes bind fail, naming the field.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class DialogBottomAdapter$ViewHolder$$ViewBinder<T extends DialogBottomAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
    // ivSelect is the check mark that the adapter shows only on the selected option.
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.<ImageView>castView(view, R.id.iv_select, "field 'ivSelect'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.ivSelect = null;
  }
}

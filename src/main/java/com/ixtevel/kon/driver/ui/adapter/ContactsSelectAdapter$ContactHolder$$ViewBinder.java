/*
 * Fills a contact row holder's widget fields from the row's view tree by resource id, and clears
 * them again. bind uses the finder to look up each required view under source and casts it to the
 * field's type before assigning it. The divider view is kept as a plain View. unbind nulls every
 * field that bind set, so the holder stops referencing the row's views.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class ContactsSelectAdapter$ContactHolder$$ViewBinder<T extends ContactsSelectAdapter.ContactHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a layout without this id fails with a
    // message saying which field could not be bound.
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.<ImageView>castView(view, R.id.iv_check, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.default_icon, "field 'defaultIcon'");
    target.defaultIcon = finder.<ImageView>castView(view, R.id.default_icon, "field 'defaultIcon'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.<ImageView>castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = finder.<TextView>castView(view, R.id.tv_mark, "field 'tvMark'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.fl_name, "field 'flName'");
    target.flName = finder.<FrameLayout>castView(view, R.id.fl_name, "field 'flName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.<TextView>castView(view, R.id.tv_mobile, "field 'tvMobile'");
    // lineView is declared as a plain View, so it needs no cast, unlike the other fields.
    view = finder.findRequiredView(source, R.id.line_bottom_long, "field 'lineView'");
    target.lineView = view;
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind assigns them, and that order covers all eight
    // fields.
    target.ivCheck = null;
    target.defaultIcon = null;
    target.userIcon = null;
    target.tvMark = null;
    target.tvName = null;
    target.flName = null;
    target.tvMobile = null;
    target.lineView = null;
  }
}

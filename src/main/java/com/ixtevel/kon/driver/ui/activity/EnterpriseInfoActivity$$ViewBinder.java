/*
 * Wires EnterpriseInfoActivity's four display views and its back button to layout views by id, and
 * sends back-button clicks to the activity's onClick. unbind clears all five fields.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class EnterpriseInfoActivity$$ViewBinder<T extends EnterpriseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws, naming the quoted field, if the layout lacks that id. castView
    // then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.iv_enterprise_icon, "field 'ivEnterpriseIcon'");
    target.ivEnterpriseIcon = finder.castView(view, R.id.iv_enterprise_icon, "field 'ivEnterpriseIcon'");
    view = finder.findRequiredView(source, R.id.tv_eno, "field 'tvEno'");
    target.tvEno = finder.castView(view, R.id.tv_eno, "field 'tvEno'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Only the back button gets a listener. The debouncing wrapper ignores a second tap that comes
    // right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivEnterpriseIcon = null;
    target.tvEno = null;
    target.tvName = null;
    target.tvType = null;
    target.ivBack = null;
  }
}

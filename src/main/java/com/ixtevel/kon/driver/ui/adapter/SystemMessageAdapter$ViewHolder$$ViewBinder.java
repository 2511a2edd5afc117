/*
 * Binds the eight views of a system-message card: ButterKnife's Finder looks up each id in the
 * source, casts it and stores it on the SystemMessageAdapter ViewHolder. Only the card view gets a
 * click listener, and it forwards to the holder's onClick. unbind nulls the same eight fields.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;

public class SystemMessageAdapter$ViewHolder$$ViewBinder<T extends SystemMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the message layout must contain all eight ids or binding fails
    // with the quoted field name.
    view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view = (View) finder.findRequiredView(source, R.id.target, "field 'target'");
    target.target = (ImageView) finder.castView(view, R.id.target, "field 'target'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = (TextView) finder.castView(view, R.id.summary, "field 'summary'");
    view = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // divider is typed as a plain View, so no cast is needed.
    target.divider = view;
    view = (View) finder.findRequiredView(source, R.id.link_title, "field 'linkTitle'");
    target.linkTitle = (TextView) finder.castView(view, R.id.link_title, "field 'linkTitle'");
    view = (View) finder.findRequiredView(source, R.id.link_layout, "field 'linkLayout'");
    target.linkLayout = (RelativeLayout) finder.castView(view, R.id.link_layout, "field 'linkLayout'");
    // Taps anywhere on the card pass through DebouncingOnClickListener, so a quick second tap does
    // not open the target twice.
    view = (View) finder.findRequiredView(source, R.id.card_view, "field 'cardView' and method 'onClick'");
    target.cardView = (CardView) finder.castView(view, R.id.card_view, "field 'cardView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears only the holder's references; the card's click listener stays on the view.
    target.time = null;
    target.target = null;
    target.title = null;
    target.summary = null;
    target.divider = null;
    target.linkTitle = null;
    target.linkLayout = null;
    target.cardView = null;
  }
}

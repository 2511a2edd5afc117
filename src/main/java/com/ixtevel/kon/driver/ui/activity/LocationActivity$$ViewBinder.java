/*
 * Binds the views of LocationActivity's layout to its fields and wires its click handling. bind
 * looks up each view by resource ID in source, casts it to the type of the matching field and
 * stores it on the target. Ten clickable views get a debouncing listener that forwards to the
 * activity's single onClick(View), which then branches on the view's ID. unbind clears the same
 * fields again.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

/**
 * The type parameter is bounded by LocationActivity, so the same binder serves that activity and
 * any subclass that inherits its annotated fields.
 */
public class LocationActivity$$ViewBinder<T extends com.ixtevel.kon.driver.ui.activity.LocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception instead of returning null when the ID is missing
    // from the layout; the text argument names the field or method in that error.
    view = finder.findRequiredView(source, R.id.satellite_count, "field 'satelliteCount'");
    // castView casts to the declared field type, here a TextView, and fails with the same kind of
    // descriptive error when the layout holds a different view class.
    target.satelliteCount = finder.castView(view, R.id.satellite_count, "field 'satelliteCount'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // The debouncing listener suppresses rapid repeat taps, so a double tap on back does not
    // finish the activity twice; the clicked view is passed on so onClick can tell which button
    // fired.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    // check_again and result_layout both reach the same onClick, where they share one branch that
    // restarts the whole check.
    view = finder.findRequiredView(source, R.id.check_again, "field 'checkAgain' and method 'onClick'");
    target.checkAgain = finder.castView(view, R.id.check_again, "field 'checkAgain'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    // internet_button, local_button and location_button each forward to onClick, which plays their
    // warning animation only when the matching check failed.
    view = finder.findRequiredView(source, R.id.internet_button, "field 'internetButton' and method 'onClick'");
    target.internetButton = finder.castView(view, R.id.internet_button, "field 'internetButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.local_button, "field 'localButton' and method 'onClick'");
    target.localButton = finder.castView(view, R.id.local_button, "field 'localButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.location_button, "field 'locationButton' and method 'onClick'");
    target.locationButton = finder.castView(view, R.id.location_button, "field 'locationButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    // recyclerView is cast like the others; the activity gives it its adapter, layout manager and
    // item animator after binding.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.result_image, "field 'resultImage'");
    target.resultImage = finder.castView(view, R.id.result_image, "field 'resultImage'");
    view = finder.findRequiredView(source, R.id.result_text, "field 'resultText'");
    target.resultText = finder.castView(view, R.id.result_text, "field 'resultText'");
    view = finder.findRequiredView(source, R.id.result_layout, "field 'resultLayout' and method 'onClick'");
    target.resultLayout = finder.castView(view, R.id.result_layout, "field 'resultLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.whole_view, "field 'wholeView' and method 'onClick'");
    // No cast is needed because the wholeView field is declared as a plain View.
    target.wholeView = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.success_layout, "field 'successLayout'");
    target.successLayout = finder.castView(view, R.id.success_layout, "field 'successLayout'");
    // satellite_button toggles the satellite panel in onClick, so its listener must be attached
    // here or the panel can only be opened through show_view.
    view = finder.findRequiredView(source, R.id.satellite_button, "field 'satelliteButton' and method 'onClick'");
    target.satelliteButton = finder.castView(view, R.id.satellite_button, "field 'satelliteButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.location_time, "field 'locationTime'");
    target.locationTime = finder.castView(view, R.id.location_time, "field 'locationTime'");
    view = finder.findRequiredView(source, R.id.upload_time, "field 'uploadTime'");
    target.uploadTime = finder.castView(view, R.id.upload_time, "field 'uploadTime'");
    view = finder.findRequiredView(source, R.id.satellite_layout, "field 'satelliteLayout'");
    target.satelliteLayout = finder.castView(view, R.id.satellite_layout, "field 'satelliteLayout'");
    // root_layout is clickable so that a tap outside the satellite panel closes it.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout' and method 'onClick'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    // The three animation image views are bound without listeners; the activity reads their
    // drawables as frame animations.
    view = finder.findRequiredView(source, R.id.internet_anim, "field 'internetAnim'");
    target.internetAnim = finder.castView(view, R.id.internet_anim, "field 'internetAnim'");
    view = finder.findRequiredView(source, R.id.local_anim, "field 'localAnim'");
    target.localAnim = finder.castView(view, R.id.local_anim, "field 'localAnim'");
    view = finder.findRequiredView(source, R.id.location_anim, "field 'locationAnim'");
    target.locationAnim = finder.castView(view, R.id.location_anim, "field 'locationAnim'");
    // show_view has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.show_view, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }

  @Override
  public void unbind(T target) {
    target.satelliteCount = null;
    target.backButton = null;
    target.progress = null;
    target.checkAgain = null;
    target.internetButton = null;
    target.localButton = null;
    target.locationButton = null;
    target.recyclerView = null;
    target.resultImage = null;
    target.resultText = null;
    target.resultLayout = null;
    target.wholeView = null;
    target.errorLayout = null;
    target.title = null;
    target.setting = null;
    target.message = null;
    target.successLayout = null;
    target.satelliteButton = null;
    target.locationTime = null;
    target.uploadTime = null;
    target.satelliteLayout = null;
    target.rootLayout = null;
    target.internetAnim = null;
    target.localAnim = null;
    target.locationAnim = null;
  }
}

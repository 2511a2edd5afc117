/*
 * A modal dialog that cannot be cancelled and reports a task's progress as a percentage with a tip
 * line, ending on a success or failure image. show() resets it to 0% with the default tip and the
 * spinner visible, and loading(int) updates the number. Each load* method jumps the number to
 * 100%, then half a second later hides the number and spinner and swaps in the result image with
 * the given tip. Views are bound in onCreate, so these calls work only after show() has created
 * the dialog.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

import java.text.MessageFormat;

public class LoadingProgressDialog extends Dialog {

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.iv_progress)
    ImageView ivProgress;
    @Bind(R.id.tv_progress)
    TextView tvProgress;
    @Bind(R.id.tv_tips)
    TextView tvTips;

    /**
     * Used only to look up strings for the 100% and 0% texts.
     */
    private Activity activity;

    public LoadingProgressDialog(Activity activity) {
        this(activity, R.style.loading_dialog);
    }

    private LoadingProgressDialog(Activity activity, @StyleRes int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        // Neither a touch outside nor the back key closes the dialog, so the caller has to call
        // dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading_progress);
        // Binding after setContentView fills the four view fields; Dialog runs onCreate during the
        // first show.
        ButterKnife.bind(this);
    }

    public void loadFail(final String tips) {
        tvProgress.setText(activity.getString(R.string.percent_100));
        // A no-argument Handler attaches to the calling thread's looper, so this must be called on
        // a looper thread such as the main thread. The 500 ms delay keeps 100% visible before the
        // failure state replaces it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTips.setText(tips);
                tvProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                ivProgress.setImageResource(R.drawable.loading_failure);
            }
        }, 500);
    }

    public void loadSuccess(final String tips) {
        tvProgress.setText(activity.getString(R.string.percent_100));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTips.setText(tips);
                tvProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                ivProgress.setImageResource(R.drawable.loading_complete);
            }
        }, 500);
    }

    /**
     * Sets the same 100% state and shows the same completion image as loadSuccess, with the given
     * tip.
     */
    public void loadSuccessFail(final String tips) {
        tvProgress.setText(activity.getString(R.string.percent_100));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTips.setText(tips);
                tvProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                ivProgress.setImageResource(R.drawable.loading_complete);
            }
        }, 500);
    }

    public void loading(int percent) {
        // MessageFormat formats the int with the locale's number rules, so 42 becomes "42%".
        // Nothing is clamped: values outside 0–100 are shown as given.
        tvProgress.setText(MessageFormat.format("{0}%", percent));
        tvProgress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        ivProgress.setImageResource(R.drawable.bg_blue_oval);
    }

    @Override
    public void show() {
        // super.show() must come first because on the first call it creates the dialog and binds
        // the views that the following lines reset.
        super.show();

        tvTips.setText(R.string.loading_number);
        tvProgress.setText(activity.getString(R.string.percent_0));
        tvProgress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        ivProgress.setImageResource(R.drawable.bg_blue_oval);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}

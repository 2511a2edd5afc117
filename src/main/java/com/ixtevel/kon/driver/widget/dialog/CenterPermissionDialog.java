/*
 * Builds a non-cancelable centered dialog that shows a row of drawable images, given as resource
 * IDs, above a two-button row and/or a single button. Builder setters store the list, button texts
 * and listeners. create() inflates the layout at 85% of screen width, sets up a RecyclerView whose
 * inner ImageAdapter reads the Builder's list, and shows or hides each button depending on whether
 * its text was set. Button clicks hand the dialog and a button constant to the caller's listener,
 * which has to dismiss it.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.DensityUtil;
import com.ixtevel.kon.driver.utils.DisplayUtil;

import java.util.List;

/**
 * 特制弹窗：权限图片+按钮
 */
public class CenterPermissionDialog extends Dialog {

    public CenterPermissionDialog(Context context) {
        super(context);
    }

    public CenterPermissionDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Activity activity;
        /**
         * Drawable resource IDs, one per grid cell. ImageAdapter reads this field when binding and
         * counting items.
         */
        private List<Integer> list;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private String negativeButtonText;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private String onlyCancelButtonText;
        private DialogInterface.OnClickListener onlyCancelButtonClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setList(List<Integer> list) {
            this.list = list;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) activity.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) activity.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setOnlyCancelButton(int onlyCancelButtonText, DialogInterface.OnClickListener listener) {
            this.onlyCancelButtonText = (String) activity.getText(onlyCancelButtonText);
            this.onlyCancelButtonClickListener = listener;
            return this;
        }

        public Builder setOnlyCancelButton(String onlyCancelButtonText, DialogInterface.OnClickListener listener) {
            this.onlyCancelButtonText = onlyCancelButtonText;
            this.onlyCancelButtonClickListener = listener;
            return this;
        }

        /**
         * Each call inflates a fresh view tree. The dialog is returned without being shown and
         * cannot be closed by the back key or an outside touch.
         */
        public CenterPermissionDialog create() {
            // instantiate the dialog with the custom Theme
            final CenterPermissionDialog dialog = new CenterPermissionDialog(activity, R.style.custom_dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_center_permission_layout, null);
            // Kept in a local because the two-image case sizes the RecyclerView from it; a screen
            // width of 1080 gives 918.
            int width = (int) (DisplayUtil.getWidth(activity) * 0.85);
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    width, ViewGroup.LayoutParams.WRAP_CONTENT));
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            Button positiveButton = (Button) view.findViewById(R.id.ok);
            Button negativeButton = (Button) view.findViewById(R.id.cancel);
            Button onlyOkButton = (Button) view.findViewById(R.id.next);
            LinearLayout okLayout = (LinearLayout) view.findViewById(R.id.ok_layout);
            LinearLayout closeLayout = (LinearLayout) view.findViewById(R.id.next_layout);

            // With a null list, no layout manager or adapter is attached, so the RecyclerView
            // shows nothing.
            if (list != null) {
                // The span count equals the number of images, so all images sit in one row. An
                // empty list gives a span count of 0, which GridLayoutManager rejects, so the list
                // needs at least one entry.
                recyclerView.setLayoutManager(new GridLayoutManager(activity, list.size()));
                if (list.size() == 2) {
                    // With exactly two images, the RecyclerView is narrowed to 60% of the dialog
                    // width (550 for 918), moved down 40dp and centered. This relies on its parent
                    // in the layout being a LinearLayout. Other counts keep the layout's own
                    // params.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) (width * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearParams.setMargins(0, DensityUtil.dip2px(activity, 40f), 0, 0);
                    linearParams.gravity = Gravity.CENTER_HORIZONTAL;
                    recyclerView.setLayoutParams(linearParams);
                }
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(new ImageAdapter());
            }

            // okLayout needs both positive and negative text; if either is missing, the whole row
            // is hidden, taking the other button with it.
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                positiveButton.setVisibility(View.GONE);
                okLayout.setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                negativeButton.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                okLayout.setVisibility(View.GONE);
            }
            // The single button, found by the id next, sits in closeLayout apart from the
            // two-button row and reports BUTTON_NEGATIVE.
            if (onlyCancelButtonText != null) {
                onlyOkButton.setText(onlyCancelButtonText);
                if (onlyCancelButtonClickListener != null) {
                    onlyOkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onlyCancelButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                onlyOkButton.setVisibility(View.GONE);
                closeLayout.setVisibility(View.GONE);
            }

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            return dialog;
        }

        /**
         * A non-static inner class so it can use the Builder's activity and list; it binds each
         * position to one image resource.
         */
        class ImageAdapter extends RecyclerView.Adapter {

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated with a null parent, so the layout parameters on the item root in XML
                // are not applied.
                View view = LayoutInflater.from(activity).inflate(R.layout.image_view_grid_item, null);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Each entry must be a drawable resource ID; position runs from 0 to list.size() -
                // 1, as reported by getItemCount.
                viewHolder.imageView.setImageResource(list.get(position));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {

                ImageView imageView;

                public ViewHolder(View itemView) {
                    super(itemView);
                    imageView = (ImageView) itemView.findViewById(R.id.image_view);
                }
            }
        }
    }
}

/*
 * Shows a list of location check results, one row per entry, each with a title, a message and an
 * optional button for fixing the problem. onBindViewHolder fills the rows from the shared list.
 * Each Holder's button listener reads the same list when it is clicked. It uses the item's status
 * either to request the fine-location permission or to open a system settings screen through the
 * held activity.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.LocationCheckResult;

import java.util.List;

public class CheckReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and stored as given, not copied here; getItemCount, binding and clicks all
     * read it live, so the RecyclerView only reflects changes to it after the adapter is notified.
     */
    private List<LocationCheckResult> list;
    private Activity activity;

    public CheckReportAdapter(Activity activity, List<LocationCheckResult> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout root's parameters are applied.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_check_report, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder = (Holder) holder;
        viewHolder.title.setText(list.get(position).getTitle());
        // Both branches set the visibility because holders are recycled: a row that hid the button
        // would otherwise keep it hidden when reused for an entry that needs it.
        if (list.get(position).isNeedSet()) {
            viewHolder.setting.setText("去设置");
            viewHolder.setting.setVisibility(View.VISIBLE);
        } else {
            viewHolder.setting.setVisibility(View.GONE);
        }
        viewHolder.message.setText(list.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.setting)
        Button setting;
        @Bind(R.id.message)
        TextView message;

        Holder(View v) {
            super(v);
            // Must run before the listener is attached, since setting stays null until ButterKnife
            // fills it.
            ButterKnife.bind(this, v);
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time rather than captured at bind time,
                    // so the button acts on the entry shown now; NO_POSITION occurs while the row
                    // is being removed or the adapter has pending updates.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Status 1 asks for the fine-location permission, 2 opens app management, 3
                    // opens the location-source settings and 4 opens the main settings screen; any
                    // other value makes the button do nothing.
                    switch (list.get(position).getStatus()) {
                        case 1:
                            String[] permissions = {
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            };
                            // Request code 0; the result is delivered to the activity's
                            // onRequestPermissionsResult, not to this adapter.
                            ActivityCompat.requestPermissions(activity, permissions, 0);
                            break;
                        case 2:
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Opens the settings app's application-management screen by explicit
                            // package and class name; falls back to the standard
                            // application-management action when that class cannot be resolved.
                            intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // An explicit component takes precedence over the action, so it
                                // must be cleared for the fallback action to be resolved instead
                                // of the same missing class.
                                intent.setComponent(null);
                                intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                activity.startActivity(intent);
                            }
                            break;
                        case 3:
                            intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                intent.setAction(Settings.ACTION_SETTINGS);
                                activity.startActivity(intent);
                            }
                            break;
                        case 4:
                            intent = new Intent();
                            intent.setAction(Settings.ACTION_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                intent.setAction(Settings.ACTION_SETTINGS);
                                activity.startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}

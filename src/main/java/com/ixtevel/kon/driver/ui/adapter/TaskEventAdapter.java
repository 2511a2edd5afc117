/*
 * Shows a task's events as RecyclerView rows and turns taps on a row's controls into listener
 * callbacks. onBindViewHolder reads one Events bean per row and, depending on the read-only flag
 * set through isShow, the strict flag and the event's status, shows either completion details
 * (time and address) or the execute and skip controls. For executable rows, setRestrict adds
 * indicators for the picture, time and location restrictions. Binding reads latLng, strict and
 * isShow, so changes to them reach only rows bound afterwards. ViewHolder.onClick reads the
 * adapter position at tap time and picks the callback, choosing among the execute callbacks by
 * event type and restriction flags.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.TaskEvents;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;

import java.util.List;

public class TaskEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference from the constructor, so the caller's later changes to the list are what
     * rows show, once a notify call redraws them; click handling indexes into it by adapter
     * position.
     */
    private List<TaskEvents.Events> list;

    /**
     * context only supplies the picture-count string; activity is the context passed to
     * GlideUtil.load.
     */
    private Context context;
    private Activity activity;

    /**
     * 是任务详情界面
     */
    private boolean isShow = false;

    /**
     * 司机当前位置
     */
    private LatLng latLng;

    /**
     * Only stored and returned here; neither row rendering nor click routing reads it.
     */
    private long taskId;

    /**
     * 0：非严格任务
     * 1：严格
     */
    private int strict;

    /**
     * A null location, the initial state, makes every geo-restricted row show the unusual icon;
     * rows bound before a location arrives keep that icon until they are rebound.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * onBindViewHolder tests only strict == 0, so any nonzero value gets the strict, one-at-a-time
     * behaviour.
     */
    public void setStrict(int strict) {
        this.strict = strict;
    }

    public int getStrict() {
        return strict;
    }

    /**
     * When true, every row hides its execute area and shows either the waiting text or completion
     * details, whatever strict is.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
    }

    public TaskEventAdapter(Context context, Activity activity, List<TaskEvents.Events> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    /**
     * Every row uses the same layout, so the view type argument is ignored; inflating with
     * attachToRoot false leaves attaching the row to RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_task_event_execute, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast relies on onCreateViewHolder always returning this adapter's ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        final TaskEvents.Events bean = list.get(i);

        holder.tvEventName.setText(bean.getCustom_event_name());
        // The order label is 1-based: the row at position 0 shows 1.
        holder.tvOrder.setText(String.valueOf(i + 1));

        // Custom event IDs 1 and 2 get green and red styling; the same two IDs hide the skip link
        // and send execute taps to onHandoverClick.
        if (bean.getCustom_event_id() == 1) {
            holder.llRoot.setBackgroundResource(R.drawable.shape_white_solid_green_border);
            holder.btnExecute.setBackgroundResource(R.drawable.btn_green_with_corner);
        } else if (bean.getCustom_event_id() == 2) {
            holder.btnExecute.setBackgroundResource(R.drawable.btn_red_with_corner);
            holder.llRoot.setBackgroundResource(R.drawable.shape_white_solid_red_border);
        } else {
            holder.btnExecute.setBackgroundResource(R.drawable.btn_green_with_corner);
            holder.llRoot.setBackgroundResource(R.drawable.shape_white_solid_divider_border);
        }

        //判断是否有图片，若有，则显示
        if (TextUtils.isEmpty(bean.getThumb())) {
            // Hiding both image and count when the thumbnail is empty keeps a recycled row from
            // showing the previous row's picture.
            holder.ivPic.setVisibility(View.GONE);
            holder.tvCount.setVisibility(View.GONE);
        } else {
            holder.ivPic.setVisibility(View.VISIBLE);
            holder.tvCount.setVisibility(View.VISIBLE);
            GlideUtil.load(activity, bean.getThumb(), holder.ivPic);
            holder.tvCount.setText(context.getString(R.string.event_pic_count, bean.getPicCount()));
        }

        // Status 20 and 30 get different badge images and any other status hides the badge. In the
        // branches below, status 10 is the only status that shows the waiting text or the execute
        // button, and every other status shows the done time.
        if (bean.getStatus() == 20) {
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.ivStatus.setImageResource(R.drawable.regular_inspection_done);
        } else if (bean.getStatus() == 30) {
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.ivStatus.setImageResource(R.drawable.regular_inspection_jumped);
        } else {
            holder.ivStatus.setVisibility(View.GONE);
        }

        // Reset to hidden first because holders are recycled; only the branches that call
        // setRestrict show it again.
        holder.llRestrict.setVisibility(View.GONE);
        if (isShow) {
            holder.rlExecute.setVisibility(View.GONE);
            holder.centerLine.setVisibility(View.INVISIBLE);
            if (bean.getStatus() == 10) {
                holder.tvTime.setVisibility(View.GONE);
                holder.tvWait.setVisibility(View.VISIBLE);
                holder.tvWait.setText("等待司机执行");
                holder.tvLocation.setVisibility(View.GONE);
                holder.tvSkipShow.setVisibility(View.GONE);
            } else {
                // The skip marker appears only for status 30 rows, and tapping it reaches
                // onSkipShowClick.
                holder.tvSkipShow.setVisibility(bean.getStatus() == 30 ? View.VISIBLE : View.GONE);
                holder.tvWait.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", bean.getDone_at()));

                if (TextUtils.isEmpty(bean.getAddress())) {
                    holder.tvLocation.setVisibility(View.GONE);
                } else {
                    holder.tvLocation.setVisibility(View.VISIBLE);
                    holder.tvLocation.setText(bean.getAddress());
                }
            }
        } else {
            holder.tvSkipShow.setVisibility(View.GONE);
            holder.tvWait.setVisibility(View.GONE);
            // Non-strict: every status 10 row gets the execute button at once, in any order, and
            // the skip link is always hidden.
            if (strict == 0) {
                holder.tvSkip.setVisibility(View.GONE);
                if (bean.getStatus() == 10) {
                    holder.btnExecute.setVisibility(View.VISIBLE);
                    holder.tvTime.setVisibility(View.GONE);
                    holder.tvLocation.setVisibility(View.GONE);
                    holder.llRestrict.setVisibility(View.VISIBLE);
                    setRestrict(bean, holder);
                } else {
                    holder.btnExecute.setVisibility(View.GONE);
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", bean.getDone_at()));

                    if (TextUtils.isEmpty(bean.getAddress())) {
                        holder.tvLocation.setVisibility(View.GONE);
                    } else {
                        holder.tvLocation.setVisibility(View.VISIBLE);
                        holder.tvLocation.setText(bean.getAddress());
                    }
                }
            } else {
                // Strict: a status 10 row is executable only if no earlier row still has status
                // 10. Example: statuses 20, 10, 10 give controls to row 1 but not row 2; after row
                // 1 leaves status 10 and the list is rebound, row 2 gets them.
                if (bean.getStatus() == 10) {
                    holder.tvTime.setVisibility(View.GONE);
                    holder.tvLocation.setVisibility(View.GONE);
                    if (i != 0) {
                        boolean isAllFinish = true;
                        // Scans positions 0 to i-1 and stops at the first pending one, so binding
                        // row i costs up to i checks.
                        for (int j = 0; j < i; j++) {
                            if (list.get(j).getStatus() == 10) {
                                isAllFinish = false;
                                break;
                            }
                        }

                        if (isAllFinish) {
                            holder.rlExecute.setVisibility(View.VISIBLE);
                            holder.centerLine.setVisibility(View.VISIBLE);
                            holder.btnExecute.setVisibility(View.VISIBLE);
                            holder.tvSkip.setVisibility(bean.getCustom_event_id() == 1 || bean.getCustom_event_id() == 2 ?
                                    View.GONE : View.VISIBLE);
                            holder.llRestrict.setVisibility(View.VISIBLE);
                            setRestrict(bean, holder);
                        } else {
                            holder.rlExecute.setVisibility(View.GONE);
                            holder.centerLine.setVisibility(View.GONE);
                            holder.btnExecute.setVisibility(View.GONE);
                            holder.tvSkip.setVisibility(View.GONE);
                        }
                    } else {
                        // Row 0 has no earlier events, so a pending first row is always
                        // executable.
                        holder.rlExecute.setVisibility(View.VISIBLE);
                        holder.centerLine.setVisibility(View.VISIBLE);
                        holder.btnExecute.setVisibility(View.VISIBLE);
                        holder.tvSkip.setVisibility(bean.getCustom_event_id() == 1 || bean.getCustom_event_id() == 2 ?
                                View.GONE : View.VISIBLE);
                        holder.llRestrict.setVisibility(View.VISIBLE);
                        setRestrict(bean, holder);
                    }
                } else {
                    holder.rlExecute.setVisibility(View.VISIBLE);
                    holder.centerLine.setVisibility(View.VISIBLE);
                    holder.btnExecute.setVisibility(View.GONE);
                    holder.tvSkip.setVisibility(View.GONE);
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", bean.getDone_at()));

                    if (TextUtils.isEmpty(bean.getAddress())) {
                        holder.tvLocation.setVisibility(View.GONE);
                    } else {
                        holder.tvLocation.setVisibility(View.VISIBLE);
                        holder.tvLocation.setText(bean.getAddress());
                    }
                }
            }
        }
    }

    /**
     * Shows one indicator per enabled restriction, each with a done or unusual icon; a null
     * restrict_type hides all three, otherwise a flag of 0 hides its indicator.
     */
    private void setRestrict(TaskEvents.Events bean, ViewHolder holder) {
        if (bean.getRestrict_type() == null) {
            holder.tvRestrictPicture.setVisibility(View.GONE);
            holder.tvRestrictTime.setVisibility(View.GONE);
            holder.tvRestrictAddress.setVisibility(View.GONE);
        } else {
            if (bean.getRestrict_type().getRestrict_picture() == 0) {
                holder.tvRestrictPicture.setVisibility(View.GONE);
            } else {
                holder.tvRestrictPicture.setVisibility(View.VISIBLE);
                // The picture check only tests whether a picture is already attached: null shows
                // the unusual icon.
                holder.tvRestrictPicture.setCompoundDrawablesWithIntrinsicBounds(bean.getPicture() == null ?
                        R.drawable.foot_status_unusual : R.drawable.foot_status_done, 0, 0, 0);
            }

            if (bean.getRestrict_type().getRestrict_time() == 0) {
                holder.tvRestrictTime.setVisibility(View.GONE);
            } else {
                holder.tvRestrictTime.setVisibility(View.VISIBLE);
                //拼接成 03:40 格式的时间
                String time = (bean.getRestrict_exec_hours() < 10 ?
                        "0" + bean.getRestrict_exec_hours() : bean.getRestrict_exec_hours()) +
                        ":" +
                        (bean.getRestrict_exec_minutes() < 10 ?
                                "0" + bean.getRestrict_exec_minutes() : bean.getRestrict_exec_minutes());
                //当前具体的某天
                String currentDate = DateFormatUtil.formatDate("yyyy-MM-dd",
                        System.currentTimeMillis() / 1000);
                //时间戳
                long timestamp = DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", currentDate + " " + time);

                //时间误差(秒)
                long offset = bean.getRestrict_buffer_time() * 60;
                // Passes when the current time in seconds lies within the buffer either side of
                // today's scheduled time. Example: hours 3 and minutes 5 become "03:05"; a buffer
                // of 10 gives an offset of 600 seconds, so any time from 02:55 to 03:15 today,
                // both ends included, shows done.
                if (timestamp - offset <= System.currentTimeMillis() / 1000 &&
                        System.currentTimeMillis() / 1000 <= timestamp + offset) {
                    holder.tvRestrictTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foot_status_done, 0, 0, 0);
                } else {
                    holder.tvRestrictTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foot_status_unusual, 0, 0, 0);
                }
            }

            if (bean.getRestrict_type().getRestrict_geo() == 0) {
                holder.tvRestrictAddress.setVisibility(View.GONE);
            } else {
                holder.tvRestrictAddress.setVisibility(View.VISIBLE);
                // Without a driver location the distance cannot be measured, so the indicator
                // shows unusual.
                if (latLng != null) {
                    LatLng points = new LatLng(bean.getRestrict_latitude(), bean.getRestrict_longitude());
                    // The distance from the restriction point to the driver is compared directly
                    // with restrict_radius; a distance equal to the radius counts as inside.
                    double distance = DistanceUtil.getDistance(points, latLng);
                    if (distance <= bean.getRestrict_radius()) {
                        holder.tvRestrictAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foot_status_done, 0, 0, 0);
                    } else {
                        holder.tvRestrictAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foot_status_unusual, 0, 0, 0);
                    }
                } else {
                    holder.tvRestrictAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foot_status_unusual, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * May be null; every callback is guarded, so taps before setOnItemClickListener do nothing.
     */
    private OnItemActionListener listener;

    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the adapter position read at tap time, which indexes the adapter's
     * list.
     */
    public interface OnItemActionListener {
        void onPictureClick(int i);

        void onSkipClick(int i);

        void onSkipShowClick(int i);

        void onUploadClick(int i);

        void onHandoverClick(int i);

        void onLocationClick(int i);

        void onDialogClick(int i);

        void onNoDialogClick(int position);
    }

    /**
     * Inner, non-static class, so onClick can read the adapter's list and listener directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_root)
        LinearLayout llRoot;
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.iv_status)
        ImageView ivStatus;
        @Bind(R.id.tv_order)
        TextView tvOrder;
        @Bind(R.id.tv_event_name)
        TextView tvEventName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_location)
        TextView tvLocation;
        @Bind(R.id.btn_execute)
        Button btnExecute;
        @Bind(R.id.btn_upload)
        Button btnUpload;
        @Bind(R.id.tv_skip)
        TextView tvSkip;
        @Bind(R.id.rl_execute)
        RelativeLayout rlExecute;
        @Bind(R.id.center_line)
        View centerLine;
        @Bind(R.id.tv_wait)
        TextView tvWait;
        @Bind(R.id.tv_skip_show)
        TextView tvSkipShow;
        @Bind(R.id.ll_restrict)
        LinearLayout llRestrict;
        @Bind(R.id.tv_restrict_picture)
        TextView tvRestrictPicture;
        @Bind(R.id.tv_restrict_time)
        TextView tvRestrictTime;
        @Bind(R.id.tv_restrict_address)
        TextView tvRestrictAddress;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields and attaches the click listeners before
            // the holder is used.
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_pic, R.id.tv_skip, R.id.tv_skip_show, R.id.btn_execute, R.id.btn_upload})
        void onClick(View view) {
            // Adapter position is read at click time, not captured at bind, so it follows rows that
            // have moved since they were bound.
            int position = getAdapterPosition();
            // NO_POSITION comes back for a holder whose row was removed or whose data changed
            // before the next layout; such taps are dropped rather than indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_pic:
                    if (listener != null) {
                        listener.onPictureClick(position);
                    }
                    break;
                case R.id.tv_skip:
                    if (listener != null) {
                        listener.onSkipClick(position);
                    }
                    break;
                case R.id.tv_skip_show:
                    if (listener != null) {
                        listener.onSkipShowClick(position);
                    }
                    break;
                case R.id.btn_execute:
                    // Custom event IDs 1 and 2 always go to onHandoverClick. Otherwise an event
                    // with no restrictions (null, or all three flags 0) goes to onNoDialogClick,
                    // any geo restriction goes to onLocationClick, and a picture or time
                    // restriction without geo goes to onDialogClick. Example: picture 1, time 0,
                    // geo 0 gives onDialogClick.
                    if (list.get(position).getCustom_event_id() == 1 ||
                            list.get(position).getCustom_event_id() == 2) {
                        if (listener != null) {
                            listener.onHandoverClick(position);
                        }
                    } else {
                        if (list.get(position).getRestrict_type() == null ||
                                (list.get(position).getRestrict_type().getRestrict_picture() == 0 &&
                                        list.get(position).getRestrict_type().getRestrict_time() == 0 &&
                                        list.get(position).getRestrict_type().getRestrict_geo() == 0)) {
                            if (listener != null) {
                                listener.onNoDialogClick(position);
                            }
                        } else if (list.get(position).getRestrict_type().getRestrict_geo() == 0) {
                            if (listener != null) {
                                listener.onDialogClick(position);
                            }
                        } else {
                            if (listener != null) {
                                listener.onLocationClick(position);
                            }
                        }
                    }
                    break;
                case R.id.btn_upload:
                    if (listener != null) {
                        listener.onUploadClick(position);
                    }
                    break;
            }
        }
    }
}

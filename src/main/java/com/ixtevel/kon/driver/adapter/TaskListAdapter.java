/*
 * Backs an expandable list in which each group is a ScheduleList (one dispatch order) and each
 * child is one of its TaskBase tasks. The status given to the constructor picks the row buttons:
 * 10 shows accept and refuse, 20 shows tracking and arrival handover, and any other value shows
 * tracking only. Child rows wire these buttons to the photo screen, a three-number call dialog,
 * tracking, and the accept, handover and refuse flows. Accept and finish clicks first save the
 * row's coordinates in the static group and child fields. HandoverUtil's success callback later
 * reads those fields to remove that task from taskList, show the no-data layout if nothing is
 * left, and refresh the list.
 */
package com.ixtevel.kon.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.activity.GoodsTracingActivity;
import com.ixtevel.kon.driver.activity.HandoverTaskInfoActivity;
import com.ixtevel.kon.driver.activity.PicTypeActivity;
import com.ixtevel.kon.driver.base.HandoverCallBack;
import com.ixtevel.kon.driver.entity.ScheduleList;
import com.ixtevel.kon.driver.entity.TaskBase;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.GetStrNumUtil;
import com.ixtevel.kon.driver.utils.HandlePendingTask;
import com.ixtevel.kon.driver.utils.HandoverUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.view.SelectDialog;

import java.util.List;

/**
 * 我的任务对应adapter
 */
public class TaskListAdapter extends BaseExpandableListAdapter {
    /**
     * Being static, group and child are shared by every instance of this adapter. They hold the
     * position of the row whose accept or finish button was clicked last, and the success callback
     * removes exactly that row. Both start at 0, so a success before any click would target the
     * first task of the first group.
     */
    public static int group = 0; //任务接收group
    public static int child = 0; //任务接收child

    private Context context;
    /**
     * The success callback edits this list in place, so a caller holding the same list sees the
     * removals.
     */
    public List<ScheduleList> taskList;
    /**
     * Made visible by the success callback once taskList becomes empty, and hidden again
     * otherwise.
     */
    public RelativeLayout noDataLayout;
    private final LayoutInflater inflater;
    private final Activity activity;
    /**
     * Fixed for the adapter's lifetime. It is read when a child row is inflated, to pick its
     * buttons, and again in the finish click, to choose between handover and refusal.
     */
    private int status;
    /**
     * One instance per adapter; getChildView registers the accept/refuse result listener on it
     * every time it binds a row.
     */
    private HandoverUtil handoverUtil;
    private HandlePendingTask handlePendingTask;

    public TaskListAdapter(Context context, Activity activity, List<ScheduleList> taskList, int status, RelativeLayout noDataLayout) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.taskList = taskList;
        this.activity = activity;
        this.status = status;
        this.noDataLayout = noDataLayout;
        handlePendingTask = new HandlePendingTask();
        handoverUtil = new HandoverUtil();

    }

    //组个数
    @Override
    public int getGroupCount() {
        return taskList.size();
    }


    //组中包含子项个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // Sizes are read from the live list, so after the success callback removes items and calls
        // notifyDataSetChanged, the view sees the new counts.
        return taskList.get(groupPosition).getTasks().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return taskList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return taskList.get(groupPosition).getTasks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions; returning false tells the list not to treat them as stable across
     * data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHeaderHolder viewHeaderHolder;
        // Guard for an empty task list: no header view is built.
        if (getGroupCount() == 0) {
            return null;//无数据时返回null
        }
        if (convertView == null) {
            viewHeaderHolder = new ViewHeaderHolder();
            convertView = inflater.inflate(R.layout.my_task_list_group, parent, false);
            viewHeaderHolder.headerContent = (TextView) convertView.findViewById(R.id.header_content);
            // Set once at inflation; recycled headers keep the bold paint because the same
            // TextView is reused.
            viewHeaderHolder.headerContent.getPaint().setFakeBoldText(true);
            viewHeaderHolder.bottomLine = convertView.findViewById(R.id.botton_line);
            convertView.setTag(viewHeaderHolder);
        } else {
            viewHeaderHolder = (ViewHeaderHolder) convertView.getTag();
        }

        // A collapsed header shows its bottom line only if it is the last group, and an expanded
        // one always shows it. With 3 groups all collapsed, group 2 shows the line and groups 0
        // and 1 hide it.
        if (!isExpanded) {
            if (groupPosition == getGroupCount() - 1) {
                viewHeaderHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHeaderHolder.bottomLine.setVisibility(View.GONE);
            }
        } else {
            viewHeaderHolder.bottomLine.setVisibility(View.VISIBLE);

        }
        viewHeaderHolder.headerContent.setText("调度单号：" + taskList.get(groupPosition).getScno());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Guard for a group with no tasks: no row view is built.
        if (getChildrenCount(groupPosition) == 0) {
            return null;
        }
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.my_task_list_item, parent, false);
            holder.cargoName = (TextView) convertView.findViewById(R.id.cargo_name);
            holder.cargoQuantity = (TextView) convertView.findViewById(R.id.cargo_quantity);
            holder.cargoVolume = (TextView) convertView.findViewById(R.id.cargo_volume);
            holder.fromWhere = (TextView) convertView.findViewById(R.id.from_where);
            holder.toWhere = (TextView) convertView.findViewById(R.id.to_where);
            holder.takePhoto = (Button) convertView.findViewById(R.id.take_photo);
            holder.callPhone = (Button) convertView.findViewById(R.id.call_phone);
            holder.latestLocation = (Button) convertView.findViewById(R.id.latest_location);
            holder.taskTrack = (Button) convertView.findViewById(R.id.task_track);
            holder.acceptTask = (Button) convertView.findViewById(R.id.accept_task);
            holder.finishedTask = (Button) convertView.findViewById(R.id.finished_task);
            holder.latestLayout = (RelativeLayout) convertView.findViewById(R.id.location_layout);
            holder.trackLayout = (RelativeLayout) convertView.findViewById(R.id.track_layout);
            holder.acceptLayout = (RelativeLayout) convertView.findViewById(R.id.accept_layout);
            holder.finishedLayout = (RelativeLayout) convertView.findViewById(R.id.finished_layout);
            holder.bottomLine = (View) convertView.findViewById(R.id.bottom_line);
            // Button layouts are configured only when a row is inflated. This is enough because
            // status never changes, so a recycled row already has the right layout.
            if (status == 10) {//待接收
                holder.latestLayout.setVisibility(View.GONE);
                holder.trackLayout.setVisibility(View.GONE);
                holder.acceptLayout.setVisibility(View.VISIBLE);
                holder.finishedLayout.setVisibility(View.VISIBLE);
                holder.finishedTask.setText("拒绝任务");
                holder.finishedTask.setBackgroundResource(R.drawable.btn_selector_red);
            } else if (status == 20) {//配送中
                holder.latestLayout.setVisibility(View.GONE);
                holder.trackLayout.setVisibility(View.VISIBLE);
                holder.acceptLayout.setVisibility(View.GONE);
                holder.finishedLayout.setVisibility(View.VISIBLE);
                holder.finishedTask.setText("到货交接");
                holder.finishedTask.setBackgroundResource(R.drawable.button_style);
            } else {//已完成
                holder.latestLayout.setVisibility(View.GONE);
                holder.trackLayout.setVisibility(View.VISIBLE);
                holder.acceptLayout.setVisibility(View.GONE);
                holder.finishedLayout.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden only under the last child of a group that is not the last group.
        // For example, with groups of 2 and 3 tasks, child 1 of group 0 hides it, while every
        // child of group 1 shows it, including the very last row of the list.
        if (childPosition == getChildrenCount(groupPosition) - 1 && groupPosition != getGroupCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.cargoName.setText(taskList.get(groupPosition).getTasks().get(childPosition).getName() + "（" + taskList.get(groupPosition).getTasks().get(childPosition).getSpecification() + "）");
        // The empty-string concatenation turns the quantity into text, so the TextView shows the
        // number instead of treating an int as a string resource id.
        holder.cargoQuantity.setText(taskList.get(groupPosition).getTasks().get(childPosition).getQuantity() + "");
        // Weight and volume share one label with units appended, e.g. 12.5 and 0.3 give
        // "12.5kg/0.3m³".
        holder.cargoVolume.setText(taskList.get(groupPosition).getTasks().get(childPosition).getWeight() + "kg/" + taskList.get(groupPosition).getTasks().get(childPosition).getVolume() + "m³");
        holder.fromWhere.setText(taskList.get(groupPosition).getTasks().get(childPosition).getStart_city());
        holder.toWhere.setText(taskList.get(groupPosition).getTasks().get(childPosition).getEnd_city());

        //拍照
        holder.takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The photo screen receives origtaskid under the "taskId" key, while the tracking
                // button below sends taskid under the same key.
                bundle.putLong("taskId", taskList.get(groupPosition).getTasks().get(childPosition).getOrigtaskid());
                StartActivityUtil.start(activity, PicTypeActivity.class, bundle);
            }
        });


        //拨打电话
        holder.callPhone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new dialog is built on each click. Its three entries are the dispatch, pickup
                // and arrival numbers, and the third entry is made visible explicitly.
                final SelectDialog selectDialog = new SelectDialog(activity);
                selectDialog.setTitle("拨打电话");
                selectDialog.setTakeThreeeVisible(View.VISIBLE);
                final String mobile = taskList.get(groupPosition).getMobile();
                // A null mobile or the literal string "null" hides the dispatch entry. The pickup
                // and arrival entries are always shown, without this check.
                if (mobile == null || "null".equals(mobile)) {
                    selectDialog.setTakeOneVisible(View.GONE);

                } else {
                    selectDialog.setTakeOneVisible(View.VISIBLE);
                    selectDialog.setTakeOneTitle("调度电话：" + mobile);
                }
                selectDialog.setTakeTwoTitle("提货电话：" + taskList.get(groupPosition).getTasks().get(childPosition).getShphone());
                selectDialog.setTakeThreeeTitle("到货电话：" + taskList.get(groupPosition).getTasks().get(childPosition).getCophone());
                selectDialog.setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDialog.dismiss();
                    }
                });
                selectDialog.setTakeOneButton(new View.OnClickListener() {
                    //拨打调度电话
                    @Override
                    public void onClick(View v) {
                        selectDialog.dismiss();
                        // ACTION_CALL places the call directly rather than opening the dialer; the
                        // number first goes through GetStrNumUtil.getStrNum.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + GetStrNumUtil.getStrNum(mobile)));
                        // FLAG_ACTIVITY_NEW_TASK lets context start the call even when it is not
                        // an Activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                selectDialog.setTakeTwoButton(new View.OnClickListener() {

                    //拨打提货电话
                    @Override
                    public void onClick(View v) {
                        selectDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + GetStrNumUtil.getStrNum(taskList.get(groupPosition).getTasks().get(childPosition).getShphone())));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }
                });
                selectDialog.setTakeTherrButton(new View.OnClickListener() {
                    //拨打到货电话
                    @Override
                    public void onClick(View v) {
                        selectDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + GetStrNumUtil.getStrNum(taskList.get(groupPosition).getTasks().get(childPosition).getCophone())));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }

        });
        //接收或拒绝回调
        handoverUtil.setOnTaskListener(new HandoverCallBack() {
            @Override
            public void success(int responseCode, String message) {
                Log.d("changed", group + "----" + child);
                // A group with more than one task loses only that task. A group holding a single
                // task is removed whole, so no empty header stays behind. For example, 3 tasks
                // become 2, but 1 task removes the group.
                if (taskList.get(group).getTasks().size() > 1) {
                    // child is an int, so this removes by index, not by object.
                    taskList.get(group).getTasks().remove(child);
                } else {
                    taskList.remove(group);
                }
                if (taskList.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
            }

            @Override
            public void failed(int responseCode) {

            }
        });
        //接收任务
        holder.acceptTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskBase task = taskList.get(groupPosition).getTasks().get(childPosition);
                Log.d("accepttask", groupPosition + "--" + childPosition + taskList.get(groupPosition).getTasks().get(childPosition).getName());
                Log.i("accepttask", task.getStartmode() + "");
                // Saved before any flow starts, so the later success callback can find this row.
                group = groupPosition;
                child = childPosition;
                // Start mode 0 opens the handover detail screen as type "1", and mode 1 opens the
                // QR scanner with code 100. Any other start mode does nothing.
                if (task.getStartmode() == 0) {
                    Intent intent = new Intent(activity, HandoverTaskInfoActivity.class);
                    // taskid and origtaskid are sent as strings, msgid as the task's id, and
                    // chcode as an empty string.
                    intent.putExtra("taskid", "" + task.getTaskid());
                    intent.putExtra("type", "1");
                    intent.putExtra("chcode", "");
                    intent.putExtra("startMode", 0);
                    intent.putExtra("msgid", task.getId());
                    intent.putExtra("orgid", task.getOrigtaskid() + "");
                    // Unlike the arrival handover below, this screen is started without asking for
                    // a result.
                    activity.startActivity(intent);
                    ActivityTransitionUtil.startActivityTransition(activity);
                } else if (task.getStartmode() == 1) { //二维码启动
                    HandoverUtil.openScan(activity, 100);
                }
            }
        });

        //到货交接/拒绝任务
        holder.finishedTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group = groupPosition;
                child = childPosition;
                TaskBase task = taskList.get(groupPosition).getTasks().get(childPosition);
                // Only statuses 20 and 10 act here. For any other status the finish layout was
                // hidden at inflation, so this button is not shown.
                if (status == 20) { //到货交接
                    // End mode 0 opens the handover detail screen as type "2", and mode 1 shows a
                    // generated code image for the task. Any other end mode does nothing.
                    if (task.getEndmode() == 0) {
                        Intent intent = new Intent(activity, HandoverTaskInfoActivity.class);
                        intent.putExtra("taskid", "" + task.getTaskid());
                        intent.putExtra("type", "2");
                        intent.putExtra("msgid", task.getId());
                        intent.putExtra("orgid", task.getOrigtaskid() + "");
                        intent.putExtra("chcode", "");
                        intent.putExtra("startMode", 0);
                        // The handover screen's result returns to the activity's onActivityResult
                        // under request code 300.
                        activity.startActivityForResult(intent, 300);
                        ActivityTransitionUtil.startActivityTransition(activity);
                    } else if (task.getEndmode() == 1) { //二维码
                        HandoverUtil.createChImage(activity, task);
                    }
                } else if (status == 10) { //拒绝任务
                    // Refusal is passed to HandoverUtil with the task's id, not its taskid.
                    HandoverUtil.refuseTask(activity, context, taskList.get(groupPosition).getTasks().get(childPosition).getId());
                }
            }
        });

        //货物追踪
        holder.taskTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Tracking is keyed by taskid, whereas the photo screen received origtaskid.
                bundle.putLong("taskId", taskList.get(groupPosition).getTasks().get(childPosition).getTaskid());
                StartActivityUtil.start(activity, GoodsTracingActivity.class, bundle);
            }
        });


        //最新位置
        holder.latestLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive the list's own child click events alongside their
        // button listeners.
        return true;
    }

    /**
     * Caches the header views so findViewById runs only when a header is inflated.
     */
    private static class ViewHeaderHolder {
        private TextView headerContent;
        private View bottomLine;
    }

    /**
     * Caches every child-row view, so a recycled row needs no lookups. The layout visibilities are
     * set once at inflation and travel with the holder.
     */
    private static class ViewHolder {
        private TextView cargoName;   //货物名称
        private TextView cargoQuantity;//货物数量
        private TextView cargoVolume;  //货物体积
        private TextView fromWhere;    //起始地
        private TextView toWhere;      //目的地
        private Button takePhoto;      //拍照
        private Button callPhone;      //拨打电话
        private Button latestLocation; //最新位置
        private Button taskTrack;       //任务追踪
        private Button acceptTask;      //接收任务
        private Button finishedTask;    //拒绝任务/完成任务
        private RelativeLayout latestLayout;  //最新位置layout
        private RelativeLayout trackLayout;  //运单追踪layout
        private RelativeLayout acceptLayout;  //接收任务layout
        private RelativeLayout finishedLayout;  //完成任务/拒绝任务
        private View bottomLine;   //底部线条
    }


}

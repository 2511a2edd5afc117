/*
 * Shows one month of a paged calendar as a grid with per-day pickup and delivery counts, and opens
 * a dialog of that day's tasks when a day is tapped. The page number in the arguments picks the
 * month in onCreate; onCreateView binds the views and creates a CalendarPresenter and a
 * TaskPresenter, whose results come back through the View callbacks here. A tap stores the day's
 * labels and counts in fields, then either shows the dialog at once or requests the tasks and
 * shows it from showCalendarTask. currentPosition links the row opened from that dialog to the
 * result handled in onActivityResult.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.CalendarContract;
import com.ixtevel.kon.driver.contract.TaskContract;
import com.ixtevel.kon.driver.model.entity.CalendarBean;
import com.ixtevel.kon.driver.model.entity.CalendarTask;
import com.ixtevel.kon.driver.model.entity.ResetTask;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.presenter.CalendarPresenter;
import com.ixtevel.kon.driver.presenter.TaskPresenter;
import com.ixtevel.kon.driver.ui.activity.TaskDetailActivity;
import com.ixtevel.kon.driver.ui.adapter.CalendarViewAdapter;
import com.ixtevel.kon.driver.ui.adapter.CenterListDialogAdapter;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.CalendarUtil;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.LunarUtil;
import com.ixtevel.kon.driver.utils.WeekDayUtil;
import com.ixtevel.kon.driver.widget.dialog.CenterListDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarPagerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, CalendarContract.View, TaskContract.View {

    /**
     * Bundle key under which create stores the page index that onCreate reads back.
     */
    public static final String ARG_PAGE = "page";

    @Bind(R.id.calendar_view)
    GridView gridView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private Context context;
    private Activity activity;
    private LoadingDialog dialog;

    /**
     * Month shown by this page, resolved from the page number in onCreate.
     */
    private Calendar calendar;
    private CalendarPresenter calendarPresenter;

    private CalendarViewAdapter calendarAdapter;

    /**
     * Month summary entries, handed to the adapter in initView and refilled in place by
     * showCalendar rather than reassigned.
     */
    private List<CalendarBean> list = new ArrayList<>();

    /**
     * Month requested from the server; set once in initView and reused by every refresh.
     */
    private int year;
    private int month;

    private CenterListDialogAdapter adapter;

    /**
     * Counts for the tapped day, kept so the dialog built later in showCalendarTask can show them.
     */
    private int pickup;
    private int delivery;
    private TaskPresenter taskPresenter;
    /**
     * Tasks of the tapped day; its indexes match the dialog rows, which onActivityResult relies on
     * through currentPosition.
     */
    private List<CalendarTask> taskList = new ArrayList<>();

    // 日历视图顶部状态栏数据
    private String solarDate;
    private String lunarDate;
    private String weekDay;

    private int currentPosition;

    public static Fragment create(int pageNumber) {
        Fragment fragment = new CalendarPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        // ARG_PAGE must be in the arguments, as create puts it there.
        int pageNumber = getArguments().getInt(ARG_PAGE);
        calendar = CalendarUtil.getSelectCalendar(pageNumber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        // Must run before initView touches gridView or refreshLayout, since it fills those fields.
        ButterKnife.bind(this, view);
        calendarPresenter = new CalendarPresenter();
        calendarPresenter.initView(context, this);
        taskPresenter = new TaskPresenter();
        taskPresenter.init(context, this);
        return view;
    }

    @Override
    public void initView() {
        dialog = new LoadingDialog(activity);
        calendarAdapter = new CalendarViewAdapter(context, calendar, gridView, list);
        gridView.setAdapter(calendarAdapter);
        // Calendar.MONTH is zero-based and its value is sent unchanged; zero is turned into month
        // 12 of the year before, so a January calendar in year Y requests Y-1 month 12, while a
        // MONTH of 2 requests month 02.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        if (month == 0) {
            year = year - 1;
            month = 12;
        }
        // 获取每月日历数据
        calendarPresenter.calendar(this, getMonth(year, month));
        // 日历数据刷新
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.bg_main_orange);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView day = (TextView) view.findViewById(R.id.current_day);
        // Cells whose day label is GONE ignore taps, leaving highlight and dialog unchanged.
        if (day.getVisibility() == View.GONE) {
            return;
        }
        // Clears every highlighted child before marking the tapped cell with the main color.
        for (int i = 0, size = parent.getCount(); i < size; i++) {
            parent.getChildAt(i).setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white_color));
        }
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_main_color));
        Date date = (Date) parent.getItemAtPosition(position);
        long time = ((Date) parent.getItemAtPosition(position)).getTime();
        // 日历界面顶部日历组件dialog数据
        int dayPosition = Integer.parseInt(DateFormatUtil.formatDate("dd", time));
        int taskPosition = 0;
        boolean state = false;
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i).getD() == dayPosition) {
                taskPosition = i;
                state = true;
                break;
            }
        }

        solarDate = DateFormatUtil.formatDate("M月d日", time);
        lunarDate = LunarUtil.getLunar(date);
        weekDay = WeekDayUtil.getWeekDay(position);
        pickup = state ? list.get(taskPosition).getLoad_tasks() : 0;
        delivery = state ? list.get(taskPosition).getUnload_tasks() : 0;
        // 任务数据列表
        taskList.clear();
        // A day with no pickups or deliveries shows its dialog at once with an empty list and
        // makes no task request.
        if (pickup == 0 && delivery == 0) {
            adapter = new CenterListDialogAdapter(context, taskList);
            CenterListDialog.Builder builder = new CenterListDialog.Builder(activity);
            builder.setSolarDate(solarDate)
                    .setLunarDate(lunarDate)
                    .setWeekDay(weekDay)
                    .setPickupQuantity(pickup)
                    .setDeliveryQuantity(delivery)
                    .setAdapter(adapter)
                    .create()
                    .show();
            return;
        }
        // 获取当日任务数据
        taskPresenter.task(this, DateFormatUtil.formatDate("yyyyMMdd", time));
    }

    @Override
    public void onRefresh() {
        // Reloads the same month computed in initView; the reply or error stops the spinner.
        calendarPresenter.calendar(this, getMonth(year, month));
    }

    /**
     * Builds the month key as the year followed by a two-digit month, e.g. year Y with month 3
     * gives Y03 and month 12 gives Y12.
     */
    private String getMonth(int year, int month) {
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        if (month < 10) {
            sb.append(0).append(month);
        } else {
            sb.append(month);
        }
        return sb.toString();
    }

    @Override
    public void showCalendar(List<CalendarBean> list) {
        refreshLayout.setRefreshing(false);
        // Replaces the previous month data; invalidating redraws the whole grid.
        this.list.clear();
        this.list.addAll(list);
        calendarAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void loadingCalendar() {

    }

    @Override
    public void networkErrorCalendar() {
        // Network failures only stop the spinner; no message is shown.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void errorCalendar(String error) {
        refreshLayout.setRefreshing(false);
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void showCalendarTask(List<CalendarTask> list) {
        // Closes the loading dialog opened by loadingTask before the task dialog appears.
        dialog.dismiss();
        taskList.clear();
        taskList.addAll(list);

        adapter = new CenterListDialogAdapter(context, taskList);
        CenterListDialog.Builder builder = new CenterListDialog.Builder(activity);
        builder.setSolarDate(solarDate)
                .setLunarDate(lunarDate)
                .setWeekDay(weekDay)
                .setPickupQuantity(pickup)
                .setDeliveryQuantity(delivery)
                .setAdapter(adapter)
                .setItemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 记录当前选择的任务位置
                        currentPosition = position;

                        // 跳转到任务详情页面
                        Intent intent = new Intent();
                        intent.setClass(context, TaskDetailActivity.class);
                        intent.putExtra("task_id", taskList.get(position).getOrigtaskid());
                        intent.putExtra("source", 0);
                        // Request code 1 is the case onActivityResult handles.
                        startActivityForResult(intent, 1);

                        ActivityTransitionUtil.startActivityTransition(activity);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showTask(List<TaskBase> list) {

    }

    @Override
    public void showTask(int lastPage, List<TaskBase> list) {

    }

    @Override
    public void showTask(int currentPage, int lastPage, int total, List<TaskBase> list, boolean isLoadMore) {

    }

    @Override
    public void firstTask() {

    }

    @Override
    public void nextTask(int page, List<TaskBase> taskList) {

    }

    @Override
    public void sortTaskByTime(List<TaskBase> taskList) {

    }

    @Override
    public void loadingTask() {
        // The loading dialog stays up until showCalendarTask or errorTask dismisses it.
        dialog.show();
    }

    @Override
    public void loadingTask(boolean isFirstOrReload, boolean isRefresh) {

    }

    @Override
    public void networkErrorTask() {

    }

    @Override
    public void networkErrorTaskFooter() {

    }

    @Override
    public void errorTask(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void errorTaskFooter() {

    }

    @Override
    public void emptyTask() {

    }

    @Override
    public void sortTaskByType(int status, List<ResetTask> resetTaskList) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK and a non-null intent are handled, and super is called only
        // in that case.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    // A missing "type" extra counts as 1. If it equals the opened task's
                    // goods_status, only that row is marked finished; otherwise every other row
                    // sharing its origtaskid is marked finished and the opened row is left as is.
                    int goodStatus = data.getIntExtra("type", 1);
                    if (goodStatus == taskList.get(currentPosition).getGoods_status()) {
                        // 此次操作有效，任务已完成
                        taskList.get(currentPosition).setGoods_finish(1);
                    } else {
                        // 部分完成操作，需要修改所有的进行中状态
                        long orgitaskId = taskList.get(currentPosition).getOrigtaskid();
                        for (int i = 0, size = taskList.size(); i < size; i++) {
                            if (i != currentPosition && taskList.get(i).getOrigtaskid() == orgitaskId) {
                                // 修改订单的状态为已完成订单
                                taskList.get(i).setGoods_finish(1);
                            }
                        }
                    }
                    // Redraws the rows of the task dialog built in showCalendarTask, which shares
                    // this adapter and taskList.
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment drops references to the destroyed view.
        ButterKnife.unbind(this);
    }
}

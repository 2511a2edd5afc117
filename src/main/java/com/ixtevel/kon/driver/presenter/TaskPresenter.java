/*
 * Loads the driver's task lists and reshapes them for display. It covers a paged list with refresh
 * and load-more, a scan lookup, a calendar day, page-based handover and map lists, and two
 * client-side sorts that group tasks for the handover screen. The paged list tracks its position
 * with the page counter inherited from BasePagingPresenter through setPage and getPage. Several
 * loaders derive each task's time, address and Baidu coordinates, and sortTaskByType then reads
 * those derived fields. init or initView must run before any call, since every method reads the
 * stored view.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.base.BasePagingPresenter;
import com.ixtevel.kon.driver.contract.TaskContract;
import com.ixtevel.kon.driver.model.TaskLoadModel;
import com.ixtevel.kon.driver.model.entity.CalendarTask;
import com.ixtevel.kon.driver.model.entity.ResetTask;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.model.entity.TaskBean;
import com.ixtevel.kon.driver.model.impl.TaskModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskPresenter extends BasePagingPresenter implements TaskContract.Presenter {
    private Context context;
    private TaskLoadModel loadModel;
    private TaskContract.View view;

    public void init(Context context, TaskContract.View view) {
        this.context = context;
        loadModel = new TaskModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, TaskContract.View view) {
        this.context = context;
        loadModel = new TaskModelImpl(context);
        this.view = view;
        view.initView();
    }

    /**
     * Paged list: the page moves before the request and is rolled back on failure, so it stays
     * advanced only when a load-more succeeds. Example: at page 3, a load-more sets 4; if the
     * device is offline or the request fails, the page returns to 3 and only the footer shows the
     * error. A first load or refresh always restarts at page 1 and reports errors full-screen.
     */
    @Override
    public void task(Lifeful lifeful, final boolean isFirstOrReload, final boolean isRefresh, String q, int status, String sortBy, String sortDesc) {
        if (isFirstOrReload || isRefresh) {
            setPage(1);
        } else {
            setPage(getPage() + 1);
        }
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            if (isFirstOrReload || isRefresh) {
                view.networkErrorTask();
            } else {
                setPage(getPage() - 1);
                view.networkErrorTaskFooter();
            }
        } else {
            view.loadingTask(isFirstOrReload, isRefresh);
            loadModel.load(new OnLoadLifefulListener<TaskBean>(new OnLoadListener<TaskBean>() {
                @Override
                public void onSuccess(TaskBean data) {
                    // A total of 0 counts as empty. Otherwise the last argument is true for a
                    // load-more, so the view appends instead of replacing.
                    if (data.getTotal() == 0) {
                        view.emptyTask();
                    } else {
                        view.showTask(data.getCurrent_page(), data.getLast_page(), data.getTotal(), data.getData(), !isFirstOrReload && !isRefresh);
                    }
                }

                @Override
                public void onError(String error) {
                    if (isFirstOrReload || isRefresh) {
                        view.errorTask(error);
                    } else {
                        setPage(getPage() - 1);
                        view.errorTaskFooter();
                    }
                }
            }, lifeful), getPage(), q, status, sortBy, sortDesc);
        }
    }

    /**
     * Scan lookup by scno and orderNo keeps only tasks with custom_status 0. The empty check runs
     * before this filter, so if every task is filtered out, the view receives an empty list
     * through showTask rather than emptyTask.
     */
    @Override
    public void taskScan(Lifeful lifeful, String scno, String orderNo) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTask();
        } else {
            view.loadingTask();
            loadModel.load(new OnLoadLifefulListener<List<TaskBase>>(new OnLoadListener<List<TaskBase>>() {
                @Override
                public void onSuccess(List<TaskBase> data) {
                    if (data.isEmpty()) {
                        view.emptyTask();
                    } else {
                        List<TaskBase> taskBases = new ArrayList<>();
                        for (TaskBase taskBase : data) {
                            if (taskBase.getCustom_status() == 0) {
                                taskBases.add(taskBase);
                            }
                        }
                        // Status 10 takes the pickup time, start city plus pickup address, and
                        // start coordinates; every other status takes the delivery-side
                        // counterparts. An address that comes out empty is replaced by "--".
                        for (TaskBase bean : taskBases) {
                            if (bean.getStatus() == 10) {
                                bean.setTime(bean.getPickup_time());
                                bean.setAddress(bean.getStart_city() + bean.getPickup_address());
                                bean.setLatitude(bean.getStart_lat_baidu());
                                bean.setLongitude(bean.getStart_lng_baidu());
                            } else {
                                bean.setTime(bean.getDelivery_time());
                                bean.setAddress(bean.getEnd_city() + bean.getDelivery_address());
                                bean.setLatitude(bean.getEnd_lat_baidu());
                                bean.setLongitude(bean.getEnd_lng_baidu());
                            }
                            if (TextUtils.isEmpty(bean.getAddress())) {
                                bean.setAddress("--");
                            }
                        }
                        view.showTask(taskBases);
                    }
                }

                @Override
                public void onError(String error) {
                    view.errorTask(error);
                }
            }, lifeful), scno, orderNo);
        }
    }

    /**
     * The calendar tasks for one day go to the view without filtering or derivation, and an empty
     * list is not singled out.
     */
    @Override
    public void task(Lifeful lifeful, String day) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTask();
        } else {
            view.loadingTask();
            loadModel.load(new OnLoadLifefulListener<List<CalendarTask>>(new OnLoadListener<List<CalendarTask>>() {
                @Override
                public void onSuccess(List<CalendarTask> list) {
                    view.showCalendarTask(list);
                }

                @Override
                public void onError(String error) {
                    view.errorTask(error);
                }
            }, lifeful), day);
        }
    }

    /**
     * Sorts the caller's list in place by ascending time, comparing the long values rather than
     * subtracting them. The view is told only while lifeful is alive, but the list is reordered
     * either way.
     */
    @Override
    public void sortTaskByTime(Lifeful lifeful, List<TaskBase> list) {
        Collections.sort(list, new Comparator<TaskBase>() {
            @Override
            public int compare(TaskBase lhs, TaskBase rhs) {
                return lhs.getTime() > rhs.getTime() ? 1 : (lhs.getTime() < rhs.getTime() ? -1 : 0);
            }
        });
        if (lifeful.isAlive()) {
            view.sortTaskByTime(list);
        }
    }

    /**
     * Groups tasks for the handover screen and orders the groups. type selects the grouping key: 0
     * is address, 1 seller, 2 buyer, 3 scid as text, 4 order number, and any other value falls
     * back to address; the type is saved through PrefUtil before grouping. Tasks share a ResetTask
     * only when both status and key match, so one address with two statuses yields two groups.
     */
    @Override
    public void sortTaskByType(Lifeful lifeful, final int type, final LatLng latLng, List<TaskBase> list) {
        List<ResetTask> resetList = new ArrayList<>();
        PrefUtil.setHandoverSortType(context, type);
        for (TaskBase bean : list) {
            String address;
            switch (type) {
                case 0:
                default:
                    address = bean.getAddress();
                    break;
                case 1:
                    address = bean.getSeller();
                    break;
                case 2:
                    address = bean.getBuyer();
                    break;
                case 3:
                    address = String.valueOf(bean.getScid());
                    break;
                case 4:
                    address = bean.getOrderno();
                    break;
            }
            // Searches the groups built so far one by one. A match appends the task; otherwise a
            // new group copies its time, status, scno, scid and coordinates from this first task.
            int is = -1;
            for (int i = 0; i < resetList.size(); i++) {
                if (resetList.get(i).getStatus() == bean.getStatus() && resetList.get(i).getAddress().equals(address)) {
                    is = i;
                    break;
                }
            }
            if (is != -1) {
                resetList.get(is).getList().add(bean);
            } else {
                ResetTask resetTask = new ResetTask();
                resetTask.getList().add(bean);
                resetTask.setTime(bean.getTime());
                resetTask.setStatus(bean.getStatus());
                resetTask.setAddress(address);
                resetTask.setScno(bean.getScno());
                resetTask.setId(bean.getScid());
                resetTask.setLat(bean.getLatitude());
                resetTask.setLng(bean.getLongitude());
                // Distance is computed only when grouping by address. A group with no current
                // position, or with a zero coordinate, gets Double.MAX_VALUE so it sorts after
                // every located group.
                if (type == 0) {
                    if (latLng == null || bean.getLatitude() == 0 || bean.getLongitude() == 0)
                        resetTask.setDistance(Double.MAX_VALUE);
                    else
                        resetTask.setDistance(DistanceUtil.getDistance(latLng, new LatLng(bean.getLatitude(), bean.getLongitude())));
                }
                resetList.add(resetTask);
            }
        }
        // This first sort places groups with the same key next to each other: by key string, or
        // numerically by id when grouping by scid, so that 9 precedes 10. The sort is stable, so
        // groups sharing a key keep the order in which they were created.
        Collections.sort(resetList, new Comparator<ResetTask>() {
            @Override
            public int compare(ResetTask lhs, ResetTask rhs) {
                return type != 3 ? lhs.getAddress().compareTo(rhs.getAddress()) : (lhs.getId() > rhs.getId() ? 1 : (lhs.getId() < rhs.getId() ? -1 : 0));
            }
        });
        String name = "";
        long time = 0;
        double d = 0;
        // Marks runs of equal keys. An entry whose key matches the previous entry gets count 1 and
        // copies that previous entry's time and distance into min_time and min_distance; an entry
        // with a new key gets count 0 and uses its own values. Example: A(status 10, time 100),
        // A(status 20, time 50), B(time 70) become A count 0 min 100, A count 1 min 100, and B
        // count 0 min 70.
        for (ResetTask bean : resetList) {
            String preName;
            if (type != 3) {
                preName = bean.getAddress();
            } else {
                preName = String.valueOf(bean.getId());
            }
            bean.setCount(name.equals(preName) ? 1 : 0);
            bean.setMin_time(name.equals(preName) ? time : bean.getTime());
            bean.setMin_distance(name.equals(preName) ? d : bean.getDistance());
            time = bean.getTime();
            d = bean.getDistance();
            name = preName;
        }
        // The final order is by min_distance for type 0 and by min_time for every other type, and
        // the sort is stable. Continuing the example, B (70) moves ahead of both A groups (100),
        // which keep their relative order.
        Collections.sort(resetList, new Comparator<ResetTask>() {
            @Override
            public int compare(ResetTask lhs, ResetTask rhs) {
                if (type == 0) {
                    return lhs.getMin_distance() > rhs.getMin_distance() ? 1 : (lhs.getMin_distance() < rhs.getMin_distance() ? -1 : 0);
                } else {
                    return lhs.getMin_time() > rhs.getMin_time() ? 1 : (lhs.getMin_time() < rhs.getMin_time() ? -1 : 0);
                }
            }
        });
        if (lifeful.isAlive()) {
            view.sortTaskByType(type, resetList);
        }
    }

    /**
     * Handover list by page keeps only tasks with custom_status 0. The first-run prompt appears
     * only when that filtered list is empty and the handover first-open flag is still set, and the
     * flag is cleared on every successful response.
     */
    @Override
    public void task(Lifeful lifeful, int page, int pageSize) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTask();
        } else {
            view.loadingTask();
            loadModel.load(new OnLoadLifefulListener<TaskBean>(new OnLoadListener<TaskBean>() {
                @Override
                public void onSuccess(TaskBean data) {
                    List<TaskBase> taskBases = new ArrayList<>();
                    for (TaskBase taskBase : data.getData()) {
                        if (taskBase.getCustom_status() == 0) {
                            taskBases.add(taskBase);
                        }
                    }
                    if (taskBases.isEmpty() && PrefUtil.getFirstOpenHandover(context)) {
                        view.firstTask();
                    }
                    PrefUtil.setFirstOpenHandover(context, false);
                    // An empty filtered list on page 1 is reported as empty, and firstTask and
                    // emptyTask can both fire for the same response. An empty list on a later page
                    // still goes through the paging branch.
                    if (taskBases.isEmpty() && data.getCurrent_page() == 1) {
                        view.emptyTask();
                    } else {
                        for (TaskBase bean : taskBases) {
                            if (bean.getStatus() == 10) {
                                bean.setTime(bean.getPickup_time());
                                bean.setAddress(bean.getStart_city() + bean.getPickup_address());
                                bean.setLatitude(bean.getStart_lat_baidu());
                                bean.setLongitude(bean.getStart_lng_baidu());
                            } else {
                                bean.setTime(bean.getDelivery_time());
                                bean.setAddress(bean.getEnd_city() + bean.getDelivery_address());
                                bean.setLatitude(bean.getEnd_lat_baidu());
                                bean.setLongitude(bean.getEnd_lng_baidu());
                            }
                            if (TextUtils.isEmpty(bean.getAddress())) {
                                bean.setAddress("--");
                            }
                        }
                        // A last_page of 0, or reaching the last page, ends paging through
                        // showTask; otherwise nextTask receives the following page number.
                        // Example: current 2 of last 5 calls nextTask(3, ...), while current 5 of
                        // last 5 calls showTask(5, ...).
                        if (data.getLast_page() == 0 || data.getCurrent_page() == data.getLast_page()) {
                            view.showTask(data.getLast_page(), taskBases);
                        } else {
                            view.nextTask(data.getCurrent_page() + 1, taskBases);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    view.errorTask(error);
                }
            }, lifeful), page, pageSize);
        }
    }

    /**
     * Map variant of the page loader: it makes the same filtering and paging decisions but uses
     * the map first-open flag. It does not derive time, address or coordinates here, so tasks
     * reach the view as the model returned them.
     */
    @Override
    public void taskMap(Lifeful lifeful, int page, int pageSize) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTask();
        } else {
            view.loadingTask();
            loadModel.load(new OnLoadLifefulListener<TaskBean>(new OnLoadListener<TaskBean>() {
                @Override
                public void onSuccess(TaskBean data) {
                    List<TaskBase> taskBases = new ArrayList<>();
                    for (TaskBase taskBase : data.getData()) {
                        if (taskBase.getCustom_status() == 0) {
                            taskBases.add(taskBase);
                        }
                    }
                    if (taskBases.isEmpty() && PrefUtil.getFirstOpenMap(context)) {
                        view.firstTask();
                    }
                    PrefUtil.setFirstOpenMap(context, false);
                    if (taskBases.isEmpty() && data.getCurrent_page() == 1) {
                        view.emptyTask();
                    } else {
                        if (data.getLast_page() == 0 || data.getCurrent_page() == data.getLast_page()) {
                            view.showTask(data.getLast_page(), taskBases);
                        } else {
                            view.nextTask(data.getCurrent_page() + 1, taskBases);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    view.errorTask(error);
                }
            }, lifeful), page, pageSize);
        }
    }

    /**
     * Page loader without a lifeful: the listener is passed to the model unwrapped, and no
     * custom_status filter is applied. Emptiness is judged by a total of 0 on page 1, and the view
     * receives the model's full data list.
     */
    @Override
    public void task(int page, int pageSize) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTask();
        } else {
            view.loadingTask();
            loadModel.load(new OnLoadListener<TaskBean>() {
                @Override
                public void onSuccess(TaskBean data) {
                    if (data.getTotal() == 0 && data.getCurrent_page() == 1) {
                        view.emptyTask();
                    } else {
                        for (TaskBase bean : data.getData()) {
                            if (bean.getStatus() == 10) {
                                bean.setTime(bean.getPickup_time());
                                bean.setAddress(bean.getStart_city() + bean.getPickup_address());
                                bean.setLatitude(bean.getStart_lat_baidu());
                                bean.setLongitude(bean.getStart_lng_baidu());
                            } else {
                                bean.setTime(bean.getDelivery_time());
                                bean.setAddress(bean.getEnd_city() + bean.getDelivery_address());
                                bean.setLatitude(bean.getEnd_lat_baidu());
                                bean.setLongitude(bean.getEnd_lng_baidu());
                            }
                            if (TextUtils.isEmpty(bean.getAddress())) {
                                bean.setAddress("--");
                            }
                        }
                        if (data.getLast_page() == 0 || data.getCurrent_page() == data.getLast_page()) {
                            view.showTask(data.getLast_page(), data.getData());
                        } else {
                            view.nextTask(data.getCurrent_page() + 1, data.getData());
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    view.errorTask(error);
                }
            }, page, pageSize);
        }
    }
}

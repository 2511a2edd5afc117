/*
 * Drives batch handover of pickup or delivery tasks between the view and a HandoverBatchLoadModel.
 * handoverCheck filters the selected tasks, stores the eligible original task ids with type and
 * position in fields, and asks the view to confirm. The first handoverBatch overload then sends
 * those stored ids in chunks of at most ten per load call and turns the chunk results into
 * progress, success, failure or mixed outcomes. The second overload takes its ids as an argument
 * and reports success counts by name. init or initView must run first.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.HandoverBatchContract;
import com.ixtevel.kon.driver.model.HandoverBatchLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.model.impl.HandoverBatchModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

public class HandoverBatchPresenter implements HandoverBatchContract.Presenter {
    private Context context;
    private HandoverBatchContract.View view;
    private HandoverBatchLoadModel loadModel;
    /**
     * Original task ids accepted by the last successful handoverCheck. The list is replaced as a
     * whole, never appended to, and is what the position-based handoverBatch sends.
     */
    private List<Long> ids = new ArrayList<>();
    /**
     * Value 1 selects pickup handling and any other value selects delivery. It decides which tasks
     * pass the filter and which view callback reports a result.
     */
    private int type;
    /**
     * Passed back unchanged to every result callback of the position-based handoverBatch.
     */
    private int position;

    public void init(Context context, HandoverBatchContract.View view) {
        this.context = context;
        this.loadModel = new HandoverBatchModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, HandoverBatchContract.View view) {
        this.context = context;
        this.loadModel = new HandoverBatchModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * Network and empty-selection checks come first. Either one ends in a network or forbid
     * callback and leaves the stored fields untouched.
     */
    @Override
    public void handoverCheck(Lifeful lifeful, List<TaskBase> list, int position, int type) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorHandoverBatch();
            return;
        }
        if (list == null || list.isEmpty()) {
            view.forbidHandoverBatch(context.getString(R.string.dialog_task_handover_please_select));
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (TaskBase taskBase : list) {
            // A pickup task qualifies only when its start mode is 0, and a delivery task only when
            // its end mode is 0. Tasks that do not qualify are skipped rather than rejected.
            if (type == 1 ? taskBase.getStartmode() == 0 : taskBase.getEndmode() == 0)
                ids.add(Long.valueOf(taskBase.getOrigtaskid()));
        }
        if (ids.isEmpty()) {
            view.forbidHandoverBatch(context.getString(R.string.dialog_task_handover_batch_scan_no_support));
        } else {
            // The fields are written only on this branch, so a rejected check leaves the previous
            // selection in place.
            this.ids = ids;
            this.type = type;
            this.position = position;
            // The first argument is how many selected tasks were left out: 5 tasks with 3 eligible
            // gives 2.
            view.allowHandoverBatch(list.size() - ids.size(), type);
        }
    }

    /**
     * Expects handoverCheck to have stored ids, type and position. The callbacks read type and
     * position from the fields when they fire, so a later handoverCheck changes what they report.
     */
    @Override
    public void handoverBatch(Lifeful lifeful, int source, double latitude, double longitude) {
        view.loadingHandoverBatch();
        // Up to ten ids go out in a single load call, and its result reports the whole size as
        // succeeded or failed.
        final int size = ids.size(), every = 10;
        if (size <= every) {
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    if (type == 1)
                        view.showHandoverPickupBatch(size, position);
                    else
                        view.showHandoverDeliveryBatch(size, position);
                }

                @Override
                public void onError(String error) {
                    if (type == 1)
                        view.errorHandoverPickupBatch(size, position);
                    else
                        view.errorHandoverDeliveryBatch(size, position);
                }
            }, lifeful), ids, type, source, latitude, longitude);
        } else {
            // Ceiling division: 23 ids give 23 / 10 + 1 = 3 chunks, and 20 ids give exactly 2.
            int count;
            if (size % every == 0)
                count = size / every;
            else
                count = size / every + 1;
            // Index 0 counts ids in chunks that succeeded and index 1 counts ids in chunks that
            // failed. An array is used because the anonymous listeners can only capture final
            // locals but must update shared counts.
            final int[] array = {0, 0};
            for (int i = 1; i <= count; i++) {
                final List<Long> list = new ArrayList<>();
                // The last chunk takes whatever remains, so with 23 ids the chunks cover indexes
                // 0-9, 10-19 and 20-22.
                if (i == count) {
                    for (int j = (i - 1) * every; j < size; j++) {
                        list.add(ids.get(j));
                    }
                } else {
                    for (int j = every * (i - 1); j < every * i; j++) {
                        list.add(ids.get(j));
                    }
                }
                loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String success) {
                        array[0] += list.size();
                        // The end is detected when the two counts add up to size, not by counting
                        // callbacks, so each chunk must report exactly once.
                        if (array[0] + array[1] == size) {
                            // If all ids succeeded, the plain success callback runs. If all
                            // failed, the error callback runs, and a mix gets the combined
                            // callback with both counts.
                            if (array[0] == size) {
                                if (type == 1)
                                    view.showHandoverPickupBatch(array[0], position);
                                else
                                    view.showHandoverDeliveryBatch(array[0], position);
                            } else {
                                if (array[1] == size) {
                                    if (type == 1)
                                        view.errorHandoverPickupBatch(array[1], position);
                                    else
                                        view.errorHandoverDeliveryBatch(array[1], position);
                                } else {
                                    if (type == 1)
                                        view.showErrorHandoverPickupBatch(array[0], array[1], position);
                                    else
                                        view.showErrorHandoverDeliveryBatch(array[0], array[1], position);
                                }
                            }
                        } else {
                            // Progress is a whole percentage of the ids answered so far: after the
                            // first 10 of 23 it is 10 * 100 / 23 = 43.
                            view.showLoadingHandoverBatch((array[0] + array[1]) * 100 / size);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Mirrors onSuccess but adds the chunk to the failure count. Whichever
                        // callback brings the total to size chooses the final view call.
                        array[1] += list.size();
                        if (array[0] + array[1] == size) {
                            if (array[0] == size) {
                                if (type == 1)
                                    view.showHandoverPickupBatch(array[0], position);
                                else
                                    view.showHandoverDeliveryBatch(array[0], position);
                            } else {
                                if (array[1] == size) {
                                    if (type == 1)
                                        view.errorHandoverPickupBatch(array[1], position);
                                    else
                                        view.errorHandoverDeliveryBatch(array[1], position);
                                } else {
                                    if (type == 1)
                                        view.showErrorHandoverPickupBatch(array[0], array[1], position);
                                    else
                                        view.showErrorHandoverDeliveryBatch(array[0], array[1], position);
                                }
                            }
                        } else {
                            view.showLoadingHandoverBatch((array[0] + array[1]) * 100 / size);
                        }
                    }
                }, lifeful), list, type, source, latitude, longitude);
            }
        }
    }

    /**
     * Takes ids and type as arguments, labels results with name instead of position, and wraps no
     * Lifeful around its listeners.
     */
    @Override
    public void handoverBatch(List<Long> ids, int source, final int type, final String name, double latitude, double longitude) {
        final int size = ids.size(), every = 10;
        if (size <= every) {
            loadModel.load(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    if (type == 1)
                        view.showHandoverPickupBatch(size, name);
                    else
                        view.showHandoverDeliveryBatch(size, name);
                }

                @Override
                public void onError(String error) {

                }
            }, ids, type, source, latitude, longitude);
        } else {
            int count;
            if (size % every == 0)
                count = size / every;
            else
                count = size / every + 1;
            final int[] array = {0, 0};
            for (int i = 1; i <= count; i++) {
                final List<Long> list = new ArrayList<>();
                if (i == count) {
                    for (int j = (i - 1) * every; j < size; j++) {
                        list.add(ids.get(j));
                    }
                } else {
                    for (int j = every * (i - 1); j < every * i; j++) {
                        list.add(ids.get(j));
                    }
                }
                final int total = size;
                loadModel.load(new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String success) {
                        array[0] += list.size();
                        // The success count is reported once every chunk has answered and at least
                        // one succeeded. With 23 ids where only the 10-id first chunk fails, the
                        // view gets 13.
                        if (array[0] + array[1] == total && array[0] > 0) {
                            if (type == 1)
                                view.showHandoverPickupBatch(array[0], name);
                            else
                                view.showHandoverDeliveryBatch(array[0], name);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        array[1] += list.size();
                        if (array[0] + array[1] == total) {
                            if (array[0] + array[1] == total && array[0] > 0) {
                                if (type == 1)
                                    view.showHandoverPickupBatch(array[0], name);
                                else
                                    view.showHandoverDeliveryBatch(array[0], name);
                            }
                        }
                    }
                }, list, type, source, latitude, longitude);
            }
        }
    }
}

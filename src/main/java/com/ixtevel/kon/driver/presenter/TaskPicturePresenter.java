/*
 * Fetches the photos of one task and shapes them for a picture view in one of three ways. The
 * first is a flat list with type 4 first; the second passes the model's list through unchanged for
 * a filtered query; the third splits pictures into buckets per type, chosen by task status. Each
 * overload checks connectivity, shows loading, then hands the model a listener wrapped with the
 * caller's lifeful, and the outcome lands in a single view callback. init or initView must run
 * first, because every overload reads the stored context, model and view.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskPictureContract;
import com.ixtevel.kon.driver.model.TaskPictureLoadModel;
import com.ixtevel.kon.driver.model.entity.PicType;
import com.ixtevel.kon.driver.model.entity.PictureDetail;
import com.ixtevel.kon.driver.model.impl.TaskPictureModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskPicturePresenter implements TaskPictureContract.Presenter {
    private Context context;
    private TaskPictureLoadModel loadModel;
    private TaskPictureContract.View view;

    public void init(Context context, TaskPictureContract.View view) {
        this.context = context;
        loadModel = new TaskPictureModelImpl(context);
        this.view = view;
    }

    /**
     * Does the same setup as init and then calls view.initView, so calling it after init replaces
     * the model with a new one.
     */
    public void initView(Context context, TaskPictureContract.View view) {
        this.context = context;
        loadModel = new TaskPictureModelImpl(context);
        this.view = view;
        view.initView();
    }

    /**
     * Flat list: an empty result goes to emptyTaskPicture. Anything else is sorted by type and
     * then reordered so pictures of type 4 lead.
     */
    @Override
    public void taskPicture(Lifeful lifeful, long taskId, int showAll) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTaskPicture();
        } else {
            view.loadingTaskPicture();
            loadModel.load(new OnLoadLifefulListener<List<PictureDetail>>(new OnLoadListener<List<PictureDetail>>() {
                @Override
                public void onSuccess(List<PictureDetail> data) {
                    if (data.size() == 0) {
                        view.emptyTaskPicture();
                    } else {
                        List<PictureDetail> list = new ArrayList<>();
                        // Sorts the model's list in place by ascending type. Collections.sort is
                        // stable, so pictures with equal types keep the model's order. Example:
                        // types 7, 4, 1, 4 become 1, 4, 4, 7.
                        Collections.sort(data, new Comparator<PictureDetail>() {
                            @Override
                            public int compare(PictureDetail lhs, PictureDetail rhs) {
                                return lhs.getType() - rhs.getType();
                            }
                        });
                        // Pictures of type 4 come first, the rest keep their sorted order
                        List<PictureDetail> list1 = new ArrayList<>();
                        List<PictureDetail> list2 = new ArrayList<>();
                        // Each picture goes into one of two lists, type 4 or everything else, in
                        // sorted order. Appending them in that order turns the example 1, 4, 4, 7
                        // into 4, 4, 1, 7.
                        for (PictureDetail pictureDetail : data) {
                            if (pictureDetail.getType() == 4) {
                                list1.add(pictureDetail);
                            } else {
                                list2.add(pictureDetail);
                            }
                        }
                        list.addAll(list1);
                        list.addAll(list2);
                        view.showTaskPicture(list);
                    }
                }

                @Override
                public void onError(String error) {
                    view.errorTaskPicture(error);
                }
            }, lifeful), taskId, showAll);
        }
    }

    /**
     * Filtered query: type, eventId and order go to the model alongside taskId and showAll. A
     * non-empty result is shown exactly as received, without the sort or the type 4 reordering of
     * the three-argument overload.
     */
    @Override
    public void taskPicture(Lifeful lifeful, long taskId, int showAll, int type, int eventId, int order) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTaskPicture();
        } else {
            view.loadingTaskPicture();
            loadModel.load(new OnLoadLifefulListener<List<PictureDetail>>(new OnLoadListener<List<PictureDetail>>() {
                @Override
                public void onSuccess(List<PictureDetail> data) {
                    if (data.size() == 0) {
                        view.emptyTaskPicture();
                    } else {
                        view.showTaskPicture(data);
                    }
                }

                @Override
                public void onError(String error) {
                    view.errorTaskPicture(error);
                }
            }, lifeful), taskId, showAll, type, eventId, order);
        }
    }

    /**
     * Grouped view: status shapes only the client-side grouping. The model receives just taskId
     * and showAll, the same request as the flat overload.
     */
    @Override
    public void taskPicture(Lifeful lifeful, long taskId, int showAll, final int status) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTaskPicture();
        } else {
            view.loadingTaskPicture();
            loadModel.load(new OnLoadLifefulListener<List<PictureDetail>>(new OnLoadListener<List<PictureDetail>>() {
                @Override
                public void onSuccess(List<PictureDetail> data) {
                    Collections.sort(data, new Comparator<PictureDetail>() {
                        @Override
                        public int compare(PictureDetail lhs, PictureDetail rhs) {
                            return lhs.getType() - rhs.getType();
                        }
                    });
                    List<PicType> list = new ArrayList<>();
                    // Status 10 gets three buckets in the order 4, 1, 7; any other status gets
                    // five in the order 4, 1, 2, 3, 7. The view receives the buckets in this
                    // order.
                    if (status == 10) {
                        for (int i = 0; i < 3; i++) {
                            PicType picType = new PicType();
                            switch (i) {
                                case 0:
                                    picType.setType(4);
                                    break;
                                case 1:
                                    picType.setType(1);
                                    break;
                                case 2:
                                    picType.setType(7);
                                    break;
                            }
                            list.add(picType);
                        }
                    } else {
                        for (int i = 0; i < 5; i++) {
                            PicType picType = new PicType();
                            switch (i) {
                                case 0:
                                    picType.setType(4);
                                    break;
                                case 1:
                                    picType.setType(1);
                                    break;
                                case 2:
                                    picType.setType(2);
                                    break;
                                case 3:
                                    picType.setType(3);
                                    break;
                                case 4:
                                    picType.setType(7);
                                    break;
                            }
                            list.add(picType);
                        }
                    }
                    // Each picture is added to the bucket whose type matches, so pictures whose
                    // type has no bucket are left out (for example type 2 when status is 10). An
                    // empty result is not singled out: the view still gets every bucket, with
                    // nothing added to any of them.
                    for (PictureDetail pictureDetail : data) {
                        for (PicType picType : list) {
                            if (pictureDetail.getType() == picType.getType()) {
                                picType.getList().add(pictureDetail);
                            }
                        }
                    }
                    view.showTaskPictureType(list);
                }

                @Override
                public void onError(String error) {
                    view.errorTaskPicture(error);
                }
            }, lifeful), taskId, showAll);
        }
    }
}

/*
 * Checks location health for a given BDLocation and reports the outcome as a system broadcast
 * rather than through a view. init must run first, because diagnosis reads the context and model
 * that init sets. diagnosis first rejects the request locally when GPS is off or the network is
 * unavailable, and otherwise asks DiagnosisModelImpl to check the location. The model's listener
 * turns the CheckGPS result into a LocationCheckSuccess or LocationCheckError broadcast carrying a
 * result code and, on a model success, a newline-joined detail text.
 */
package com.ixtevel.kon.driver.presenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.contract.DiagnosisContract;
import com.ixtevel.kon.driver.model.DiagnosisLoadModel;
import com.ixtevel.kon.driver.model.entity.CheckGPS;
import com.ixtevel.kon.driver.model.impl.DiagnosisModelImpl;
import com.ixtevel.kon.driver.utils.GPSUtil;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * 定位诊断
 *
 */
public class DiagnosisPresenter implements DiagnosisContract.Presenter {

    private Context context;

    private DiagnosisLoadModel loadModel;

    public void init(Context context) {
        this.context = context;
        loadModel = new DiagnosisModelImpl(context);
    }

    @Override
    public void diagnosis(final BDLocation location) {
        // Each local failure broadcasts LocationCheckError with result -1 and no detail extra, and
        // skips the model call entirely.
        if (!GPSUtil.isOpen(context)) {
            Intent intent = new Intent();
            intent.putExtra("result", -1);
            intent.setAction("com.ixtevel.kon.driver.LocationCheckError");
            context.sendBroadcast(intent);
            return;
        }
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            Intent intent = new Intent();
            intent.putExtra("result", -1);
            intent.setAction("com.ixtevel.kon.driver.LocationCheckError");
            context.sendBroadcast(intent);
            return;
        }
        loadModel.load(new OnLoadListener<CheckGPS>() {
            @Override
            public void onSuccess(CheckGPS bean) {
                // Status 1 clears the notification posted under
                // Constants.NOTIFICATION_ID_FOR_LOCATION_ERROR; other non-negative statuses still
                // broadcast success but leave that notification in place.
                if (bean.getStatus() == 1) {
                    NotificationManager manager = (NotificationManager)
                            context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(Constants.NOTIFICATION_ID_FOR_LOCATION_ERROR);
                }
                Intent intent = new Intent();
                intent.putExtra("result", bean.getStatus());
                StringBuilder sb = new StringBuilder("");
                // Finds the index of the last entry whose result sign matches the overall status
                // sign, so the join below can leave off the trailing newline; it stays -1 when
                // nothing matches, which gives an empty detail.
                int last = -1;
                for (int j = 0; j < bean.getDetail().size(); j++) {
                    if ((bean.getDetail().get(j).getResult() >= 0) == (bean.getStatus() >= 0)) {
                        last = j;
                    }
                }
                // Keeps only entries on the same side as the status: non-negative results for a
                // non-negative status, negative ones otherwise. Example: status 0 with results 0,
                // -1, 2 and descriptions A, B, C gives last = 2 and detail "A\nC". An empty
                // description gets no newline after it.
                for (int i = 0; i < bean.getDetail().size(); i++) {
                    if (bean.getStatus() >= 0) {
                        if (bean.getDetail().get(i).getResult() >= 0) {
                            if (TextUtils.isEmpty(bean.getDetail().get(i).getDesc()) || i == last) {
                                sb.append(bean.getDetail().get(i).getDesc());
                            } else {
                                sb.append(bean.getDetail().get(i).getDesc()).append("\n");
                            }
                        }
                    } else {
                        if (bean.getDetail().get(i).getResult() < 0) {
                            if (TextUtils.isEmpty(bean.getDetail().get(i).getDesc()) || i == last) {
                                sb.append(bean.getDetail().get(i).getDesc());
                            } else {
                                sb.append(bean.getDetail().get(i).getDesc()).append("\n");
                            }
                        }
                    }
                }
                intent.putExtra("detail", sb.toString());
                intent.setAction(bean.getStatus() >= 0 ? "com.ixtevel.kon.driver.LocationCheckSuccess" :
                        "com.ixtevel.kon.driver.LocationCheckError");
                context.sendBroadcast(intent);
            }

            @Override
            public void onError(String message) {
                Intent intent = new Intent();
                intent.putExtra("result", -1);
                intent.setAction("com.ixtevel.kon.driver.LocationCheckError");
                context.sendBroadcast(intent);
            }
        }, location);
    }
}

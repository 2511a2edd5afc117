package com.ixtevel.kon.driver.utils;

import android.content.Context;

import com.ixtevel.kon.driver.presenter.SendLocationPresenter;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.NotificationService;

/**
 * 描述：完成交接
 */
public class HandoverUtil {

    /**
     *
     * @param type 1=接单 其他=完成交接
     */
    public static void handoverCompleted(Context context, int type) {
        // Type 1 means the task was accepted; every other value means the handover finished.
        if (1 == type) {
            setAcceptTask(context);
        } else {
            setFinishTask(context);
        }
    }

    /**
     * 接单后，启动位置上传服务和消息通知服务
     */
    private static void setAcceptTask(Context context) {
        ServiceUtil.start(context, NotificationService.class);
        // Stop before start, so an already running location service is restarted rather than left
        // as it was.
        ServiceUtil.stop(context, LocationService.class);
        ServiceUtil.start(context, LocationService.class);
    }

    /**
     * 完成交接后，上传位置
     */
    private static void setFinishTask(Context context) {
        SendLocationPresenter presenter = new SendLocationPresenter();
        // init must run before send.
        presenter.init(context);
        presenter.send();
    }

}

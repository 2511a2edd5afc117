/*
 * Declares the View and Presenter for an upload call. It carries ids, downline ids, a position and
 * count, coordinates and a user name, with no Lifeful argument. Success delivers a list of
 * PicInfo.
 */
package com.ixtevel.kon.driver.contract;

import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.PicInfo;

import java.util.List;

/**
 * 图片上传
 */
public interface PictureUploadContract {
    interface View extends BaseView {
        void loadingPicture();
        void networkErrorPicture();
        void errorPicture(String msg);
        void showPicture(List<PicInfo> picInfo);
    }
    interface Presenter extends BasePresenter {
        void upload(String id, String type, long[] downlineIds, int pos, int count, double lat, double lng, String userName);
    }
}

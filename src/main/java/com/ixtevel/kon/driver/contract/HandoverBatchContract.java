/*
 * Declares batch handover of tasks, in which a check step decides whether a batch may proceed
 * before it is submitted. The View splits results into pickup and delivery callbacks and keeps
 * btnId and handoverType on most of them so a screen can tell which button and mode they belong
 * to.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.TaskBase;

import java.util.List;

public interface HandoverBatchContract {
    interface View extends BaseView {
        void loadingHandoverBatch();

        void showLoadingHandoverBatch(int handoverType);

        void showHandoverPickupBatch(int btnId, int handoverType);

        void showHandoverDeliveryBatch(int btnId, int handoverType);

        void errorHandoverPickupBatch(int btnId, int handoverType);

        void errorHandoverDeliveryBatch(int btnId, int handoverType);

        /**
         * These error callbacks take three int values, a successFlag, a workOfFlowId and a
         * flowFlag, instead of a message.
         */
        void showErrorHandoverPickupBatch(int successFlag, int workOfFlowId, int flowFlag);

        void showErrorHandoverDeliveryBatch(int successFlag, int workOfFlowId, int flowFlag);

        /**
         * These overloads of the pickup and delivery success callbacks take an upload URL in place
         * of a btnId.
         */
        void showHandoverPickupBatch(int handoverType, String uploadUrl);

        void showHandoverDeliveryBatch(int handoverType, String uploadUrl);

        /**
         * The check step ends in allowHandoverBatch with the button and mode, or in
         * forbidHandoverBatch with a message.
         */
        void allowHandoverBatch(int btnId, int handoverType);

        void forbidHandoverBatch(String msg);

        void networkErrorHandoverBatch();

    }

    interface Presenter extends BasePresenter {
        /**
         * Starts a batch for one handover mode at a latitude and longitude.
         */
        void handoverBatch(Lifeful lifeful, int handoverType, double latitude, double longitude);

        /**
         * Checks a list of TaskBase entries for the given button and mode before submission.
         */
        void handoverCheck(Lifeful lifeful, List<TaskBase> taskBases, int btnId, int handoverType);

        /**
         * Submits the batch as a list of flow ids plus one int flow id, a remark and coordinates,
         * and takes no Lifeful.
         */
        void handoverBatch(List<Long> workOfFlowIds, int workOfFlowId, int handoverType, String remark, double latitude, double longitude);
    }
}

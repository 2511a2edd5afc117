/*
 * Declares the View and Presenter for listing, adding, editing, deleting and choosing a default
 * plate number. The operations work by user id or on a PlateNumber, and the View shares one
 * loading, network-failure and error set across all of them.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.PlateNumber;

import java.util.List;

/**
 * 车牌号设置
 */
public interface PlateNumberContract {
    interface View extends BaseView {
        void loading();
        void networkError();
        void error(String msg);
        void show(List<PlateNumber> plateNumbers);
        void showAdd(String msg);
        void showEdit(String msg);
        /**
         * Receives two int positions, while setDefault takes the whole list and a single position.
         */
        void showDefault(int from, int to);
        void showDelete(int position);
    }

    interface Presenter extends BasePresenter {
        void load(Lifeful lifeful, long userId);
        void add(Lifeful lifeful, long userId, String plateNumber);
        void edit(Lifeful lifeful, PlateNumber pn, String plateNumber);
        void setDefault(Lifeful lifeful, List<PlateNumber> plateNumbers, int position);
        void delete(Lifeful lifeful, PlateNumber pn, int position);
    }
}

/*
 * Manages the user's list of plate numbers: loading it, adding, editing and deleting entries, and
 * marking one as default. Each of these is a single model call whose result goes to a matching
 * view callback. Unlike the other presenters it holds no Context and does no connection check, and
 * init always calls the view's initView, so init must run before any request. All five operations
 * report failure through the same error callback, so the callback alone does not show which one
 * failed.
 */
package com.ixtevel.kon.driver.presenter;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.PlateNumberContract;
import com.ixtevel.kon.driver.model.PlateNumberLoadModel;
import com.ixtevel.kon.driver.model.entity.PlateNumber;
import com.ixtevel.kon.driver.model.impl.PlateNumberModelImpl;

import java.util.List;

public class PlateNumberPresenter implements PlateNumberContract.Presenter {

    private PlateNumberLoadModel loadModel;
    private PlateNumberContract.View view;

    public void init(PlateNumberContract.View view) {
        loadModel = new PlateNumberModelImpl();
        this.view = view;
        this.view.initView();
    }

    @Override
    public void load(Lifeful lifeful, long userId) {
        // Only load signals loading; add, edit, delete and setDefault call the model straight away
        // with no loading callback.
        view.loading();
        loadModel.load(new OnLoadLifefulListener<List<PlateNumber>>(new OnLoadListener<List<PlateNumber>>() {
            @Override
            public void onSuccess(List<PlateNumber> data) {
                view.show(data);
            }

            @Override
            public void onError(String error) {
                view.error(error);
            }
        }, lifeful), userId);
    }

    @Override
    public void add(Lifeful lifeful, long userId, String plate) {
        loadModel.add(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.showAdd(data);
            }

            @Override
            public void onError(String error) {
                view.error(error);
            }
        }, lifeful), userId, plate);
    }

    @Override
    public void edit(Lifeful lifeful, PlateNumber bean, String plate) {
        loadModel.edit(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.showEdit(data);
            }

            @Override
            public void onError(String error) {
                view.error(error);
            }
        }, lifeful), bean, plate);
    }

    @Override
    public void delete(Lifeful lifeful, PlateNumber bean, final int position) {
        // position goes to the model, and showDelete receives the model's Integer result rather
        // than position itself.
        loadModel.delete(new OnLoadLifefulListener<Integer>(new OnLoadListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                view.showDelete(data);
            }

            @Override
            public void onError(String error) {
                view.error(error);
            }
        }, lifeful), bean, position);
    }

    @Override
    public void setDefault(Lifeful lifeful, List<PlateNumber> list, final int position) {
        // The view receives both the model's Integer result and the position that was passed in,
        // so it has both values when updating its list.
        loadModel.setDefault(new OnLoadLifefulListener<Integer>(new OnLoadListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                view.showDefault(data, position);
            }

            @Override
            public void onError(String error) {
                view.error(error);
            }
        }, lifeful), list, position);
    }
}

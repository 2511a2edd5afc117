package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.WeatherContract;
import com.ixtevel.kon.driver.model.WeatherLoadModel;
import com.ixtevel.kon.driver.model.entity.CityWeather;
import com.ixtevel.kon.driver.model.impl.WeatherModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Loads weather for a city. init or initView must run first.
 */
public class WeatherPresenter implements WeatherContract.Presenter {
    private Context context;
    private WeatherLoadModel loadModel;
    private WeatherContract.View view;

    public void init(Context context, WeatherContract.View view) {
        this.context = context;
        loadModel = new WeatherModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, WeatherContract.View view) {
        this.context = context;
        loadModel = new WeatherModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * The network check comes first, so offline even an empty city reports networkErrorWeather.
     */
    @Override
    public void weather(Lifeful lifeful, String city) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorWeather();
        } else {
            // A null or empty city sends no request and calls nothing on the view, not even
            // loading.
            if(!TextUtils.isEmpty(city)) {
                view.loading();
                loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<CityWeather>() {
                    @Override
                    public void onSuccess(CityWeather success) {
                        view.showWeather(success);
                    }

                    @Override
                    public void onError(String error) {
                        view.errorWeather(error);
                    }
                }, lifeful), city);
            }
        }
    }
}

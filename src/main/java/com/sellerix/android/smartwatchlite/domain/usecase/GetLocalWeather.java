/*
 * Requests weather for a city name through the devices repository and converts its callback into a
 * use-case result. A list of Weather entries goes to onSuccess inside a ResponseValue, and
 * onGetWeatherFailed becomes onError.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.Weather;
import com.sellerix.android.smartwatchlite.data.repository.DevicesRepository;
import com.sellerix.android.smartwatchlite.data.repository.datasource.DevicesDataSource;

import java.util.ArrayList;

public class GetLocalWeather extends UseCase<GetLocalWeather.RequestValues, GetLocalWeather.ResponseValue> {
    private final DevicesRepository mRepository;

    public GetLocalWeather(@NonNull DevicesRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void execute(RequestValues requestValues) {
        // The city name is passed on as given, including null or empty values; this use case does
        // not check it.
        mRepository.getLocalWeather(requestValues.getCityName(), new DevicesDataSource.GetLocalWeatherCallback() {
            @Override
            public void onGetWeatherSuccess(ArrayList<Weather> weatherList) {
                getUseCaseCallback().onSuccess(new ResponseValue(weatherList));
            }

            @Override
            public void onGetWeatherFailed() {
                getUseCaseCallback().onError();
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private String mCityName;

        public RequestValues(String name) {
            mCityName = name;
        }

        public String getCityName() {
            return mCityName;
        }
    }

    /**
     * Holds the weather list from onGetWeatherSuccess as is; getData returns that same list.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private ArrayList<Weather> mWeatherList;

        public ResponseValue(@NonNull ArrayList<Weather> list) {
            mWeatherList = list;
        }

        public ArrayList<Weather> getData() {
            return mWeatherList;
        }
    }
}

/*
 * Requests one high-accuracy location with address through the AMap SDK and delivers it through
 * one of two callback interfaces. Both public methods give locateOnce a Result that decides what
 * to forward. A client is created per request and torn down inside its own listener, so separate
 * requests share no client.
 */
package com.ralberel.social.Utils;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.socks.library.KLog;

/**
 * 高德单次定位。每次调用新建一个定位客户端，回调一次后销毁。
 */
public class LocationUtil {

    /**
     * Created on first use. It holds no fields, so the instance only groups the methods.
     */
    private static LocationUtil instance;

    public static LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * 定位结果回调
     */
    public interface OnLocationBack {
        void back(AMapLocation aMapLocation, String id);
    }

    /**
     * 定位结果回调（含失败）
     */
    public interface OnLocationTrain {
        void back(AMapLocation aMapLocation, String time);

        void LocationFail(String time);
    }

    /**
     * 定位，只在成功时回调
     */
    public void startLocation(Activity activity, String id, OnLocationBack back) {
        locateOnce(activity, location -> {
            // Error code 0 is treated as success; for any other code this caller gets no callback.
            if (location.getErrorCode() == 0) {
                back.back(location, id);
            }
        });
    }

    /**
     * 定位，成功回调 back，失败回调 LocationFail
     */
    public void startLocationTrain(Activity activity, String time, OnLocationTrain train) {
        locateOnce(activity, location -> {
            if (location.getErrorCode() == 0) {
                train.back(location, time);
            } else {
                // The same time value is handed back on failure so the caller can tell which
                // request failed.
                train.LocationFail(time);
            }
        });
    }

    private interface Result {
        void on(AMapLocation location);
    }

    private void locateOnce(Activity activity, Result result) {
        // Using the application context keeps the client from holding on to the Activity.
        AMapLocationClient client = new AMapLocationClient(activity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // The client is stopped and destroyed before the result is delivered, so each client
            // gives at most one callback.
            client.stopLocation();
            client.onDestroy();
            // A null location reaches no callback at all, not even LocationFail.
            if (location == null) {
                return;
            }
            if (location.getErrorCode() != 0) {
                KLog.e("定位失败", location.getErrorCode() + " " + location.getErrorInfo());
            }
            result.on(location);
        });
        client.startLocation();
    }
}

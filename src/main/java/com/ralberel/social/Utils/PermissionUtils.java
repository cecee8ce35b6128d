/*
 * Checks and requests runtime permissions for camera, storage and location. The check methods only
 * read the current grant state. The request methods show the system dialog, and the answer comes
 * back to the activity's or fragment's onRequestPermissionsResult with the request code used here.
 */
package com.ralberel.social.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。
 */
public class PermissionUtils {

    /**
     * setStoragePermissions uses this code too, so a handler for it must read the returned
     * permissions array to tell the two requests apart.
     */
    public static final int REQUEST_ALL = 100;
    public static final int REQUEST_CAMERA = 101;

    //应用用到的危险权限（与 AndroidManifest 中声明的一致）
    private static final String[] ALL_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 首次进入时一次申请所有尚未授予的权限。
     */
    public static void setAllPerssions(Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : ALL_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When every permission is already granted, no request is made and no result callback
        // follows.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_ALL);
        }
    }

    public static boolean checkCameraPermissions(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void setCameraPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    /**
     * 是否有定位权限
     */
    public static boolean checkLocationPermissions(Context context) {
        // Only fine location is checked, although setLocationPermissions requests both fine and
        // coarse.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请定位权限，结果回到 fragment 的 onRequestPermissionsResult（请求码 1）
     */
    public static void setLocationPermissions(Fragment fragment) {
        // Fragment.requestPermissions sends the result to this fragment rather than to its
        // activity.
        fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }

    public static boolean checkStoragePermissions(Activity activity) {
        // Returns true only when both storage permissions are granted.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void setStoragePermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_ALL);
    }
}

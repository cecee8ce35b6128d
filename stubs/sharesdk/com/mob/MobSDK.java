// Stand-in for MobSDK (com.mob), which no registry here serves: only what this app calls.
package com.mob;

import android.content.Context;

/**
 * 保存应用 Context，记录用户对隐私协议的授权结果。
 */
public final class MobSDK {

    private static Context context;
    /** 用户最近一次提交的隐私协议授权结果。 */
    private static volatile boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** init 之前为 null。 */
    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}

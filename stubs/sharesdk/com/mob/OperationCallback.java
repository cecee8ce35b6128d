// Stand-in for MobSDK (com.mob), which no registry here serves: only what this app calls.
package com.mob;

/**
 * MobSDK 异步操作的结果回调。
 */
public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}

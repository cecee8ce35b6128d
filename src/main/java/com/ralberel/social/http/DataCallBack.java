/*
 * Generic result callback: onSuccess receives the value of type T, and onError receives the
 * Throwable.
 */
package com.ralberel.social.http;

public interface DataCallBack<T> {
    void onSuccess(T t);
    void onError(Throwable e);
}

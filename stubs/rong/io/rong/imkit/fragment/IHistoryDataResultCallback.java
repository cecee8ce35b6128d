// Stand-in for RongCloud IMKit (io.rong.imkit.fragment.IHistoryDataResultCallback): the answer to a list load.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}

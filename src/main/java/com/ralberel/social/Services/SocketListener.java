/*
 * Callback for SocketService results: subclasses must handle success data, while failures show the
 * message as a toast unless overridden.
 */
package com.ralberel.social.Services;

import brasaro.example.com.simplify.NetWork.ResultBean;
import brasaro.example.com.simplify.Utils.ToastUtil;

public abstract class SocketListener {

    public void onFail(String msg){
        ToastUtil.showToast(msg);
    }

    public abstract void onSuccess(ResultBean data);
}

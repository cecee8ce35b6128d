/*
 * Adapts an RxJava Observer to simpler callbacks: each emitted ResultBean goes to onSuccess, an
 * error's message goes to onFail, which shows a toast unless overridden, and the subscription
 * saved in onSubscribe is disposed on error or completion.
 */
package brasaro.example.com.simplify.NetWork;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import brasaro.example.com.simplify.Utils.ToastUtil;

/**
 * 网络请求回调抽象类
 */
public abstract class RequestCallBack implements Observer<ResultBean> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        // Stored so that onError and onComplete can dispose it; both depend on onSubscribe having
        // run first.
        disposable = d;

    }

    /**
     * 回调API内容
     *
     * @param value 返回结果
     */
    @Override
    public void onNext(ResultBean value) {
        onSuccess(value);
    }

    /**
     * 请求成功回调
     *
     * @param value 返回结果
     */
    public abstract void onSuccess(ResultBean value);

    /**
     * 请求失败回调和服务器连接失败回调
     *
     * @param e 错误信息
     */
    @Override
    public void onError(Throwable e) {
        onFail(e.getMessage());
        disposable.dispose();
    }

    /**
     * 请求完成回调
     */
    @Override
    public void onComplete() {
        disposable.dispose();
    }

    /**
     * 获取失败或者服务器错误回调事件
     * 实质为onError回调信息
     *
     * @param message 错误信息
     */
    public void onFail(String message) {
        ToastUtil.showToast(message);
    }

}

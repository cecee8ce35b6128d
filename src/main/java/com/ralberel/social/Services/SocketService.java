/*
 * Keeps an OkHttp WebSocket open while a component is bound and hands incoming text to a
 * SocketListener supplied through MyBinder.setListener. Socket events arrive on OkHttp threads and
 * are forwarded as Messages to a Handler, which calls the listener on the handler's thread. After
 * the socket opens, a heartbeat Runnable sends text every 5 seconds, and after a failure a
 * reconnect is scheduled 5 seconds later. onUnbind clears the handler and closes the socket, and
 * the null handler tells late socket callbacks to stop.
 */
package com.ralberel.social.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ralberel.social.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import brasaro.example.com.simplify.NetWork.ResultBean;
import brasaro.example.com.simplify.Utils.ToastUtil;

public class SocketService extends Service {

    private WebSocket socket = null;
    private final MyBinder binder = new MyBinder();
    /**
     * Heartbeat delay in milliseconds: 5 * 1000 = 5000 ms.
     */
    private final long HEART_BEAT_RATE = 5*1000;         //心跳间隔
    /**
     * Values of Message.what that tell handleMessage whether msg.obj holds received text or an
     * error.
     */
    private final int SUCCESS = 1;
    private final int ERROR = 0;
    private SocketListener callBack = null;
    /**
     * Set in the constructor, so getInstance returns the most recently created service object, or
     * null before one exists.
     */
    private static SocketService instance = null;
    /**
     * Cleared by closeSocket; the socket callbacks check it for null to detect that the service
     * was unbound.
     */
    private Handler handler = null;

    public SocketService(){
        instance = this;
        handler = createHandler();
    }

    private Handler createHandler(){
        // Handler() binds to the looper of the thread that creates it, and results are
        // delivered there.
        return new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                String result = (String)msg.obj;
                switch (msg.what){
                    case SUCCESS:
                        ToastUtil.showToast("成功获取到数据");
                        // Wraps the received text in a ResultBean with code 200.
                        callBack.onSuccess(new ResultBean(200, result));
                        break;
                    case ERROR:
                        ToastUtil.showToast("失败的回调");
                        callBack.onFail("出现错误");
                        break;
                }
            }
        };
    }

    public static SocketService getInstance(){
        return instance;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // closeSocket sets the handler to null on unbind, so a rebind needs a new handler before
        // the socket callbacks use it.
        if(handler == null){
            handler = createHandler();
        }
        initSocket();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        closeSocket();
        return super.onUnbind(intent);
    }

    /**
     * 内部类方式，数据绑定方式
     */
    public class MyBinder extends Binder{
        public void setListener(SocketListener callBack){
            SocketService.this.callBack = callBack;
        }
    }

    /**
     * 初始化Socket
     */
    private void initSocket(){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(getString(R.string.socket_url))
                .build();

        WebSocketListener listener = new ExSocketListener();

        client.newWebSocket(request, listener);
        // Shuts down this client's dispatcher executor once the WebSocket call has started; each
        // reconnect builds a fresh client.
        client.dispatcher().executorService().shutdown();
    }

    public void closeSocket(){
        if(handler != null){
            // Removing all pending messages and callbacks stops the heartbeat and any scheduled
            // reconnect before the handler is dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(socket != null){
            // Code 1000 is the WebSocket normal-closure status.
            socket.close(1000, null);
            socket = null;
            callBack = null;
        }
    }

    private class ExSocketListener extends WebSocketListener{
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // If the service was unbound while connecting, the new socket is closed at once
            // instead of being kept.
            if(handler == null){
                webSocket.close(1000, null);
                return;
            }
            socket = webSocket;
            Log.e("WebSocket", "连接成功");
            // Starts the heartbeat 5000 ms after the connection opens.
            handler.postDelayed(runnable, 5000);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);

            if(handler == null){
                return;
            }
            // Text arrives on an OkHttp thread; sending it as a SUCCESS Message moves the listener
            // call onto the handler's thread.
            Message msg = new Message();
            msg.obj = text;
            msg.what = SUCCESS;
            handler.sendMessage(msg);

            Log.e("Message", text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            Log.e("Socket", "关闭中");
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            Log.e("Socket", "关闭了");
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            super.onFailure(webSocket, t, response);

            Log.e("Socket", "出现错误");
            if(handler == null){
                return;
            }
            Message msg = new Message();
            msg.obj  = "连接失败";
            msg.what = ERROR;
            handler.sendMessage(msg);
            // Stops the heartbeat and clears the socket so that nothing is sent on the failed
            // connection.
            handler.removeCallbacks(runnable);
            socket = null;

            //socket失败后重新连接
            Log.e("Socket", "重新连接");
            // Every failure schedules a fresh client 5000 ms later on the handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initSocket();
                }
            }, 5000);
        }
    }

    /**
     * Heartbeat: while socket is set, it sends a fixed text and reschedules itself every
     * HEART_BEAT_RATE ms. Once socket is null it stops rescheduling, so only the next onOpen
     * starts it again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //socket已连接时发送心跳
            String message = "发送的数据";
            Log.e("RunThrea", message);
            if(socket != null){
                socket.send(message);
                handler.postDelayed(this, HEART_BEAT_RATE);
            }else{
                Log.e("Service", "socket是空的");
            }
        }
    };
}

// Stand-in for EasyMqtt (com.zs.easy.mqtt), which no registry here serves: only what this app calls.
package com.zs.easy.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个 MQTT 客户端，建在 Paho 的 MqttClient（内存持久化）上。连接、订阅、发布等都按调用顺序在
 * 同一个后台线程上做，结果经 IEasyMqttCallBack 回到主线程。
 */
public class EasyMqttService {

    private static final String TAG = "EasyMqttService";

    private final String serverUrl;
    private final String clientId;
    private final MqttConnectOptions options = new MqttConnectOptions();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "easy-mqtt");
        t.setDaemon(true);
        return t;
    });
    private volatile MqttClient client;

    private EasyMqttService(Builder builder) {
        serverUrl = builder.serverUrl;
        clientId = builder.clientId;
        options.setAutomaticReconnect(builder.autoReconnect);
        options.setCleanSession(builder.cleanSession);
        options.setKeepAliveInterval(builder.keepAliveInterval);
        if (builder.userName != null) {
            options.setUserName(builder.userName);
        }
        if (builder.passWord != null) {
            options.setPassword(builder.passWord.toCharArray());
        }
    }

    public void connect(IEasyMqttCallBack callBack) {
        run(() -> {
            try {
                if (client == null) {
                    // The library wraps Paho's MqttAndroidClient, which runs through Android's
                    // MqttService. This stub instead creates a plain blocking MqttClient and runs
                    // every call on its own worker thread.
                    client = new MqttClient(serverUrl, clientId, new MemoryPersistence());
                }
                client.setCallback(new MqttCallback() {
                    @Override
                    public void connectionLost(Throwable cause) {
                        mainHandler.post(() -> callBack.connectionLost(cause));
                    }

                    @Override
                    public void messageArrived(String topic, MqttMessage message) {
                        String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                        int qos = message.getQos();
                        mainHandler.post(() -> callBack.messageArrived(topic, text, qos));
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {
                        mainHandler.post(() -> callBack.deliveryComplete(token));
                    }
                });
                IMqttToken token = client.connectWithResult(options);
                mainHandler.post(() -> callBack.connectSuccess(token));
            } catch (MqttException | IllegalArgumentException e) {
                Log.e(TAG, "连接失败：" + serverUrl, e);
                // The library hands connectFailed the failing Paho action token. This stub has no
                // such token here, so it always passes null.
                mainHandler.post(() -> callBack.connectFailed(null, e));
            }
        });
    }

    public void subscribe(String[] topics, int[] qos) {
        run(() -> {
            try {
                requireClient().subscribe(topics, qos);
            } catch (MqttException e) {
                Log.e(TAG, "订阅失败", e);
            }
        });
    }

    public void publish(String topic, String message, int qos, boolean retained) {
        run(() -> {
            try {
                requireClient().publish(topic, message.getBytes(StandardCharsets.UTF_8), qos, retained);
            } catch (MqttException e) {
                Log.e(TAG, "发布失败：" + topic, e);
            }
        });
    }

    public void unsubscribe(String[] topics) {
        run(() -> {
            try {
                requireClient().unsubscribe(topics);
            } catch (MqttException e) {
                Log.e(TAG, "取消订阅失败", e);
            }
        });
    }

    /** 这里的连接不经 Android 的 MqttService，没有 MqttAndroidClient，返回 null。 */
    public MqttAndroidClient getMqttClient() {
        return null;
    }

    public boolean isConnected() {
        MqttClient c = client;
        return c != null && c.isConnected();
    }

    public void disconnect() {
        run(() -> {
            MqttClient c = client;
            if (c == null || !c.isConnected()) {
                return;
            }
            try {
                c.disconnect();
            } catch (MqttException e) {
                Log.e(TAG, "断开失败", e);
            }
        });
    }

    /** 释放客户端；之后这个对象不再可用。 */
    public void close() {
        run(() -> {
            MqttClient c = client;
            client = null;
            if (c == null) {
                return;
            }
            try {
                if (c.isConnected()) {
                    c.disconnectForcibly();
                }
                c.close();
            } catch (MqttException e) {
                Log.e(TAG, "关闭失败", e);
            }
        });
        worker.shutdown();
    }

    private void run(Runnable task) {
        if (worker.isShutdown()) {
            Log.w(TAG, "已 close，忽略");
            return;
        }
        worker.execute(task);
    }

    private MqttClient requireClient() throws MqttException {
        MqttClient c = client;
        if (c == null) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        }
        return c;
    }

    public static class Builder {
        private boolean autoReconnect;
        private boolean cleanSession = true;
        private String clientId;
        private String userName;
        private String passWord;
        private String serverUrl;
        private int keepAliveInterval = MqttConnectOptions.KEEP_ALIVE_INTERVAL_DEFAULT;

        public Builder autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public Builder cleanSession(boolean cleanSession) {
            this.cleanSession = cleanSession;
            return this;
        }

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder passWord(String passWord) {
            this.passWord = passWord;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder keepAliveInterval(int keepAliveInterval) {
            this.keepAliveInterval = keepAliveInterval;
            return this;
        }

        /** context 只为与原库同形；Paho 的 MqttClient 不需要它。 */
        public EasyMqttService bulid(Context context) {
            return new EasyMqttService(this);
        }
    }
}

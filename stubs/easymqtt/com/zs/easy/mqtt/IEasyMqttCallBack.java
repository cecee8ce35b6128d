// Stand-in for EasyMqtt (com.zs.easy.mqtt), which no registry here serves: only what this app calls.
package com.zs.easy.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * EasyMqttService 的连接与消息回调，都在主线程调用。
 */
public interface IEasyMqttCallBack {

    void messageArrived(String topic, String message, int qos);

    void connectionLost(Throwable throwable);

    void connectSuccess(IMqttToken token);

    /** 连接失败时没有 token，token 为 null。 */
    void connectFailed(IMqttToken token, Throwable throwable);

    void deliveryComplete(IMqttDeliveryToken token);
}

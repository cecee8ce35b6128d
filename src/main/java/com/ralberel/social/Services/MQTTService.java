/*
 * Runs an MQTT client inside a bound Android service. onCreate picks a client id, and onBind
 * builds the EasyMqttService client, starts connecting and returns a CustomBinder. Bound
 * components use that binder to subscribe, publish, unsubscribe, check the connection or close it.
 * When the connection succeeds, the service subscribes itself to the "update" topic at QoS 2, and
 * arriving messages are only logged. Every wrapper goes through the single mqttService field, so
 * onBind must have run before any binder call.
 */
package com.ralberel.social.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ralberel.social.App;
import com.ralberel.social.R;
import com.zs.easy.mqtt.EasyMqttService;
import com.zs.easy.mqtt.IEasyMqttCallBack;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttClient;

public class MQTTService extends Service {

    /**
     * Null until the first bind, and every private wrapper below dereferences it; each bind
     * replaces it with a newly built client.
     */
    private EasyMqttService mqttService = null;
    private String clientId;

    @Override
    public void onCreate() {
        super.onCreate();
        // The device's ANDROID_ID serves as the MQTT client id, so the same device keeps the same
        // id; if the platform returns null, Paho generates a random id instead.
        clientId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (clientId == null) {
            clientId = MqttClient.generateClientId();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The order is required: connect uses the client that buildEasyMqtt has just stored.
        buildEasyMqtt();
        connect();
        return new CustomBinder();
    }

    /**
     * 服务连接初始化
     */
    private void buildEasyMqtt(){
        // cleanSession(false) with a per-device client id asks the broker to keep this client's
        // subscriptions and queued messages across reconnects.
        mqttService = new EasyMqttService.Builder()
                .autoReconnect(true)
                .cleanSession(false)
                .clientId(clientId)
                .userName("admin")
                .passWord("admin")
                .serverUrl(App.getInstance().getString(R.string.mqtt_server_url))
                .keepAliveInterval(20)
                .bulid(App.getInstance());
    }

    /**
     * 连接
     */
    private void connect(){
         mqttService.connect(new IEasyMqttCallBack() {
             @Override
             public void messageArrived(String s, String s1, int i) {
                 // Only the second string argument is logged; nothing else is done with incoming
                 // messages.
                 Log.e("Msg", s1);
             }

             @Override
             public void connectionLost(Throwable throwable) {
                 Log.e("Msg", "连接断开");
             }

             @Override
             public void connectSuccess(IMqttToken iMqttToken) {
                 Log.e("Connect", "连接成功");
                 // Builds a one-item list, topic "update" at QoS 2, so the subscription is made
                 // only after a connection exists.
                 List<MQTTBean> list = new ArrayList<>();
                 MQTTBean bean = new MQTTBean();
                 bean.topic = "update";
                 bean.qos = 2;
                 list.add(bean);
                 subscribe(list);
             }

             @Override
             public void connectFailed(IMqttToken iMqttToken, Throwable throwable) {
                 
             }

             @Override
             public void deliveryComplete(IMqttDeliveryToken mqttDeliveryToken) {

             }
         });
    }

    /**订阅主题
     * @param list*/
    private void subscribe(List<MQTTBean> list){
        // A null list is ignored, while an empty list still reaches the client as zero-length
        // arrays.
        if(list == null){
            return;
        }
        // The library takes parallel arrays, so index i of strList and qosList describes the same
        // bean; for example, [{update, 2}] becomes ["update"] and [2].
        String[] strList = new String[list.size()];
        int[] qosList = new int[list.size()];

        for (int i = 0; i < list.size(); i++) {
            MQTTBean bean = list.get(i);
            strList[i] = bean.topic;
            qosList[i] = bean.qos;
        }

        mqttService.subscribe(strList, qosList);
    }

    /**
     * 写入数据
     */
    private void publish(String topic, String message, int qos, boolean isRetained){
        mqttService.publish(topic, message, qos, isRetained);
    }

    /**
     * 取消订阅
     */
    private void unsubscribe(String[] topics){
        mqttService.unsubscribe(topics);
    }

    /**
     * 获取MqttClient实例
     */
    private MqttAndroidClient getMqttClient() {
        return mqttService.getMqttClient();
    }

    /**
     * 判断是否连接
     */
    private boolean isConnected() {
        return mqttService.isConnected();
    }

    /**
     * 断开连接
     */
    private void disconnect() {
        mqttService.disconnect();
    }

    /**
     * 关闭服务
     */
    private void close() {
        mqttService.close();
    }

    /**
     * Unbinding leaves the MQTT connection open; only CustomBinder.close disconnects and closes
     * the client.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Binder returned by onBind; each method forwards to the enclosing service's private wrapper,
     * so clients reach the MQTT client only through it.
     */
    public class CustomBinder extends Binder{
        public void subscribe(List<MQTTBean> list){
            MQTTService.this.subscribe(list);
        }

        public void publish(String topic, String message, int qos, boolean isRetained){
            MQTTService.this.publish(topic, message, qos, isRetained);
        }

        public void close(){
            // Disconnects first and then closes the client, in that order.
            MQTTService.this.disconnect();
            MQTTService.this.close();
        }

        public void unsubscribe(String[] topics){
            MQTTService.this.unsubscribe(topics);
        }

        public boolean isConnected(){
            return MQTTService.this.isConnected();
        }

        /**
         * 获取MqttClient实例
         */
        private MqttAndroidClient getMqttClient() {
            return MQTTService.this.getMqttClient();
        }

    }
}

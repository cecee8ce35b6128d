/*
 * Holds one MQTT topic name and its QoS level for a subscribe request.
 */
package com.ralberel.social.Services;

public class MQTTBean {

    public String topic = "";
    public int qos = 0;
}

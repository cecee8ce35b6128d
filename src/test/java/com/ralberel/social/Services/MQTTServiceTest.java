/*
 * Runs a mosquitto process for each test, binds MQTTService to it, publishes one retained message
 * to the "update" topic from a separate Paho client, and passes when the service logs that text.
 * Setup blocks until the broker's port accepts TCP connections. Teardown closes the binder, drains
 * the main looper and then stops the broker.
 */
package com.ralberel.social.Services;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ralberel.social.R;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MQTTService against a real broker: Debian's mosquitto, started here on the port of the settings' mqtt_server_url.
 */
@RunWith(RobolectricTestRunner.class)
public class MQTTServiceTest {
    private Process broker;
    private String url;
    private MQTTService.CustomBinder binder;

    @Before
    public void setUp() throws Exception {
        url = RuntimeEnvironment.getApplication().getString(R.string.mqtt_server_url);
        int port = Uri.parse(url.replace("tcp:", "http:")).getPort();
        // The Debian path is used when it exists; otherwise the command is looked up on PATH.
        String mosquitto = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        // stderr is merged into stdout and both go to the test's own output, so broker errors show
        // up beside the test log.
        broker = new ProcessBuilder(mosquitto, "-p", String.valueOf(port)).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        // A refused connection throws, which counts as not ready yet, and polling stops with a
        // failure after ten seconds.
        assertTrue("mosquitto does not listen on " + port, waitUntil(10000, () -> {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @After
    public void tearDown() throws Exception {
        // binder stays null when the test failed before binding, so there is nothing to close.
        if (binder != null) {
            binder.close();
        }
        // Work posted to the main looper while closing runs while the broker is still up.
        shadowOf(Looper.getMainLooper()).idle();
        broker.destroy();
        // Waiting for the process to end frees the port before the next test starts its own
        // broker.
        broker.waitFor();
    }

    /** Bound, the service connects to the broker, subscribes to "update" and takes in what is published there. */
    @Test
    public void aMessagePublishedToItsTopicArrives() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MQTTService.class);
        // create() runs onCreate, and onBind is then called directly without going through
        // bindService.
        MQTTService service = Robolectric.buildService(MQTTService.class, intent).create().get();
        binder = (MQTTService.CustomBinder) service.onBind(intent);
        // The service connects in the background; waitUntil idles the main looper on each poll, so
        // callbacks posted there run.
        assertTrue(waitUntil(10000, binder::isConnected));

        // The publisher uses its own fixed client id and in-memory persistence, so it leaves no
        // files behind.
        MqttClient publisher = new MqttClient(url, "test-publisher", new MemoryPersistence());
        publisher.connect();
        // retained, so that it reaches the service however late its subscription is made
        publisher.publish("update", "新版本 1.0.1".getBytes(StandardCharsets.UTF_8), 2, true);
        publisher.disconnect();
        publisher.close();

        // ShadowLog records every Log call, and the service is expected to log the payload as text
        // under the tag "Msg".
        assertTrue(waitUntil(10000, () -> ShadowLog.getLogsForTag("Msg").stream().anyMatch(log -> log.msg.equals("新版本 1.0.1"))));
    }

    /**
     * The condition is polled every 20 ms, and the main looper is idled before each check; false
     * is returned once millis have passed, and a zero or negative millis gives false without a
     * check.
     */
    private static boolean waitUntil(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}

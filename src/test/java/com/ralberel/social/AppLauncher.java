package com.ralberel.social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the stand-in server and the app from its launcher under Robolectric, then goes
 * through the steps of the system property "steps", separated by ";":
 * "click ID", "type ID TEXT", "enter ID", "back", "wait SECONDS". In TEXT, {sms} stands for the SMS code that the
 * server sent to the code screen (the server also prints it). After the start and after each step it prints
 * what the screen shows and writes target/screens/NN.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // -Dserver=running: use a stand-in server started on its own, which keeps its users between runs
        AppDriver driver = new AppDriver(5 * 60 * 1000, !"running".equals(System.getProperty("server")));
        try {
            // the person at the device allows the location the community tab asks for
            org.robolectric.Shadows.shadowOf(driver.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION);
            driver.launch();
            show(driver, 0, "start");
            String[] steps = System.getProperty("steps", "").split(";");
            int n = 0;
            for (String step : steps) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                String sms = driver.current().getIntent().getStringExtra("Code");
                String[] words = step.replace("{sms}", String.valueOf(sms)).split("\\s+", 3);
                switch (words[0]) {
                    case "click":
                        driver.click(id(driver, words[1]));
                        break;
                    case "type":
                        driver.type(id(driver, words[1]), words.length > 2 ? words[2] : "");
                        break;
                    case "enter":
                        driver.enter(id(driver, words[1]));
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "wait":
                        // the app's clock moves on with the wait (its timers, AMap giving up on a location)
                        long end = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
                        while (System.currentTimeMillis() < end) {
                            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                            driver.waitFor(100);
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step: " + step);
                }
                show(driver, ++n, step);
            }
        } finally {
            driver.stop();
        }
    }

    private static int id(AppDriver driver, String name) {
        int id = driver.app.getResources().getIdentifier(name, "id", driver.app.getPackageName());
        if (id == 0) {
            // the IM's chat screen names its input and send button with Android's own ids (edit, button1)
            id = driver.app.getResources().getIdentifier(name, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + name);
        }
        return id;
    }

    private static void show(AppDriver driver, int n, String step) throws Exception {
        File png = new File(String.format("target/screens/%02d.png", n));
        driver.png(png);
        System.out.println("\n### " + n + ": " + step + "\n" + driver.screen() + "(picture: " + png.getPath() + ")");
    }
}

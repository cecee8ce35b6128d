/*
 * Each test opens LaunchActivity through launch(), which advances the main looper by 500 ms so the
 * splash delay passes, then checks where the splash went. A saved "isLogin" flag under "info"
 * leads to MainActivityT, and without it LoginActivity opens. With no active network, a toast
 * appears and the splash finishes two seconds later without starting another screen.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import brasaro.example.com.simplify.Utils.XMLUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash LaunchActivity: after half a second it goes on by the saved login flag; with no network it leaves. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void aSavedLoginGoesToTheMainScreen() throws Exception {
        driver.use(driver.signIn("13600000031"));
        // The flag must be saved before launch, because the splash reads it only when its delay
        // fires.
        XMLUtil.saveBool("info", "isLogin", true);
        launch();
        assertTrue(driver.waitForScreen(MainActivityT.class, 2000));
    }

    @Test
    public void withoutALoginTheLoginScreenOpens() {
        launch();
        assertTrue(driver.waitForScreen(LoginActivity.class, 2000));
    }

    @Test
    public void withoutNetworkItTellsAndCloses() {
        ConnectivityManager manager = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the splash.
        shadowOf(manager).setActiveNetworkInfo(null);
        launch();
        assertEquals("网络未连接,2秒后退出", driver.toast());
        // The close is delayed, so the screen is still open right after the toast.
        assertFalse(driver.current().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(driver.current().isFinishing());
        // No started activity means that neither the login screen nor the main screen was opened.
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }

    private void launch() {
        driver.start(new Intent(driver.app, LaunchActivity.class));
        assertTrue(driver.current() instanceof LaunchActivity);
        // idleFor moves the paused main looper's clock 500 ms forward so delayed messages run, and
        // settle then runs what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        driver.settle();
    }
}

package com.ralberel.social.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralberel.social.Activitys.Community.CommunityManagerActivity;
import com.ralberel.social.Activitys.Community.JoinCityActivity;
import com.ralberel.social.Activitys.Community.JoinSchoolActivity;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.Activitys.Shopping.ShowUrlActivity;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.R;
import com.ralberel.social.Utils.JavaScriptInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shopping tab (ShoppingFragment in MainActivityT): the H5 page from the settings served by the stand-in server,
 * its JS bridge AndroidPostToken, the typed-URL bar and the pages the bridge opens. Robolectric's WebView runs no
 * script, so the test makes the calls the served page makes, on a thread of their own as the WebView does.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest {
    private AppDriver driver;
    private VerifyCodeBean me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        me = driver.signIn("13600000021");
        driver.start(new Intent(driver.app, MainActivityT.class));
        driver.click(R.id.view_shopping);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The tab loads the served page, which reads the signed-in user's token, id and version from the bridge. */
    @Test
    public void theTabLoadsTheServedPageAndGivesItTheToken() throws Exception {
        String url = driver.app.getString(R.string.shopping_url);
        assertFalse(fragment().isHidden());
        assertEquals(url, shadowOf(web()).getLastLoadedUrl());

        JsonObject info = JsonParser.parseString(fromPage(() -> bridge().getToken())).getAsJsonObject();
        assertEquals(me.getToken(), info.get("token").getAsString());
        assertEquals(String.valueOf(me.getId()), info.get("userId").getAsString());
        assertEquals(driver.app.getPackageManager().getPackageInfo(driver.app.getPackageName(), 0).versionName,
                info.get("version").getAsString());
    }

    /** A typed address is loaded in the tab. */
    @Test
    public void aTypedUrlLoads() {
        String goods = driver.app.getString(R.string.shopping_url).replace("shopping.html", "goods.html?id=2");
        driver.type(R.id.et_urlSearch, goods).click(R.id.tv_SearchBtn);
        assertEquals(goods, shadowOf(web()).getLastLoadedUrl());
    }

    /** An empty address loads nothing: the tab stays on its page. */
    @Test
    public void anEmptyUrlLoadsNothing() {
        driver.type(R.id.et_urlSearch, "").click(R.id.tv_SearchBtn);
        assertEquals(driver.app.getString(R.string.shopping_url), shadowOf(web()).getLastLoadedUrl());
    }

    /** Location goes to the app's own page only: a typed-in site is refused it. */
    @Test
    public void onlyTheOwnPageGetsTheLocation() {
        android.webkit.WebChromeClient client = shadowOf(web()).getWebChromeClient();
        java.util.Map<String, Boolean> granted = new java.util.HashMap<>();
        String own = driver.app.getString(R.string.shopping_url).replace("h5/shopping.html", "");
        client.onGeolocationPermissionsShowPrompt(own, (origin, allow, retain) -> granted.put(origin, allow));
        client.onGeolocationPermissionsShowPrompt("http://example.com/", (origin, allow, retain) -> granted.put(origin, allow));
        assertTrue(granted.get(own));
        assertFalse(granted.get("http://example.com/"));
    }

    /** The page's loadUrl opens ShowUrlActivity on that address, which the server serves. */
    @Test
    public void aBridgeLinkOpensItsOwnPage() throws Exception {
        String goods = driver.app.getString(R.string.shopping_url).replace("shopping.html", "goods.html?id=1");
        fromPage(() -> {
            bridge().loadUrl(goods);
            return null;
        });
        assertTrue(driver.waitForScreen(ShowUrlActivity.class, 5000));
        WebView show = driver.current().findViewById(R.id.wv_show);
        assertEquals(goods, shadowOf(show).getLastLoadedUrl());
    }

    /** JumpLocatePage opens the join-city, join-school and community-settings screens; a change there reloads the page and marks the community tab for an update. */
    @Test
    public void locatePageJumpsOpenTheJoinScreens() throws Exception {
        assertEquals(JoinCityActivity.class.getName(), jump("{\"flag\":\"city\"}").getComponent().getClassName());
        assertEquals(JoinSchoolActivity.class.getName(), jump("{\"flag\":\"school\"}").getComponent().getClassName());
        Intent setting = jump("{\"flag\":\"setting\"}");
        assertEquals(CommunityManagerActivity.class.getName(), setting.getComponent().getClassName());

        MainActivityT main = (MainActivityT) driver.current();
        web().loadUrl("about:blank");
        shadowOf(main).receiveResult(setting, Activity.RESULT_OK, null);
        driver.settle();
        assertEquals(driver.app.getString(R.string.shopping_url), shadowOf(web()).getLastLoadedUrl());
        assertTrue(main.isUpdateCommunityOnShopping());
    }

    private Intent jump(String json) throws Exception {
        fromPage(() -> {
            bridge().jumpLocatePage(json);
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // taken here, so that the driver does not open the screen
        return shadowOf(driver.app).getNextStartedActivity();
    }

    private ShoppingFragment fragment() {
        for (Fragment f : ((MainActivityT) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingFragment) return (ShoppingFragment) f;
        }
        throw new AssertionError("no shopping tab");
    }

    private WebView web() {
        return fragment().getWebView();
    }

    private JavaScriptInterface bridge() {
        return (JavaScriptInterface) shadowOf(web()).getJavascriptInterface("AndroidPostToken");
    }

    /** A call of the page's script: the WebView makes it on its own thread. */
    private <T> T fromPage(java.util.concurrent.Callable<T> call) throws Exception {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(call);
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
        return task.get();
    }

}

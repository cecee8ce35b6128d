package com.ralberel.social.Activitys.Community;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Community.CommunityCBList;
import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Community.ShowCommunityUseModel;
import com.ralberel.social.Model.Community.UserDynamicModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import brasaro.example.com.simplify.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing (and the blog rule of 我的博文): from the community tab's 发布 button in MainActivityT, through WritePublishActivity
 * (photos from the picker, compressed and uploaded) and PublishLimitActivity, into the stand-in server's communities.
 * The device is located in Shenzhen, so the tab enters the 440300 community.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublishJobsTest.Located.class, instrumentedPackages = "com.amap.api.location")
public class PublishJobsTest {
    private static final long WAIT = 10000;
    private static final int DYNAMIC = 7363;

    private AppDriver driver;
    private VerifyCodeBean me;
    private VerifyCodeBean other;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        other = driver.signIn("13500000002");
        me = driver.signIn("13500000001");
        driver.use(me);
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Text and two photos go up and the post shows at the top of the community's feed with both pictures. */
    @Test
    public void aPostWithTextAndTwoPhotosShowsInTheFeed() throws Exception {
        openPublish();
        driver.type(R.id.et_context, "今天天气不错");
        pickPhotos(photo("a.png"), photo("b.png"));
        driver.click(R.id.find_comment_submit);
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        assertTrue(driver.waitUntil(WAIT, () -> feedText(0) != null));
        assertEquals("今天天气不错", feedText(0));
        DynamicInfoList post = myPosts().get(0);
        assertEquals(2, post.getFileAddress().split("&").length);
        assertEquals(String.valueOf(myCommunities().get(0).getId()), post.getCommunityId());
    }

    /** A photo that cannot be read stops the post with a message; sent again, the post carries each photo once. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCannotBeReadStopsThePostUntilItIsSentAgain() throws Exception {
        openPublish();
        driver.type(R.id.et_context, "再发一次");
        String unreadable = photo("b.png");
        pickPhotos(photo("a.png"), unreadable);
        new File(unreadable).delete();
        driver.click(R.id.find_comment_submit);
        assertTrue(driver.waitUntil(WAIT, () -> "图片处理失败".equals(driver.toast()) && !loading()
                && ((GridView) driver.view(R.id.gridView)).getAdapter().getCount() == 2));
        assertTrue(myPosts().isEmpty());

        photo("b.png");
        driver.click(R.id.find_comment_submit);
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        assertEquals(2, myPosts().get(0).getFileAddress().split("&").length);
    }

    /** The picker also takes photos: without the camera permission the add tile asks for it and opens nothing. */
    @Test
    public void theAddTileNeedsTheCameraPermission() {
        shadowOf(driver.app).denyPermissions(Manifest.permission.CAMERA);
        openPublish();
        GridView grid = (GridView) driver.view(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        driver.settle();
        assertTrue(driver.current() instanceof WritePublishActivity);
    }

    /** On the 博主 page a post with text but no photo is refused before anything is sent. */
    @Test
    public void aBlogPostNeedsPhotos() {
        openCommunityTab();
        TabLayout tabs = driver.current().findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        driver.settle();
        driver.click(R.id.btn_release);
        assertTrue(driver.waitForScreen(WritePublishActivity.class, WAIT));
        driver.type(R.id.et_context, "只有文字的博文");
        driver.click(R.id.find_comment_submit);
        assertEquals("请选择图片", driver.toast());
        assertTrue(driver.current() instanceof WritePublishActivity);
        assertTrue(myPosts(7365).isEmpty());
    }

    /** 仅自己可见 keeps the post out of the community's feed; only its author finds it, marked private. */
    @Test
    public void aPrivatePostStaysOutOfTheFeed() throws Exception {
        openPublish();
        driver.type(R.id.et_context, "写给自己");
        driver.click(R.id.ll_selected_hide);
        assertTrue(driver.waitForScreen(PublishLimitActivity.class, WAIT));
        driver.click(R.id.ll_private_item2);
        driver.click(R.id.right_content);
        assertTrue(driver.waitForScreen(WritePublishActivity.class, WAIT));
        assertEquals("仅自己可见", ((TextView) driver.view(R.id.tv_showPeople)).getText().toString());
        driver.click(R.id.find_comment_submit);
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        List<DynamicInfoList> mine = myPosts();
        assertEquals("-1", mine.get(0).getCommunityId());
        assertTrue(driver.waitUntil(WAIT, () -> feedShown() && page().findViewById(R.id.tv_null).getVisibility() == View.VISIBLE));
        assertEquals(0, feed().getAdapter().getItemCount());
        driver.use(other);
        assertTrue(myPosts().isEmpty());
    }

    /** With neither text nor photo, 发布 does nothing: the editor stays and nothing is posted. */
    @Test
    public void publishingNothingSendsNothing() {
        openPublish();
        driver.click(R.id.find_comment_submit);
        driver.waitFor(300);
        assertTrue(driver.current() instanceof WritePublishActivity);
        assertFalse(loading());
        assertTrue(myPosts().isEmpty());
    }

    private void openPublish() {
        openCommunityTab();
        driver.click(R.id.btn_release);
        assertTrue(driver.waitForScreen(WritePublishActivity.class, WAIT));
    }

    private void openCommunityTab() {
        openCommunityTab(driver);
    }

    /** Opens the community tab of MainActivityT, located in Shenzhen (440300), and waits for its community bar. */
    static void openCommunityTab(AppDriver driver) {
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        driver.start(new Intent(driver.app, MainActivityT.class));
        driver.click(R.id.view_community);
        assertTrue(driver.waitUntil(WAIT, () -> {
            RecyclerView bar = driver.current().findViewById(R.id.rv_add_community);
            return bar != null && bar.getAdapter() != null && bar.getAdapter().getItemCount() > 0;
        }));
    }

    /** The device's location, Shenzhen's 南山区: AMap's client answers at once. */
    @Implements(AMapLocationClient.class)
    public static class Located {
        private AMapLocationListener listener;

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void startLocation() {
            AMapLocation location = new AMapLocation("gps");
            location.setAdCode("440305");
            location.setErrorCode(0);
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
        }
    }

    /** Picks the photos in the picker opened from the grid's add tile, and waits for their compression. */
    private void pickPhotos(String... paths) {
        GridView grid = (GridView) driver.view(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        driver.settle();
        Activity picker = driver.current();
        assertTrue(picker instanceof PhotoPickerActivity);
        ArrayList<String> picked = new ArrayList<>();
        for (String path : paths) picked.add(path);
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, picked));
        picker.finish();
        assertTrue(driver.waitUntil(WAIT, () -> driver.current() instanceof WritePublishActivity
                && ((GridView) driver.view(R.id.gridView)).getAdapter().getCount() == paths.length + 1 && !loading()));
    }

    private String photo(String name) throws Exception {
        File photo = new File(driver.app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", photo);
        return photo.getPath();
    }

    private List<DynamicInfoList> myPosts() {
        return myPosts(DYNAMIC);
    }

    /** The signed-in user's own posts in the module, as the server gives them to the user. */
    private List<DynamicInfoList> myPosts(int module) {
        int uid = Integer.parseInt(SharedPreferencesUtils.getUseId(driver.app));
        CommunityCBList list;
        try {
            list = new Gson().fromJson(driver.data(callBack -> UserDynamicModel.communityList(driver.app,
                    module, null, 0, uid, me.getId(), 1, callBack)), CommunityCBList.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        List<DynamicInfoList> posts = module == DYNAMIC ? list.getDynamicInfoList() : list.getBlogInfoList();
        return posts == null ? new ArrayList<>() : posts;
    }

    /** The signed-in user's communities, as the server gives them. */
    private List<CommunityinifVo> myCommunities() {
        int uid = Integer.parseInt(SharedPreferencesUtils.getUseId(driver.app));
        try {
            return new Gson().fromJson(driver.data(callBack -> ShowCommunityUseModel.showCommunityUseModel(driver.app,
                    uid, callBack)), new TypeToken<List<CommunityinifVo>>() {
            }.getType());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private View page() {
        ViewPager pager = driver.current().findViewById(R.id.vp_view);
        return pager.getChildAt(0);
    }

    private RecyclerView feed() {
        return page().findViewById(R.id.rv_community_list);
    }

    /** Whether the feed has shown what it loaded (it does so 800 ms after the reply, behind a loading dialog). */
    private boolean feedShown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return !loading();
    }

    private String feedText(int i) {
        if (!feedShown()) return null;
        RecyclerView feed = feed();
        if (feed.getAdapter() == null || feed.getAdapter().getItemCount() <= i) return null;
        feed.scrollToPosition(i);
        driver.settle();
        View row = feed.getLayoutManager().findViewByPosition(i);
        TextView text = row == null ? null : row.findViewById(R.id.context);
        return text == null ? null : text.getText().toString();
    }

    private int chips() {
        RecyclerView bar = driver.current().findViewById(R.id.rv_add_community);
        return bar == null || bar.getAdapter() == null ? 0 : bar.getAdapter().getItemCount();
    }

    private boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }
}

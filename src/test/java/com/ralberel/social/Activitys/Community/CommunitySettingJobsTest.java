/*
 * Robolectric tests walk from the community tab into the settings screens, fill their forms and
 * check both what the screens show and what the server holds afterwards. openSettings() and
 * openManager() reach the screens; pick(), fillSchoolRecord(), confirmPicker() and drag() act on
 * the other activities, dialogs and touch helper the screens use; the server's lists are read back
 * through the model calls and decoded with Gson. The tests share the signed-in user and the
 * driver, and both loading() and confirmPicker() read ShadowDialog.getLatestDialog(), so waiting
 * for !loading() before opening a picker keeps the latest dialog the right one.
 */
package com.ralberel.social.Activitys.Community;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.Activitys.Me.SchoolInfoSelectedActivity;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.Beans.Me.SchoolInfoBean;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Community.CommunityJoinCityModel;
import com.ralberel.social.Model.Community.ShowCommunityUseModel;
import com.ralberel.social.Model.Me.SchoolInfoModel;
import com.ralberel.social.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import brasaro.example.com.simplify.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community tab's 设置 (CommunityMaterialActivity: a school record, the city communities) and its 社区设置
 * (CommunityManagerActivity: shown/hidden and order); the same screens as the shopping page opens them
 * (JoinCityActivity, JoinSchoolActivity). Against the stand-in server. The device is located in Shenzhen
 * (440300); the province picker's first city is 北京 市辖区 (110100).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublishJobsTest.Located.class, instrumentedPackages = "com.amap.api.location")
public class CommunitySettingJobsTest {
    private static final long WAIT = 10000;

    private AppDriver driver;
    private VerifyCodeBean me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        me = driver.signIn("13400000001");
        driver.use(me);
        // Storage permissions are granted up front so the screens' permission checks pass while a
        // certificate photo is picked and uploaded.
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** School, education, major, years and a certificate photo make a record that waits for review. */
    @Test
    public void aSchoolRecordIsSubmitted() throws Exception {
        openSettings();
        fillSchoolRecord();
        // Submitting returns the app to the main screen, where the success toast is read.
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        assertEquals("提交成功", driver.toast());
        List<SchoolInfoBean> records = schoolRecords();
        assertEquals(1, records.size());
        assertEquals("中山大学", records.get(0).getSchoolName());
        assertEquals("本科", records.get(0).getEducationName());
        assertEquals("临床医学", records.get(0).getMajorName());
        // A fresh record comes back with verify 0, the unreviewed state.
        assertEquals(0, records.get(0).getVerify());
        // Opens a real HTTP connection to the stored certificate address; a 200 means the uploaded
        // photo is served back.
        HttpURLConnection certificate = (HttpURLConnection) new URL(records.get(0).getCertifyAddress()).openConnection();
        assertEquals(200, certificate.getResponseCode());
        // The school's community joins the bar and, while the record is in review, shows the review panel
        RecyclerView bar = driver.current().findViewById(R.id.rv_add_community);
        // The bar must reach two chips, the one already there plus the school's, before position 1
        // is tapped.
        assertTrue(driver.waitUntil(WAIT, () -> bar.getAdapter().getItemCount() == 2));
        ((TextView) bar.getLayoutManager().findViewByPosition(1).findViewById(R.id.community_text1)).performClick();
        TextView tip = driver.current().findViewById(R.id.tv_verifyTip);
        assertTrue(driver.waitUntil(WAIT, () -> {
            // Each poll advances the main looper by 200 ms so work the screen posts with a delay
            // can run; polling without advancing the clock would leave the panel hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return tip.isShown();
        }));
        // Compared against the string resource rather than a literal.
        assertEquals(driver.app.getString(R.string.verifeing), tip.getText().toString());
    }

    /** The school screen opened from the shopping page submits the same record and closes. */
    @Test
    public void theSchoolScreenFromShoppingSubmitsARecord() throws Exception {
        // Started directly, as the shopping page opens it, so openSettings() is not used here.
        driver.start(new Intent(driver.app, JoinSchoolActivity.class));
        Activity screen = driver.current();
        fillSchoolRecord();
        assertTrue(driver.waitUntil(WAIT, screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("临床医学", schoolRecords().get(0).getMajorName());
    }

    /** The city screen opened from the shopping page joins a city, and back reports the change. */
    @Test
    public void theCityScreenFromShoppingJoinsACityAndReportsIt() {
        // One city is joined over the model first so the list starts with one row; waiting for
        // !loading() keeps the add tap from landing while the loading dialog is up.
        join("330100");
        driver.start(new Intent(driver.app, JoinCityActivity.class));
        assertTrue(driver.waitUntil(WAIT, () -> rows(R.id.rl_city_community_list) == 1 && !loading()));
        driver.click(R.id.tv_add_cityCommunity);
        // confirmPicker() accepts the picker's preselected first entry.
        confirmPicker();
        assertTrue(driver.waitUntil(WAIT, () -> rows(R.id.rl_city_community_list) == 2 && !loading()));
        Activity screen = driver.current();
        // Back finishes the screen with RESULT_OK, which tells the opener the cities changed.
        driver.back();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2, myCommunities().size());
    }

    /** The city tab lists the located city; one joined from the picker shows and, tapped, is left again. */
    @Test
    public void aCityIsJoinedAndLeft() {
        openSettings();
        driver.click(R.id.ll_joinCity);
        // The list starts with the located city's community.
        assertTrue(driver.waitUntil(WAIT, () -> rows(R.id.rl_city_community_list) == 1));
        assertEquals("深圳市社区", rowText(R.id.rl_city_community_list, 0));
        driver.click(R.id.ll_add_cityCommunity);
        confirmPicker();
        assertTrue(driver.waitUntil(WAIT, () -> rows(R.id.rl_city_community_list) == 2));
        // The newly added row is expected to read as the city name without the community suffix.
        assertEquals("北京市", rowText(R.id.rl_city_community_list, 1));
        assertEquals(2, myCommunities().size());
        // The row's show/hide icon leaves that city; the server count drops back to one.
        row(R.id.rl_city_community_list, 1).findViewById(R.id.iv_show_hide_community).performClick();
        driver.settle();
        assertTrue(driver.waitUntil(WAIT, () -> rows(R.id.rl_city_community_list) == 1 && !loading()));
        assertEquals(1, myCommunities().size());
        driver.back();
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        // After returning to the main screen the chip bar must hold only the located city.
        assertTrue(driver.waitUntil(WAIT, () -> chips() == 1 && "深圳市社区".equals(chipText(0))));
    }

    /** With three cities joined, 添加 is refused on the screen and no picker opens. */
    @Test
    public void aFourthCityIsRefused() {
        // Two cities joined over the model plus the located one give three rows.
        join("110100");
        join("330100");
        openSettings();
        driver.click(R.id.ll_joinCity);
        assertTrue(driver.waitUntil(WAIT, () -> rows(R.id.rl_city_community_list) == 3));
        driver.click(R.id.ll_add_cityCommunity);
        // Refused on the screen: the toast shows, no dialog opens and the server still holds
        // three.
        assertEquals("最多加入三个城市", driver.toast());
        assertFalse(loading());
        assertEquals(3, myCommunities().size());
    }

    /** Moving the located city to the top and hiding another is saved, and the tab's community bar follows. */
    @Test
    public void reorderedAndHiddenCommunitiesShowInTheTabBar() throws Exception {
        join("110100");
        join("330100");
        openManager();
        RecyclerView list = (RecyclerView) driver.view(R.id.rl_show_community_move);
        // The cities joined over the model come first, so the located city sits at position 2.
        assertEquals("深圳市社区", rowText(R.id.rl_show_community_move, 2));
        // Moves position 2 to 0 in two steps; the order goes from [A, B, located] to [located, A,
        // B].
        drag(list, 2, 0);
        // After the drag, position 2 holds the community that started at position 1; tapping it
        // hides it, leaving two shown.
        row(R.id.rl_show_community_move, 2).performClick();
        assertEquals("2", ((TextView) driver.view(R.id.tv_showCommunityNum)).getText().toString());
        driver.click(R.id.tv_btn_save);
        // Saving returns to CommunityMaterialActivity; going back to the main screen lets the chip
        // bar show the saved order.
        assertTrue(driver.waitForScreen(CommunityMaterialActivity.class, WAIT));
        driver.back();
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        assertTrue(driver.waitUntil(WAIT, () -> chips() == 2 && "深圳市社区".equals(chipText(0))));
        assertEquals("北京市社区", chipText(1));
    }

    /** The last shown community cannot be hidden. */
    @Test
    public void theLastShownCommunityCannotBeHidden() {
        openManager();
        // With only the located city joined, hiding it would leave nothing shown, so the tap is
        // refused.
        row(R.id.rl_show_community_move, 0).performClick();
        assertEquals("至少选择一个展示", driver.toast());
        assertEquals("1", ((TextView) driver.view(R.id.tv_showCommunityNum)).getText().toString());
        driver.click(R.id.tv_btn_save);
        assertTrue(driver.waitForScreen(CommunityMaterialActivity.class, WAIT));
        // isShow stays 0 for the only community.
        assertEquals(0, myCommunities().get(0).getIsShow());
    }

    private void openSettings() {
        // PublishJobsTest.openCommunityTab brings the driver to the community tab, where
        // ll_setting lives.
        PublishJobsTest.openCommunityTab(driver);
        driver.click(R.id.ll_setting);
        assertTrue(driver.waitForScreen(CommunityMaterialActivity.class, WAIT));
    }

    private void openManager() {
        openSettings();
        driver.click(R.id.ll_joinCity);
        // The manager is reached from the city screen opened by ll_joinCity.
        driver.click(R.id.ll_community_set);
        assertTrue(driver.waitForScreen(CommunityManagerActivity.class, WAIT));
        // Waits for rows and for no dialog, so taps in the tests reach the list and not a loading
        // dialog.
        assertTrue(driver.waitUntil(WAIT, () -> rows(R.id.rl_show_community_move) > 0 && !loading()));
    }

    /** Fills the school form of the current screen (中山大学, 本科, 临床医学, this year, a certificate photo) and submits it. */
    private void fillSchoolRecord() throws Exception {
        pick(R.id.et_school, "中山大学");
        pick(R.id.et_education, "本科");
        pick(R.id.et_major, "临床医学");
        driver.click(R.id.et_time);
        confirmPicker();
        // A real 80 by 60 PNG is written in the cache directory so the upload has a readable file.
        File photo = new File(driver.app.getCacheDir(), "diploma.png");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The form's class is kept because the same steps run on CommunityMaterialActivity and
        // JoinSchoolActivity; the wait below returns to whichever one started.
        Class<? extends Activity> form = driver.current().getClass();
        driver.click(R.id.iv_add_certificate);
        Activity picker = driver.current();
        assertTrue(picker instanceof PhotoPickerActivity);
        // The picker's UI is not driven: its result is set to the photo's path and it is finished,
        // which hands the path back to the form as the picker's result.
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        picker.finish();
        // Waits until the form is current again and no dialog is showing before submitting.
        assertTrue(driver.waitUntil(WAIT, () -> form.isInstance(driver.current()) && !loading()));
        driver.click(R.id.tv_btn_send);
    }

    private List<SchoolInfoBean> schoolRecords() {
        return new Gson().fromJson(driver.data(callBack -> SchoolInfoModel.Schoolinfo(driver.app, me.getId(), callBack)),
                new TypeToken<List<SchoolInfoBean>>() {
                }.getType());
    }

    /** Opens the field's list in SchoolInfoSelectedActivity and taps the entry. */
    private void pick(int field, String entry) {
        // Kept to wait for the same form once the entry is chosen.
        Class<? extends Activity> form = driver.current().getClass();
        driver.click(field);
        assertTrue(driver.waitForScreen(SchoolInfoSelectedActivity.class, WAIT));
        RecyclerView list = (RecyclerView) driver.view(R.id.rl_searchSortList);
        assertTrue(driver.waitUntil(WAIT, () -> list.getAdapter().getItemCount() > 0));
        // Rows are scanned in order and the first whose texts contain the entry is tapped, so a
        // substring match is enough.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(R.id.rl_searchSortList, i);
            if (texts(row).contains(entry)) {
                row.performClick();
                assertTrue(driver.waitForScreen(form, WAIT));
                return;
            }
        }
        // Reached only when no row contains the entry; the message names the current screen.
        throw new AssertionError("no " + entry + " in " + driver.screen());
    }

    /** Drags a row of the list to another place, as the list's ItemTouchHelper reports a drag. */
    private void drag(RecyclerView list, int from, int to) throws Exception {
        // The list's ItemTouchHelper is expected as its first item decoration.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // The callback is a private field of ItemTouchHelper, read by reflection; calling its
        // onMove directly moves rows as a drag does, without touch events.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback moves = (ItemTouchHelper.Callback) callback.get(helper);
        // Steps one position at a time towards to; from 2 to 0 calls onMove(2, 1) then onMove(1,
        // 0).
        for (int i = from; i != to; i += from < to ? 1 : -1) {
            moves.onMove(list, list.findViewHolderForAdapterPosition(i), list.findViewHolderForAdapterPosition(from < to ? i + 1 : i - 1));
            // Settling and idling between steps lets the list lay out so the holders at the next
            // positions exist.
            driver.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Taps 确定 on the showing option picker. */
    private void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the picker and still showing; a loading dialog opened after it
        // would fail this check.
        assertTrue(dialog != null && dialog.isShowing());
        // find() returns null when no button carries the text, and the click then fails.
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        driver.settle();
    }

    /**
     * Depth-first over the view tree; the first Button in child order whose text equals the given
     * text wins.
     */
    private static View find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        // Any TextView, including buttons and edit fields, returns its own text without looking
        // further.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Child texts are joined with newlines so texts from separate views do not run
            // together.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return out.toString();
    }

    private void join(String cityCode) {
        driver.call(callBack -> CommunityJoinCityModel.joinCity(driver.app, me.getId(), cityCode, callBack));
    }

    private List<CommunityinifVo> myCommunities() {
        return new Gson().fromJson(driver.data(callBack -> ShowCommunityUseModel.showCommunityUseModel(driver.app, me.getId(),
                callBack)), new TypeToken<List<CommunityinifVo>>() {
        }.getType());
    }

    private int rows(int list) {
        RecyclerView view = driver.current().findViewById(list);
        // 0 when the current screen lacks the list or its adapter is not set yet, so waits can
        // poll across screen changes.
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** A RecyclerView lays out its changed items on the next frame. */
    private View row(int list, int position) {
        // Lets the list lay out changed items before its holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((RecyclerView) driver.view(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_communityName)).getText().toString();
    }

    private int chips() {
        return rows(R.id.rv_add_community);
    }

    private String chipText(int i) {
        RecyclerView bar = driver.current().findViewById(R.id.rv_add_community);
        return ((TextView) bar.getLayoutManager().findViewByPosition(i).findViewById(R.id.community_text1)).getText().toString();
    }

    private boolean loading() {
        // True while any dialog is showing, the option picker included, not only a loading dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }
}

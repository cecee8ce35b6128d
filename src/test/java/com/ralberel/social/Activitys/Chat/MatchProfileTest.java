/*
 * Drives the matching-profile screens through AppDriver as a user would, after signing one account
 * in and joining it to two communities before each test. Some tests seed tags and the signature
 * straight through the models, and others go through the screens. Results are checked three ways:
 * on the views, in the static lists that SettingFragment and EditDataFragment fill, and by fresh
 * server reads through conditions() and tagList(). The helpers poll the latest dialog to wait out
 * loading and idle the main looper so that RecyclerView rows exist before they are clicked.
 * addPhoto runs the whole picker, crop and upload path, so any test that saves an album calls it
 * once the screen is open.
 */
package com.ralberel.social.Activitys.Chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberel.social.Activitys.Me.EditSignaActivity;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Chat.ConditionsVos;
import com.ralberel.social.Beans.Me.TagBean;
import com.ralberel.social.Fragments.Chat.EditDataFragment;
import com.ralberel.social.Fragments.Chat.SettingFragment;
import com.ralberel.social.Model.Me.GetConditionsByUidModel;
import com.ralberel.social.Model.Me.UpdateSignatureModel;
import com.ralberel.social.Model.chat.GetTagListByIdModel;
import com.ralberel.social.Model.chat.InsertTagModel;
import com.ralberel.social.Model.chat.UpdateUITagsCategoryModel;
import com.ralberel.social.Model.Community.CommunityJoinCityModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import brasaro.example.com.simplify.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The matching profile: RecommendedSettingActivity with its two tabs, the signature, interest and custom tag
 * screens and the one-page EditUserInfoForMatchActivity, against the stand-in server; then their rules.
 * Native graphics, so that uCrop really crops the picked photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchProfileTest {
    /**
     * Upper bound handed to every driver wait in this class.
     */
    private static final long WAIT = 10000;

    private AppDriver driver;
    /**
     * Id of the signed-in account, used by every model call so that server writes and reads hit
     * the same user.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        uid = driver.signIn("13700137000").getId();
        //推荐条件在用户所在的社区里选
        driver.call(cb -> CommunityJoinCityModel.joinCity(driver.app, uid, "440300", cb));
        // Joining two communities gives each community list two entries, which is why the
        // selection lists asserted later have two elements.
        driver.call(cb -> CommunityJoinCityModel.joinCity(driver.app, uid, "440100", cb));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    // ---- the jobs ----

    @Test
    public void preferencesAndAlbumAreSavedTogetherAndShownOnReopening() throws Exception {
        // Tags and signature are seeded through the models, so of the save checks shown in
        // savingNeedsASignatureThenAPhoto only the photo is left to add on screen.
        selectFirstTag("SPORTS");
        selectFirstTag("PERSONAL");
        driver.call(callBack -> UpdateSignatureModel.UpdateSignature(driver.app, uid, "爱运动", callBack));
        openSettings();
        addPhoto(R.id.rv_photo_album);
        // Taken right after the upload so that the reopened album can be compared with the same
        // entry.
        String url = EditDataFragment.photoAlbumBeans.get(0).getUrl();
        driver.click(R.id.s_recommend);
        // The gender and community expectations after reopening (by-me gender at position 2, by-me
        // communities [1, 0]) are what these two clicks are checked against.
        item(R.id.rv_recommend_user, 1).performClick();
        item(R.id.rv_recommend_comm_by_me, 1).performClick();
        // Kept before saving, because the finishing activity may no longer be the driver's current
        // one when the checks run.
        Activity screen = driver.current();
        driver.click(R.id.tv_save_setting);

        assertTrue(driver.waitUntil(WAIT, screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // After a successful save the photo-album preference reads "1".
        assertEquals("1", SharedPreferencesUtils.getPhotoAblum(driver.app));
        // A new activity reloads from the server, so the checks below read saved state through the
        // static fields its fragments fill.
        openSettings();
        assertFalse(((Checkable) driver.view(R.id.s_recommend)).isChecked());
        assertEquals(1, SettingFragment.recommendGenderAdapterForMe.getSelectPosition());
        assertEquals(2, SettingFragment.recommendGenderAdapterByMe.getSelectPosition());
        assertEquals(Arrays.asList(1, 1), selections(SettingFragment.commForMeList));
        assertEquals(Arrays.asList(1, 0), selections(SettingFragment.commByMeList));
        assertEquals(url, EditDataFragment.photoAlbumBeans.get(0).getUrl());
        // add_photo hidden in slot 0 means the slot shows the uploaded photo, not the add button.
        assertEquals(View.GONE, item(R.id.rv_photo_album, 0).findViewById(R.id.add_photo).getVisibility());
    }

    @Test
    public void signatureIsSavedAndShownOnReopening() {
        openSettings();
        driver.click(R.id.ll_personal_signature);
        assertTrue(driver.current() instanceof EditSignaActivity);
        // right_content is the editor's confirm action; saving returns to the settings screen.
        driver.type(R.id.et_context, "周末一起去爬山").click(R.id.right_content);

        assertTrue(driver.waitForScreen(RecommendedSettingActivity.class, WAIT));
        assertEquals("周末一起去爬山", text(R.id.tv_sign_content));
        // Closing and reopening proves the signature was stored, not just handed back to the
        // previous screen.
        driver.back();
        openSettings();
        assertEquals("周末一起去爬山", text(R.id.tv_sign_content));
        // The tip is hidden once a signature exists.
        assertEquals(View.GONE, driver.view(R.id.tv_sign_tip).getVisibility());
    }

    @Test
    public void interestTagsChosenForACategoryAreSavedAndShownOnReopening() {
        openSettings();
        item(R.id.rv_interest_tag, 0).performClick();
        // The first category's chooser lists five tags; chips 0 and 3 are picked, so the counter
        // reads 2 of 5.
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_all_interestTag) == 5));
        chip(R.id.rl_all_interestTag, 0).performClick();
        chip(R.id.rl_all_interestTag, 3).performClick();
        assertEquals("已选关键字(2/5)", text(R.id.tv_selectedTags));
        // Back is the only action here, so leaving the chooser is what saves the picks checked
        // below.
        driver.back();

        assertTrue(driver.waitForScreen(RecommendedSettingActivity.class, WAIT));
        // The two titles are those of chips 0 and 3 of that category as the server lists them.
        assertEquals(Arrays.asList("篮球", "游泳"), shownTags(R.id.rv_interest_tag, 0));
        driver.back();
        openSettings();
        assertEquals(Arrays.asList("篮球", "游泳"), shownTags(R.id.rv_interest_tag, 0));
        assertEquals(View.GONE, driver.view(R.id.tv_interest_tip).getVisibility());
    }

    @Test
    public void customTagIsCreatedSelectedAndKept() {
        openPersonalTags();
        driver.click(R.id.ll_add_customTags);
        assertTrue(driver.current() instanceof AddCustomTagActivity);
        driver.type(R.id.et_interest_content, "夜跑达人").click(R.id.right_content);

        assertTrue(driver.waitForScreen(ShowInterestTagActivity.class, WAIT));
        // A new custom tag comes back already selected, first in the selected list.
        assertEquals("夜跑达人", chipTitle(R.id.rl_selected_interestTag, 0));
        // The delete icon shows on the custom tag, first in the full list.
        assertEquals(View.VISIBLE, item(R.id.rl_all_interestTag, 0).findViewById(R.id.iv_deleteTag).getVisibility());
        driver.back();
        assertTrue(driver.waitForScreen(RecommendedSettingActivity.class, WAIT));
        // The server now holds exactly this one personal tag.
        assertEquals(Collections.singletonList("夜跑达人"), titles(conditions().getPersonal()));
    }

    @Test
    public void customTagIsDeleted() throws Exception {
        // driver.data returns the response data as a string; for insertTag it parses as the new
        // tag's id.
        int id = Integer.parseInt(driver.data(callBack -> InsertTagModel.insertTag(driver.app, uid, "PERSONAL", "铲屎官", callBack)));
        driver.call(callBack -> UpdateUITagsCategoryModel.updateUITags(driver.app, uid, id + "/2", "PERSONAL", callBack));
        openPersonalTags();
        assertEquals("铲屎官", chipTitle(R.id.rl_all_interestTag, 0));
        item(R.id.rl_all_interestTag, 0).findViewById(R.id.iv_deleteTag).performClick();

        // Seven is the count of built-in personal tags (see atMostSixTagsCanBeSelected), so eight
        // before the delete drops to seven.
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_all_interestTag) == 7));
        assertEquals(0, count(R.id.rl_selected_interestTag));
        // Checked on the server both in the category's tag list and in the saved conditions.
        assertFalse(titles(tagList("PERSONAL")).contains("铲屎官"));
        assertTrue(conditions().getPersonal().isEmpty());
    }

    @Test
    public void onePageEditorSavesTheAlbumAndTheConditions() throws Exception {
        selectFirstTag("MUSIC");
        selectFirstTag("PERSONAL");
        driver.call(callBack -> UpdateSignatureModel.UpdateSignature(driver.app, uid, "爱音乐", callBack));
        driver.start(new Intent(driver.app, EditUserInfoForMatchActivity.class));
        // Waits until the loading dialog of the initial fetch is gone.
        assertTrue(driver.waitUntil(WAIT, () -> !loading()));
        EditUserInfoForMatchActivity screen = (EditUserInfoForMatchActivity) driver.current();
        addPhoto(R.id.rl_photoAlbum);
        // This screen keeps the album on its own instance field rather than a static one.
        String url = screen.photoAlbumBeans.get(0).getUrl();
        driver.click(R.id.sw_recommed);
        item(R.id.rl_recommendForMe, 1).performClick();
        // With the switch turned off and gender position 1 chosen, the server is expected to store
        // recommend 0 and sexToMe 2.
        driver.click(R.id.right_content);

        assertTrue(driver.waitUntil(WAIT, screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ConditionsVos saved = conditions();
        assertEquals(url, saved.getPhotoAlbum().get(0).getUrl());
        assertEquals(0, (int) saved.getRecommend());
        assertEquals(2, saved.getSexToMe());
    }

    // ---- the rules ----

    @Test
    public void atMostSixTagsCanBeSelected() {
        openPersonalTags();
        // Seven clicks against a cap of six: the counter reads 6 of 7 (7 being the total) and the
        // seventh click selects nothing.
        for (int i = 0; i < 7; i++) {
            chip(R.id.rl_all_interestTag, i).performClick();
        }
        assertEquals("已选关键字(6/7)", text(R.id.tv_selectedTags));
        assertEquals(6, count(R.id.rl_selected_interestTag));
    }

    @Test
    public void customTagIsCutToEightCharacters() {
        openPersonalTags();
        driver.click(R.id.ll_add_customTags);
        driver.type(R.id.et_interest_content, "一二三四五六七八九十");
        // Typing ten characters leaves the first eight, so input is cut rather than refused.
        assertEquals("一二三四五六七八", text(R.id.et_interest_content));
    }

    @Test
    public void savingNeedsASignatureThenAPhoto() {
        selectFirstTag("FOOD");
        selectFirstTag("PERSONAL");
        openSettings();
        driver.click(R.id.tv_save_setting);
        // Without a signature, save stops at the first check and shows this toast.
        assertEquals("请填写签名", driver.toast());

        driver.click(R.id.ll_personal_signature);
        driver.type(R.id.et_context, "爱吃火锅").click(R.id.right_content);
        assertTrue(driver.waitForScreen(RecommendedSettingActivity.class, WAIT));
        driver.click(R.id.tv_save_setting);
        assertEquals("请完善相册(至少添加一张)", driver.toast());
        // A failed check leaves the screen open and stores no album on the server.
        assertFalse(driver.current().isFinishing());
        assertTrue(conditions().getPhotoAlbum().isEmpty());
    }

    // ---- helpers ----

    private void openSettings() {
        driver.start(new Intent(driver.app, RecommendedSettingActivity.class));
        // loading() is false while no dialog has been shown or the latest one is closed.
        assertTrue(driver.waitUntil(WAIT, () -> !loading()));
    }

    /** The personal tags' screen, opened from the matching profile as a user does. */
    private void openPersonalTags() {
        openSettings();
        item(R.id.rv_tag, 0).performClick();
        // Opened from the first row of rv_tag; also waits until the tag list has any entries.
        assertTrue(driver.waitUntil(WAIT, () -> !loading() && count(R.id.rl_all_interestTag) > 0));
    }

    /** Picks a photo for the album's first slot, crops it in uCrop and waits for its upload. */
    private void addPhoto(int album) throws Exception {
        File photo = new File(driver.app.getCacheDir(), "photo.png");
        // A blank 400 by 300 RGB PNG in the cache dir gives the picker a real file that uCrop can
        // decode with native graphics.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        item(album, 0).findViewById(R.id.add_photo).performClick();
        // Lets the picker activity start before it is read as current.
        driver.settle();
        Activity picker = driver.current();
        assertTrue(picker instanceof PhotoPickerActivity);
        // Instead of driving the picker's UI, it is given the result it would return, one path in
        // EXTRA_RESULT; the screen below then opens uCrop.
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        picker.finish();
        assertTrue(driver.waitForScreen(UCropActivity.class, WAIT));
        Activity crop = driver.current();
        UCropView cropView = crop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // Cropping before uCrop has decoded the bitmap would have nothing to crop.
        assertTrue(driver.waitUntil(WAIT, () -> cropView.getCropImageView().getDrawable() != null));
        crop.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        // Done once uCrop has finished, the upload dialog is gone and slot 0 no longer shows its
        // add button.
        assertTrue(driver.waitUntil(WAIT, () -> crop.isFinishing() && !loading()
                && item(album, 0).findViewById(R.id.add_photo).getVisibility() == View.GONE));
    }

    private void selectFirstTag(String category) {
        int id = tagList(category).get(0).getId();
        // The first tag of the server's list for the category is chosen with the id followed by
        // "/1".
        driver.call(callBack -> UpdateUITagsCategoryModel.updateUITags(driver.app, uid, id + "/1", category, callBack));
    }

    private List<TagBean> tagList(String category) {
        // The generic list type needs a TypeToken for Gson to build TagBean elements.
        return new Gson().fromJson(driver.data(callBack -> GetTagListByIdModel.getTagListById(driver.app, uid, category, callBack)),
                new TypeToken<List<TagBean>>() {
                }.getType());
    }

    private ConditionsVos conditions() {
        return new Gson().fromJson(driver.data(callBack -> GetConditionsByUidModel.getCommentList(driver.app, uid, callBack)), ConditionsVos.class);
    }

    private boolean loading() {
        // Only the most recent dialog is checked; null counts as not loading.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** A RecyclerView lays out its changed items on the next frame. */
    private View item(int list, int position) {
        // Idling 20 ms runs the pending layout; a row that is not laid out has no holder, and
        // dereferencing it then throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((RecyclerView) driver.view(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private View chip(int list, int position) {
        return item(list, position).findViewById(R.id.cv_tag_background);
    }

    private String chipTitle(int list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.tv_tag_name)).getText().toString();
    }

    private int count(int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) driver.view(list)).getAdapter();
        // A list with no adapter yet counts as empty, so waits can poll it before it is set up.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /** The tag chips a category row of the profile shows. */
    private List<String> shownTags(int list, int position) {
        // Only chips attached as child views are read, in layout order.
        RecyclerView chips = item(list, position).findViewById(R.id.rl_show_interest_tag);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            titles.add(((TextView) chips.getChildAt(i).findViewById(R.id.tv_tag_name)).getText().toString());
        }
        return titles;
    }

    private static List<String> titles(List<TagBean> tags) {
        List<String> titles = new ArrayList<>();
        for (TagBean tag : tags) titles.add(tag.getTitle());
        return titles;
    }

    /**
     * The isSelect flag of each community, in list order.
     */
    private static List<Integer> selections(List<com.ralberel.social.Beans.Chat.ComInfoVo> communities) {
        List<Integer> selections = new ArrayList<>();
        for (com.ralberel.social.Beans.Chat.ComInfoVo community : communities) selections.add(community.getIsSelect());
        return selections;
    }
}

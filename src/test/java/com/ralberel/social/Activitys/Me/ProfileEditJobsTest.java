/*
 * Robolectric tests that sign one phone number in and then drive the profile editor and the
 * screens it opens through AppDriver, clicking and typing as a user would. Most tests save an edit
 * and then check it in two ways: on an editor opened again, and on the server, read back through
 * the app's models and parsed with Gson. Photo pickers are answered by finishing them with a
 * result that holds a PNG written to the cache folder. Uploaded images are fetched over HTTP and
 * their size is compared with the size written. setUp's session comes before every test, and
 * tearDown shuts the driver down after each one.
 */
package com.ralberel.social.Activitys.Me;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberel.social.Activitys.Main.MainActivityT;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Me.SchoolInfoBean;
import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Me.EditSchoolInfoModel;
import com.ralberel.social.Model.Me.SchoolInfoModel;
import com.ralberel.social.Model.Me.UploadModel;
import com.ralberel.social.Model.Me.UserInfoModel;
import com.ralberel.social.R;
import com.ralberel.social.View.Me.TagView;
import com.ralberel.social.http.PhotoAlbumBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile editor EditUserInfo, opened from the me tab's header, and the screens it leads to; each edit is checked
 * on the stand-in server and on the editor opened again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEditJobsTest {
    /**
     * Milliseconds given to each wait for a server round trip or a change of screen.
     */
    private static final long WAIT = 10000;

    /**
     * Made anew in each setUp, so every test has its own server and activity stack.
     */
    private AppDriver driver;
    /**
     * The signed-in user; its name and id are compared with what screens and server report.
     */
    private VerifyCodeBean me;

    @Before
    public void setUp() throws Exception {
        // signIn must come before use, because use needs the bean that signIn returns.
        driver = new AppDriver();
        me = driver.signIn("13600000021");
        // Writes the full session (certified, album flag, past the first-use guide), so the
        // screens under test open without detours.
        driver.use(me);
    }

    @After
    public void tearDown() {
        // Waits for the server to go idle before destroying screens and server, so late replies do
        // not reach the next test.
        driver.stop();
    }

    /** The header opens the editor; the nickname saved there is shown by the editor, the header and the server. */
    @Test
    public void theNicknameIsSavedAndShownAgain() {
        driver.start(new Intent(driver.app, MainActivityT.class));
        driver.click(R.id.view_me);
        // startsWith rather than equals, because the header text may hold more than the bare name.
        assertTrue(driver.waitUntil(WAIT, () -> text(R.id.tv_vip_name).startsWith(me.getName())));
        driver.click(R.id.ll_setting_container);
        assertTrue(driver.waitForScreen(EditUserInfo.class, WAIT));
        // Waiting for tv_name to equal the known name shows that the profile has loaded into the
        // editor.
        assertTrue(driver.waitUntil(WAIT, () -> me.getName().equals(text(R.id.tv_name))));
        driver.click(R.id.ll_name);
        // The name screen opens prefilled with the current nickname.
        assertEquals(me.getName(), text(R.id.et_context));
        // type and click return the driver, so they chain; right_content is the save action of the
        // edit screen.
        driver.type(R.id.et_context, "小明").click(R.id.right_content);
        assertTrue(driver.waitForScreen(EditUserInfo.class, WAIT));
        assertEquals("修改成功", driver.toast());
        assertEquals("小明", text(R.id.tv_name));
        // Going back to the main screen shows whether the header picked up the new name, and the
        // server is then checked as well.
        driver.back();
        assertTrue(driver.waitForScreen(MainActivityT.class, WAIT));
        assertTrue(text(R.id.tv_vip_name).startsWith("小明"));
        assertEquals("小明", profile().getName());
    }

    /** An empty nickname is not sent: the screen stays and the name is kept. */
    @Test
    public void anEmptyNicknameIsNotSaved() {
        openEditor();
        driver.click(R.id.ll_name);
        // Only blanks are typed; the assertions below show that this counts as empty.
        driver.type(R.id.et_context, "  ").click(R.id.right_content);
        // Runs the looper for 300 ms, so any request would have had time to go out and be
        // answered.
        driver.waitFor(300);
        // The screen is still the name screen and the server name is unchanged, which together
        // show that nothing was saved.
        assertTrue(driver.current() instanceof EditNameActivity);
        assertEquals(me.getName(), profile().getName());
    }

    /** The signature saved in its screen is shown by the editor opened again. */
    @Test
    public void theSignatureIsSavedAndShownAgain() {
        openEditor();
        driver.click(R.id.ll_signature);
        driver.type(R.id.et_context, "周末爬山").click(R.id.right_content);
        assertTrue(driver.waitForScreen(EditUserInfo.class, WAIT));
        // Leaves and restarts the editor, so the value is read from a fresh load and not from the
        // screen that saved it.
        reopenEditor();
        assertEquals("周末爬山", text(R.id.tv_signature));
    }

    /** A picked avatar is uploaded and served back; it and the usual address chosen are saved together. */
    @Test
    public void theAvatarAndUsualAddressAreSavedAndShownAgain() throws Exception {
        openEditor();
        driver.click(R.id.ll_basic_info);
        assertTrue(driver.current() instanceof EditUserBasicInfo);
        driver.click(R.id.iv_add_portrait);
        // The avatar click must have put the photo picker on top, otherwise pick fails.
        pick(photo(400, 300));
        driver.click(R.id.tv_usualAddressText);
        // Taps 确定 without changing the selection; the assertion shows the picker's initial choice
        // yields 广东省.深圳市.
        confirmPicker();
        assertEquals("广东省.深圳市", ((com.ralberel.social.View.Me.InformationSelectedView) driver.view(R.id.tv_usualAddressText)).getContentText());
        driver.click(R.id.right_content);
        assertTrue(driver.waitForScreen(EditUserInfo.class, WAIT));
        reopenEditor();
        assertEquals("广东省.深圳市", text(R.id.tv_usualAddress));
        // The portrait address comes from the server, and the served image must keep the 400 by
        // 300 size that was written.
        BufferedImage served = fetch(profile().getPortrait());
        assertEquals(400, served.getWidth());
        assertEquals(300, served.getHeight());
    }

    /** Without an avatar, the usual address chosen is saved by itself. */
    @Test
    public void theUsualAddressIsSavedWithoutAnAvatar() {
        openEditor();
        driver.click(R.id.ll_basic_info);
        driver.click(R.id.tv_usualAddressText);
        confirmPicker();
        driver.click(R.id.right_content);
        assertTrue(driver.waitForScreen(EditUserInfo.class, WAIT));
        reopenEditor();
        assertEquals("广东省.深圳市", text(R.id.tv_usualAddress));
    }

    /** The learning stage chosen is shown by the editor opened again. */
    @Test
    public void theLearningStageIsSavedAndShownAgain() {
        openEditor();
        driver.click(R.id.ll_learningStage);
        // rl_work picks the stage; the server stores it as 1 and the editor shows it as 已经工作.
        driver.click(R.id.rl_work).click(R.id.right_content);
        assertTrue(driver.waitForScreen(EditUserInfo.class, WAIT));
        reopenEditor();
        assertEquals("已经工作", text(R.id.tv_learningStage));
        assertEquals(1, profile().getLearningStage());
    }

    /** A keyword tag chosen is saved and shown by the editor opened again. */
    @Test
    public void aTagIsChosenAndShownAgain() {
        openEditor();
        driver.click(R.id.ll_tags);
        ViewGroup all = driver.view(R.id.fl_unselectedTags);
        // Tags load after the screen opens, so the test waits until the unselected area has
        // children.
        assertTrue(driver.waitUntil(WAIT, () -> all.getChildCount() > 0));
        TagView first = (TagView) all.getChildAt(0);
        // The title is read before the click, because clicking moves the tag into the selected
        // area.
        String title = first.getTag();
        first.performClick();
        assertEquals(1, ((ViewGroup) driver.view(R.id.fl_selectedTags)).getChildCount());
        driver.click(R.id.right_content);
        assertTrue(driver.waitForScreen(EditUserInfo.class, WAIT));
        reopenEditor();
        assertEquals(title, text(R.id.tv_tags));
    }

    /** A photo added to the album is uploaded, saved with the album and served back. */
    @Test
    public void anAlbumPhotoIsUploadedAndServedBack() throws Exception {
        openEditor();
        driver.click(R.id.ll_photoAlbum);
        // The first cell of the album grid opens the picker; settle then starts the picker screen.
        item(R.id.rv_showPhoto, 0).findViewById(R.id.imageView).performClick();
        driver.settle();
        pick(photo(200, 100));
        driver.click(R.id.right_content);
        assertTrue(driver.waitForScreen(EditUserInfo.class, WAIT));
        reopenEditor();
        // The editor summarises the album as a count of photos.
        assertEquals("1张", text(R.id.tv_photoAlbum));
        BufferedImage served = fetch(profile().getPhotoAlbum().get(0).getUrl());
        assertEquals(200, served.getWidth());
    }

    /** An education record filled in (school, education, major, years, an uploaded certificate) is saved and listed. */
    @Test
    public void anEducationRecordIsAdded() throws Exception {
        openEditor();
        driver.click(R.id.rl_addSchoolInfor);
        assertTrue(driver.current() instanceof AddSchoolActivity);
        // Each choose call opens a selection screen and returns once a row is tapped and the
        // screen is settled.
        choose(R.id.et_school, "中山大学");
        choose(R.id.et_education, "本科");
        choose(R.id.et_major, "计算机科学与技术");
        driver.click(R.id.et_time);
        // The years are taken as the time picker offers them.
        confirmPicker();
        driver.type(R.id.et_remark, "交换过一学期");
        driver.click(R.id.iv_add_certificate);
        pick(photo(300, 200));
        // The certificate upload answers later; the save is sent only once imageUrl holds the
        // uploaded http address.
        assertTrue(driver.waitUntil(WAIT, () -> ((AddSchoolActivity) driver.current()).imageUrl.startsWith("http")));
        driver.click(R.id.right_content);
        assertTrue(driver.waitForScreen(EditUserInfo.class, WAIT));
        // The education list is filled after the editor returns, so its size is polled.
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rv_school_list) == 1));
        assertEquals("中山大学", ((TextView) item(R.id.rv_school_list, 0).findViewById(R.id.tv_school_name)).getText().toString());
        // The stored record is read from the server, and its certificate is fetched to check the
        // 300 pixel width.
        SchoolInfoBean stored = educations().get(0);
        assertEquals("计算机科学与技术", stored.getMajorName());
        assertEquals("交换过一学期", stored.getRemark());
        assertEquals(300, fetch(stored.getCertifyAddress()).getWidth());
    }

    /** The certificate of a record is replaced by a newly uploaded one. */
    @Test
    public void anEducationCertificateIsReplaced() throws Exception {
        // The record is put in through the models; the address of its original certificate is kept
        // for comparison.
        String old = addEducation();
        openEditor();
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rv_school_list) == 1));
        item(R.id.rv_school_list, 0).findViewById(R.id.ll_Material).performClick();
        driver.settle();
        assertTrue(driver.current() instanceof AddMaterialActivity);
        // Storage permissions are granted first, and the camera permission is left out on purpose.
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.click(R.id.iv_addMaterial);
        // the picker also takes photos: without the camera permission it is asked for first
        assertTrue(driver.current() instanceof AddMaterialActivity);
        // With the camera permission granted, the second tap opens the picker.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        driver.click(R.id.iv_addMaterial);
        pick(photo(120, 80));
        driver.click(R.id.bt_commit);
        assertTrue(driver.waitForScreen(EditUserInfo.class, WAIT));
        String replaced = educations().get(0).getCertifyAddress();
        // The new certificate address must differ from the first one and serve the 120 pixel wide
        // image.
        assertTrue(!replaced.equals(old));
        assertEquals(120, fetch(replaced).getWidth());
    }

    /** 提交 with no certificate, neither stored nor picked, sends nothing and the screen stays. */
    @Test
    public void noCertificateIsSubmittedWithoutAnImage() {
        // The first start has no certifyAddress extra at all; the second, pushed on top of it, has
        // an empty one.
        driver.start(new Intent(driver.app, AddMaterialActivity.class));
        driver.click(R.id.bt_commit);
        driver.start(new Intent(driver.app, AddMaterialActivity.class).putExtra("certifyAddress", ""));
        driver.click(R.id.bt_commit);
        assertTrue(driver.current() instanceof AddMaterialActivity);
        // No showing dialog means no loading dialog appeared, so no request went out.
        assertFalse(loading());
    }

    /** A record is deleted from its edit screen once confirmed. */
    @Test
    public void anEducationRecordIsDeleted() throws Exception {
        addEducation();
        openEditor();
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rv_school_list) == 1));
        item(R.id.rv_school_list, 0).findViewById(R.id.iv_modifySchoolInfo).performClick();
        driver.settle();
        assertEquals("中山大学", ((com.ralberel.social.View.Me.InformationSelectedView) driver.view(R.id.et_school)).getContentText());
        driver.click(R.id.deleteText);
        driver.click(R.id.btn_cancel); // the right-hand button, 确定
        assertTrue(driver.waitForScreen(EditUserInfo.class, WAIT));
        // The list is polled until empty, and the server must hold no record either.
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rv_school_list) == 0));
        assertTrue(educations().isEmpty());
    }

    private void openEditor() {
        driver.start(new Intent(driver.app, EditUserInfo.class));
        // Ready only when no dialog is showing and the name has loaded, so later reads do not see
        // an unfilled screen.
        assertTrue(driver.waitUntil(WAIT, () -> !loading() && me.getName().equals(text(R.id.tv_name))));
    }

    private void reopenEditor() {
        // back finishes the editor and settle drops it, so openEditor starts a new instance.
        driver.back();
        openEditor();
    }

    /** Picks the row with the text in the selection screen that the field opens. */
    private void choose(int field, String text) {
        driver.click(field);
        assertTrue(driver.current() instanceof SchoolInfoSelectedActivity);
        RecyclerView rows = driver.view(R.id.rl_searchSortList);
        // Scans every adapter position by the row's name text; item fails if a row at that
        // position has no bound holder.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = item(R.id.rl_searchSortList, i);
            if (text.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.performClick();
                driver.settle();
                return;
            }
        }
        // Reached only when no row carries the text.
        throw new AssertionError("no row " + text);
    }

    /** A record of mine put in through the models, with an uploaded certificate; returns the certificate's address. */
    private String addEducation() throws Exception {
        // The PNG bytes are Base64-encoded with DEFAULT flags and sent through the same upload
        // model the screens use.
        String png = android.util.Base64.encodeToString(java.nio.file.Files.readAllBytes(photo(60, 40).toPath()), android.util.Base64.DEFAULT);
        // The upload reply's data is parsed as a PhotoAlbumBean to get the served address.
        String url = new Gson().fromJson(driver.call(cb -> UploadModel.Upload(driver.app, png, 0, cb)).getData(), PhotoAlbumBean.class).getUrl();
        // Saves the same school, education, major, years 2015 to 2019 and no remark that
        // anEducationRecordIsAdded picks on screen, with the uploaded certificate.
        driver.call(cb -> EditSchoolInfoModel.EditSchoolinfo(driver.app, -1, me.getId(), "10558", "中山大学", 3, "本科", 1,
                "计算机科学与技术", "2015", "", "2019", url, cb));
        return url;
    }

    private List<SchoolInfoBean> educations() {
        try {
            // A TypeToken is needed because the reply holds a generic list, which Gson cannot type
            // from a class literal.
            return new Gson().fromJson(driver.data(cb -> SchoolInfoModel.Schoolinfo(driver.app, me.getId(), cb)),
                    new TypeToken<List<SchoolInfoBean>>() {
                    }.getType());
        } catch (Exception e) {
            // Failures become AssertionError, so callers inside lambdas need not declare checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    private int count(int list) {
        RecyclerView view = driver.current().findViewById(list);
        // Gives 0 while the list view or its adapter is missing, so waitUntil can poll it before
        // the screen is ready.
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** The profile as the server tells it. */
    private UserInfoBean profile() {
        try {
            return new Gson().fromJson(driver.data(cb -> UserInfoModel.userinfo(driver.app, me.getId(), cb)), UserInfoBean.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private File photo(int width, int height) throws Exception {
        File photo = new File(driver.app.getCacheDir(), "photo" + width + ".png");
        // An unfilled TYPE_INT_RGB image is black; only its width and height matter to the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", photo);
        return photo;
    }

    /** Answers the photo picker that the screen opened with the photo. */
    private void pick(File photo) {
        Activity picker = driver.current();
        // The screen's click must already have put the picker on top.
        assertTrue(picker instanceof PhotoPickerActivity);
        // The result carries one path in the picker's EXTRA_RESULT list.
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        picker.finish();
        // settle drops the finished picker and hands its result to the screen that started it.
        driver.settle();
    }

    /** Taps 确定 in the showing option picker. */
    private void confirmPicker() {
        // Searches the latest dialog's window for a view whose text is 确定.
        View confirm = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertNotNull(confirm);
        // The tapped button is then settled, so the chosen value reaches the field before the test
        // reads it.
        confirm.performClick();
        driver.settle();
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first, in child order; the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The image at a file address of the server. */
    private static BufferedImage fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        // The stream is closed by try-with-resources once ImageIO has decoded it.
        try (InputStream in = connection.getInputStream()) {
            return ImageIO.read(in);
        }
    }

    private boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any showing dialog counts as loading, not only a progress dialog.
        return dialog != null && dialog.isShowing();
    }

    private View item(int list, int position) {
        // Idling 20 ms lets the RecyclerView lay out and bind rows before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = ((RecyclerView) driver.view(list)).findViewHolderForAdapterPosition(position);
        // A position that is not laid out has no holder and fails here.
        assertNotNull(holder);
        return holder.itemView;
    }

    private String text(int id) {
        // driver.view looks in a showing dialog first, then on the screen.
        return ((TextView) driver.view(id)).getText().toString();
    }
}

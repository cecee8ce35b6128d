/*
 * Signs in a fresh user and seeds that user's profile through the app's own model calls:
 * signature, real-name certification, album photos and a tag. It then opens MeFragment in Host and
 * reads the header, the information panel and the tag row. Each test uses its own phone number and
 * makes that user current with driver.use before any model call or screen. open waits until the
 * user's name is shown, treating that as the sign that the profile has loaded, before any other
 * field is read.
 */
package com.ralberel.social.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.ralberel.social.Activitys.Me.CertificationActivity;
import com.ralberel.social.Activitys.Me.MessageCenterActivity;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Me.UpdatePhotoModel;
import com.ralberel.social.Model.Me.UpdateSignatureModel;
import com.ralberel.social.Model.Me.UpdateUITagsModel;
import com.ralberel.social.Model.chat.InsertTagModel;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.TagView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older full me page (MeFragment, in a plain host screen): the header, the photo album and the tags from the user's
 * profile, and the way to the message center.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentJobsTest {
    /**
     * The time limit passed to every waitUntil and waitForScreen call in this class.
     */
    private static final long WAIT = 10000;

    /** A screen that shows MeFragment alone. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow attaches the fragment synchronously inside onCreate, so its views exist as
            // soon as the host has started. Host is public and static so the framework can create
            // it from an Intent.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        }
    }

    private AppDriver driver;
    private VerifyCodeBean me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // The returned bean's id is the one every model call below passes as the user.
        me = driver.signIn("13712340006");
        driver.use(me);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The header shows the name, signature and what the certified ID tells; the album its photos; the tags their titles. */
    @Test
    public void theHeaderAlbumAndTagsShowTheProfile() throws Exception {
        // All seeding happens before open(), so the page's first profile load already sees the
        // signature, certification, photos and tag.
        driver.call(cb -> UpdateSignatureModel.UpdateSignature(driver.app, me.getId(), "爱爬山", cb));
        certify("张三", "440306199506151234");
        String files = driver.app.getString(R.string.file_base_url);
        // Both photo URLs are built under the app's file_base_url. The JSON array carries two
        // entries, with fileIds 1 and 2.
        driver.call(cb -> UpdatePhotoModel.UpdatePhoto(driver.app, me.getId(),
                "[{\"fileId\":1,\"url\":\"" + files + "a.png\"},{\"fileId\":2,\"url\":\"" + files + "b.png\"}]", cb));
        // insertTag returns the new tag as a JSON string in its data. Gson decodes that string,
        // and updateUITags then sets it as the tag shown on the profile.
        String tag = new Gson().fromJson(driver.data(cb -> InsertTagModel.insertTag(driver.app, me.getId(), "PERSONAL", "摄影", cb)), String.class);
        driver.call(cb -> UpdateUITagsModel.updateUITags(driver.app, me.getId(), tag, cb));

        open();
        assertEquals(me.getName(), text(R.id.tv_name));
        assertEquals("爱爬山", text(R.id.tv_autograph));
        // The constellation and generation come from the ID number passed to certify, not from
        // anything typed on this page.
        assertEquals("双子座", text(R.id.tv_constellationName));
        assertEquals("90后", text(R.id.tv_generationName));

        // The album and tags sit in the information panel, which this button opens.
        driver.click(R.id.ll_informationBt);
        RecyclerView album = driver.view(R.id.rv_photoAlbum);
        // Idling the main looper briefly lets the album's posted adapter updates run before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // At least the two uploaded photos must be listed.
        assertTrue(album.getAdapter().getItemCount() >= 2);
        FlexboxLayout tags = driver.view(R.id.fl_shotTagsList);
        assertEquals(1, tags.getChildCount());
        // TagView.getTag is compared with the tag's title, 摄影, so it holds the title rather than a
        // view tag object.
        assertEquals("摄影", ((TagView) tags.getChildAt(0)).getTag());
    }

    /** With nothing in the album and no tags, both offer adding. */
    @Test
    public void anEmptyProfileOffersAdding() {
        open();
        driver.click(R.id.ll_informationBt);
        // With no photos and no tags, both add prompts are visible and the tag row has no
        // children.
        assertEquals(android.view.View.VISIBLE, driver.view(R.id.tv_addPhoto).getVisibility());
        assertEquals(android.view.View.VISIBLE, driver.view(R.id.tv_addTags).getVisibility());
        assertEquals(0, ((FlexboxLayout) driver.view(R.id.fl_shotTagsList)).getChildCount());
    }

    /** The message icon opens the message center. */
    @Test
    public void theMessageIconOpensTheMessageCenter() {
        open();
        driver.click(R.id.message_center);
        assertTrue(driver.waitForScreen(MessageCenterActivity.class, WAIT));
    }

    /** Real-name certification with the face check, on its own screen. */
    private void certify(String name, String idNo) {
        // The stored flag is reset to "0" first, so the wait for "1" below can only succeed
        // through this certification and not through a leftover value.
        SharedPreferencesUtils.save(driver.app, SharedPreferencesUtils.CERTIFY_STATUS, "0");
        driver.start(new Intent(driver.app, CertificationActivity.class));
        driver.type(R.id.et_name, name).type(R.id.et_idNo, idNo).click(R.id.tv_btn_certificate);
        assertTrue(driver.waitUntil(WAIT, () -> "1".equals(SharedPreferencesUtils.getIfCertify(driver.app))));
    }

    private void open() {
        driver.start(new Intent(driver.app, Host.class));
        // The name appearing is the signal that the profile request has finished and filled the
        // header.
        assertTrue(driver.waitUntil(WAIT, () -> me.getName().equals(text(R.id.tv_name))));
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}

/*
 * Drives EditingMaterialsActivity through a fresh AppDriver that is stopped after each test. The
 * test taps the avatar to open PhotoPickerActivity and writes a real PNG into the cache directory.
 * It then hands that path back as the picker's result and waits for the avatar's drawable to
 * change before tapping 完成.
 */
package com.ralberel.social.Activitys.Me;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.ralberel.social.AppDriver;
import com.ralberel.social.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import brasaro.example.com.simplify.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** EditingMaterialsActivity: an avatar picked in the photo picker (one at most) is shown; 完成 closes the page. */
@RunWith(RobolectricTestRunner.class)
public class EditingMaterialsJobsTest {
    private static final long WAIT = 10000;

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
    public void aPickedAvatarIsShown() throws Exception {
        driver.start(new Intent(driver.app, EditingMaterialsActivity.class));
        Activity page = driver.current();
        ImageView avatar = driver.view(R.id.Iv_image);
        // The placeholder is kept by reference, so the wait below checks for a different drawable
        // object rather than an equal one.
        Object placeholder = avatar.getDrawable();
        driver.click(R.id.Iv_image);
        Activity picker = driver.current();
        assertTrue(picker instanceof PhotoPickerActivity);
        // The default of 0 makes a missing extra fail here, so the picker must really be asked for
        // exactly one image.
        assertEquals(1, picker.getIntent().getIntExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, 0));

        File image = new File(driver.app.getCacheDir(), "avatar.png");
        // A real, decodable 48x48 image file is written, since the page loads the avatar from the
        // returned path.
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", image);
        // This builds the picker's own result: RESULT_OK with an ArrayList of paths under
        // EXTRA_RESULT. Finishing the picker delivers it back to the page.
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(image.getPath()))));
        picker.finish();
        // The swap is polled up to WAIT ms because the image may be shown after the result
        // arrives, not at once.
        assertTrue(driver.waitUntil(WAIT, () -> avatar.getDrawable() != placeholder));

        driver.click(R.id.Tv_complete);
        // Finishing is checked straight after the click, so the complete button must call finish
        // synchronously.
        assertTrue(page.isFinishing());
    }
}

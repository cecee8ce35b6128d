/*
 * Each test starts on EvaluateActivity, which setUp opens on a new driver. One test rates an item
 * by tapping a star inside a rating row, then checks the resulting toast and the 100-character
 * counter. The other test fills the photo list from PhotoPickerActivity, with FakeMediaProvider
 * supplying the gallery, then deletes a photo and reopens the picker. tile and pick settle the
 * main looper before reading views, because view holders and grid cells exist only after layout
 * has run.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralberel.social.AppDriver;
import com.ralberel.social.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import brasaro.example.com.simplify.PhotoPickerActivity;
import brasaro.example.com.simplify.PhotoPickerActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 评价页（EvaluateActivity）：各项星级评分，评价内容限 100 字，从相册选图、删图。
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {
    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver(0, false);
        driver.start(new Intent(driver.app, EvaluateActivity.class));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void starsRateEachItemAndTextStopsAtHundred() {
        RecyclerView items = driver.view(R.id.rl_evaluateStarView);
        assertEquals(3, items.getAdapter().getItemCount());
        // Position 1 is the middle of the three rating rows. findViewHolderForAdapterPosition
        // returns null for a row that has not been laid out.
        View packing = items.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("包装", ((TextView) packing.findViewById(R.id.tv_evaluateTitle)).getText().toString());
        ((ViewGroup) packing.findViewById(R.id.starView)).getChildAt(3).performClick();
        driver.settle();
        assertEquals("包装评分为：4.0", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

        driver.type(R.id.et_textContent, "好吃");
        assertEquals("2/100", ((TextView) driver.view(R.id.tv_contentLimit)).getText().toString());
        StringBuilder longText = new StringBuilder();
        // The text is 120 digits repeating 0 to 9. The box keeps only the first 100, and the
        // counter then reads 100/100.
        for (int i = 0; i < 120; i++) longText.append(i % 10);
        driver.type(R.id.et_textContent, longText.toString());
        assertEquals(longText.substring(0, 100), ((TextView) driver.view(R.id.et_textContent)).getText().toString());
        assertEquals("100/100", ((TextView) driver.view(R.id.tv_contentLimit)).getText().toString());
    }

    @Test
    public void photosComeFromThePickerAndCanBeDeleted() {
        // This must be registered before the picker opens, so that its media query under
        // MediaStore.AUTHORITY returns the fake rows.
        Robolectric.setupContentProvider(PhotoPickerActivityTest.FakeMediaProvider.class, MediaStore.AUTHORITY);
        RecyclerView photos = driver.view(R.id.rl_photo_list);
        // An empty list still has one tile: the add tile.
        assertEquals(1, photos.getAdapter().getItemCount());

        // 取消选图：只有添加格
        tile(photos, 0).findViewById(R.id.fl_addPhoto).performClick();
        driver.settle();
        assertTrue(driver.current() instanceof PhotoPickerActivity);
        // Backing out of the picker returns no result, so the list stays at the single add tile.
        driver.back();
        assertTrue(driver.current() instanceof EvaluateActivity);
        assertEquals(1, photos.getAdapter().getItemCount());

        tile(photos, 0).findViewById(R.id.fl_addPhoto).performClick();
        driver.settle();
        GridView grid = driver.view(R.id.pp_grid);
        pick(grid, 1);
        pick(grid, 3);
        driver.click(R.id.pp_done);
        assertTrue(driver.current() instanceof EvaluateActivity);
        // 两张图片，添加格在最后
        assertEquals(3, photos.getAdapter().getItemCount());
        // With two photos, tiles 0 and 1 show images and tile 2 is the add tile.
        assertEquals(View.VISIBLE, tile(photos, 0).findViewById(R.id.id_img_content).getVisibility());
        assertEquals(View.VISIBLE, tile(photos, 2).findViewById(R.id.fl_addPhoto).getVisibility());

        // Deleting the first photo leaves one photo plus the add tile, so the count drops from 3
        // to 2.
        tile(photos, 0).findViewById(R.id.id_imv_dele).performClick();
        driver.settle();
        assertEquals(2, photos.getAdapter().getItemCount());

        // 再次选图时已选的那张仍是选中的
        tile(photos, 1).findViewById(R.id.fl_addPhoto).performClick();
        driver.settle();
        // The done label counts the kept selection, 1, against the limit of 9.
        assertEquals("完成(1/9)", ((TextView) driver.view(R.id.pp_done)).getText().toString());
    }

    private View tile(RecyclerView photos, int position) {
        // Layout has to run first, or the holder for the position can be null.
        driver.settle();
        return photos.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pick(GridView grid, int position) {
        // performItemClick needs a row view, which is built from the adapter with no recycled
        // view; the position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        driver.settle();
    }
}

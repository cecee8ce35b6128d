/*
 * Tests the photo picker and preview activities under Robolectric. FakeMediaProvider is registered
 * under the MediaStore authority and supplies three image paths. The picker test builds a
 * multi-select intent with a camera tile and a limit of two, ticks grid cells, and reads the
 * returned list. The preview test deletes the current photo and reads the list returned on back.
 */
package brasaro.example.com.simplify;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import brasaro.example.com.simplify.intent.PhotoPickerIntent;
import brasaro.example.com.simplify.intent.PhotoPreviewIntent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /**
     * The provider returns rows in this order, so c.jpg occupies grid position 1 and a.jpg
     * position 3.
     */
    private static final String[] PHOTOS = {"/sdcard/DCIM/c.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/a.jpg"};

    /** 媒体库: 返回 DATA 列, 已按时间倒序 */
    public static class FakeMediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Projection, selection and sortOrder are ignored. Every query gets a single DATA
            // column, and only the external-images URI receives rows; any other URI gets an empty
            // cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (String path : PHOTOS) {
                    cursor.addRow(new Object[]{path});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        // Runs tasks still queued on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickerListsMediaStoreImagesAndReturnsTickedOnes() {
        // Registered inside this test only, because the preview test reads its paths from the
        // intent instead.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        PhotoPickerIntent intent = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        intent.setMaxTotal(2);
        intent.setSelectedPaths(new ArrayList<String>());
        PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();

        GridView grid = activity.findViewById(R.id.pp_grid);
        ListAdapter adapter = grid.getAdapter();
        // 第一格是拍照, 之后是媒体库中的图片
        assertEquals(4, adapter.getCount());
        // The camera cell has no item, so image items start at position 1.
        assertNull(adapter.getItem(0));
        assertEquals(PHOTOS[0], adapter.getItem(1));

        // Position 3 is a.jpg and position 1 is c.jpg. The result at 300 keeps this tick order,
        // not grid order.
        click(grid, 3);
        click(grid, 1);
        // 已选满2张, 第三张不能再勾选
        click(grid, 2);
        Button done = activity.findViewById(R.id.pp_done);
        // The label reads as selected count over maximum.
        assertEquals("完成(2/2)", done.getText().toString());

        done.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(PHOTOS[2], PHOTOS[0]),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void previewReturnsKeptPathsAfterDelete() {
        PhotoPreviewIntent intent = new PhotoPreviewIntent(RuntimeEnvironment.getApplication());
        intent.setPhotoPaths(new ArrayList<>(Arrays.asList(PHOTOS)));
        // Index 1 is b.jpg, so the delete leaves c.jpg and a.jpg in their original order.
        intent.setCurrentItem(1);
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();

        activity.findViewById(R.id.pp_preview_delete).performClick();
        // Going back returns RESULT_OK with the remaining paths under "preview_result".
        activity.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Arrays.asList(PHOTOS[0], PHOTOS[2]), result.getStringArrayListExtra("preview_result"));
    }

    private static void click(GridView grid, int position) {
        // getView builds a real cell to pass as the clicked view; position is reused as the item
        // id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}

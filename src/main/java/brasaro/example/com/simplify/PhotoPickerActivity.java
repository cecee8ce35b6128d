/*
 * Lets the user pick images from the device media store in a grid and returns their paths to the
 * caller. onCreate reads the mode, camera flag, limit and preselected paths from the intent, loads
 * every image path newest first, and wires the grid so a tap either opens the camera or toggles a
 * selection. Selections live in resultList, which the inner adapter reads to draw check marks and
 * refreshDoneButton reads to show the count. Every exit that carries a result goes through
 * finishWithResult; the back button finishes without one.
 */
package brasaro.example.com.simplify;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

/**
 * description ：图片选择页
 * 按时间倒序列出媒体库中的图片, 可显示拍照格子;
 * 多选最多勾选maxTotal张, 点击完成返回; 单选点击即返回;
 * 选中的图片地址以 EXTRA_RESULT ("select_result") 返回
 */
public class PhotoPickerActivity extends AppCompatActivity {

    //选择模式
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    //是否显示拍照
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    //最多选择数量
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    //已选中的图片
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";
    //返回结果
    public static final String EXTRA_RESULT = "select_result";
    //默认最多选择数量
    private static final int DEFAULT_MAX_TOTAL = 9;

    /**
     * Falls back to MULTI when the caller passes no mode.
     */
    private SelectModel selectModel;
    private boolean showCamera;
    private int maxTotal;
    //媒体库中的图片路径
    private ArrayList<String> imageList = new ArrayList<>();
    //已选中的图片路径, 按勾选顺序
    private ArrayList<String> resultList = new ArrayList<>();

    private Button btnDone;
    private ImageAdapter adapter;
    private ImageCaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker_activity);
        Intent intent = getIntent();
        selectModel = (SelectModel) intent.getSerializableExtra(EXTRA_SELECT_MODE);
        if (selectModel == null) {
            selectModel = SelectModel.MULTI;
        }
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        // Taken as given; with 0, every tap on an unselected image in MULTI mode only shows the
        // limit toast.
        maxTotal = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_MAX_TOTAL);
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (selected != null) {
            // Preselected paths are copied in without trimming to maxTotal or checking that they
            // appear in imageList.
            resultList.addAll(selected);
        }
        captureManager = new ImageCaptureManager(this);

        findViewById(R.id.pp_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
        btnDone = findViewById(R.id.pp_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // 单选点击即返回, 不需要完成按钮
        if (selectModel == SelectModel.SINGLE) {
            btnDone.setVisibility(View.GONE);
        }

        // Must run before the adapter is attached, since the adapter reads imageList directly and
        // is never told about later changes.
        loadImages();
        GridView gridView = findViewById(R.id.pp_grid);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = adapter.getItem(position);
                // A null item is the camera cell, which exists only when showCamera is true.
                if (path == null) {
                    takePhoto();
                } else {
                    selectImage(path);
                }
            }
        });
        // Sets the initial count and disables the button when nothing was preselected; it has to
        // come after btnDone is assigned.
        refreshDoneButton();
    }

    /**
     * 查询媒体库中的图片路径, 最新的在前
     */
    private void loadImages() {
        // Reads the DATA column, a file path, ordered by DATE_ADDED descending; with no selection,
        // every image row is listed.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves imageList empty, so the grid shows only the camera cell, if that is
        // enabled.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    imageList.add(path);
                }
            }
        } finally {
            // Closed in finally so an exception while reading still releases the cursor.
            cursor.close();
        }
    }

    /**
     * 勾选或取消一张图片, 单选时直接返回
     */
    private void selectImage(String path) {
        // SINGLE replaces any preselection with this one path and returns at once.
        if (selectModel == SelectModel.SINGLE) {
            resultList.clear();
            resultList.add(path);
            finishWithResult();
            return;
        }
        // Deselecting is checked first, so a selected image can always be removed even when the
        // limit is reached.
        if (resultList.contains(path)) {
            resultList.remove(path);
        } else if (resultList.size() >= maxTotal) {
            Toast.makeText(this, getString(R.string.pp_max_tip, maxTotal), Toast.LENGTH_SHORT).show();
            return;
        } else {
            resultList.add(path);
        }
        // Redraws every cell so the check marks follow resultList.
        adapter.notifyDataSetChanged();
        refreshDoneButton();
    }

    //完成(n/max), 未选中时不可点击
    private void refreshDoneButton() {
        // With 3 of 9 selected, for example, this passes (3, 9) to the pp_done format string.
        btnDone.setText(getString(R.string.pp_done, resultList.size(), maxTotal));
        btnDone.setEnabled(resultList.size() > 0);
    }

    private void takePhoto() {
        try {
            // The intent carries the output file named by the capture manager; a directory that
            // cannot be created or a missing camera app is reported with a toast.
            startActivityForResult(captureManager.dispatchTakePictureIntent(), ImageCaptureManager.REQUEST_TAKE_PHOTO);
        } catch (IOException | ActivityNotFoundException e) {
            Toast.makeText(this, R.string.pp_camera_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回: 照片加入相册并作为选中结果返回, 已选满时替换最早选中的一张
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK
                && captureManager.getCurrentPhotoPath() != null) {
            // Reached only for RESULT_OK with a recorded path; a cancelled capture leaves the
            // picker open.
            captureManager.galleryAddPic();
            if (selectModel == SelectModel.SINGLE) {
                resultList.clear();
            }
            // Drops the oldest picks until there is room: with maxTotal 9 and 9 selected, index 0
            // goes and the new photo brings the count back to 9. With maxTotal 0 the list is
            // emptied, so the result still holds the photo.
            while (!resultList.isEmpty() && resultList.size() >= maxTotal) {
                resultList.remove(0);
            }
            resultList.add(captureManager.getCurrentPhotoPath());
            // A new photo ends the picker immediately in both modes.
            finishWithResult();
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // Paths are returned in the order they were selected, with a camera photo last.
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(resultList));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 图片格子适配器, 显示拍照时第一个格子为拍照(getItem返回null)
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra camera cell shifts every image one position to the right.
            return showCamera ? imageList.size() + 1 : imageList.size();
        }

        @Override
        public String getItem(int position) {
            if (showCamera) {
                // Position 0 is the camera cell; position 3, for example, maps to imageList index
                // 2.
                return position == 0 ? null : imageList.get(position - 1);
            }
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_picker_item, parent, false);
                // Uses ImageGridAdapter's layout and holder, so both grids share the same view
                // ids.
                convertView.setTag(new ImageGridAdapter.ViewHolder(convertView));
            }
            ImageGridAdapter.ViewHolder holder = (ImageGridAdapter.ViewHolder) convertView.getTag();
            String path = getItem(position);
            if (path == null) {
                // Cancels a load still pending on a recycled cell so an old image cannot appear on
                // the camera cell.
                Glide.with(PhotoPickerActivity.this).clear(holder.image);
                holder.image.setImageDrawable(null);
                holder.label.setText(R.string.pp_camera);
                holder.label.setVisibility(View.VISIBLE);
                holder.check.setVisibility(View.GONE);
            } else {
                Glide.with(PhotoPickerActivity.this).load(path).centerCrop().into(holder.image);
                // Label and check visibility are set on both branches because a recycled view may
                // come from the other kind of cell.
                holder.label.setVisibility(View.GONE);
                // 单选不显示勾选框
                holder.check.setVisibility(selectModel == SelectModel.MULTI ? View.VISIBLE : View.GONE);
                // The selected state drives the check drawable; contains scans resultList once for
                // each bound cell.
                holder.check.setSelected(resultList.contains(path));
            }
            return convertView;
        }
    }
}

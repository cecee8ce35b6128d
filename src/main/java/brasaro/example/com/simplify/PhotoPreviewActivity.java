/*
 * Shows a list of image paths one per page in a ViewPager, lets the user delete pages, and returns
 * the paths that remain. onCreate copies the paths, sets up the back and delete buttons, attaches
 * the adapter and jumps to the requested page; updateTitle reruns on every page change and after
 * each deletion. Every way out (the back button, the system back key, or deleting the last image)
 * ends in finishWithResult with RESULT_OK, so the caller always gets the surviving list.
 */
package brasaro.example.com.simplify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * description ：图片预览页
 * 一页一张图片, 从currentItem开始显示; 可删除当前图片(showDeleted为false时隐藏删除按钮);
 * 关闭时保留下来的图片地址以 EXTRA_RESULT ("preview_result") 返回
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    //预览的图片
    public static final String EXTRA_PHOTOS = "extra_photos";
    //当前显示第几张
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    //是否显示删除按钮
    public static final String EXTRA_SHOW_DELETED = "showDeleted";
    //返回结果
    public static final String EXTRA_RESULT = "preview_result";

    private ArrayList<String> paths = new ArrayList<>();
    private ViewPager viewPager;
    private TextView tvTitle;
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_preview_activity);
        Intent intent = getIntent();
        ArrayList<String> photos = intent.getStringArrayListExtra(EXTRA_PHOTOS);
        if (photos != null) {
            paths.addAll(photos);
        }
        tvTitle = findViewById(R.id.pp_preview_title);
        findViewById(R.id.pp_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        View btnDelete = findViewById(R.id.pp_preview_delete);
        // The delete button shows unless the caller explicitly passes false.
        btnDelete.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_DELETED, true) ? View.VISIBLE : View.GONE);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });

        viewPager = findViewById(R.id.pp_pager);
        pagerAdapter = new PreviewAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // Jumps without animation. It comes after setAdapter so the pager has pages to select, and
        // before updateTitle so the first title reflects this page.
        viewPager.setCurrentItem(intent.getIntExtra(EXTRA_CURRENT_ITEM, 0), false);
        updateTitle();
    }

    //标题显示 当前/总数
    private void updateTitle() {
        // The second of five images, for example, passes (2, 5) to the title format.
        tvTitle.setText(getString(R.string.pp_preview_title, viewPager.getCurrentItem() + 1, paths.size()));
    }

    /**
     * 删除当前图片, 全部删除后直接返回
     */
    private void deleteCurrent() {
        // With no paths there is no current page to remove.
        if (paths.isEmpty()) {
            return;
        }
        // Removes by index, so the current page's entry is the one dropped even if the list holds
        // duplicate paths.
        paths.remove(viewPager.getCurrentItem());
        if (paths.isEmpty()) {
            // Deleting the last image closes the screen with an empty result.
            finishWithResult();
            return;
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild its pages
        // instead of keeping the deleted image's view.
        pagerAdapter.notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page gets a new ImageView, which destroyItem removes again; no views are
            // recycled.
            Glide.with(PhotoPreviewActivity.this).load(paths.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        //删除后重新创建所有页面
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marking every page as gone is what lets notifyDataSetChanged refresh the views after
            // a deletion.
            return POSITION_NONE;
        }
    }
}

/*
 * Builds the explicit Intent that launches PhotoPreviewActivity. setPhotoPaths and setCurrentItem
 * each store one extra under that activity's key constants, and either can be called before the
 * intent is started.
 */
package brasaro.example.com.simplify.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import brasaro.example.com.simplify.PhotoPreviewActivity;

/**
 * description ：打开图片预览页的Intent
 * 保留下来的图片地址以 "preview_result" (String ArrayList) 在onActivityResult中返回;
 * putExtra("showDeleted", false) 可隐藏删除按钮
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    /**
     * 预览的图片地址(本地路径或网络地址), 存入副本
     */
    public void setPhotoPaths(ArrayList<String> paths) {
        // A null list throws NullPointerException in the copy constructor, so callers must pass a
        // list, even an empty one.
        this.putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, new ArrayList<>(paths));
    }

    //首先显示第几张
    public void setCurrentItem(int currentItem) {
        this.putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }
}

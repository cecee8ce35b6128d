/*
 * Builds the explicit Intent that launches PhotoPickerActivity. Each setter stores one option as
 * an extra under that activity's key constants. Callers create it, call whichever setters they
 * need in any order, then start it for a result.
 */
package brasaro.example.com.simplify.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import brasaro.example.com.simplify.PhotoPickerActivity;
import brasaro.example.com.simplify.SelectModel;

/**
 * description ：打开图片选择页的Intent
 * 选中的图片地址以 "select_result" (String ArrayList) 在onActivityResult中返回
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    //选择模式: 单选/多选
    public void setSelectModel(SelectModel model) {
        this.putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model);
    }

    //是否显示拍照
    public void setShowCarema(boolean showCamera) {
        this.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    //最多选择照片数量
    public void setMaxTotal(int total) {
        this.putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, total);
    }

    /**
     * 已选中的照片地址, 用于回显选中状态
     * 存入的是副本, 调用方之后修改自己的列表不影响选择页
     */
    public void setSelectedPaths(ArrayList<String> paths) {
        // A null list throws NullPointerException in the ArrayList copy constructor before any
        // extra is written.
        this.putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<>(paths));
    }
}

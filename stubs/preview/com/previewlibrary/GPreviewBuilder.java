// Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry here serves: only what this app calls.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开全屏图片预览：setData 给出图片，setCurrentIndex 给出起始页，start 打开 GPreviewActivity。
 */
public class GPreviewBuilder {

    /** 页码指示器的样式，这里只有圆点。 */
    public enum IndicatorType {
        Dot
    }

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        intent.putParcelableArrayListExtra(GPreviewActivity.EXTRA_IMAGES, new ArrayList<IThumbViewInfo>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(GPreviewActivity.EXTRA_POSITION, currentIndex);
        return this;
    }

    /** 调用方只传 false（单击不退出预览），预览页本就如此。 */
    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        return this;
    }

    /** 调用方只传 false（不能下拉退出），预览页本就如此。 */
    public GPreviewBuilder setDrag(boolean isDrag) {
        return this;
    }

    /**
     * The type is ignored in this stub, while the library's builder passes the indicator type to
     * its preview screen in the intent.
     */
    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}

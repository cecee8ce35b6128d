/*
 * Wraps one image URL for the preview library. It is Parcelable so instances can be passed between
 * components inside an Intent.
 */
package com.ralberel.social.Utils;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 图片预览的一张图，只有图片地址（动态里的图片没有视频，也不记录缩略图位置）
 */
public class PictureViewInfo implements IThumbViewInfo {

    private String url;

    public PictureViewInfo(String url) {
        this.url = url;
    }

    protected PictureViewInfo(Parcel in) {
        // Reads fields in the same order writeToParcel writes them, so adding a field means
        // changing both methods.
        url = in.readString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<PictureViewInfo> CREATOR = new Creator<PictureViewInfo>() {
        @Override
        public PictureViewInfo createFromParcel(Parcel in) {
            return new PictureViewInfo(in);
        }

        @Override
        public PictureViewInfo[] newArray(int size) {
            return new PictureViewInfo[size];
        }
    };
}

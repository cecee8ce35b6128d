/*
 * Serializable bag of scan-screen flags passed as an Intent extra; being Serializable is what lets
 * getSerializableExtra rebuild it on the receiving side. Every flag starts as true, so a config
 * built with new and left unchanged enables everything. Of these flags, CaptureActivity reads only
 * isDecodeBarCode.
 */
package com.ralberel.social.Utils.zxingUtils.bean;

import java.io.Serializable;

/**
 * 扫码界面的配置，以 "zxingConfig" 传给 CaptureActivity。
 */
public class ZxingConfig implements Serializable {
    private boolean isPlayBeep = true;//是否播放扫描声音
    private boolean isShake = true;//是否震动
    private boolean isDecodeBarCode = true;//是否扫描条形码
    private boolean isShowFlashLight = true;//是否显示手电筒按钮
    private boolean isShowAlbum = true;//是否显示相册按钮
    private boolean isFullScreenScan = true;//是否全屏扫描

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public boolean isShake() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }

    public boolean isDecodeBarCode() {
        return isDecodeBarCode;
    }

    /**
     * Passing false makes CaptureActivity restrict decoding to QR codes.
     */
    public void setDecodeBarCode(boolean decodeBarCode) {
        isDecodeBarCode = decodeBarCode;
    }

    public boolean isShowFlashLight() {
        return isShowFlashLight;
    }

    public void setShowFlashLight(boolean showFlashLight) {
        isShowFlashLight = showFlashLight;
    }

    public boolean isShowAlbum() {
        return isShowAlbum;
    }

    public void setShowAlbum(boolean showAlbum) {
        isShowAlbum = showAlbum;
    }

    public boolean isFullScreenScan() {
        return isFullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        isFullScreenScan = fullScreenScan;
    }
}

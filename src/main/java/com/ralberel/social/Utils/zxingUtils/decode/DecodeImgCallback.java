/*
 * Callback pair reporting either a decoded zxing Result or a failed image decode.
 */
package com.ralberel.social.Utils.zxingUtils.decode;

import com.google.zxing.Result;

public interface DecodeImgCallback {
    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}

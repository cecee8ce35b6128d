/*
 * Inflates a share card into this RelativeLayout and fills it during construction: a QR code for
 * QCCodeUtils.DOWNLOADURL, the stored user avatar circle-cropped through Glide, and the stored
 * user name. SharePopupWindow creates a fresh instance for each image share and renders it into a
 * bitmap.
 */
package com.ralberel.social.View.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.R;
import com.ralberel.social.Utils.QCCodeUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;

public class ShareImageView extends RelativeLayout {

    private View view;
    private ImageView iv_qr_code;

    private TextView tv_userName;
    private ImageView iv_sharephoto_portrait;

    public ShareImageView(Activity activity) {
        super(activity);
        // Passing this as the root attaches the inflated views to this layout, so the findViewById
        // calls below find them through the returned view.
        view = LayoutInflater.from(activity).inflate(R.layout.share_image_layout, this);
        iv_qr_code = (ImageView) view.findViewById(R.id.iv_qr_code);
        iv_sharephoto_portrait = (ImageView) view.findViewById(R.id.iv_sharephoto_portrait);
        tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        QCCodeUtils.showThreadImage(activity, QCCodeUtils.DOWNLOADURL, iv_qr_code, R.mipmap.ic_launcher);
        Glide.with(this).load(SharedPreferencesUtils.getUserAvatar(activity)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_sharephoto_portrait);
        tv_userName.setText(SharedPreferencesUtils.getUserName(activity));
    }
}

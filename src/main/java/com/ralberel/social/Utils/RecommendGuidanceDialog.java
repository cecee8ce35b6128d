/*
 * Shows a full-width dialog pinned to the top of the screen that plays two animated swipe hints.
 * When it is tapped or cancelled, it stores first_use as "0" through SharedPreferencesUtils.
 * Instances come only from getInstance, which applies the GuidanceDialog style and the cancel
 * listener. onCreate inflates the layout and binds the views, then show adjusts the window and
 * starts the GIFs.
 */
package com.ralberel.social.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralberel.social.R;
import com.socks.library.KLog;

public class RecommendGuidanceDialog extends Dialog{

    /**
     * The constructor is private, so callers must use getInstance and always get the cancel
     * listener attached.
     */
    private RecommendGuidanceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @BindView(R.id.iv_slide_left)
    ImageView iv_slide_left;
    @BindView(R.id.iv_slide_right)
    ImageView iv_slide_right;
    @BindView(R.id.ll_guidanceDialog)
    LinearLayout ll_guidanceDialog;

    public static RecommendGuidanceDialog getInstance(Context context){
        RecommendGuidanceDialog dialog = new RecommendGuidanceDialog(context, R.style.GuidanceDialog);
        // Cancelling records the same first_use flag as tapping the layout, so either way of
        // leaving marks the guidance as done.
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                  KLog.e("首次登陆完成");
                  SharedPreferencesUtils.save(context,"first_use","0");
            }
        });
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recomment_guidance_dailog_layout);
        // Binding must come after setContentView, because the fields are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show, so they apply to the window now showing.
        // The decor padding is cleared so the content reaches the screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        // Both GIFs are loaded again on every show call, and Glide caches the decoded resource on
        // disk.
        Glide.with(getContext())
                .asGif()
                .load(R.drawable.slide_to_left)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(iv_slide_left);

        Glide.with(getContext())
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(R.drawable.slide_to_right)
                .into(iv_slide_right);
    }

    @OnClick({R.id.ll_guidanceDialog})
    void onViewClick(View v){
        // A tap on the root layout writes the flag itself and then dismisses, because dismiss does
        // not fire the cancel listener.
        if (v.getId() == R.id.ll_guidanceDialog){
            KLog.e("首次登陆完成");
            SharedPreferencesUtils.save(getContext(),"first_use","0");
            dismiss();
        }
    }


}

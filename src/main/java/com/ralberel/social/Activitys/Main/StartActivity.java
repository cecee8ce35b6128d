/*
 * Serves as the launch screen. It picks one of two flows from the saved user id, the connect token
 * and the "tourist" intent extra. With both stored values present and no tourist flag, it shows a
 * splash layout and switches to MainActivityT or LoginActivity after two seconds on a background
 * thread. In every other case it shows a login-choice screen: a looping background video, a
 * protocol text with two links, an agree checkbox, and buttons to log in or skip. Skipping without
 * a tourist flag asks TokenVisitorPresenter for a visitor token, and its success callback saves
 * visitor credentials before opening the main screen. setXml and initView repeat the same
 * condition, so the layout and the view setup always agree.
 */
package com.ralberel.social.Activitys.Main;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.social.Presenter.main.TokenVisitorPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.CustomDialog;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.StatusBarUtils;
import com.ralberel.social.View.CustomVideoView;
import com.ralberel.social.View.main.TokenVisitorView;
import com.ralberel.social.http.BaseBean;
import com.socks.library.KLog;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Dialogs.DialogListener;

public class StartActivity extends BaseActivity implements TokenVisitorView {

    /**
     * Static, so its value outlives this activity. It is set true on each path here that opens
     * MainActivityT or leaves tourist mode by finishing.
     */
    public static boolean isPermission = false;
    Thread myThread;
    TextView tv_over, tv_protocol;
    Button bt_login;
    ImageView iv_anonymous;
    CustomVideoView videoview;
    LoadingAlertDialog loadingAlertDialog;
    TokenVisitorPresenter tokenVisitorPresenter = new TokenVisitorPresenter();
    /**
     * Both buttons check this before acting. The checkbox toggles it, and it starts true when the
     * first-use flag reads "0".
     */
    boolean isAgreeProtocol = false;

    @Override
    public Resources getResources() {
        // Forces fontScale back to 1 on every call, so the system's font-size setting never
        // enlarges text in these layouts.
        Resources resources = super.getResources();
        if (resources != null) {
            if (resources.getConfiguration().fontScale != 1) {
                Configuration configuration = resources.getConfiguration();
                configuration.fontScale = (float) 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    protected int setXml() {
        // The login-choice layout is used when either the user id or the connect token is empty,
        // or when the activity was opened with tourist=true. Otherwise the splash layout is used.
        // initView must branch the same way, because initLoginView looks up views that exist only
        // in the login-choice layout.
        if (SharedPreferencesUtils.getUseId(this).equals("") || SharedPreferencesUtils.getConnectToken(this).equals("")) {
            return R.layout.activity_select_login;
        } else {
            if (getIntent().getBooleanExtra("tourist", false)) {
                return R.layout.activity_select_login;
            } else return R.layout.activity_start;

        }
    }

    @Override
    protected void initView() {
        StatusBarUtils.setTranslucentForImageView(this, null);
        if (SharedPreferencesUtils.getUseId(this).equals("") || SharedPreferencesUtils.getConnectToken(this).equals("")) {
            initLoginView();
        } else {
            if (getIntent().getBooleanExtra("tourist", false)) {
                initLoginView();
            } else {
                // The splash path waits two seconds off the main thread and then calls Login. If
                // onDestroy interrupts it, sleep throws, the catch block runs, and Login is
                // skipped.
                myThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(2000);// 线程暂停2秒，单位毫秒
                            Login();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                myThread.start();// 启动线程
            }
        }

    }

    public void initLoginView() {
        tv_over = findViewById(R.id.tv_over);
        tv_protocol = findViewById(R.id.tv_protocolTxt);
        bt_login = findViewById(R.id.bt_login);
        videoview = findViewById(R.id.videoview);
        iv_anonymous = findViewById(R.id.iv_anonymous);
        // Skip button. With tourist=true it just finishes and returns to whatever opened this
        // screen. Otherwise it requests a visitor token. Either way it acts only once the protocol
        // is agreed; before that it only shows the prompt.
        tv_over.setOnClickListener(view -> {
            if (isAgreeProtocol) {
                if (getIntent().getBooleanExtra("tourist", false)) {
                    isPermission = true;
                    finish();
                } else {
                    getTokenVisitor();
                }
            } else showAlertDialotWithProtocol();

        });
        bt_login.setOnClickListener(view -> {
            if (isAgreeProtocol) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            } else showAlertDialotWithProtocol();
        });
        // Toggles the agreement flag and swaps the checkbox image to match, so the image always
        // reflects isAgreeProtocol.
        iv_anonymous.setOnClickListener(view -> {
            if (isAgreeProtocol) {
                iv_anonymous.setImageResource(R.mipmap.bg_unclick_1);
                isAgreeProtocol = false;
            } else {
                iv_anonymous.setImageResource(R.mipmap.share_selected);
                isAgreeProtocol = true;
            }
        });
        // Pre-checks the agreement when the stored first-use flag equals "0". In every other case
        // the box starts unchecked.
        if (SharedPreferencesUtils.getIsFirstUse(this).equals("0")) {
            iv_anonymous.setImageResource(R.mipmap.share_selected);
            isAgreeProtocol = true;
        }
        initProtocolTxt();
        initVideoView();
    }

    private void initVideoView() {
        //加载指定的视频文件
        videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.select_login));
        // Requests no audio focus on API 26 and above, so the muted-style background video does
        // not pause other apps' audio.
        if (Build.VERSION.SDK_INT >= 26) {
            videoview.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        videoview.start();
        //循环播放
        videoview.setOnCompletionListener(mp -> videoview.start());
    }

    @Override
    protected void onDestroy() {
        if (myThread != null) myThread.interrupt();
        super.onDestroy();
    }

    public void getTokenVisitor() {
        // Creates and attaches a fresh presenter on each call. The result comes back through
        // getTokenVisitorSuccess or getTokenVisitorFailure, and both close this dialog.
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        tokenVisitorPresenter = new TokenVisitorPresenter();
        tokenVisitorPresenter.attachView(this);
        tokenVisitorPresenter.getTokenForVisitor(this);
    }

    public void initProtocolTxt() {
        String str = "登录注册表示你已同意用户协议和隐私政策";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // First colours the whole string white, then overlays two link spans with their own
        // colour.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE),
                0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Covers characters 10 to 13 of the 19-character string: the four characters for the user
        // agreement. The end index 14 is exclusive.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF508DD7"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {//在此处理点击事件
                Intent intent = new Intent(StartActivity.this, WebViewActivity.class);//用户协议
                intent.putExtra("WEB", "User_Agreement");
                startActivity(intent);
            }
        }, 10, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Covers characters 15 to 18, the last four: the privacy policy. Character 14, the joining
        // word between the two links, stays plain.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF508DD7"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {//在此处理点击事件
                Intent intent = new Intent(StartActivity.this, WebViewActivity.class);//隐私政策
                intent.putExtra("WEB", "Privacy_Policy");
                startActivity(intent);
            }
        }, 15, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, the ClickableSpans would draw but never receive taps. A
        // transparent highlight stops the tapped link from flashing a background.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tv_protocol.setHighlightColor(Color.parseColor("#00000000"));//去掉触摸是弹起背景选中颜色

        tv_protocol.setText(spannableStringBuilder);
    }

    /**
     * Runs on the background thread started in initView. Only when both the user id and the
     * connect token are empty does it go to LoginActivity. Every other case marks permission and
     * opens MainActivityT. This screen is finished in both cases.
     */
    public void Login() {

        if (SharedPreferencesUtils.getUseId(this).equals("") && SharedPreferencesUtils.getConnectToken(this).equals("")) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            this.finish();
        } else {
            isPermission = true;
            startActivity(new Intent(getApplicationContext(), MainActivityT.class));
            this.finish();
        }
    }

    @Override
    public void getTokenVisitorSuccess(BaseBean baseBean) {
        // The dialog is dismissed before decryption, so it is already closed if decryption throws
        // and the failure toast appears.
        loadingAlertDialog.dismiss();
        try {
            KLog.e("加密Bean", baseBean.getData());
            // The response data is encrypted. It is decrypted with the client private key constant
            // and stored as the connect token.
            SharedPreferencesUtils.save(StartActivity.this, "connectToken", DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY));
            // Visitor sessions are marked with "-1" for the user id and visitor token, and the
            // Rong token, name and avatar are emptied. A non-empty user id plus a connect token
            // means the next launch takes the splash path.
            SharedPreferencesUtils.save(StartActivity.this, "visitorToken", "-1");
            SharedPreferencesUtils.save(StartActivity.this, "rongToken", "");
            SharedPreferencesUtils.save(StartActivity.this, "useId", "-1");
            SharedPreferencesUtils.save(StartActivity.this, "userName", "");
            SharedPreferencesUtils.save(StartActivity.this, "userAvatar", "");
            isPermission = true;
            startActivity(new Intent(getApplicationContext(), MainActivityT.class));
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getTokenVisitorFailure(String s) {
        // Null-checked because this callback can arrive without getTokenVisitor having created the
        // dialog in this instance.
        if (loadingAlertDialog != null) loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(s), Toast.LENGTH_SHORT).show();
        KLog.e("VisitorToken", "登录失败 " + (s));
    }

    @Override
    protected void onRestart() {
        // onStop stops playback, so coming back to the screen reloads the video URI and starts it
        // again.
        if (videoview != null)
            initVideoView();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        if (videoview != null)
            videoview.stopPlayback();

        super.onStop();
    }

    private void showAlertDialotWithProtocol() {
        // Tells the user the protocol must be agreed first. Neither button callback adds any
        // action, so the dialog only informs.
        CustomDialog customDialog = new CustomDialog(StartActivity.this, "提示", "你必须先仔细阅读并勾选同意用户协议和稳私政策，才能继续登录注册或跳过登录注册。");
        customDialog.setListener(new DialogListener() {
            @Override
            public void selLeft() {

            }

            @Override
            public void selRight() {


            }

        });
        customDialog.show();

    }
}

package com.ralberel.social;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.main.SendCodeModel;
import com.ralberel.social.Model.main.VerifyCodeModel;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.Constant;
import com.ralberel.social.http.DataCallBack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a person would: starts the stand-in server on the port of the
 * settings resource, starts the launcher screen, follows every started activity, clicks, types,
 * presses back, and tells what the screen shows. Used by the job tests and by AppLauncher.
 */
public class AppDriver {

    public final Application app = RuntimeEnvironment.getApplication();
    public final BackendServer server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public AppDriver(long codeTtlMillis) {
        this(codeTtlMillis, true);
    }

    /** With startServer false the app talks to a stand-in server that already runs on the settings' port. */
    public AppDriver(long codeTtlMillis, boolean startServer) {
        server = startServer ? new BackendServer(Uri.parse(app.getString(R.string.api_base_url)).getPort(), codeTtlMillis) : null;
        try {
            if (server != null) {
                server.start();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public AppDriver() {
        this(5 * 60 * 1000);
    }

    public void stop() {
        // answers still on their way reach the screens while they are alive, not a later test
        if (server != null && waitUntil(5000, () -> !server.busy())) {
            waitFor(100);
        }
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the launcher activity the way the system does. */
    public AppDriver launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    public AppDriver start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(type, marshalled(intent)).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    public Activity current() {
        return stack.peek().get();
    }

    /** Runs the main looper, starts the activities that were started and drops the finished ones. */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // an implicit intent (RongIM's rong:// conversation) goes to the screen of this app that the system picks
                android.content.pm.ResolveInfo screen = app.getPackageManager().resolveActivity(next, 0);
                if (screen != null && app.getPackageName().equals(screen.activityInfo.packageName)) {
                    next.setClassName(app, screen.activityInfo.name);
                }
            }
            if (next != null && next.getComponent() != null) {
                start(next);
                return;
            }
            boolean popped = false;
            while (stack.size() > 1 && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                returnResult(done);
                stack.peek().resume();
                popped = true;
            }
            if (!popped) {
                return;
            }
        }
    }

    /** Logs a user in through the app's login models, as the login screens do, and keeps the session the app reads. */
    public VerifyCodeBean signIn(String tel) throws Exception {
        String code = new Gson().fromJson(decrypt(call(callBack -> SendCodeModel.sendCode(app, tel, callBack))), String.class);
        VerifyCodeBean user = new Gson().fromJson(decrypt(call(callBack -> VerifyCodeModel.verifyCode(app, tel, code, callBack))), VerifyCodeBean.class);
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.CONNECT_TOKEN, user.getToken());
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.USE_ID, String.valueOf(user.getId()));
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.CERTIFY_STATUS, String.valueOf(user.getIfCertify()));
        return user;
    }

    /** The user's session on the device, as a login leaves it (certified, with an album, past the first-use guide). */
    public void use(VerifyCodeBean user) {
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.CONNECT_TOKEN, user.getToken());
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.USE_ID, String.valueOf(user.getId()));
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.USE_NAME, user.getName());
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.RONG_TOKEN, user.getRyToken());
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.CERTIFY_STATUS, "1");
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.PHOTO_ABLUM, "1");
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.FIRST_USE, "0");
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.VISITOR_TOKEN, "");
    }

    /** A request through one of the app's models as user; the session of back is put back afterwards. */
    public String as(VerifyCodeBean user, VerifyCodeBean back, Consumer<DataCallBack<BaseBean>> request) {
        use(user);
        try {
            return decrypt(call(request));
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            use(back);
        }
    }

    /** Sends one request through a Model and waits for its successful reply. */
    public BaseBean call(Consumer<DataCallBack<BaseBean>> request) {
        BaseBean reply = reply(request);
        if (reply.getCode() != 0) {
            throw new AssertionError(reply.getData());
        }
        return reply;
    }

    /** The decrypted data of a successful reply. */
    public String data(Consumer<DataCallBack<BaseBean>> request) {
        try {
            return decrypt(call(request));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The reply to one request through a Model, whatever its code (-1 when it failed to arrive). */
    public BaseBean reply(Consumer<DataCallBack<BaseBean>> request) {
        BaseBean[] reply = new BaseBean[1];
        request.accept(new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                reply[0] = bean;
            }

            @Override
            public void onError(Throwable e) {
                reply[0] = new BaseBean();
                reply[0].setCode(-1);
                reply[0].setData(String.valueOf(e));
            }
        });
        if (!waitUntil(10000, () -> reply[0] != null)) {
            throw new AssertionError("no reply");
        }
        return reply[0];
    }

    /** Certifies the device's user through the app's certification screen and its face check. */
    public void certify(String name, String idNumber) {
        SharedPreferencesUtils.save(app, SharedPreferencesUtils.CERTIFY_STATUS, "0");
        start(new Intent(app, com.ralberel.social.Activitys.Me.CertificationActivity.class));
        type(R.id.et_name, name).type(R.id.et_idNo, idNumber).click(R.id.tv_btn_certificate);
        if (!waitUntil(10000, () -> "1".equals(SharedPreferencesUtils.getIfCertify(app)))) {
            throw new AssertionError("not certified: " + screen());
        }
    }

    public static String decrypt(BaseBean bean) throws Exception {
        return DataUtil.decryptByPrivateKey(bean.getData(), Constant.CLIENT_PRIVATE_KEY);
    }

    /** Hands a finished screen's result to the screen below it, when that one started it for a result. */
    private void returnResult(Activity done) {
        try {
            shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), marshalled(shadowOf(done).getResultIntent()));
        } catch (NullPointerException e) {
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                throw e;
            }
        }
    }

    /** The intent as the other screen gets it: Android passes intents between activities as copies. */
    private static Intent marshalled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Waits up to the given time for the condition, running the looper meanwhile. */
    public boolean waitUntil(long millis, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        settle();
        return condition.getAsBoolean();
    }

    public void waitFor(long millis) {
        waitUntil(millis, () -> false);
    }

    /** Waits until the given activity class is on top. */
    public boolean waitForScreen(Class<? extends Activity> type, long millis) {
        return waitUntil(millis, () -> type.isInstance(current()));
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    /** The view in a showing dialog, else on the screen (a loading dialog may cover the screen). */
    public <T extends View> T view(int id) {
        T view = root().findViewById(id);
        if (view == null) {
            view = current().getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + name(id) + " on " + current().getClass().getSimpleName());
        }
        return view;
    }

    public AppDriver click(int id) {
        view(id).performClick();
        settle();
        return this;
    }

    /** Types into a text field, or one character a box into a row of boxes (the code input). */
    public AppDriver type(int id, String text) {
        View view = view(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else {
            for (int i = 0; i < text.length(); i++) {
                ((TextView) ((ViewGroup) view).getChildAt(i)).setText(text.substring(i, i + 1));
            }
        }
        settle();
        return this;
    }

    /** Presses the keyboard's action key (search, send...) in a text field. */
    public AppDriver enter(int id) {
        TextView field = view(id);
        field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        settle();
        return this;
    }

    public AppDriver back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
        return this;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts and controls of the screen (and of a showing dialog), one per line. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        describe(current().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("== dialog\n");
            describe(dialog.getWindow().getDecorView(), out);
        }
        if (toast() != null) {
            out.append("== toast: ").append(toast()).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + name(view.getId());
        if (view instanceof EditText) {
            out.append("[input").append(id).append("] ").append(((EditText) view).getText())
                    .append(" (").append(((EditText) view).getHint()).append(")\n");
        } else if (view instanceof CheckBox) {
            out.append("[").append(((CheckBox) view).isChecked() ? "x" : " ").append("]").append(id).append(' ')
                    .append(((CheckBox) view).getText()).append('\n');
        } else if (view instanceof Button) {
            out.append("[button").append(id).append("] ").append(((Button) view).getText()).append('\n');
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(view.isClickable() ? "[link" + id + "] " : "").append(text).append('\n');
            }
        } else if (view instanceof ImageView && view.isClickable() && view.getId() != View.NO_ID) {
            out.append("[image").append(id).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }

    /** Writes the screen as a PNG (real pixels only in Robolectric's NATIVE graphics mode). */
    public void png(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            canvas.drawColor(0x66000000);
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}

// Stand-in for the AppUpdate library (com.azhon.appupdate), which no registry here serves: only what this app calls.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.util.Log;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新版本 APK 下载：在后台线程用 OkHttp 取 apkUrl，存为应用外部文件目录（没有时用内部文件目录）下的
 * apkName，结果只记日志（不发通知，也不拉起安装）。
 */
public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static DownloadManager instance;

    private final Context context;
    private String authorities;
    private int smallIcon;
    private String apkName;
    private String apkUrl;
    private UpdateConfiguration configuration;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /** 安装时 FileProvider 的 authority；只下载时不用。 */
    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    /** 通知栏图标；这里不发通知。 */
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void download() {
        if (apkUrl == null || apkUrl.isEmpty() || apkName == null || apkName.isEmpty()) {
            Log.e(TAG, "apkUrl 或 apkName 为空，不下载");
            return;
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        final File target = new File(dir, apkName);
        final String url = apkUrl;
        new Thread(() -> fetch(url, target), "apk-download").start();
    }

    private static void fetch(String url, File target) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.e(TAG, "下载失败：HTTP " + response.code() + " " + url);
                return;
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("无法创建目录 " + dir);
            }
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            Log.i(TAG, "下载完成：" + target.getAbsolutePath() + "（" + target.length() + " 字节）");
        } catch (IOException | IllegalArgumentException e) {
            target.delete();
            Log.e(TAG, "下载失败：" + url, e);
        }
    }
}

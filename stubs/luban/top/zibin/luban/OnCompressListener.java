// Stand-in for Luban (top.zibin.luban), which no registry here serves: only what this app calls.
package top.zibin.luban;

import java.io.File;

/**
 * 压缩进度回调，都在主线程调用：先 onStart，然后每张图一次 onSuccess 或 onError。
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

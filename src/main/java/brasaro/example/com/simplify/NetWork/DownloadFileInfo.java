/*
 * Holds what a file download needs: the address the file name is derived from, and a save
 * directory that defaults to the app's external files directory plus a folder named after the
 * package, with the inherited timeout set to 60000.
 */
package brasaro.example.com.simplify.NetWork;

import android.content.Context;

import java.io.File;

/**
 * 下载文件框架需要的基本信息
 */
public class DownloadFileInfo extends OkRequestInfo {

    private String filePath = "";
    //下载文件的地址
    public String address = "";

    /**
     * 下载文件的请求信息
     *
     * @param context 上下文
     */
    public DownloadFileInfo(Context context) {
        //默认超时时间1分钟
        time = 60000;
        // For a package named com.app, the default directory becomes the external files path
        // followed by /com.app.
        String packageName = context.getPackageName();
        filePath = context.getExternalFilesDir(null).getPath() + File.separator +
                packageName;
    }

    /**
     * 添加下载文件的地址
     *
     * @param downloadUrl 下载地址
     */
    public void setDownloadUrl(String downloadUrl) {
        // RequestUtil.DownloadFile uses this only to derive the saved file's name; the bytes come
        // from the address resolved from the enum.
        this.address = downloadUrl;
    }

    /**
     * 设置文件保存的目录
     *
     * @param filePath 保存目录
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 获得文件保存的目录
     *
     * @return 保存目录
     */
    public String getFilePath() {

        return filePath;
    }
}

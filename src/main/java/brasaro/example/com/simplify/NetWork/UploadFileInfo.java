/*
 * Request info for an upload: it carries the one file to send and sets the inherited timeout to
 * 60000.
 */
package brasaro.example.com.simplify.NetWork;

import java.io.File;

/**
 * 上传文件框架需要的基本信息
 */
public class UploadFileInfo extends OkRequestInfo {
    /**
     * Null until addFile is called; RequestUtil.UploadFile reads it through getFile.
     */
    private File file = null;

    /**
     * 上传文件，超时时间默认1分钟
     */
    public UploadFileInfo() {
        time = 60000;
    }

    /**
     * 添加文件
     *
     * @param file 要上传的文件
     */
    public void addFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}

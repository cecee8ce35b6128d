package brasaro.example.com.simplify.NetWork;

/**
 * 下载文件回调抽象类
 */
public abstract class DownloadCallBack extends RequestCallBack {

    /**
     * 下载文件保存的地址回调
     */
    public void fileCallBack() {

    }

    /**
     * 显示下载的百分比
     *
     * @param percent 百分比
     */
    public abstract void loading(int percent);

}

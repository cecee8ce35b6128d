package brasaro.example.com.simplify.Base;

/**
 * description ：基础视图接口
 */

public interface BaseIView {

    /**
     * description : showToast显示Toats
     * showLoading显示Progress
     * dimissLoading隐藏显示Progress
     **/

    void showToast(String text);
    void showLoading();
    /**
     * Implementers must override this method under exactly this name.
     */
    void dimissLoading();
}

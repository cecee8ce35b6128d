/*
 * Groups the callback interfaces used by the views in this package, such as the tab selector, the
 * bottom navigation bar and list loading. Most have a single method, so they can be written as
 * anonymous classes or lambdas. Several of them share the method name SelectOn but take different
 * arguments.
 */
package brasaro.example.com.simplify.View;

public interface CallBack {
    /**
     * 选择器点击返回接口
     */
    interface SelectOnListener {
        /**
         * index is the position of the tapped item; BaseSlidSwitchView passes it straight to
         * ViewPager.setCurrentItem.
         */
        void SelectOn(int index);
    }

    /**
     * NavBar点击接口
     */
    interface NavItemListener {
        /**
         * NavBarView calls this after it has already highlighted the tapped item.
         */
        void SelectOn(int pageIndex);
    }

    /**
     * 通用回调接口
     */
    interface Listener {
        void callback();
    }

    /**
     * ListView数据加载回调接口
     *
     * @param <T>
     */
    interface RefreshListViewListener<T> {
        void SelectOn(int pageIndex, T bean);
    }

    /**
     * 右侧选择器回调接口
     */
    interface RightSelectListener {
        void SelectOn(String text);
    }

    /**
     * 右侧选择器点击回调接口
     */
    interface RightSelectOnListener {
        void SelectOn(int index, String text);
    }

    /**
     * 提示选择器回调接口
     */
    interface SelectTipsViewListener {
        void SelectOn(int index, String text);
    }

    /**
     * 搜索输入框监听事件
     */
    interface SeachViewListener {
        /**
         * Reports the typed text and, separately, focus changes of the search field.
         */
        void inputText(String text);

        void onFocus(boolean hasFocus);
    }

    /**
     * Badge监听接口
     */
    interface BadgeListener {
        void setSetMsg(int number);
    }
}

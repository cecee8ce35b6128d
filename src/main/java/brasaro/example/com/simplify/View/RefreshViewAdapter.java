/*
 * Callbacks RefreshListView uses to get a request, to parse each reply into items for REFRESH or
 * LOAD_MORE, and to build row views.
 */
package brasaro.example.com.simplify.View;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RefreshViewAdapter<B>
    {
        //设置刷新部分静态列表的网络登陆请求
        public abstract RefreshviewRequest setNetWork();

        /**
         * Called with any non-zero reply code; it does nothing by default.
         */
        public void NetWorkCode(int code)
        {
        }
        //加载List
        public abstract List<B> loadData(String data, int type);

        //加载适配器
        public abstract View setView(int position, View view, B b, ViewGroup group);
    }

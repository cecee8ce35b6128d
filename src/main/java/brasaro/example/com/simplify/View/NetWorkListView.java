/*
 * Wraps a ListView together with a status panel (an icon plus a tip text) and shows one or the
 * other. showState maps a state constant to showList, showNoData or showError. Each of those makes
 * one child visible and hides the other, and getImg picks the icon drawable for the state.
 * RefreshListView drives it through these methods after each load.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

//加载listview的容器，包含了加载结果的布局，每个状态对应一个结果
    public class NetWorkListView extends RelativeLayout
    {
        /**
         * State codes read by showState and getImg; any other value passed to showState changes
         * nothing.
         */
        public static final int SUCCESS=1;
        public static final int NODATA=2;
        public static final int ERROR=3;
        private ImageView icon;
        private TextView tips;
        private RelativeLayout stateGroup;
        private ListView listView;
        private View view;
        public NetWorkListView(Context context,AttributeSet attributeSet)
        {
            super(context,attributeSet);
            view= inflate(context,R.layout.network_listview,this);
            stateGroup=view.findViewById(R.id.frame_nodata);
            icon=view.findViewById(R.id.net_icon);
            tips=view.findViewById(R.id.net_content);
            listView=view.findViewById(R.id.list);
        }
        public ListView getListView(){return listView;}
        public void showState(int state)
        {
            switch (state)
            {
                case SUCCESS:
                    showList();
                    break;
                case NODATA:
                    showNoData();
                    break;
                case ERROR:
                    showError();
                    break;
            }
        }
        public void showList()
        {
            listView.setVisibility(VISIBLE);
            stateGroup.setVisibility(GONE);
            // The panel is hidden here, so setting the icon only resets it to the plain background
            // for the next time the panel appears.
            icon.setImageResource(getImg(SUCCESS));
        }
        public void showNoData()
        {
            listView.setVisibility(GONE);
            stateGroup.setVisibility(VISIBLE);
            icon.setImageResource(getImg(NODATA));
            // Only the no-data and error paths set the tip text; showList leaves the last message
            // in place.
            tips.setText("没有数据");
        }
        public void showError()
        {
            listView.setVisibility(GONE);
            stateGroup.setVisibility(VISIBLE);
            icon.setImageResource(getImg(ERROR));
            tips.setText("网络异常");
        }
        private int getImg(int state)
        {
            switch (state)
            {
                case SUCCESS:
                    return R.drawable.white_bg;
                case NODATA:
                    return R.drawable.not_data;
                case ERROR:
                    return R.drawable.not_network;
            }
            // Unknown states fall back to the same plain background as SUCCESS.
            return R.drawable.white_bg;
        }
    }

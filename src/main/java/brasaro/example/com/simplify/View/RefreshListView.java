/*
 * Pull-to-refresh list that loads pages of items and renders them through a RefreshViewAdapter
 * supplied by the caller. A pull down resets page to 1 and replaces the items, while a pull up
 * increments page and appends. loadData asks the adapter for a request: if it gets one, it sends
 * the request with the page number and the inner observer handles the reply; otherwise the adapter
 * parses local data. Either way refeshList writes into the shared beans list that
 * RefreshListAdapter reads, then updates the empty or list state and ends the refresh animation.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Dialogs.ZProgressHUD;
import brasaro.example.com.simplify.NetWork.OkRequest;
import brasaro.example.com.simplify.NetWork.OkRequestInfo;
import brasaro.example.com.simplify.NetWork.RequestCallBack;
import brasaro.example.com.simplify.NetWork.ResultBean;
import brasaro.example.com.simplify.R;
import brasaro.example.com.simplify.Utils.ToastUtil;

//全局唯一 同时支持上拉下拉的刷新控件
    public class RefreshListView<B> extends SmartRefreshLayout
    {
        public static final int GET = 1;
        public static final int POST = 2;
        public static final int REFRESH = 1;
        public static final int LOAD_MORE = 2;
        /**
         * Name of the request parameter that carries page; setPageParam changes it for the next
         * load.
         */
        private String pageParam = "pageNumber";
        /**
         * Offset added to ListView click positions. It drops by one for each header row that
         * addTopLine or addTopView inserts.
         */
        private int initIndex = 0;
        /**
         * One-based page number sent with each request; it drops back by one when a load-more
         * request fails.
         */
        private int page = 1;
        /**
         * Set before every loadData call and read again when the reply arrives, to choose replace
         * or append and which animation to finish.
         */
        private int Type = REFRESH;
        private RefreshviewRequest networkParams;
        private View view;
        private ZProgressHUD dialog;
        private CallBack.RefreshListViewListener<B> itemSelect;
        private NetWorkListView listView;
        private RefreshViewAdapter<B> listener;
        private RefreshListView<B>.observer observer;
        /**
         * Shared by reference with the adapter, so it must be changed in place and never
         * reassigned, or the adapter would keep showing the old list.
         */
        private List<B> beans;
        private RefreshListView<B>.RefreshListAdapter adapter;
        private Context context;
        public RefreshListView(Context context, @Nullable AttributeSet attrs)
        {
            super(context, attrs);
            this.context=context;
            view = inflate(context, R.layout.refresh_listview, this);
            listView = view.findViewById(R.id.refresh_list);
            dialog=new ZProgressHUD(context);
            //设置分割线
            TypedArray array=context.obtainStyledAttributes(attrs,R.styleable.RefreshListView);
            // The divider height falls back to 1 pixel when the attribute is absent and is
            // truncated to an int when applied.
            float height=array.getDimension(R.styleable.RefreshListView_divider_height,1);
            int color=array.getColor(R.styleable.RefreshListView_divider_color, Color.parseColor("#EDF0F2"));
            array.recycle();
            ColorDrawable clr=new ColorDrawable(color);
            listView.getListView().setDivider(clr);
            listView.getListView().setDividerHeight((int)height);
            observer = new observer();
            beans = new ArrayList<>();
            adapter = new RefreshListAdapter(beans);
            listView.getListView().setAdapter(adapter);
            //刷新事件
            setOnRefreshListener(new OnRefreshListener()
            {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout)
                {
                    page=1;
                    Type=REFRESH;
                    loadData();
                }
            });
            setOnLoadMoreListener(new OnLoadMoreListener()
            {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout)
                {
                    page++;
                    Type=LOAD_MORE;
                    loadData();
                }
            });
            listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if(itemSelect!=null)
                    {
                        // ListView positions count header rows, so adding the negative initIndex
                        // turns them into bean indexes. With one header, a tap at position 1
                        // becomes 0, and a tap on the header itself gives -1 and is ignored.
                        position=position+initIndex;
                        //点击顶部分割线等头部视图时不回调
                        if(position>=0&&position<beans.size())
                            itemSelect.SelectOn(position,beans.get(position));
                    }
                }
            });
        }
        public void reashNewWork()
        {
            page=1;
            Type=REFRESH;
            loadData();
        }
        //是否启用加载更多模式
        public void closeLoadMore()
        {
            // Pull-up then never fires, so page stays at 1 and every load replaces the list.
            setEnableLoadMore(false);
        }
        public void setListener(CallBack.RefreshListViewListener<B> itemSelect)
        {
            this.itemSelect=itemSelect;
        }
        public ListView getListView(){return listView.getListView();}
        public void Notify(){adapter.notifyDataSetChanged();}
        private void refresh(List<B> refreshlist)
        {
            // Clears through the list itself so the adapter's reference stays valid.
            beans.removeAll(beans);
            beans.addAll(refreshlist);
            adapter.notifyDataSetChanged();
        }
        private void loadMore(List<B> beans1)
        {
            beans.addAll(beans1);
            adapter.notifyDataSetChanged();
        }
        public void setPageParam(String p)
        {
            pageParam = p;
        }
        public void setRefreshAdapter(RefreshViewAdapter<B> listener)
        {
            // Setting the adapter immediately starts a first-page load. loadData reads listener
            // without a null check, so a non-null adapter must be set before any pull reaches it.
            this.listener = listener;
            if (listener != null)
                loadData();
        }
        //子类调用此方法刷新页面列表
        public void refeshList(List<B> list)
        {
            // Order matters: items are stored first so showListState sees the new size, and
            // finishAll then closes the animation and the progress dialog.
            check(list);
            showListState();
            finishAll();
        }
        public List<B> getBeans(){return beans;}
        public void insert(int i,B b)
        {
            beans.add(i,b);
            adapter.notifyDataSetChanged();
        }
        private void loadData()
        {
            // The adapter is asked again on every load, so it may build a different request each
            // time; a null result selects the local-data branch.
            networkParams=listener.setNetWork();

            if(networkParams!=null)
            {
                dialog.show();
                OkRequestInfo infos = networkParams.infos;
                infos.RequestType = networkParams.method;
                infos.addParams(pageParam, page + "");
                OkRequest.NetWork(networkParams.type, infos, observer);
            }else
            {
                //本地数据
                List<B> list=new ArrayList<>();
                // Local data is parsed from the literal "[]" on refresh, while load-more yields an
                // empty list, so local data never grows past the first page.
                if(Type==REFRESH)list=listener.loadData("[]", Type);
                else if(Type==LOAD_MORE)list=new ArrayList<>();
                refeshList(list);

            }
        }
        private void check(List<B> list)
        {
            // REFRESH replaces all items and LOAD_MORE appends. An empty list on refresh empties
            // the view and leads to the no-data panel.
            if (Type == REFRESH)
                refresh(list);
            else if (Type == LOAD_MORE)
                loadMore(list);
        }
        private void finishAll()
        {
            if (Type == REFRESH)
                finishRefresh();
            else if (Type == LOAD_MORE)
                finishLoadMore();
            // Dismissed on every path, including local loads where it was never shown.
            dialog.dismiss();
        }


        private void showListState()
        {
            // Judged on the whole beans list, so an empty load-more page keeps the existing items
            // on screen.
            if(beans.size()==0)
                listView.showNoData();
            else
                listView.showList();
        }
        //通用列表适配器
        private class RefreshListAdapter extends BaseAdapter
        {
            private List<B> list;

            public RefreshListAdapter(List<B> list)
            {
                this.list = list;
            }
            @Override
            public int getCount()
            {
                return list.size();
            }
            @Override
            public Object getItem(int position)
            {
                return list.get(position);
            }
            @Override
            public long getItemId(int position)
            {
                return position;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                //更新视图
                return listener != null?listener.setView(position, convertView, list.get(position), parent):new View(context);
            }
        }

        class observer extends RequestCallBack
        {
            @Override
            public void onSuccess(ResultBean info)
            {
                // A code of 0 counts as success; info.data goes unparsed to the adapter together
                // with the current Type.
                if (info.code == 0)
                {
                    List<B> list = listener.loadData(info.data, Type);
                    refeshList(list);
                } else
                {
                    ToastUtil.showToast("网络请求异常");
                    // Rolling back lets the next pull-up ask for the same page again. After a
                    // failed request for page 3, page returns to 2 and the next pull raises it to
                    // 3.
                    if(Type==LOAD_MORE)
                        page--;
                    // The error panel replaces the list even on load-more, hiding items already
                    // shown.
                    listView.showError();
                    finishAll();
                    listener.NetWorkCode(info.code);
                }
            }
            @Override
            public void onFail(String msg)
            {
                ToastUtil.showToast(msg);
                //获取失败回退页码
                if(Type==LOAD_MORE)
                {
                    // Same rollback as for a non-zero code; a refresh needs none because it always
                    // restarts at 1.
                    page--;
                }
                listView.showError();
                finishAll();
            }
        }
        //涉及到按钮等控
        public void addTopView(View view)
        {
            //添加在顶部
            initIndex--;
            // Each header row shifts ListView positions by one, which is why initIndex is lowered
            // for each one.
            listView.getListView().addHeaderView(view);
        }
        public void addTopLine()
        {
            initIndex--;
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#F2F4F4"));
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
            listView.getListView().addHeaderView(line);
        }
    }

// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), which no registry here serves: only what this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** 下拉刷新回调。 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

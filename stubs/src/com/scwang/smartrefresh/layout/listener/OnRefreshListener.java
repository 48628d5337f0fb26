// Replacement for SmartRefreshLayout 1.x's OnRefreshListener: the library is not served, so this is own code written from its callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

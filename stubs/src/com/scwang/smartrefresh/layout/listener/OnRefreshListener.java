// Replaces SmartRefreshLayout 1.x's listener.OnRefreshListener. SmartRefreshLayout is not served
// (PROJECT.md "Build and host"), so this is own code from the callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

// Replaces SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout (the members the callers
// use). SmartRefreshLayout is not served (PROJECT.md "Build and host"), so this is own code from the callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);
}

// Replaces SmartRefreshLayout 1.x's listener.OnRefreshLoadMoreListener. SmartRefreshLayout is not served
// (PROJECT.md "Build and host"), so this is own code from the callers.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}

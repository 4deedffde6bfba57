// Stand-in for SmartRefreshLayout v1's RefreshLayout: the type handed to the load-more listener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}

// Stand-in for SmartRefreshLayout v1: a layout around one RecyclerView that asks for more when the list is scrolled to its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Watches a RecyclerView placed directly inside this layout. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only a RecyclerView added directly is watched here, while the library also handles other
        // scrolling content.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView list, int dx, int dy) {
                    if (onLoadMoreListener == null || loading || noMoreData || list.canScrollVertically(1)) return;
                    if (!loadMoreWhenContentNotFull && !list.canScrollVertically(-1)) return;
                    loading = true;
                    onLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            });
        }
    }

    /** There is no pull-to-refresh in this stand-in. */
    public void setEnableRefresh(boolean enabled) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** When false, a list that does not fill the layout never asks for more. */
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
    }

    /** A refresh starts a new list, which may have more data again. */
    public void finishRefresh(boolean success) {
        noMoreData = false;
    }

    public void finishRefreshWithNoMoreData() {
        noMoreData = true;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void finishLoadMore(boolean success) {
        loading = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }
}

/*
 * A horizontal LinearLayoutManager that shrinks each child's height according to its distance from
 * the list's horizontal center. The scaling is recomputed after every scroll and every layout
 * pass; in vertical orientation no horizontal scrolling or scaling happens.
 */
package com.welsatec.mitofun.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScaleLayoutManager extends LinearLayoutManager {
    private final float mShrinkAmount = 0.15f;// 缩小的比例
    private final float mDimAmount = 0.4f;
    /**
     * Fraction of half the width over which scaling happens; items farther out stay at the minimum
     * scale.
     */
    private final float mShrinkDistance = 0.9f;// 缩小的衡量距离

    public ScaleLayoutManager(Context context) {
        super(context);
    }

    public ScaleLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // 布局完成后也按位置缩放，不必等到第一次滑动
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // A zero scroll moves nothing but runs the scaling loop for the newly laid-out children.
        scrollHorizontallyBy(0, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            float middle = getWidth() / 2.0f;
            float shrinkDistance = mShrinkDistance * middle;
            float maxScale = 1f;// 这里可以自定义
            float minScale = 0.85f;// 这里可以自定义
            for (int i = 0; i < getChildCount(); i++) {// 遍历每一个Item
                View view = getChildAt(i);
                float x = (getDecoratedRight(view) + getDecoratedLeft(view)) / 2.0f;// 获取每一个Item的X轴中点
                // Distance is capped at shrinkDistance, so scale runs linearly from 1 at the
                // center to 0.85 at the cap. For example, width 1000 gives middle 500 and cap 450;
                // an item centred at 275 has d 225 and scale 0.925.
                float d = Math.min(shrinkDistance, Math.abs(middle - x));// 获取中点和控件中点得绝对值
                float scale = (minScale - maxScale) * (d - 0) / (shrinkDistance - 0) + maxScale;
                // Only Y is scaled, so item widths and spacing stay unchanged.
                view.setScaleY(scale);
            }
            return scrolled;
        } else {
            return 0;
        }
    }
}

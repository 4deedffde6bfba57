// Stand-in for frog's Divider: puts the given spacing (in dp) between the items of a RecyclerView.
package yuluyao.frog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Divider extends RecyclerView.ItemDecoration {
    private final float width;

    public Divider(float width) {
        this.width = width;
    }

    /** Half the spacing on every side of each item, so neighbours are a whole spacing apart. */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = Math.round(width * view.getResources().getDisplayMetrics().density / 2);
        outRect.set(half, half, half, half);
    }
}

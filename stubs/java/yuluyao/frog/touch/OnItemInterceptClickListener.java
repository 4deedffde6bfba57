// Stand-in for frog's OnItemInterceptClickListener: reports a tapped item's adapter position; returning true keeps the tap from the item.
package yuluyao.frog.touch;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnItemInterceptClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private final ItemTaps taps = new ItemTaps() {
        @Override
        boolean onTap(int position) {
            return onItemClicked(position);
        }
    };

    public abstract boolean onItemClicked(int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return taps.feed(rv, e);
    }
}

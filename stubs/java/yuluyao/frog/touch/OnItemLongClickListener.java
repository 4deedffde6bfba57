// Stand-in for frog's OnItemLongClickListener: reports the adapter position of a long-pressed item.
package yuluyao.frog.touch;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnItemLongClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private final ItemTaps taps = new ItemTaps() {
        @Override
        void onLongPress(int position) {
            onItemClicked(position);
        }
    };

    /** Called on a long press, despite the name. */
    public abstract void onItemClicked(int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return taps.feed(rv, e);
    }
}

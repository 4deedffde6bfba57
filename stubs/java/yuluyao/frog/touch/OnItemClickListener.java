// Stand-in for frog's OnItemClickListener: reports the adapter position of a tapped item.
package yuluyao.frog.touch;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private final ItemTaps taps = new ItemTaps() {
        @Override
        boolean onTap(int position) {
            onItemClicked(position);
            return false;
        }
    };

    public abstract void onItemClicked(int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return taps.feed(rv, e);
    }
}

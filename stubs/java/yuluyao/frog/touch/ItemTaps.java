// Part of the stand-in for frog's touch listeners: finds the adapter position tapped or long-pressed in a RecyclerView.
package yuluyao.frog.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class ItemTaps {
    private GestureDetector detector;
    private RecyclerView list;
    private boolean intercept;

    /** Returns true to keep the tap from the item's own views. */
    boolean onTap(int position) {
        return false;
    }

    void onLongPress(int position) {
    }

    /** Feeds one touch event of the RecyclerView; true when the tap is to be intercepted. */
    boolean feed(RecyclerView rv, MotionEvent e) {
        if (detector == null || list != rv) {
            list = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    int position = position(ev);
                    if (position != RecyclerView.NO_POSITION) intercept = onTap(position);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    int position = position(ev);
                    if (position != RecyclerView.NO_POSITION) ItemTaps.this.onLongPress(position);
                }
            });
        }
        intercept = false;
        detector.onTouchEvent(e);
        return intercept;
    }

    private int position(MotionEvent e) {
        View child = list.findChildViewUnder(e.getX(), e.getY());
        return child == null ? RecyclerView.NO_POSITION : list.getChildAdapterPosition(child);
    }
}

/*
 * Reports single taps on RecyclerView rows to an OnTapListener by feeding each touch through a
 * GestureDetector, without ever taking the gesture away from the list.
 */
package ir.drasaza.hamrahcard.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {
    private final OnTapListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerTapListener(Context context, OnTapListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true makes gestureDetector.onTouchEvent return true on the finger-up of a
            // single tap, and only that event triggers the callback.
            @Override public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onItemTap(child, recyclerView.getChildAdapterPosition(child));
        }
        // Always false so scrolling and child clicks keep working; the tap is observed, not
        // consumed.
        return false;
    }

    public static interface OnTapListener {
        public abstract void onItemTap(View view, int position);

    }
}

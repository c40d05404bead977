/*
 * Extends RecyclerView with drag selection. setDragSelectActive starts a drag at a row,
 * dispatchTouchEvent then follows the finger and reports each newly entered row to the listener,
 * and lifting or cancelling ends the drag. The drag state sits in shared fields: the start row,
 * the last row reported, and the lowest and highest rows touched so far, which let the listener
 * deselect rows the finger has left.
 */
package com.simulas.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, once a drag selection is started on a row, reports the rows the finger
 * passes over until it is lifted.
 */
public class MyRecyclerView extends RecyclerView {
    /**
     * Null means drag selection is off, and setDragSelectActive then does nothing.
     */
    private MyDragListener dragListener;
    private boolean dragSelectActive;
    private int initialSelection;
    private int lastDraggedIndex;
    /**
     * minReached and maxReached only widen during a drag, e.g. starting at 5, then moving to 2 and
     * then to 7 gives 2 and 7.
     */
    private int minReached;
    private int maxReached;

    public interface MyDragListener {
        void selectRange(int initialSelection, int lastDraggedIndex, int minReached, int maxReached);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setupDragListener(MyDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public final void setDragSelectActive(int initialSelection) {
        if (dragListener == null) {
            return;
        }
        dragSelectActive = true;
        this.initialSelection = initialSelection;
        lastDraggedIndex = initialSelection;
        minReached = initialSelection;
        maxReached = initialSelection;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dragSelectActive) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    View child = findChildViewUnder(event.getX(), event.getY());
                    int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
                    // Repeated moves over the same row, or over gaps between rows, report nothing.
                    if (position != NO_POSITION && position != lastDraggedIndex) {
                        lastDraggedIndex = position;
                        minReached = Math.min(minReached, position);
                        maxReached = Math.max(maxReached, position);
                        dragListener.selectRange(initialSelection, position, minReached, maxReached);
                    }
                    // Moves are consumed while dragging and never reach the superclass, so the
                    // list does not scroll under the finger.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The up or cancel event still goes on to the superclass below.
                    dragSelectActive = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}

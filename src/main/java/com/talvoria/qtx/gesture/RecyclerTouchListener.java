/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks by feeding every
 * event to a GestureDetectorCompat. The inner listener finds the child under the touch point and
 * reports its holder and adapter position. Subclasses must implement onItemClick; onItemLongClick
 * is optional and does nothing by default.
 */
package com.talvoria.qtx.gesture;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 *
 * RecyclerView 获取触摸监听事件
 */

public abstract class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Created with a listener bound to this same RecyclerView, so a listener instance should be
     * added only to the view it was built with.
     */
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public RecyclerTouchListener(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),new GestureListener());
    }

    /**
     * 单击
     * @param holder
     * @param pos
     */
    public abstract void onItemClick(RecyclerView.ViewHolder holder, int pos);

    /**
     * 长按
     * @param holder
     * @param pos
     */
    public void onItemLongClick(RecyclerView.ViewHolder holder, int pos){};

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false lets the RecyclerView and its children keep handling scrolling and
        // clicks; the detector only observes.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Called only for gestures this listener intercepted, and since interception never happens
        // here, most events arrive through onInterceptTouchEvent.
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    /**
     * 点击监听
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(),e.getY());
            // findChildViewUnder returns null for touches in gaps or padding, and in that case no
            // callback fires.
            if(child != null){
                // pos is the adapter position of the item bound to the child.
                int pos = recyclerView.getChildAdapterPosition(child);
                // getChildAdapterPosition can return RecyclerView.NO_POSITION, which is -1, when
                // the item's position is not yet known, and that value is passed on as is.
                onItemClick(recyclerView.getChildViewHolder(child),pos);
            }
            // Returning true marks the tap as handled by the detector; it has no effect on the
            // RecyclerView because interception still returns false.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(),e.getY());
            if(child != null){
                int pos = recyclerView.getChildAdapterPosition(child);
                onItemLongClick(recyclerView.getChildViewHolder(child),pos);
            }
        }
    }

}

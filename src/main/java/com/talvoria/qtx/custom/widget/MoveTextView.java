/*
 * Lets the user drag the text vertically by changing its translationY, clamped so it stays between
 * the parent's top and the screen height minus the status bar. A press of more than 300 ms makes
 * the view non-clickable before the framework handles the release, so a long press-and-drag does
 * not fire a click.
 */
package com.talvoria.qtx.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talvoria.qtx.custom.tools.AppUtils;

public class MoveTextView extends TextView {
    private float downY;
    private int deltaY;
    private float lastY;
    long downTime,upTime;

    public MoveTextView(Context context) {
        super(context);
    }

    public MoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoveTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
         switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY=event.getY();
                downTime = System.currentTimeMillis();
                // upTime is from an earlier gesture (or 0), so upTime - downTime is negative here
                // and the view becomes clickable for the new press.
                updateClickable();
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event);
                break;
             case MotionEvent.ACTION_UP:
                 upTime = System.currentTimeMillis();
                 // For example, 250 ms keeps it clickable, while 400 ms makes it non-clickable
                 // before super sees the release.
                 updateClickable();
                 break;
        }
        return super.onTouchEvent(event);
    }

    private void updateClickable() {
        setClickable(upTime - downTime <= 300);
    }

    private void moveBy(MotionEvent event) {
        // The context must be an Activity, or this cast throws.
        int statusBarHeight = AppUtils.getStatusBarHeight((Activity) getContext());
        int screenHeight = AppUtils.screenHeight;
        lastY=event.getY();
        // Event coordinates are relative to the view, which moves with its translation, so this is
        // the finger's offset from where it first pressed.
        deltaY= (int) (lastY-downY);
        float moveY=getTop()+getTranslationY()+deltaY;
        // moveY is the top the view would reach. For example, top 100, translation 0 and delta
        // -150 give -50, so the translation is pinned to -100 and the view sits at the parent's
        // top.
        if(moveY<0){
            moveY = -getTop();
        } else if(moveY>screenHeight- getHeight()- statusBarHeight){
            // Pins the bottom edge at screenHeight - statusBarHeight.
            moveY=screenHeight-statusBarHeight- getHeight()- getTop();
        } else {
            moveY = getTranslationY() + deltaY;
        }
        setTranslationY(moveY);
    }

}

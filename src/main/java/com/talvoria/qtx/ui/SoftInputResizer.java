package com.talvoria.qtx.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 设备键盘的大小监听，  避免键盘遮挡输入栏的问题
 */
public class SoftInputResizer {
    private Activity activity;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int previousHeight;
    int offset = 0;

    private SoftInputResizer(Activity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
        // Must be called after setContentView, because the first child of android.R.id.content is
        // the view that gets resized.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        // The registered listener is what keeps this instance alive; attach returns nothing that
        // could remove it.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        });

        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }


    /**
     * Runs on every layout pass but acts only when the visible height changes, so the
     * requestLayout below does not repeat endlessly.
     */
    private void adjustLayout() {
        //  Get current visible height
        int currentVisibleHeight = getVisibleHeight();

        //  Get the window's soft input mode
        int windowSoftInputMode = activity.getWindow().getAttributes().softInputMode;

        //  Check if it changed
        if (currentVisibleHeight != previousHeight) {
            //  get the height of the root content view
            int screenHeight = ((FrameLayout) contentView.getRootView()).getChildAt(0).getHeight();

            //  compute differences between root content view and the current visible height of the screen
            int difference = screenHeight - currentVisibleHeight;

            //  If the window does not pan and the keyboard covers more than a quarter of the screen, shrink the content
            if ((windowSoftInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN && difference > (screenHeight / 4)) {
                //  Keyboard shown
                contentParams.height = screenHeight - difference;
            } else {
                //  keyboard hidden
                contentParams.height = screenHeight;
            }
            // Example: screen 1920, visible 1000, difference 920 > 480, so height is 1000; with
            // offset 100 it becomes 900. The offset is subtracted in both branches.
            contentParams.height = contentParams.height - offset;
            contentView.requestLayout();

            previousHeight = currentVisibleHeight;
        }
    }

    /**
     * Get root view of Activity and apply listener using ViewTreeObserver
     *
     * @param activity
     * @param offset height subtracted from the resized content
     */
    public static void attach(Activity activity, int offset) {
        new SoftInputResizer(activity, offset);
    }

    //  Compute visible height of the screen
    private int getVisibleHeight() {
        Rect visibleRectangle = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleRectangle);
        // This is the height of the window area not covered by the system bars or the keyboard.
        return (visibleRectangle.bottom - visibleRectangle.top);
    }
}

/*
 * A ScrollView that is not focusable and forwards each scroll change to any number of registered
 * listeners.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class CusScrollViewWithoutFixScroll extends ScrollView {

    /**
     * Listeners are called in the order they were added; there is no way to remove one.
     */
    List<ScrollListener> scrollListeners = new ArrayList<>();
    public CusScrollViewWithoutFixScroll(Context context) {
        super(context);
        disableFocusOnCreate();
    }

    public CusScrollViewWithoutFixScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableFocusOnCreate();
    }

    public CusScrollViewWithoutFixScroll(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableFocusOnCreate();
    }

    /**
     * Every constructor calls this so the scroll view itself never takes focus.
     */
    private void disableFocusOnCreate() {
        setFocusable(false);
    }

    public void addScrollListener(ScrollListener scrollListener) {
        scrollListeners.add(scrollListener);
    }

    /**
     * Listeners run after the parent's handling and receive the new horizontal and vertical
     * positions followed by the old ones.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListeners != null) {
            for (ScrollListener listener : scrollListeners) {
                listener.onScrollChanged2(l, t, oldl, oldt);
            }
        }
    }

    public interface ScrollListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }
}

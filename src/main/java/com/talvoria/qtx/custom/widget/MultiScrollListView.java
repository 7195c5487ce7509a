/*
 * A ListView that collects extra scroll listeners in a list. While scrollListenerLocked is true,
 * it refuses the single-listener setter.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class MultiScrollListView extends ListView {
    /**
     * addOnScrollListener appends to this list in registration order and keeps duplicates.
     */
    List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * 是否锁定scrollListener
     */
    boolean scrollListenerLocked;

    protected MultiScrollListView() {
        super(null);
    }

    public MultiScrollListView(Context context) {
        super(context);
    }

    public MultiScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        scrollListeners.add(scrollListener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The listener is handed to ListView before the lock is checked, so it is already
        // installed when the exception is thrown.
        super.setOnScrollListener(l);
        if (scrollListenerLocked)
            throw new RuntimeException("请使用 addOnScrollListener");
    }
}

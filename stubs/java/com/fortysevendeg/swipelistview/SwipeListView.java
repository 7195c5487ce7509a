// Stand-in for fortysevendeg SwipeListView (com.fortysevendeg.swipelistview.SwipeListView): a ListView whose
// row taps go to onClickFrontView and whose dismiss(position) reports onDismiss. The project's row
// layouts show their action buttons directly, so rows are not swiped open here and the swipe
// settings have no effect.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SwipeListView extends ListView {
    private BaseSwipeListViewListener listener;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (listener != null) listener.onClickFrontView(position - getHeaderViewsCount());
        return super.performItemClick(view, position, id);
    }

    public void dismiss(int position) {
        if (listener != null) listener.onDismiss(new int[]{position});
    }

    public void closeOpenedItems() {
    }

    public void setSwipeMode(int mode) {
    }

    public void setSwipeActionLeft(int action) {
    }

    public void setOffsetLeft(float offset) {
    }

    public void setAnimationTime(long millis) {
    }

    public void setSwipeOpenOnLongPress(boolean open) {
    }
}

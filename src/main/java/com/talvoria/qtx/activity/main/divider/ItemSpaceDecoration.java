package com.talvoria.qtx.activity.main.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing: a cell gets a 1px gap on its right and bottom edge when the callback says so;
 * full-span rows get none.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        boolean isRightEdge(int pos);

        boolean isBottomEdge(int pos);

        boolean isFullSpan(int pos);
    }

    private final DecorationCallback callback;
    private final int space = 1;

    public ItemSpaceDecoration(DecorationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (callback.isFullSpan(pos)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, callback.isRightEdge(pos) ? space : 0, callback.isBottomEdge(pos) ? space : 0);
    }
}

/*
 * Draws fixed-size dividers between RecyclerView items and reserves space for them. Orientation 1
 * treats the list as vertical: each item gets dividerSize of extra space below it, and a bar
 * spanning the padded width is drawn there. Any other value puts the space, and a bar spanning the
 * padded height, to the right of each item. The bars are drawn in onDrawOver, on top of the item
 * views.
 */
package com.talvoria.qtx.custom.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView添加分割线
 *
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration
{

    private static final int[] ATTRS           = new int[] { android.R.attr.listDivider };
    private              int   orientation;
    private              Drawable   divider;
    private              int        dividerSize;

    public DividerItemDecoration(Context context, int orientation, ColorDrawable colorDrawable, int dividerHeight)
    {
        this.divider = colorDrawable;
        this.dividerSize = dividerHeight;
        setOrientation(orientation);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDrawOver(c, parent, state);
        // 1 为纵向，0 为横向
        if (orientation == 1)
        {
            drawHorizontal(c, parent);
        }
        else
        {
            drawVertical(c, parent);

        }
    }

    private void drawVertical(Canvas c, RecyclerView parent)
    {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        // The loop stops one short of childCount, so no bar is drawn after the last attached
        // child.
        for (int i = 0; i < childCount - 1; i++)
        {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just past the child's right margin: right edge 300, margin 4 and size
            // 2 give x from 304 to 306.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent)
    {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++)
        {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 200, bottomMargin 8 and dividerSize 2 put the bar at y 208 to
            // 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is reserved for every item, below it for orientation 1 and to its right otherwise,
        // matching where onDrawOver paints.
        if (orientation == 1)
        {
            outRect.set(0, 0, 0, dividerSize);
        }
        else
        {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    public void setDivider(Drawable divider)
    {
        // Setting a divider also resets orientation to 1, the vertical-list layout.
        this.orientation = 1;
        this.divider = divider;
    }

    public void setDividerSize(int dividerSize)
    {
        this.dividerSize = dividerSize;
    }
}

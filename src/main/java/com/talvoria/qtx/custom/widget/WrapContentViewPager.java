/*
 * A ViewPager whose height is the unconstrained measured height of the current page, measured
 * again after each page change.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);
        installPageListener();
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installPageListener();
    }

    private void installPageListener() {
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts with the child at the current item's index, but a child whose tag equals the
        // current item wins, which covers child order differing from page order. A non-null tag
        // must be an Integer, or the cast throws.
        View firstChild = getChildAt(getCurrentItem());
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() != null
                    && getCurrentItem() == (Integer) getChildAt(i).getTag()) {
                firstChild = getChildAt(i);
                break;
            }
        }

        if (firstChild != null) {
            // The page is measured with unbounded height, and that height becomes the pager's
            // exact height; with no child, the given spec is kept.
            firstChild.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = firstChild.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h < 0 ? 0 : h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

package com.talvoria.qtx.custom.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab titles of a ViewPager (from getPageTitle) with an indicator line under the current page.
 * Tapping a tab switches the page; swiping the pager moves the line.
 */
public class CusPagerSlidingTabStrip extends HorizontalScrollView {

    /** Optional per-tab facts an adapter can give the strip. */
    public interface IViewPagerAdapterForCus {
        default boolean hasTabBadge(int position) {
            return false;
        }

        default boolean isTabHidden(int position) {
            return false;
        }

        default boolean isDividerTab(int position) {
            return false;
        }
    }

    public interface PagerTabProvider extends IViewPagerAdapterForCus {
    }

    /** Tabs share the free width equally (they scroll when they don't fit). */
    public static final int MODE_EXPAND = 3;

    private static final int BLUE = 0xFF1E88E5;
    private final LinearLayout container;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private IViewPagerAdapterForCus provider;
    private int mode;
    private int absoluteLineWidth;
    private int currentPosition;
    private float positionOffset;
    private boolean dragEnabled = true;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            currentPosition = position;
            positionOffset = offset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabs();
            View tab = container.getChildAt(position);
            if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    };

    public CusPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public CusPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linePaint.setColor(BLUE);
        badgePaint.setColor(0xFFF44336);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Width of the indicator line in px; 0 = the tab's width. */
    public void setAbsoluteLineWidth(int width) {
        this.absoluteLineWidth = width;
        invalidate();
    }

    public void enableDrag() {
        dragEnabled = true;
    }

    public void disableDrag() {
        dragEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragEnabled ? super.onTouchEvent(ev) : false;
    }

    public void setViewPager(ViewPager pager) {
        setViewPager(pager, pager.getAdapter() instanceof IViewPagerAdapterForCus
                ? (IViewPagerAdapterForCus) pager.getAdapter() : null);
    }

    /** Builds the tabs from the pager's current adapter; call again after the adapter changes. */
    public void setViewPager(ViewPager pager, IViewPagerAdapterForCus provider) {
        if (this.pager != null) this.pager.removeOnPageChangeListener(pageListener);
        this.pager = pager;
        this.provider = provider;
        pager.addOnPageChangeListener(pageListener);
        container.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(dp(14), 0, dp(14), 0);
            if (provider != null && provider.isTabHidden(i)) tab.setVisibility(View.GONE);
            if (provider == null || !provider.isDividerTab(i)) {
                tab.setOnClickListener(v -> pager.setCurrentItem(position));
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (mode == MODE_EXPAND) lp.weight = 1;
            container.addView(tab, lp);
        }
        currentPosition = pager.getCurrentItem();
        positionOffset = 0;
        updateTabs();
    }

    private void updateTabs() {
        int selected = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selected ? BLUE : 0xFF757575);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = container.getChildCount();
        if (count == 0) return;
        int height = getHeight();
        View tab = container.getChildAt(Math.min(currentPosition, count - 1));
        float left = tab.getLeft(), right = tab.getRight();
        if (positionOffset > 0 && currentPosition < count - 1) {
            View next = container.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        if (absoluteLineWidth > 0) {
            float center = (left + right) / 2;
            left = center - absoluteLineWidth / 2f;
            right = center + absoluteLineWidth / 2f;
        }
        canvas.drawRect(left, height - dp(2), right, height, linePaint);
        if (provider == null) return;
        for (int i = 0; i < count; i++) {
            View t = container.getChildAt(i);
            if (t.getVisibility() == View.VISIBLE && provider.hasTabBadge(i)) {
                canvas.drawCircle(t.getRight() - dp(8), t.getTop() + dp(10), dp(3), badgePaint);
            }
        }
    }
}

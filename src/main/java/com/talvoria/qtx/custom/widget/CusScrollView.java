/*
 * Suppresses the automatic scrolling that would bring a focused child into view, on top of the
 * parent's listener support.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * 在CusScrollViewWithoutFixScroll的基础上，确保有焦点的
 * 控件在滑动出界后画面不会使滚动窗口跳动
 * 解决的问题
 * <p>
 * 一个带有输入控件如EditText的滑动画面，如果EditText超出
 * 上滑区域，那么此时点击其他控件，会使画面跳动，
 * 按正常逻辑是，画面跳动会将超出区域的EditText移入视窗，
 * 但其实该EditText是刚刚在屏幕上的，并非要将超出区域的
 * 控件移入视窗
 */
public class CusScrollView extends CusScrollViewWithoutFixScroll {

    public CusScrollView(Context context) {
        super(context);
    }

    public CusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusScrollView(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reporting a zero delta means ScrollView never scrolls on its own to reveal a focused child's
     * rectangle.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}

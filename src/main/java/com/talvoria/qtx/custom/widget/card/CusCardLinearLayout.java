/*
 * Lays out a horizontal row of visible card children, each sized to the screen width minus four
 * margins, and records a bounds rectangle per visible card that the enclosing CusCardScrollView
 * reads to snap between cards. Every measure pass rebuilds the card list from scratch and rewrites
 * each child's width and margins. It then asks a CusCardScrollView parent to re-snap to the
 * nearest card. hideCard and showCard change child visibility and request a new layout, so the
 * list reflects them fully only after the next measure.
 */
package com.talvoria.qtx.custom.widget.card;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
class CusCardLinearLayout extends LinearLayout {

    int childWidth;

    int contentMargin;

    Context context;

    /**
     * One entry per visible child, in child order; rebuilt on every measure, and CusCardScrollView
     * reads this same list object directly.
     */
    List<CardInfo> infoList = new ArrayList<>();

    int maxTranslationX;

    public CusCardLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public CusCardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CusCardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        context = ctx;
        setOrientation(HORIZONTAL);
        // In the layout editor a fixed 22 px is used in place of the dp conversion.
        contentMargin = isInEditMode() ? 22 : AppUtils.dpToPx(11.0F);
    }

    private void layoutContent(int measureHeight) {
        infoList.clear();
        //处理子view的宽度，左右两边留出间隙
        childWidth = isInEditMode() ? 1080 - contentMargin * 4 : AppUtils.screenWidth - contentMargin * 4;
        boolean firstItem = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams layoutParams1 = child.getLayoutParams();
            // The cast relies on LinearLayout params, which this layout gives to children added to
            // it.
            LayoutParams childParams = (LayoutParams) layoutParams1;
            if(child.getVisibility() == VISIBLE){
                childParams.width = childWidth;
                if(!firstItem){
                    firstItem = true;
                    childParams.leftMargin = contentMargin * 2;
                }
                else{
                    childParams.leftMargin = contentMargin;
                }
                childParams.rightMargin = 0;
                child.requestLayout();

                // Bounds are spaced by one card plus one margin and indexed by the number of cards
                // already added, so hidden children leave no gap. With margin m=30 and width
                // w=960, card 0 gets [0,990] and card 1 gets [990,1980]. Card k's left edge sits
                // at 2m+k(w+m), so scrolling to bounds.left shows it inset by 2m on each side of a
                // screen of width w+4m.
                int l = (childWidth + contentMargin) * infoList.size();
                int r = l + contentMargin + childWidth;
                Rect bound = new Rect(l, 0, r, measureHeight);
                CardInfo info = new CardInfo(bound, child);
                infoList.add(info);
            }
            else{
                childParams.leftMargin = 0;
                // An INVISIBLE child is turned GONE here, so it takes no space and only becomes a
                // card again once made VISIBLE.
                child.setVisibility(GONE);
            }
        }
        //添加最右的边距
        // With no visible card there is no last entry, so no right margin is set.
        if (!infoList.isEmpty()) {
            CardInfo lastInfo = infoList.get(infoList.size() - 1);
            LayoutParams lastParams = (LayoutParams) lastInfo.view.getLayoutParams();
            lastParams.rightMargin = contentMargin * 2;
        }
        maxTranslationX = (childWidth) * (infoList.size() - 1) + (infoList.size() - 2) * contentMargin + contentMargin * 2;
        ViewParent viewParent = getParent();
        // Re-snapping after each measure keeps the scroll position on a card boundary when cards
        // are added, hidden or shown.
        if(viewParent instanceof CusCardScrollView){
            ((CusCardScrollView)viewParent).reIndex();
        }
    }

    public List<CardInfo> getInfoList(){
        return infoList;
    }

    /**
     * Hides the first card with the given id and drops it from the list at once; an unknown id
     * changes nothing but still requests a layout, which rebuilds the list anyway.
     */
    public void hideCard(int cardId){
        for (int i = 0; i < infoList.size(); i++) {
            CardInfo info = infoList.get(i);
            if(info.view.getId() == cardId){
                info.view.setVisibility(GONE);
                infoList.remove(info);
                break;
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight() here returns the size from the previous layout pass, so bound heights lag
        // one pass and are 0 before the first layout.
        layoutContent(getHeight() - getPaddingBottom() - getPaddingTop());
    }

    /**
     * Looks the id up among this layout's descendants and makes it visible, so the card rejoins
     * the list on the next measure; the lookup runs once per listed card, so with no visible cards
     * nothing changes.
     */
    public void showCard(int cardId){
        for (int i = 0; i < infoList.size(); i++) {
            View infoView = findViewById(cardId);
            infoView.setVisibility(VISIBLE);
        }
        requestLayout();
    }

    /**
     * Pairs a visible child with its bounds: left is the scroll offset that shows the card, height
     * is the content height from measuring.
     */
    class CardInfo {
        Rect bounds;

        View view;

        public CardInfo(Rect bounds, View view) {
            this.bounds = bounds;
            this.view = view;
        }
    }
}

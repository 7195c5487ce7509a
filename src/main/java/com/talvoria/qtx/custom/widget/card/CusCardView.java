/*
 * Wraps its inflated child views in a horizontally scrolling card row: it builds a
 * CusCardScrollView holding a CusCardLinearLayout and moves every XML child into that row. All
 * card operations and the listener are passed straight through to the scroll view. The wrapping
 * happens in init, which runs from onFinishInflate when inflated or from the one-argument
 * constructor, so the two- and three-argument constructors rely on inflation to finish setup.
 */
package com.talvoria.qtx.custom.widget.card;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

@Keep
public class CusCardView extends FrameLayout {

    CusCardLinearLayout cardLinearLayout;

    CusCardScrollView cardScrollView;

    Context context;

    public CusCardView(Context context) {
        super(context);
        init();
    }

    public CusCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(){
        context = getContext();
        cardScrollView = new CusCardScrollView(context);
        cardScrollView.setHorizontalScrollBarEnabled(false);
        // Index 0 puts the scroll view before the inflated children, which then start at index 1.
        addView(cardScrollView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        cardLinearLayout = new CusCardLinearLayout(context);
        cardScrollView.addView(cardLinearLayout, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int childCount = getChildCount();
        for (int i = 1; i < childCount; i++) {
            // Always index 1, since each removal shifts the next child there; with three inflated
            // cards the loop runs three times and keeps their order.
            View child = this.getChildAt(1);
            removeView(child);
            if(isInEditMode()){
                // In the layout editor, cards get a fixed 960 px width, with an 80 px left margin
                // for the first and 40 px for the rest.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(960, LinearLayout.LayoutParams.MATCH_PARENT);
                params.leftMargin = (i == 1 ? 80 : 40);
                cardLinearLayout.addView(child, params);
            }
            else{
                // Outside the editor, default params are used, since the row rewrites widths and
                // margins on each measure.
                cardLinearLayout.addView(child);
            }
        }
    }

    public CusCardLinearLayout getCardLinearLayout(){
        return cardLinearLayout;
    }

    public CusCardScrollView getCardScrollView(){
        return cardScrollView;
    }

    /**
     * 获取当前卡片id
     */
    public int getCurrentCardId(){
        return cardScrollView.getCurrentCard();
    }

    public CardChangeListener getOnCardChangeListener(){
        return cardScrollView.getOnCardChangeListener();
    }

    public void hideCard(int cardId){
        cardScrollView.hideCard(cardId);
    }

    /**
     * 下一张
     */
    public void nextCard(){
        cardScrollView.nextCard();
    }

    /**
     * 前一张
     */
    public void previousCard(){
        cardScrollView.previousCard();
    }

    /**
     * 设置当前卡片
     */
    public void setCurrentCard(int cardId){
        cardScrollView.setCurrentCard(cardId);
    }

    public void setOnCardChangeListener(CardChangeListener onCardChangeListener) {
        cardScrollView.setOnCardChangeListener(onCardChangeListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public void showCard(int cardId){
        cardScrollView.showCard(cardId);
    }

    /**
     * onCardDragStart is called when a horizontal drag is intercepted; onCardChanged receives the
     * new current card's view id.
     */
    public interface CardChangeListener{

        void onCardDragStart();

        void onCardChanged(int cardId);
    }
}

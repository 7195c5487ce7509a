/*
 * Scrolls the card row horizontally and snaps it so one card sits centered, tracking the current
 * card both by index and by view id. Touch handling intercepts mostly horizontal drags. On release
 * it picks the next or previous card from the finger velocity, or, for slow releases, the card
 * whose left bound is nearest the scroll offset. Every move goes through moveTo, which clamps the
 * index, notifies the CardChangeListener when the current id changes and posts the scroll. The row
 * child is found lazily via getLinear, and its card list is rebuilt on each row measure, which
 * also calls back into reIndex.
 */
package com.talvoria.qtx.custom.widget.card;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.nineoldandroids.view.ViewHelper;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.List;

@Keep
class CusCardScrollView extends HorizontalScrollView {

    /**
     * Cached first child; null until getLinear runs, so each method that reads it calls getLinear
     * first.
     */
    CusCardLinearLayout cardLinearLayout;

    int childWidth;

    int contentMargin;

    /**
     * Index into the row's card list; nextCard and previousCard may step it out of range until
     * moveTo clamps it.
     */
    int currentCard;

    /**
     * View id of the current card, compared in moveTo so the listener fires only on a change;
     * starts at 0.
     */
    int currentCardId;

    float downX;

    float downY;

    float firstRotated;

    /**
     * Touch x where an edge drag began; 0 means unset and is restored on release.
     */
    float firstX;

    float lastRotated;

    /**
     * Largest Y rotation, in degrees, applied to an end card dragged past the edge.
     */
    private float maxRotate = 2.5f;

    CusCardView.CardChangeListener onCardChangeListener;

    /**
     * 跟踪拖动
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Set once an end card is rotated; onTouchEvent then reports events as consumed.
     */
    boolean rotateing = false;

    public CusCardScrollView(Context context) {
        super(context);
    }

    public CusCardScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusCardScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 自动滚动卡片
     */
    private void autoScroll() {
        // Snaps to whichever of two neighbouring cards has its left bound nearest the scroll
        // offset. With lefts 0 and 990 and scrollX 600, the distances are 600 and 390, so card i+1
        // wins, while a tie stays on card i. An offset beyond the last pair falls through to the
        // last card. onTouchEvent calls this only with a nonempty list, which moveTo needs.
        int scrollX = getScrollX();
        getLinear();
        List<CusCardLinearLayout.CardInfo> infoList = cardLinearLayout.getInfoList();
        boolean isScrolled = false;
        for (int i = 0; i < infoList.size() - 1; i++) {
            CusCardLinearLayout.CardInfo info = infoList.get(i);
            CusCardLinearLayout.CardInfo tt = infoList.get(i + 1);
            if(info.bounds.left <= scrollX && tt.bounds.left >= scrollX){
                //证明在中间
                if(Math.abs(info.bounds.left - scrollX) > Math.abs(tt.bounds.left - scrollX)){
                    moveTo(i + 1, true);
                }
                else{
                    moveTo(i, true);
                }
                isScrolled = true;
                break;
            }
        }
        if(!isScrolled){
            moveTo(infoList.size() - 1, true);
        }
    }

    private View getFirstCardView() {
        getLinear();
        List<CusCardLinearLayout.CardInfo> infoList = cardLinearLayout.getInfoList();
        // Expects a nonempty card list.
        return infoList.get(0).view;
    }

    private View getLastCardView() {
        getLinear();
        List<CusCardLinearLayout.CardInfo> infoList = cardLinearLayout.getInfoList();
        return infoList.get(infoList.size() - 1).view;
    }

    private void getLinear(){
        if(cardLinearLayout == null){
            // The row must be the first child, as CusCardView sets it up.
            cardLinearLayout = (CusCardLinearLayout) getChildAt(0);
        }
    }

    private boolean leftAnim(MotionEvent event){
        // firstX is latched on the first call, so rotation follows the drag distance from that
        // point.
        if(firstX == 0){
            firstX = event.getX();
        }
        float v = event.getX() - firstX;
        if(v > 100){
            v = 100;
        }
        if(v > 0){
            // The drag is capped at 100 px and mapped linearly, so 40 px gives 40/100*2.5 = 1
            // degree, pivoting on the card's left edge at mid height.
            firstRotated = v / 100 * maxRotate;

            View firstCardView = getFirstCardView();
            ViewHelper.setPivotX(firstCardView, 0.0F);
            ViewHelper.setPivotY(firstCardView, firstCardView.getHeight() / 2);
            ViewHelper.setRotationY(firstCardView, firstRotated);
            rotateing = true;
            return true;
        }
        else{
            List<CusCardLinearLayout.CardInfo> infos = cardLinearLayout.getInfoList();
            // A single card is both first and last, so a leftward drag rotates it from its right
            // edge instead.
            if(infos.size() == 1){
                return rightAnim(v);
            }
        }
        return false;
    }

    private void moveTo(final int position, final boolean anim){
        getLinear();
        final List<CusCardLinearLayout.CardInfo> infoList = cardLinearLayout.getInfoList();

        // Out-of-range positions clamp currentCard and currentCardId and may notify, but return
        // before any scroll is posted; only in-range positions scroll.
        currentCard = position;
        if (position < 0) {
            int origin = currentCardId;
            currentCard = 0;
            currentCardId = infoList.get(currentCard).view.getId();
            if (onCardChangeListener != null && origin != currentCardId) {
                onCardChangeListener.onCardChanged(currentCardId);
            }
            return;
        } else if (position > infoList.size() - 1) {
            int origin = currentCardId;
            currentCard = infoList.size() - 1;
            currentCardId = infoList.get(currentCard).view.getId();
            if (onCardChangeListener != null && origin != currentCardId) {
                onCardChangeListener.onCardChanged(currentCardId);
            }
            return;
        }
        else{
            int origin = currentCardId;
            currentCardId = infoList.get(currentCard).view.getId();
            if (onCardChangeListener != null && origin != currentCardId) {
                onCardChangeListener.onCardChanged(currentCardId);
            }
        }
        // The posted scroll reads the card list as it is when it runs, so bounds rebuilt by a
        // measure in between are used; the clamp repeats the range check against that list.
        this.post(() -> {
            int n = position;
            if(n > infoList.size() - 1){
                n = infoList.size() - 1;
            }
            else if(n < 0){
                n = 0;
            }
            if(anim){
                smoothScrollTo(infoList.get(n).bounds.left, 0);
            }
            else{
                scrollTo(infoList.get(n).bounds.left, 0);
            }
        });
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            // Recycled and nulled so the next touch obtains a fresh tracker.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private boolean rightAnim(float v){
        if(v < 0){
            if(v < -100){
                v = -100;
            }
            // Mirror of leftAnim for the last card: the drag is capped at -100 px, so -50 px gives
            // -1.25 degrees, pivoting on the right edge.
            lastRotated = v / 100 * maxRotate;
            View lastCardView = getLastCardView();
            ViewHelper.setPivotX(lastCardView, lastCardView.getWidth());
            ViewHelper.setPivotY(lastCardView, lastCardView.getHeight() / 2);
            ViewHelper.setRotationY(lastCardView, lastRotated);
            rotateing = true;
            return true;
        }
        return false;
    }

    @Override
    public void fling(int velocityY) {
        // The velocity is divided by 1000 before the base fling, e.g. 3000 becomes 3, so the
        // inherited fling barely moves and release positioning is left to the snapping in
        // onTouchEvent.
        super.fling(velocityY / 1000);
    }

    public int getCurrentCard(){
        getLinear();
        List<CusCardLinearLayout.CardInfo> infoList = cardLinearLayout.getInfoList();
        // Returns the view id, not the index; currentCard must index a nonempty list.
        return infoList.get(currentCard).view.getId();
    }

    public CusCardView.CardChangeListener getOnCardChangeListener() {
        return onCardChangeListener;
    }

    /**
     * This resolves the child row through getLinear() before using the field.
     */
    public void hideCard(int cardId){
        // reIndex runs right away on the shortened list, before the requested layout rebuilds it.
        getLinear();
        cardLinearLayout.hideCard(cardId);
        reIndex();
    }

    public void init() {
        setHorizontalScrollBarEnabled(false);
        contentMargin = AppUtils.dpToPx(11.0F);
        // Same margin and card width as the row computes, without its edit-mode case.
        childWidth = AppUtils.screenWidth - contentMargin * 4;
    }

    public void nextCard(){
        getLinear();
        List<CusCardLinearLayout.CardInfo> infoList = cardLinearLayout.getInfoList();
        if(infoList.size() == 0){
            return;
        }
        // moveTo clamps the index: with three cards and currentCard 2, stepping to 3 ends back on
        // 2 and posts no scroll.
        currentCard = currentCard + 1;
        moveTo(currentCard, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseVelocityTracker();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The tracker is fed here as well as in onTouchEvent, so it sees the DOWN and early MOVE
        // events before this view takes over the gesture.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = Math.abs(ev.getX() - downX);
                float distanceY = Math.abs(ev.getY() - downY);
                // Takes the gesture only when horizontal travel beats vertical by more than 10 px;
                // dx 25, dy 12 qualifies, dx 15, dy 8 does not. Returning false leaves the event
                // with the children. onCardDragStart fires on every MOVE that passes.
                if(distanceX > distanceY &&  (distanceX - distanceY) > 10){
                    if(onCardChangeListener != null){
                        onCardChangeListener.onCardDragStart();
                    }
                    return super.onInterceptTouchEvent(ev);
                }
                return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getLinear();
        List<CusCardLinearLayout.CardInfo> infoList = cardLinearLayout.getInfoList();
        // With no cards there is nothing to snap to, so the base scrolling handles the event.
        if(infoList.size() == 0){
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Velocity is in pixels per millisecond, capped at 3. A release faster than 2 px/ms
            // steps one card, with a rightward swipe (positive x) going to the previous card;
            // slower releases snap to the nearest card.
            mVelocityTracker.computeCurrentVelocity(1, 3f);
            if(Math.abs(mVelocityTracker.getXVelocity()) > 2){
                if (mVelocityTracker.getXVelocity() > 0){
                    previousCard();
                }
                else{
                    nextCard();
                }
            }
            else{
                autoScroll();
            }
            // Clearing firstX and the tracker readies both for the next gesture.
            firstX = 0;
            mVelocityTracker.clear();
        }
        else if(event.getAction() == MotionEvent.ACTION_MOVE){
            if(getScrollX() != 0){
                // Only when scrolled to the right end, at or past row width minus view width, is
                // the edge drag start recorded.
                if(getScrollX() >= (getChildAt(0).getWidth() - getWidth())){
                    if(firstX == 0){
                        firstX = event.getX();
                    }
                    requestFocus();
                }
            }
        }
        // rotateing makes the event count as consumed even if the base view declines it.
        return rotateing || super.onTouchEvent(event);
    }

    /**
     * 前一个
     */
    public void previousCard(){
        getLinear();
        List<CusCardLinearLayout.CardInfo> infoList = cardLinearLayout.getInfoList();
        if(infoList.size() == 0){
            return;
        }
        // From index 0 this gives -1, which moveTo clamps back to 0 without scrolling.
        currentCard = currentCard - 1;
        moveTo(currentCard, true);
    }

    public void reIndex(){
        // Same nearest-card rule as autoScroll, but the last index is handled inside the loop, so
        // an empty list does nothing. Runs after each row measure and after hideCard.
        int scrollX = getScrollX();
        getLinear();
        List<CusCardLinearLayout.CardInfo> infoList = cardLinearLayout.getInfoList();
        int size = infoList.size();
        for (int i = 0; i < size; i++) {
            if(i == size - 1){
                moveTo(i, true);
                break;
            }
            CusCardLinearLayout.CardInfo info = infoList.get(i);
            CusCardLinearLayout.CardInfo tt = infoList.get(i + 1);
            if(info.bounds.left <= scrollX && tt.bounds.left >= scrollX){
                //证明在中间
                if(Math.abs(info.bounds.left - scrollX) > Math.abs(tt.bounds.left - scrollX)){
                    moveTo(i + 1, true);
                }
                else{
                    moveTo(i, true);
                }
                break;
            }
        }
    }

    public void setCurrentCard(int cardId){
        getLinear();
        List<CusCardLinearLayout.CardInfo> infoList = cardLinearLayout.getInfoList();
        // An id not in the list leaves currentCard unchanged, so the jump targets the previous
        // index; the scroll is immediate, not animated.
        for (int i = 0; i < infoList.size(); i++) {
            CusCardLinearLayout.CardInfo cardInfo = infoList.get(i);
            if(cardInfo.view.getId() == cardId){
                currentCard = i;
                break;
            }
        }
        moveTo(currentCard, false);
    }

    public void setOnCardChangeListener(CusCardView.CardChangeListener onCardChangeListener) {
        this.onCardChangeListener = onCardChangeListener;
    }

    public void showCard(int cardId){
        getLinear();
        // No reIndex here; the row's next measure calls it.
        cardLinearLayout.showCard(cardId);
    }
}

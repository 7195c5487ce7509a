/*
 * Wraps a single XML child in a bottom sheet that slides vertically over the rest of the layout
 * and rests at TOP, MIDDLE or BOTTOM. After inflation the child is moved into an inflated frame,
 * and the sheet (llBottom) starts a full screen height down. Each measure pass derives the three
 * offsets from the view height and the title bar height, and re-snaps the sheet when that bar
 * height changes. Drags on the handle vTouch move the sheet directly. On release, a tap or fling
 * picks a target for moveToPosition, which animates the translation while updateContentHeight
 * resizes the content and onDraw repaints a mask below the bar.
 */
package com.talvoria.qtx.custom.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;

public class CusBottomDrawer extends RelativeLayout{
    Context context;
    @BindView(R.id.tv_ctr_title)
    TextView tvCtrTitle;
    @BindView(R.id.ll_ctr)
    LinearLayout llCtr;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.v_touch)
    View vTouch;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_sub_title_right)
    TextView tvSubTitleRight;

    /**
     * Layout params of the content frame, fetched on first use and then changed in place to resize
     * it.
     */
    private ViewGroup.LayoutParams contentLayoutParams;
    /**
     * Sheet translationY offsets for MIDDLE, TOP and BOTTOM, plus the combined height of the
     * subtitle row and control bar; all are recomputed in onMeasure.
     */
    int middleY;
    int topY;
    int collapsedY;
    int titleBarHeight;
    public enum DrawerPosition {
        TOP, MIDDLE, BOTTOM
    }

    /**
     * A quarter of collapsedY. Positions sit two of these apart, and it also sets the release
     * zones and the minimum content height during drags.
     */
    float snapThreshold;

    /**
     * Gesture state captured on ACTION_DOWN and read on move and release.
     */
    float startTranslationY;
    float downY;
    float downX;
    long pressTime;
    Paint maskPaint;

    public CusBottomDrawer(Context context) {
        super(context);
        this.context = context;
    }

    public CusBottomDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CusBottomDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Runs from onFinishInflate, so the one declared child already exists; it is detached and
     * re-added inside the inflated content frame, filling it.
     */
    private void initViews() {
        if (getChildCount() != 1) {
            throw new RuntimeException("must have only one child");
        }
        // RelativeLayout skips onDraw by default, and the mask below the bar needs it.
        setWillNotDraw(false);
        View content = getChildAt(0);
        removeView(content);
        LayoutInflater.from(context).inflate(R.layout.cus_bottom_drawer, this, true);
        // Binding must follow the inflate so the ids resolve inside the inflated layout.
        ButterKnife.bind(this);
        this.content.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        vTouch.setOnTouchListener(touchListener);
        // Sheet and handle start a full screen height down, out of view, until a position is
        // applied.
        llBottom.setTranslationY(AppUtils.screenHeight);
        vTouch.setTranslationY(AppUtils.screenHeight);
        // An empty click listener makes the sheet clickable, so taps on it are consumed instead of
        // reaching views underneath.
        llBottom.setOnClickListener(v -> {});
    }

    /**
     * Obtained on the first touch, cleared after each release and recycled on detach.
     */
    VelocityTracker velocityTracker;

    OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    pressTime = System.currentTimeMillis();
                    // The sheet's offset is remembered so that moves are applied relative to where
                    // the drag began.
                    startTranslationY = llBottom.getTranslationY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Follow the finger, but ignore any move that would reach or pass the TOP
                    // offset, so the sheet never rises beyond it.
                    float translationY = event.getY() - downY + startTranslationY;
                    if (translationY <= topY) {
                        return true;
                    }
                    ViewHelper.setTranslationY(llBottom, translationY);
                    if (contentLayoutParams == null) {
                        contentLayoutParams = content.getLayoutParams();
                    }
                    // Content fills from below the title bar to the bottom, but never drops under
                    // 2*snapThreshold, which equals the MIDDLE height. For example, with view 1000
                    // and bar 200: collapsedY is 800, snap is 200, and the MIDDLE content height
                    // is 400.
                    int height =(int) (getHeight() - translationY - titleBarHeight);
                    if(height < 2*snapThreshold){
                        height = (int) (2*snapThreshold);
                    }
                    contentLayoutParams.height = height;
                    content.requestLayout();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // a short tap toggles the position; otherwise snap by position and fling velocity
                    if (System.currentTimeMillis() - pressTime < 700 && Math.sqrt(Math.pow(event.getX() - downX, 2) + Math.pow(event.getY() - downY, 2)) < 5) {
                        if (position == DrawerPosition.TOP) {
                            moveToPosition(DrawerPosition.MIDDLE, true);
                        } else if (position == DrawerPosition.MIDDLE) {
                            moveToPosition(DrawerPosition.TOP, true);
                        } else if (position == DrawerPosition.BOTTOM) {
                            moveToPosition(DrawerPosition.MIDDLE, true);
                        }
                    } else {
                        // Velocity is measured in pixels per millisecond and capped at 3; anything
                        // beyond ±2 counts as a fling.
                        velocityTracker.computeCurrentVelocity(1, 3);
                        float yv = velocityTracker.getYVelocity();
                        translationY = llBottom.getTranslationY();
                        // Example with topY 0, middleY 400 and snap 200. Below 200, a downward
                        // fling goes to MIDDLE and anything else goes to TOP. From 200 up to 600,
                        // a fling goes to BOTTOM or TOP and a slow release goes to MIDDLE. At 600
                        // or more, an upward fling goes to MIDDLE and anything else goes to
                        // BOTTOM.
                        if (translationY < topY + snapThreshold) {
                            if (yv > 2) {
                                moveToPosition(DrawerPosition.MIDDLE, true);
                            } else if (yv < -2) {
                                moveToPosition(DrawerPosition.TOP, true);
                            } else {
                                moveToPosition(DrawerPosition.TOP, true);
                            }
                        } else if (translationY > topY - snapThreshold && translationY < middleY + snapThreshold) {
                            if (yv > 2) {
                                moveToPosition(DrawerPosition.BOTTOM, true);
                            } else if (yv < -2) {
                                moveToPosition(DrawerPosition.TOP, true);
                            } else {
                                moveToPosition(DrawerPosition.MIDDLE, true);
                            }
                        } else {
                            if (yv > 2) {
                                moveToPosition(DrawerPosition.BOTTOM, true);
                            } else if (yv < -2) {
                                moveToPosition(DrawerPosition.MIDDLE, true);
                            } else {
                                moveToPosition(DrawerPosition.BOTTOM, true);
                            }
                        }
                    }
                    // The tracker is cleared, not recycled, so the same one serves the next
                    // gesture.
                    velocityTracker.clear();
                    return true;

                default:
                    return true;
            }
        }
    };

    /**
     * The null check makes repeated calls harmless, and the next touch obtains a fresh tracker.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    /**
     * Last requested position, set as soon as moveToPosition is called, before any animation
     * finishes.
     */
    DrawerPosition position = DrawerPosition.MIDDLE;

    /**
     * Records the position, then moves llBottom to its offset either over 200 ms or at once.
     */
    public void moveToPosition(final DrawerPosition position, boolean animate) {
        this.position = position;
        if (animate) {
            ObjectAnimator animator;
            if (position == DrawerPosition.TOP) {
                animator = ObjectAnimator.ofFloat(llBottom, "translationY", llBottom.getTranslationY(), topY);
            } else if (position == DrawerPosition.MIDDLE) {
                animator = ObjectAnimator.ofFloat(llBottom, "translationY", llBottom.getTranslationY(), middleY);
            } else {
                animator = ObjectAnimator.ofFloat(llBottom, "translationY", llBottom.getTranslationY(), collapsedY);
            }
            animator.setDuration(200);
            // Per-frame updates resize the content but leave vTouch where it was; vTouch moves
            // only at end or cancel.
            animator.addUpdateListener(animator1 -> updateContentHeight(false));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // When heading to BOTTOM, the handle icon switches to the up arrow, with its
                    // larger size, before the sheet moves.
                    if (position == DrawerPosition.BOTTOM) {
                        View view = findViewById(R.id.v_ic_top);
                        view.setBackgroundResource(R.drawable.errand_arrow_up);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = AppUtils.dpToPx(8);
                        layoutParams.topMargin = AppUtils.dpToPx(13.5f);
                        layoutParams.bottomMargin = AppUtils.dpToPx(2.5f);
                        view.requestLayout();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The final sync moves vTouch onto the sheet, and any position other than
                    // BOTTOM restores the small grey bar icon.
                    updateContentHeight(true);
                    if (position != DrawerPosition.BOTTOM) {
                        View view = findViewById(R.id.v_ic_top);
                        view.setBackgroundResource(R.drawable.ic_grey_ctr_top);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = AppUtils.dpToPx(3);
                        layoutParams.topMargin = AppUtils.dpToPx(11);
                        layoutParams.bottomMargin = 0;
                        view.requestLayout();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // A cancelled animation leaves the sheet mid-way, and the same sync runs so
                    // vTouch and the content match wherever it stopped.
                    updateContentHeight(true);
                    if (position != DrawerPosition.BOTTOM) {
                        View view = findViewById(R.id.v_ic_top);
                        view.setBackgroundResource(R.drawable.ic_grey_ctr_top);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = AppUtils.dpToPx(3);
                        layoutParams.topMargin = AppUtils.dpToPx(11);
                        layoutParams.bottomMargin = 0;
                        view.requestLayout();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

            });
            animator.start();
        } else {
            int y;
            if (position == DrawerPosition.TOP) {
                y = topY;
            } else if (position == DrawerPosition.MIDDLE) {
                y = middleY;
            } else {
                y = collapsedY;
            }
            // Without animation the handle icon is left as it is.
            llBottom.setTranslationY(y);
            updateContentHeight(true);
        }
    }

    /**
     * Repaints the mask and sets the content height from the sheet's current offset; the flag also
     * moves vTouch onto the sheet.
     */
    public void updateContentHeight(boolean updateLayoutParams) {
        invalidate();
        if (updateLayoutParams) {
            vTouch.setTranslationY(llBottom.getTranslationY());
        }
        if (contentLayoutParams == null) {
            contentLayoutParams = content.getLayoutParams();
        }
        int c;
        // Below MIDDLE the content keeps its MIDDLE height and slides down instead of
        // shrinking. Above it, the content fills the space from below the title bar to the bottom.
        if (llBottom.getTranslationY() > middleY) {
            c = getHeight() - middleY - titleBarHeight;
        } else {
            c = (int) (getHeight() - llBottom.getTranslationY() - titleBarHeight);
        }
        // requestLayout is skipped when the height is unchanged, since this runs on every
        // animation frame.
        if (contentLayoutParams.height != c) {
            contentLayoutParams.height = c;
            content.requestLayout();
        }
    }

    public FrameLayout getContentView() {
        return content;
    }

    public DrawerPosition getCurrentPosition() {
        return position;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseVelocityTracker();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is created once, on the first draw.
        if (maskPaint == null) {
            maskPaint = new Paint();
            maskPaint.setColor(Color.parseColor("#e6ffffff"));
        }
        // The mask covers everything from the bottom of llCtr, as placed by the sheet's offset,
        // down to this view's bottom.
        canvas.drawRect(0, llBottom.getTranslationY() + llCtr.getHeight(), getWidth(), getHeight(), maskPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML child exists only after inflation finishes, so setup runs here.
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight returns sizes from the previous layout pass, so these offsets follow the last
        // laid-out size.
        boolean reset = titleBarHeight != tvSubTitle.getHeight() + llCtr.getHeight();
        titleBarHeight = tvSubTitle.getHeight() + llCtr.getHeight();
        // With height 1000 and bar 200: collapsedY is 800, snap is 200, middleY is 400 and topY is
        // 0, so TOP puts the bar at the very top.
        collapsedY = getHeight() - titleBarHeight;
        snapThreshold = collapsedY / 4f;
        middleY = (int) (collapsedY - 2f * snapThreshold);
        topY = (int) (collapsedY - 4f * snapThreshold);
        // The touch handle is sized to cover the title bar.
        ViewGroup.LayoutParams layoutParams = vTouch.getLayoutParams();
        layoutParams.height = titleBarHeight;
        layoutParams.width = llCtr.getWidth();
        vTouch.requestLayout();
        // Re-snaps with animation only when the bar height changed, the zones are non-zero and the
        // drawer is visible; this also slides the sheet in from its off-screen start once the bar
        // has a height.
        if (reset && 0 != snapThreshold && getVisibility() == VISIBLE) {
            moveToPosition(getCurrentPosition(), true);
        }
    }

    public void setSubTitle(CharSequence title) {
        // Null or empty text hides the subtitle, which changes the title bar height and makes the
        // next measure re-snap the sheet.
        tvSubTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tvSubTitle.setText(title);
    }

    public void setSubTitleRight(CharSequence title) {
        tvSubTitleRight.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tvSubTitleRight.setText(title);
    }

    public void setTitle(String title){
        tvCtrTitle.setText(title);
    }
}

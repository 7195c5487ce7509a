/*
 * Implements swipe-right-to-go-back for a BaseActivity, moving the page underneath along with the
 * drag. onTouchEvent locks a start point on ACTION_DOWN only near the left edge and below
 * topLimit, drags the content container on ACTION_MOVE once the swipe is clearly horizontal, and
 * on release picks animateFinish or animateRestore from position and speed. Each drag offset
 * reaches the previous activity's root view through a Handler message, and onSlide turns it into a
 * slower movement. While enabled, setContentView and setSwipeEnabled widen the container by 30px
 * and hide a shadow strip just off the left edge. release() recycles the VelocityTracker.
 */
package com.talvoria.qtx.custom.tools;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;

/**
 * 控制界面向右滑动返回时前一个界面的跟随效果
 * 
 */
public class SlideBackController {
    int screenWidth;
    /**
     * Resting shift of the widened container while enabled: -30 hides its first 30px, where the
     * shadow sits, just off screen.
     */
    private float offsetX = -30.0F;
    View contentView;
    View shadowView;
    boolean shadowAdded = false;

    private VelocityTracker velocityTracker;
    private float downX = -1;  // 起始点说x
    private float downY = -1;  // 起始点说y
    private int topLimit;
    private int edgeLimit;
    private boolean animating = false;  // 正在滑动的标志
    private boolean dragging = false; // 是否滑动了
    private boolean enabled = true;  // 配置上的滑动开关，与点击效果关系

    BaseActivity activity;
    ViewGroup contentParent;

    BaseActivity previousActivity;   //上一个界面

    /**
     * Last offset given to the previous page, kept so repeated equal offsets skip setTranslationX.
     */
    int lastTranslation;

    /**
     *  移动过程中的状态传输
     * 在滑动的过程中去改变原组件的位置，达到跟随效果
     */

    Handler handler = new Handler() {   // 页面滑动表现
        // Runs on the Looper of the thread that built the controller and applies only the newest
        // drag offset to the previous page.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onSlide(previousActivity, msg.getData().getFloat("disX"));
        }
    };

    public SlideBackController(BaseActivity activity) {
        this.activity = activity;
        this.contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        // 头状态栏为顶部，下方48单位
        topLimit = AppUtils.dpToPx(48.0F) + activity.getStatusBarHeight();
        // 侧滑的有效范围
        edgeLimit = AppUtils.dpToPx(20.0F);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;     // 获取的屏幕宽度
    }

    // 向滑动侦听事件抛出位置变化
    private void sendSlideMessage(float disX) {
        Message msg = Message.obtain();
        msg.what = 0;
        Bundle data = new Bundle();
        data.putFloat("disX", disX);
        msg.setData(data);
        // Drops any offset still queued, so a burst of move events results in only the latest
        // being applied.
        handler.removeMessages(0);   // 移除尚未处理的旧消息
        handler.sendMessage(msg);   // 执行后续操作
    }

    private void layoutViews(View v) {
        // The container is 30px wider than the screen and shifted 30px left, and the content view
        // is shifted 30px right, so the content still fills the screen exactly while the 30px
        // shadow strip lies off screen; disabled, all three values go to zero.
        contentParent.getLayoutParams().width = screenWidth + (enabled ? 30 : 0);
        contentParent.setTranslationX(enabled ? offsetX : 0);
        contentParent.requestLayout();

        v.getLayoutParams().width = screenWidth;
        v.requestLayout();
        v.setTranslationX(enabled ? 30 : 0);
    }

    private BaseActivity findPreviousActivity() {
        // The entry at index 1 of the tracker's stack is taken as the page underneath, and only if
        // it is a BaseActivity; otherwise no drag can start.
        if (ActivityTracker.getInstance().getActivityStack().size() > 1) {
            Activity prev = ActivityTracker.getInstance().getActivityStack().get(1);
            if (prev instanceof BaseActivity) {
                return (BaseActivity) prev;
            }
        }
        return null;
    }

    private void addShadowView(View v) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(30, FrameLayout.LayoutParams.MATCH_PARENT);
        shadowView = new View(activity);
        shadowView.setBackgroundResource(R.drawable.left_shadow);  // 底部阴影
        // Index 1 puts the shadow just above the container's first child, 30px wide and full
        // height at the container's left edge.
        contentParent.addView(shadowView, 1, lp);
        shadowAdded = true;
    }

    /**
     *  回弹效果 背景&界面都有变化
     */

    private void animateRestore() {
        animating = true;
        // The container animates back to its resting offset rather than to 0.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(contentParent, "translationX",
                new float[]{contentParent.getTranslationX(), offsetX});
        // 前一个界面,弹回效果
        ObjectAnimator a2 = ObjectAnimator.ofFloat(previousActivity.getRootView(),
                "translationX", new float[]{previousActivity.getRootView().getTranslationX(),
                (previousActivity.getSwipeBackHelper().isSwipeEnabled() ? offsetX : 0) - screenWidth / 2});

        a1.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // Clearing both flags here lets touches through again once the bounce-back is done
                // or cancelled.
                animating = false;
                dragging = false;
                previousActivity.getRootView().setTranslationX(
                        previousActivity.getSwipeBackHelper().isSwipeEnabled() ? offsetX : 0);
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                animating = false;
                dragging = false;
                previousActivity.getRootView().setTranslationX(
                        previousActivity.getSwipeBackHelper().isSwipeEnabled() ? offsetX : 0);
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
            }

        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(a1, a2);
        set.setDuration(200L).start();
    }

    /**
     *  关闭前的动画（侧滑关闭的）
     */
    private void animateFinish() {  // 动画效果 这里两个动画加个（背景变化&当前界面变化）
        // The current page slides fully off to the right while the previous page returns to its
        // resting offset.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(contentParent, "translationX",
                new float[]{contentParent.getTranslationX(), screenWidth});
        ObjectAnimator a2 = ObjectAnimator.ofFloat(previousActivity.getRootView(),
                "translationX", new float[]{previousActivity.getRootView().getTranslationX(),
                previousActivity.getSwipeBackHelper().isSwipeEnabled() ? offsetX : 0});

        a1.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // Finishing only after the slide completes, with the transition set to 0,0, so no
                // system exit animation plays over the one just shown.
                android.support.v4.app.ActivityCompat.finishAfterTransition(activity);
                activity.overridePendingTransition(0, 0);
                animating = false;
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
            }

        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(a1, a2);
        set.setDuration(200L).start();
    }

    // 滑动切换的逻辑
    public void setContentView(View v) {
        this.contentView = v;
        // The status bar background, if any, gets the same 30px left margin as the content shift
        // so it stays lined up with the page.
        View statusBgView = activity.getStatusBarBg();
        if (enabled) {
            // setContentView的时候一般会把shadow释放掉
            if (shadowAdded) {
                // A shadow added earlier is reused and shown again instead of adding a second one.
                shadowView.setVisibility(View.VISIBLE);
            } else {
                addShadowView(v);
            }
            if (statusBgView != null) {
                ((FrameLayout.LayoutParams) statusBgView.getLayoutParams()).leftMargin = 30;
            }
        } else {
            if (shadowView != null) {
                shadowView.setVisibility(View.GONE);
            }
            if (statusBgView != null) {
                ((FrameLayout.LayoutParams) statusBgView.getLayoutParams()).leftMargin = 0;
            }
        }
        if (statusBgView != null) {
            statusBgView.requestLayout();
        }
        layoutViews(v);
    }

    /**
     * 滑动中
     */

    // 什么样的情况下 上一个的Rootview做不同的移动--(控制移动幅度)
    public void onSlide(BaseActivity preActivity, float disX) {
        AppLog.verbose("slide -> " + disX);
        // A quarter of the drag is applied on top of a quarter-screen lag: with screenWidth 1080,
        // disX 0 gives -270 and disX 1080 gives 0; the int cast truncates, so many small moves
        // give the same x and are skipped below.
        int x = (int) ((-screenWidth + disX) / 4);
        if (lastTranslation != x) {
            lastTranslation = x;
            if (preActivity.getSwipeBackHelper().isSwipeEnabled()) {    // 这里其实就是个bool，true的时候x-30，false的时候x
                // A previous page with swipe enabled rests 30px further left, so the same 30 is
                // subtracted to keep its offset consistent.
                preActivity.getRootView().setTranslationX(x - 30);
            } else {
                preActivity.getRootView().setTranslationX(x);
            }
        }
    }

    // 设置向右滑动的效果是否生效（单独开放接口）
    public void setSwipeEnabled(boolean enabled) {
        this.enabled = enabled;
        // The current content view is laid out again so that switching takes effect at once.
        if (activity.getContentView() != null) {   // 默认的效果
            setContentView(activity.getContentView());
        }
    }

    // 是否开启的滑动效果
    public boolean isSwipeEnabled() {
        return enabled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {            // 不开启，直接返回false
            return false;
        }
        // 动画中的触摸事件直接拦截掉--防止动画相交
        if (animating) {
            // Touches during an animation are consumed so a new drag can't start over a running
            // one.
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                velocityTracker.clear();    // 重置滑动量
                velocityTracker.addMovement(event); // 收集历史轨迹
                previousActivity = findPreviousActivity(); // 看看前一个是谁
                // A press to the right of edgeLimit, above topLimit, or with no page underneath
                // leaves the start point at -1, which makes the following moves ignored.
                if (previousActivity == null || event.getX() > edgeLimit || event.getY() < topLimit) {
                    downX = -1;
                    downY = -1;
                } else {
                    downX = event.getX();   // 在有效范围内锁定初始点
                    downY = event.getY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                if (downY == -1) {   // 初始点没有锁定--不向下进行
                    return false;
                }
                if (downX == -1) {
                    return false;
                }

                float disX = event.getX() - downX;   // 这时候会有一个距离差，反映当前点
                float disY = Math.abs(event.getY() - downY);

                // A drag starts once the finger has moved more than 30px right and further
                // horizontally than vertically (disX 40, disY 10 starts one; disX 25 does not);
                // after that every move follows the finger, even back to the left.
                if (dragging || (disX > 30 && disX > disY)) {
                    dragging = true;
                    contentParent.setTranslationX(disX);        // 设置位置
                    sendSlideMessage(disX);  // 抛出页面滑动过程--前一个界面开始反映过程
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.addMovement(event);
                if (!dragging) {
                    return false;
                }
                // Velocity in pixels per millisecond, capped at 3.
                velocityTracker.computeCurrentVelocity(1, 3f);
                // x 向右移动过程中的差及其速度确定是否回弹还是关闭
                if ((contentParent.getTranslationX() > screenWidth / 2 && velocityTracker
                        .getXVelocity() > -2) || (velocityTracker.getXVelocity() > 2)) {
                    animateFinish();  // 关闭动画
                } else {
                    animateRestore(); // 恢复动画
                }
                // State is reset for the next gesture right away; the started animation's listener
                // clears animating.
                downX = -1;
                downY = -1;
                velocityTracker.clear();
                dragging = false;
                return true;

        }
        return false;
    }

    /**
     * Frees the tracker; onTouchEvent obtains a new one if touches arrive later.
     */
    public void release() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}

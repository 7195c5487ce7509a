/*
 * Shows a full-screen, transparent coupon dialog with one of four layouts, chosen by STATE. It
 * plays an entrance effect and reports outcomes to the caller's Handler as message codes 1 to 4.
 * The state must be set through a constructor or setState before onCreateView, because
 * inflateLayout switches on it. In WILL, a Timer posts message 99 to uiHandler every 21 ms, which
 * updates tv_time or ends the countdown. In SUCCESS, a background thread posts message 0 every 500
 * ms to add spinning confetti on the main thread; the stopped flag and onDestroy end that work.
 */
package com.talvoria.qtx.custom.widget.coupon;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.app.dialog.fragment.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.AppLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 优惠券提示弹出框
 */

@SuppressLint("ValidFragment")
public class CouponDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Caller-owned Handler for result codes: 1 on confirm in ING (after dismiss), 2 when the
     * countdown expires, 3 on confirm in LATE, 4 on confirm in SUCCESS.
     */
    private Handler resultHandler;

    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Bound as nullable because a state's layout need not contain these views; the binding leaves
     * a field null when its view is absent.
     */
    @Nullable
    @BindView(R.id.tv_time)
    TextView tv_time;
    @Nullable
    @BindView(R.id.tv_title)
    TextView tv_title;
    @Nullable
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * addSpinningImage picks imageArr[number % 4], so these four drawables cycle; for example,
     * image number 5 uses index 1.
     */
    int [] confettiImages = new int[] { R.drawable.caidai1, R.drawable.caidai2, R.drawable.caidai3, R.drawable.caidai4 };
    int [] extraImages = new int[] {};
    /**
     * Countdown left in milliseconds. The Timer thread lowers it by 21 per tick, and the main
     * thread reads it when handling message 99.
     */
    private long remainingMillis;
    private String titleText;

    // 当前状态
    @Keep
    public enum STATE {

        /**
         * Each state selects the layout in inflateLayout, the entrance effect in animateView,
         * which texts layoutContent fills, and which code sure sends.
         */
        WILL(0), ING(1), SUCCESS(2), LATE(3);

        private int value;

        STATE(int value) {
            this.value = value;
        }
    }

    /**
     * Must be non-null before onCreateView, since a switch on a null enum throws
     * NullPointerException; the Handler-only constructor leaves it null.
     */
    STATE state;

    /**
     * Confetti views keyed by their creation number. The producer thread reads the map's size and
     * stops posting at 11 entries.
     */
    Map<Integer, ImageView> couponViews;
    /**
     * Running counter, used both as the map key and as the image index.
     */
    int imageCount;

    Timer countdownTimer;
    Thread imageThread;

    View rootView = null;

    private String tipText;

    private String content;

    /**
     * Leaves state unset, so setState must be called before the dialog is shown.
     */
    public CouponDialog(Handler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public CouponDialog(Handler resultHandler, STATE state) {
        this.resultHandler = resultHandler;
        this.state = state;
    }

    /**
     * A non-empty content is what lets layoutContent set the title and tip texts.
     */
    public CouponDialog(Handler resultHandler, String content, String title, String tipText, STATE state) {
        this.resultHandler = resultHandler;
        this.content = content;
        this.tipText = tipText;
        this.state = state;
        titleText = title;
    }

    /**
     * Starting value for the WILL countdown; it must be set before the first onResume starts the
     * timer.
     */
    public void setRemainingMillis(long interval) {
        remainingMillis = interval;
    }

    public void setState(STATE state) {
        this.state = state;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Runs before any of the layout math in this class that reads AppUtils.screenHeight and
        // screenWidth.
        AppUtils.initScreenSize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Sets rootView according to the state; the bind call below must follow so that
        // ButterKnife searches the right view tree.
        inflateLayout();
        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation2);

        ButterKnife.bind(this, rootView);

        // A tap on the background only shakes the view through onClick; it does not close the
        // dialog.
        rootView.setOnClickListener(this);

        return rootView;
    }

    /**
     * Lets onResume start the entrance animation and countdown once, not again each time the
     * dialog resumes.
     */
    boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) return;

        firstResume = false;

        animateView(rootView);
        if (state == STATE.WILL) {
            // 开始倒计时签到
            if (countdownTimer != null) countdownTimer.cancel();

            countdownTimer = new Timer();
            // Fixed-delay ticks every 21 ms. Each tick posts 99 first and then subtracts, so
            // starting at 5000 the value drops to 989 after 191 ticks, about four seconds.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(99);
                    remainingMillis -= 21;
                }
            }, 0, 21);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before the producer thread starts, which reads its size.
        couponViews = new HashMap<>();
        if (state == STATE.SUCCESS) startImageThread();

        // Runs here because the views are bound by now, after onCreateView.
        layoutContent();
    }

    /**
     * 根据不同显示样式重新布局文字
     */
    private void layoutContent() {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom margin is half the screen height, minus the content height, minus 45 dp (ING) or
        // 75 dp (other states). For example, with screenHeight 1920, a measured 400 px and 225 px
        // for the dp offset, the margin is 960 − 400 − 225 = 335 px.
        lp.setMargins(0, 0, 0, (AppUtils.screenHeight / 2) - AppUtils.measureHeight(ll_content) - AppUtils.dpToPx(state == STATE.ING ? 45 : 75));

        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_content.setLayoutParams(lp);

        // Positioning still applies when content is empty; only the text updates are skipped.
        if (TextUtils.isEmpty(content)) return;

        // WILL has no case, since tv_time is filled by the countdown. SUCCESS sets only the tip,
        // and LATE only the title.
        switch (state) {
            case ING:       // 签到中。
                tv_tip.setText(tipText);
                tv_title.setText(titleText);
                break;
            case SUCCESS:   // 签到成功
                tv_tip.setText(tipText);
                break;
            case LATE:      // 迟到
                tv_title.setText(titleText);
                break;
        }
    }

    /**
     *  显示出现动画
     */
    private void animateView(View view) {
        Techniques bounce;
        switch (state) {
            case WILL: bounce = Techniques.FadeIn; break;
            case ING: bounce = Techniques.BounceInUp; break;
            case SUCCESS: bounce = Techniques.Tada; break;
            // LATE reaches this default branch.
            default: bounce = Techniques.Shake;
        }
        YoYo.with(bounce).duration(700).playOn(view);
    }

    private void inflateLayout() {
        // Each layout is inflated with no parent, so its placement comes from code such as
        // layoutContent.
        switch (state) {
            case WILL:      //未签到
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_coupon_will, null);
                return;
            case ING:       //签到中
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_coupon_ing, null);
                return;
            case SUCCESS:
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_coupon_ed, null);
                break;
            case LATE:
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_coupon_late, null);
                break;
        }
    }

    private void startImageThread() {
        // 开始产生彩带，少于11个时继续产生新的彩带。

        imageThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The loop ends only once stopped is true. An interrupt during sleep is caught and
                // printed, and the loop keeps going.
                while (!stopped) {

                    // Views are touched only through uiHandler, so image creation stays on the
                    // main thread.
                    if (couponViews.size() < 11) uiHandler.sendEmptyMessage(0);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        imageThread.start();
    }

    /**
     * Written by closeDialog and by uiHandler on failure. Read by the producer thread and by
     * addSpinningImage.
     */
    boolean stopped;

    @OnClick(R.id.img_close)
    @Optional
    void closeDialog() {
        // Set before dismiss so the producer stops posting and any queued confetti messages add
        // nothing.
        stopped = true;
        dismiss();
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        super.show(fm, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops new 99 ticks; a tick already queued on uiHandler can still run.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @OnClick(R.id.btn_sure)
    @Optional
    void sure(View v){
        YoYo.with(Techniques.Tada).duration(700).playOn(v);
        // WILL sends no result. Only ING dismisses itself here; LATE and SUCCESS leave the dialog
        // open.
        if (state == STATE.ING){
            dismiss();
            resultHandler.sendEmptyMessage(1);
        } else if (state == STATE.LATE) {
            resultHandler.sendEmptyMessage(3);
        }else if (state == STATE.SUCCESS){
            resultHandler.sendEmptyMessage(4);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread creating the fragment, normally
     * the main thread, where handleMessage then runs.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:         // confetti shower
                    // Any failure while adding an image stops the producer so it stops posting.
                    try {
                        addSpinningImage(confettiImages, imageCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopped = true;
                        imageThread.interrupt();
                    }

                    break;
                case 1:         // falling shower
                    try {
                        addFallingImage(extraImages, imageCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopped = true;
                        imageThread.interrupt();
                    }
                    break;
                case 99:        // time check
                    // Above 1000 ms, the remaining time is shown; at 1000 ms or less the countdown
                    // counts as expired, and the dialog dismisses and sends code 2.
                    if (remainingMillis > 1000) tv_time.setText(DateUtils.formatClock(remainingMillis));
                    else {
                        dismiss();
                        resultHandler.sendEmptyMessage(2);
                    }
                    break;
            }
        }
    };

    /**
     * Places an image at a random x, then over 3 s moves it 700 px left and from its start y down
     * to 400 px above the screen bottom. When the move ends, the view and its map entry are
     * removed.
     */
    private void addFallingImage(int [] imageArr, final int number) {
        imageCount++;
        final ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        imageView.setImageResource(imageArr[number % 4]);

        RelativeLayout.LayoutParams imgLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final int overXMargin = 700;
        final int overYMargin = 400;

        int toLeft = (int) (Math.random() * AppUtils.screenWidth);
        // An ImageView that has not been laid out yet reports height 0, so this start value is 0
        // here.
        int toBottom = -imageView.getHeight();

        imgLayoutParams.setMargins(toLeft, 0, 0, 0);

        imageView.setLayoutParams(imgLayoutParams);
        couponViews.put(number, imageView);
        ((RelativeLayout)rootView).addView(imageView);

        ViewHelper.setPivotX(rootView, 0);
        ViewHelper.setPivotY(rootView, 0);

        final ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(imageView, "translationX", toLeft, toLeft - overXMargin).setDuration(3000);
        final ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(imageView, "translationY", toBottom, AppUtils.screenHeight - overYMargin).setDuration(3000);

        AnimatorSet listsAnimator = new AnimatorSet();
        listsAnimator.playTogether(translateYAnimator, translateXAnimator);

        // Removing the entry when the move ends lowers the map size that the producer thread
        // checks.
        translateYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ((RelativeLayout)rootView).removeView(couponViews.get(number));
                couponViews.remove(number);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        translateXAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ((RelativeLayout)rootView).removeView(couponViews.get(number));
                couponViews.remove(number);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        listsAnimator.start();
    }

    /**
     * Places confetti at a random x. It falls from −100 to the screen height over 5 s while
     * turning on X every 1 s and on Y every 3 s.
     */
    private void addSpinningImage(int [] imageArr, final int number) {
        // Drops messages that were already queued when stopped was set.
        if (stopped) return;

        AppLog.debug("", couponViews.size() + "");

        imageCount++;

        final ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(imageArr[number % 4]);

        RelativeLayout.LayoutParams imgLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int toLeft = (int) (Math.random() * AppUtils.screenWidth);
        int toBottom = 0;

        imgLayoutParams.setMargins(toLeft, toBottom, 0, 0);

        imageView.setLayoutParams(imgLayoutParams);
        couponViews.put(number, imageView);
        ((RelativeLayout)rootView).addView(imageView);

        ViewHelper.setPivotX(rootView, 0);
        ViewHelper.setPivotY(rootView, 0);

        final ObjectAnimator rotateX = ObjectAnimator.ofFloat(imageView, "rotationX", 0, 360).setDuration(1000);
        final ObjectAnimator rotateY = ObjectAnimator.ofFloat(imageView, "rotationY", 0, 360).setDuration(3000);
        final ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(imageView, "translationY", -100, AppUtils.screenHeight).setDuration(5000);

        // All three animators repeat forever, and no removal is registered here. The view stays in
        // the map until onDestroy clears it, so the producer's check of fewer than 11 entries
        // limits how many are added.
        rotateX.setRepeatMode(ValueAnimator.RESTART);
        rotateX.setRepeatCount(ValueAnimator.INFINITE);
        rotateY.setRepeatMode(ValueAnimator.RESTART);
        rotateY.setRepeatCount(ValueAnimator.INFINITE);
        translateYAnimator.setRepeatMode(ValueAnimator.RESTART);
        translateYAnimator.setRepeatCount(ValueAnimator.INFINITE);


        AnimatorSet listsAnimator = new AnimatorSet();
        listsAnimator.playTogether(translateYAnimator, rotateX, rotateY);

        translateYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        listsAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Shake feedback for taps on the dialog background.
        YoYo.with(Techniques.Shake).duration(700).playOn(v);
    }

    @Override
    public void onDestroy() {
        ((RelativeLayout)rootView).removeAllViews();
        couponViews.clear();

        // An interrupt only wakes the producer from sleep; the loop itself ends through stopped.
        if (imageThread != null) imageThread.interrupt();
        if (countdownTimer != null) countdownTimer.cancel();

        super.onDestroy();
    }

}

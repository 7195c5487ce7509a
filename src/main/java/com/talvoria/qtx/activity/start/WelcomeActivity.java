/*
 * Shows a pager of onboarding pages and then hands off to LoginActivity.autoLogin. The launch type
 * read from the intent picks one of two layouts: NORMAL shows five asset images with a page
 * indicator, and STARTPAGE shows a single page with the image that UrlConfig.resolveStaticUrl
 * builds from the saved user's diy_pic_. Login is reached by the skip button, by a left swipe on
 * the last page, or on STARTPAGE by a 2-second timer. The canSwipeToLogin flag lets only one of
 * the swipe and the timer fire. The back key is blocked, and the adapter serves the prebuilt views
 * held in pageViews.
 */
package com.talvoria.qtx.activity.start;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.PagerIndicator;
import com.talvoria.qtx.model.LoginUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎引导页
 */
public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    /**
     * The enum is stored as a Serializable extra under "type", and readLaunchType reads it back
     * from the same key, so the two must change together.
     */
    public static Intent createIntent(Context context, WelcomeType launchType) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("type", launchType);
        return intent;
    }

    /**
     * Package-private, so only classes in this package can build an intent for this screen.
     */
    enum WelcomeType {
        NORMAL,//正常情况下，默认启动
        STARTPAGE//正常情况下，启动页展示
    }

    private final String TAG = WelcomeActivity.class.getSimpleName();
    private WelcomeActivity activity;
    /**
     * One-shot guard shared by the swipe check in onTouch and the 2-second timer. It is set true
     * in onCreate and cleared by whichever fires first. The skip button ignores it.
     */
    private boolean canSwipeToLogin = false;
    /**
     * 正常欢迎页{5个}，启动页{1个}
     */
    private ArrayList<View> pageViews;
    private View firstPage, fifthPage, fourthPage, thirdPage, secondPage;
    private ImageView firstImage, fifthImage, fourthImage, thirdImage, secondImage;
    private ViewPager viewPager;
    private ImageButton skipButton;
    /**
     * currentPage follows onPageSelected; touchStartX holds the x position, in pixels, of the
     * latest ACTION_DOWN.
     */
    private int currentPage = 0, touchStartX = 0;
    private PagerIndicator pagerIndicator;
    private WelcomeType launchType;

    private View.OnClickListener skipClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            goToLogin();
        }
    };

    private void readLaunchType() {
        // Expects the "type" extra written by createIntent; onCreate switches on the result.
        launchType = (WelcomeType) getIntent().getExtras().get("type");
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.welcome_vp);
        skipButton = (ImageButton) findViewById(R.id.welcome_imgbtn);
        viewPager.setOnTouchListener(this);
        viewPager.setOnPageChangeListener(this);
        pagerIndicator = (PagerIndicator) findViewById(R.id.pagerIndicator_picIndex);
        pagerIndicator.applyDefaultStyle();
    }

    private void bindListeners() {
        skipButton.setOnClickListener(skipClickListener);
    }

    /**
     * Builds the single STARTPAGE page and hides the indicator because there is only one page.
     * Precondition: the saved login user and its org are non-null, which AppStartActivity checks
     * before it chooses STARTPAGE.
     */
    private void initStartPage() {
        pageViews = new ArrayList<>();
        firstPage = LayoutInflater.from(this).inflate(R.layout.welcome_page_company, null);
        firstImage = (ImageView) firstPage.findViewById(R.id.welcome_img);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

        LoginUserBean loginUser = LoginActivity.loadLoginUser();
        pageViews.add(firstPage);

        viewPager.setAdapter(new ViewListAdapter(pageViews));
        pagerIndicator.setRoundCount(pageViews.size());
        pagerIndicator.setVisibility(View.GONE);

        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(loginUser.getMrOrg().getDiy_pic_()),
                firstImage,
                options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {}

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                firstImage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in_slow));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {}
        });

        // 延迟2秒登录
        new Handler().postDelayed(() -> {
            // Fires 2 s after setup unless a swipe already logged in. With one page, currentPage 0
            // already equals pageViews.size() - 1, so an early left swipe wins and clears the flag
            // first.
            if (canSwipeToLogin) {
                canSwipeToLogin = false;
                goToLogin();
            }
        }, 2000L);
    }

    private void initNormalPages() {
        pageViews = new ArrayList<>();
        firstPage = LayoutInflater.from(this).inflate(R.layout.welcome_page1, null);
        firstImage = (ImageView) firstPage.findViewById(R.id.welcome_img1);
        secondPage = LayoutInflater.from(this).inflate(R.layout.welcome_page1, null);
        secondImage = (ImageView) secondPage.findViewById(R.id.welcome_img1);
        thirdPage = LayoutInflater.from(this).inflate(R.layout.welcome_page1, null);
        thirdImage = (ImageView) thirdPage.findViewById(R.id.welcome_img1);
        fourthPage = LayoutInflater.from(this).inflate(R.layout.welcome_page1, null);
        fourthImage = (ImageView) fourthPage.findViewById(R.id.welcome_img1);
        fifthPage = LayoutInflater.from(this).inflate(R.layout.welcome_page2, null);
        fifthImage = (ImageView) fifthPage.findViewById(R.id.welcome_img2);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        ImageLoader.getInstance().displayImage("assets://welcome_photo1.png", firstImage, options);
        ImageLoader.getInstance().displayImage("assets://welcome_photo2.png", secondImage, options);
        ImageLoader.getInstance().displayImage("assets://welcome_photo3.png", thirdImage, options);
        ImageLoader.getInstance().displayImage("assets://welcome_photo4.png", fourthImage, options);
        ImageLoader.getInstance().displayImage("assets://welcome_photo5.png", fifthImage, options);

        pageViews.add(firstPage);
        pageViews.add(secondPage);
        pageViews.add(thirdPage);
        pageViews.add(fourthPage);
        pageViews.add(fifthPage);

        viewPager.setAdapter(new ViewListAdapter(pageViews));
        pagerIndicator.setRoundCount(pageViews.size());
    }

    private void goToLogin() {
        LoginActivity.autoLogin(this);
    }

    // 视图改变事件通知
    @Override
    public void onPageSelected(int currentIndex) {
        // Stored so that onTouch can tell when the user is on the last page.
        currentPage = currentIndex;
        pagerIndicator.setCurrentIndex(currentIndex);
    }

    // 手势滑动视图改变事件通知
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) { /* no-op */ }

    @Override
    public void onPageScrollStateChanged(int status) { /* no-op */ }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Same handling as the start screen: resultCode 4101 reads "pswresult" to decide on
            // LoginActivity.enterApp and then finishes. Other codes are ignored.
            case 4101:
                boolean autologin = data.getBooleanExtra("pswresult", false);
                if (autologin)
                    LoginActivity.enterApp(mContext);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreenMode();
        needDefaultAnim = false;
        super.onCreate(savedInstanceState);
        swipeBackHelper.setSwipeEnabled(false);
        initActivity(R.layout.welcome, false);

        activity = this;
        // The flag is armed before the pages are built, so both the swipe check and the timer in
        // initStartPage can fire.
        canSwipeToLogin = true;
        // initViews must run before the page builders, because they set the adapter on viewPager
        // and the count on pagerIndicator.
        initViews();
        bindListeners();
        readLaunchType();

        switch (launchType) {
            case NORMAL:
                initNormalPages();
                break;
            case STARTPAGE:
                initStartPage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewUtils.resetView(firstImage);
        ViewUtils.resetView(secondImage);
        ViewUtils.resetView(thirdImage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽物理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Watches the pager's touches without consuming them, since the only return is false, so the
     * ViewPager still scrolls. A move counts as a swipe to login when the finger is more than 100
     * px left of its ACTION_DOWN point while on the last page. For example, down at x=600 and a
     * move to x=480 gives 120 > 100, which logs in once.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 触摸开始
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) event.getX();
                break;
            // 触摸屏幕中手指移动
            case MotionEvent.ACTION_MOVE:
                AppLog.printLine("adListImg.size() - 1=====>" + (pageViews.size() - 2));
                float moveX = event.getX();
                if (touchStartX - moveX > 100 && currentPage == pageViews.size() - 1 && canSwipeToLogin) {
                    canSwipeToLogin = false;
                    goToLogin();
                }
                break;
            // 触摸屏幕中手指放开
            case MotionEvent.ACTION_UP:
                break;

            default:
                break;
        }

        return false;
    }

    // 界面更新适配器
    private class ViewListAdapter extends PagerAdapter {

        /**
         * The prebuilt page views; each view serves as its own page key, so isViewFromObject
         * compares by identity.
         */
        private List<View> pages = null;

        public ViewListAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Adds the stored view for this position and returns it as the key. destroyItem only
         * detaches it, so the list keeps every page for reuse.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {}

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {}

        @Override
        public void startUpdate(View arg0) {}

        /**
         * Returns null, so no pager state is saved or restored.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

}

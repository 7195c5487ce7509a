/*
 * Shows a banner of images that loops without end, with one indicator dot per image and an
 * optional title for the current page. setImagesWithTitlesAndListener binds the child views and
 * hooks the page and touch listeners, then initDots builds the dots and the adapter. For two or
 * more images the adapter reports Integer.MAX_VALUE pages and maps each position to an image by
 * position modulo count. Auto-play is a chain: startAutoSlide posts slideNext five seconds later,
 * and slideNext reposts itself, advances currentPosition and sends a message that SlideHandler
 * turns into setCurrentItem. Touches pause the chain, and detaching from the window clears it.
 */
package com.talvoria.qtx.custom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 无限轮播
 */

public class InfinityViewpager extends RelativeLayout {
    private final String TAG = InfinityViewpager.class.getSimpleName();
    @BindView(R.id.layout_circle_images)
    LinearLayout viewGroup;   //显示dot
    @BindView(R.id.image_slide_page)
    ViewPager guidePages;       //显示图片广告的滚动viewpager
    @BindView(R.id.tv_title)
    TextView tv_title;          //显示标题

    /**
     * Set by the touch listener while a finger is down. slideNext keeps rescheduling but skips
     * advancing while this is true.
     */
    private boolean paused = false;
    private String[] imageUrls;
    private ImageView[] dots;                  //dot图片,存放dot的数组
    private List<String> titles;
    ImagePagerAdapter adapter;
    View.OnTouchListener touchListener;
    /**
     * Pager position for the next auto slide. onPageSelected overwrites it with each page the user
     * or the handler lands on.
     */
    private int currentPosition = 0;
    /**
     * The Handler binds to the looper of the thread that builds the view, so handleMessage runs
     * there and can touch the views.
     */
    private Handler handler = new SlideHandler(this);

    /**
     * 1.防止handler的内存泄漏
     * 2.广告图片多于一张时,才进行轮播
     * 3.使用弱引用时,要注意判空
     */
    static class SlideHandler extends Handler {
        private WeakReference<InfinityViewpager> viewpagerRef;

        SlideHandler(InfinityViewpager viewpager) {
            this.viewpagerRef = new WeakReference<InfinityViewpager>(viewpager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The weak reference keeps a queued message from holding the view alive. If the
            // reference has been cleared, the slide is simply dropped.
            InfinityViewpager viewpager = viewpagerRef.get();
            if (viewpager != null) {

                // Lists of zero or one image never move, matching the finite count the adapter
                // gives them.
                if (viewpager.imageUrls != null && viewpager.imageUrls.length > 1) {
                    viewpager.guidePages.setCurrentItem(viewpager.currentPosition);
                }
            }

        }
    }

    private int roundCorner = 0;
    private ItemClickListener itemClickListener;
    private Context context;

    public InfinityViewpager(Context context) {
        super(context);
        this.context = context;
    }

    public InfinityViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public InfinityViewpager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * The next run is scheduled before the pause check, so a paused banner keeps polling every
     * five seconds and starts advancing again once paused clears.
     */
    private void slideNext() {
        startAutoSlide();
        if (paused) return;
        currentPosition++;
        // The message carries no data; SlideHandler reads currentPosition from the view itself.
        this.handler.obtainMessage().sendToTarget();
    }

    /**
     * 定时显示下一页
     */
    public void startAutoSlide() {
        // 5秒滚动一次
        handler.postDelayed(() -> {
            slideNext();
        }, 5000L);
    }

    public void setImages(String[] imageUrls) {
        setImagesWithTitlesAndListener(imageUrls, null, null);
    }

    public void setImagesWithTitles(String[] imageUrls, List<String> titles) {
        setImagesWithTitlesAndListener(imageUrls, titles, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setImagesWithTitlesAndListener(String[] imageUrls, List<String> titles, ItemClickListener listener) {
        this.imageUrls = imageUrls;
        this.titles = titles;
        this.itemClickListener = listener;
        // Binding happens here rather than in a constructor, so every @BindView field is null
        // until this method first runs.
        ButterKnife.bind(this);

        // viewpager滚动事件
        guidePages.addOnPageChangeListener(new PageChangeListener());
        // Any action other than ACTION_UP or ACTION_CANCEL pauses and drops pending slides, while
        // those two resume and restart the 5-second wait. Returning false leaves the event to the
        // pager and page.
        touchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                paused = false;
                startAutoSlide();
            } else {
                paused = true;
                handler.removeCallbacksAndMessages(null);
            }
            return false;
        };
        guidePages.setOnTouchListener(touchListener);

        // The margin is only set here, so setRoundCorner must be called before this method for a
        // gap to appear between pages.
        if (roundCorner > 0) {
            guidePages.setPageMargin(AppUtils.dpToPx(10.0F));
        }
        initDots();

        // The title at index 0 matches the first dot, which initDots lights.
        if (this.titles != null) {
            tv_title.setVisibility(VISIBLE);
            tv_title.setText(this.titles.get(0));
        } else {
            tv_title.setVisibility(GONE);
        }
    }

    /**
     * viewpager的scroll 事件
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Storing the position lets auto-play continue from where a manual swipe left off.
            currentPosition = position;

            if (imageUrls == null) {
                AppLog.error(TAG, "News detail imageUrl is null. ");
                return;
            }
            for (int i = 0; i < imageUrls.length; i++) {
                // dots has one entry per image, so position modulo dots.length picks the dot; e.g.
                // with 3 images, position 301 lights dot 1.
                if (position % dots.length == i) {  //是当前图品
                    dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.news_point_focured)); //当前dot点点亮
                } else {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.news_point_nomal)); //其他的dot置灰
                }
            }
            // 如果设置title了，title跟着图片变化
            if (titles != null && titles.size() >= position % dots.length + 1) {
                tv_title.setText(titles.get(position % dots.length));  //取余循环
                tv_title.setVisibility(VISIBLE);
            } else {
                tv_title.setVisibility(GONE);
            }
        }
    }

    public void stopAutoSlide() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }

    public void initDots() {
        viewGroup.removeAllViews();

        // dots and imageUrls have the same length, which onPageSelected relies on when it indexes
        // dots while looping over imageUrls.
        dots = new ImageView[imageUrls.length];

        for (int i = 0; i < imageUrls.length; i++) {
            ImageView dotView = new ImageView(context);
            // Size and padding are raw pixels, not dp.
            dotView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
            dotView.setPadding(5, 0, 5, 0);
            dots[i] = dotView;
            if (i == 0) {    //默认第一个图点亮
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.news_point_focured));  //点亮
            } else {
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.news_point_nomal));    //置灰
            }
            viewGroup.addView(dots[i]);
        }

        adapter = new ImagePagerAdapter();
        guidePages.setAdapter(adapter);
        // Starting at a multiple of the image count puts the first image up first while leaving
        // room to swipe left; e.g. 3 images start at position 300, which is 0 modulo 3, with 300
        // pages to the left.
        currentPosition = imageUrls.length * 100;      //定义一个当前页,初始化值防止无限左滑
        guidePages.setCurrentItem(currentPosition);
    }

    public class ImagePagerAdapter extends PagerAdapter {
        com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

        ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            // A count of 1 turns off swiping and an empty list shows no page; the handler also
            // skips these lists.
            if (imageUrls.length <= 1) {
                return imageUrls.length;
            }
            return Integer.MAX_VALUE; // 支持向左无限滑动, 模拟无限轮播
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Maps the virtual position back to a real image; e.g. position 304 over 3 images
            // gives index 1.
            final int index = position % (imageUrls.length);
            RoundedImageView roundedImageView = new RoundedImageView(context);
            roundedImageView.setCornerRadius(roundCorner);
            roundedImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageUtils.displayImage(roundedImageView,
                    imageUrls[index],
                    displayOptions == null ? ImageUtils.getLoadingOptions() : displayOptions
            );
            roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Each page builds its own copy of the URL list, which goes to ImagePagerActivity when
            // no item listener is set.
            ArrayList<String> tempImages = new ArrayList<>();
            Collections.addAll(tempImages, imageUrls);
            roundedImageView.setOnClickListener(v -> {

                if (itemClickListener == null) {
                    ImagePagerActivity.start(context, index, tempImages);
                } else {
                    itemClickListener.onItemClick(index);
                }
            });
            // Pages share the pager's touch listener, so touches on an image also pause and resume
            // auto-play.
            roundedImageView.setOnTouchListener(touchListener);
            container.addView(roundedImageView, 0);

            return roundedImageView;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears pending slides so the delayed runnables and messages do not run after the view
        // leaves the window.
        stopAutoSlide();
        super.onDetachedFromWindow();
    }

    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
    }
}

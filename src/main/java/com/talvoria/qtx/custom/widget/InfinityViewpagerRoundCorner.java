/*
 * Shows a looping carousel of rounded-corner images, each with a title and a row of indicator
 * dots, inside a ViewPager that fills this layout. setData stores the URLs, titles and click
 * listener, then installs the page transformer, the page listener, the touch listener and the
 * adapter, and jumps to a starting item deep inside a virtual page range. Auto-scroll is a
 * self-rescheduling chain: startAutoScroll posts scrollToNext after 5 seconds, and scrollToNext
 * posts the next step before it advances currentPosition and sends a message that
 * AutoScrollHandler turns into setCurrentItem. The shared fields currentPosition and userTouching
 * are written by the page listener, the touch listener and the chain. setData does not start the
 * chain; a caller calls startAutoScroll, and lifting a finger also restarts it.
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
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class InfinityViewpagerRoundCorner extends RelativeLayout {

	/**
	 * Built in initViewPager by every constructor, so it is non-null before setData runs.
	 */
	ViewPager viewPager;
	ImagePagerAdapter adapter;
    View.OnTouchListener touchListener;

    private String[] imageUrls;
    private List<String> titles;
    /**
     * While true, scrollToNext keeps rescheduling itself but does not advance the page.
     */
    private boolean userTouching = false;

    /**
     * A position in the adapter's virtual range, not an image index; the image index is this value
     * modulo imageUrls.length.
     */
    private int currentPosition = 0;
    /**
     * Both the delayed scrollToNext runnables and the page-advance messages go through this one
     * handler, so removeCallbacksAndMessages(null) cancels both at once.
     */
    private Handler handler = new AutoScrollHandler(this);
	private Context context;
	private OnItemClickListener2 itemClickListener;

	public InfinityViewpagerRoundCorner(Context context) {
		super(context);
		this.context = context;
		initViewPager(context);
	}

	public InfinityViewpagerRoundCorner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViewPager(context);
	}

	public InfinityViewpagerRoundCorner(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViewPager(context);
	}

	/**
	 * The pager is created in code with no attributes and stretched to match this layout in both
	 * directions.
	 */
	private void initViewPager(Context context){
		viewPager = new ViewPager(context,null);
		addView(viewPager,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

    /**
     * It reschedules before the touch check, so the 5-second chain keeps running while the user
     * holds the pager and resumes paging once userTouching is false.
     */
    private void scrollToNext() {
        startAutoScroll();
        if(userTouching)
        	return;
        currentPosition++;
        Message message = handler.obtainMessage();
        message.sendToTarget();
    }

    /* 开启用户不操作AutoScrollViewPager,则自动翻页的功能*/
    public void startAutoScroll() {
       handler.postDelayed(()-> scrollToNext(),5000);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setData(String[] imgUrls,List<String> titles,OnItemClickListener2 listener) {
        this.imageUrls = imgUrls;
        this.titles = titles;
        this.itemClickListener = listener;
        // Any event other than ACTION_UP or ACTION_CANCEL marks the user as touching and clears
        // all queued callbacks, which pauses auto-scroll. ACTION_UP or ACTION_CANCEL resumes it.
        // Returning false leaves the gesture to the pager.
        touchListener = (v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				userTouching = false;
				startAutoScroll();
				return false;
			}
			userTouching = true;
			handler.removeCallbacksAndMessages(null);
			return false;
		};
        viewPager.setPageTransformer(false, new ZoomPageTransformer());
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setOnTouchListener(touchListener);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);

		// The pager starts far from virtual item 0 so the user can also swipe backwards. For
		// example, 5 images gives item 500, and 500 % 5 = 0 shows the first image with 500 pages
		// to its left.
		currentPosition = this.imageUrls.length * 100;
        viewPager.setCurrentItem(currentPosition);

        // 20dp side padding with clipToPadding off lets the neighbouring pages show at the edges,
        // and the 10dp page margin puts a gap between them.
        getGuidePages().setPadding(AppUtils.dpToPx(20f), AppUtils.dpToPx(15f), AppUtils.dpToPx(20f), AppUtils.dpToPx(15f));
		getGuidePages().setClipToPadding(false);
		getGuidePages().setPageMargin(AppUtils.dpToPx(10f));
    }

	/* 停止自动翻页 */
	public void stopAutoScroll() {
		handler.removeCallbacksAndMessages(null);
	}

	public ViewPager getGuidePages() {
		return viewPager;
	}


	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	/**
	 * Holds the carousel only weakly, so messages still queued do not keep a detached view alive.
	 */
	static class AutoScrollHandler extends Handler {

        private WeakReference<InfinityViewpagerRoundCorner> viewRef;

        AutoScrollHandler(InfinityViewpagerRoundCorner viewPager) {
            this.viewRef = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InfinityViewpagerRoundCorner viewPager = viewRef.get();
            // Pages only when there is more than one image; with one image the adapter reports a
            // single page.
            if (viewPager != null && viewPager.imageUrls != null && viewPager.imageUrls.length > 1) {
                viewPager.viewPager.setCurrentItem(viewPager.currentPosition);
            }
        }
    }

    /**
     * Copies each selected position, including one the user swiped to, into currentPosition so the
     * next auto step continues from there.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}


		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
		}

	}

	/**
	 * position is the page's offset from the centre in page widths. Alpha is 0.7 + 0.3(1 - |p|),
	 * so 1.0 at the centre and 0.7 at ±1. Scale is 0.9 + 0.1(1 - |p|).
	 */
	class ZoomPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            float alpha = 0.7f+ 0.3f * (1 - Math.abs(position));
            float scale = 0.9f + (1 - Math.abs(position)) * (1 - 0.9f);
            view.setAlpha(alpha);
            if (position < -1) {  // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleX(0.9f);
                view.setScaleY(0.9f);
                view.setTranslationX((pageWidth - pageWidth*0.9f)/2f);
            } else if (position <= 0) { // [-1,0]
            	view.setScaleX(scale);
				view.setScaleY(scale);

                // Shifts the shrunken page back toward the centre by half its lost width; width
                // 300 at scale 0.95 moves (300 - 285) / 2 = 7.5 px.
                view.setTranslationX((pageWidth - pageWidth * scale)/2f);
            } else if (position <= 1) { // (0,1]
            	view.setScaleX(scale);
				view.setScaleY(scale);

            	view.setTranslationX(-1*(pageWidth - pageWidth * scale)/2f);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
            	view.setTranslationX(-1*(pageWidth - pageWidth*0.9f)/2f);
                view.setScaleX(0.9f);
                view.setScaleY(0.9f);
            }
        }
    }

	public class ImagePagerAdapter extends PagerAdapter {

	    com.nostra13.universalimageloader.core.DisplayImageOptions imageLoader;
		/**
		 * Keyed by image index, so every virtual position with the same index maps to one cached
		 * view.
		 */
		SparseArray<View> viewCache = new SparseArray<>();

		ImagePagerAdapter() {
		}

		@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
		@Override
		public Object instantiateItem(ViewGroup view, int position) {
		    // Maps the virtual position to an image index; for example, 503 with 5 images gives 3.
		    final int positionToUse = position % imageUrls.length;
		    View layout = viewCache.get(positionToUse);
		    // With more than 3 images, destroyItem leaves views in the container, so a cached view
		    // is reused as it stands. Otherwise a fresh view is inflated, because with few images
		    // one index can be on screen twice (with 2 images, items 299, 300 and 301 map to 1, 0,
		    // 1).
		    if (layout!=null&&imageUrls.length>3){

		    }else {
				layout = LayoutInflater.from(context).inflate(R.layout.item_round_viewpager, null);

				viewCache.put(positionToUse,layout);
				view.addView(layout,0);
			}
			RoundedImageView img = layout.findViewById(R.id.img_viewpager);
			TextView tv_title = layout.findViewById(R.id.tv_title);

			img.setCornerRadius(AppUtils.dpToPx(10f));

			// A null imageLoader falls back to ImageUtils.getLoadingOptions().
			ImageUtils.displayImage(img,imageUrls[positionToUse],
					imageLoader== null? ImageUtils.getLoadingOptions(): imageLoader);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ArrayList<String> urls = new ArrayList<>();
			Collections.addAll(urls,imageUrls);
			// A listener, if set, receives the image index; without one, ImagePagerActivity opens
			// at that index with a copy of every URL.
			img.setOnClickListener(v -> {
				if (itemClickListener==null)
							ImagePagerActivity.start(context, positionToUse, urls);
				else
					itemClickListener.onItemClick(positionToUse);
			});

			tv_title.setText(titles.get(positionToUse));
			// Touching the image pauses auto-scroll exactly as touching the pager does.
			img.setOnTouchListener(touchListener);

			LinearLayout viewGroup = layout.findViewById(R.id.layout_circle_images);
			// Each page carries its own dot row, built for that page's virtual position.
			drawIndicator(viewGroup, position);
			return layout;
		}

		@Override
		public int getCount() {
			// Integer.MAX_VALUE pages make the loop look endless; 0 or 1 image gives a single
			// page.
			return imageUrls.length <= 1?1:Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Views for lists longer than 3 stay attached so instantiateItem can reuse them from
			// viewCache.
			if (imageUrls.length<=3)
				container.removeView((View) object);
		}

		/**
		 * Rebuilds the dots from scratch: one 25×25 px ImageView per image, with the focused
		 * drawable at position % imageUrls.length.
		 */
		private void drawIndicator(LinearLayout viewGroup, int position){
			viewGroup.removeAllViews();
			ImageView[] indicator_imgs = new ImageView[imageUrls.length];

			for (int i = 0; i < imageUrls.length; i++) {
				ImageView imageView = new ImageView(context);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(25,25);
				imageView.setLayoutParams(params);
				imageView.setPadding(5, 0, 5, 0);
				indicator_imgs[i] = imageView;
				//设置引导页默认选中的页面
				if (position%indicator_imgs.length == i) {
					indicator_imgs[i].setImageDrawable(ContextCompat.getDrawable(context,R.drawable.news_point_focured));
				} else {
					indicator_imgs[i].setImageDrawable(ContextCompat.getDrawable(context,R.drawable.news_point_nomal));
				}
				viewGroup.addView(indicator_imgs[i]);
			}
		}
	}

	/**
	 * Receives the image index, not the virtual pager position.
	 */
	public interface OnItemClickListener2 {
		void onItemClick(int postion);
	}

}

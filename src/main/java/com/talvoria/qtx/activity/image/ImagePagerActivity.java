/*
 * Full-screen, swipeable viewer for a list of image URLs passed in the intent as "image_urls" with
 * a start page in "image_index". Static start helpers build that intent and, where supported,
 * start it with a shared-element transition from the tapped view. onCreate sets up the
 * transitions, gives the pager one fragment per URL, keeps a page/total indicator in step with the
 * selected page and restores the page after recreation.
 */
package com.talvoria.qtx.activity.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.widget.HackyViewPager;

import java.util.ArrayList;

/**
 * 可横向滚动的多图查看页面
 */
public class ImagePagerActivity extends BaseActivity {

	private HackyViewPager viewPager;
	private TextView indicator;

    /**
     * Page to open: the intent's index, replaced by the saved page when the activity is recreated.
     */
    private int position;

    public static void start(Context context, int position, ArrayList<String> images) {
        startWithView(context, position, images, null);
    }

    /**
     * The shared-element start is used only on API 21 and up, with a non-null view, an Activity
     * context and a device model other than "Redmi Note 3"; otherwise the activity starts plainly.
     * The name "share_element" matches the name given to the pager in onCreate.
     */
    public static void startWithView(Context context, int position, ArrayList<String> images, View view) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", position);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null && context instanceof Activity && !("Redmi Note 3".equals(Build.MODEL))) {
            view.setTransitionName("share_element");
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, "share_element");
            context.startActivity(intent, compat.toBundle());
        } else {
            context.startActivity(intent);
        }

    }

    public static void startSingle(Context context, String image) {
        startSingleWithView(context, image, null);
    }

    /**
     * Wraps one URL in a list and opens it at page 0.
     */
    public static void startSingleWithView(Context context, String image, View view) {
        ArrayList<String> images = new ArrayList<>();
        images.add(image);
        ImagePagerActivity.startWithView(context, 0, images, view);
    }

    /**
     * Tweak transitions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setupSharedElementTransitions(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Entering and returning both run 200 ms with a linear interpolator, combining a fade with
        // bounds and image-matrix changes.
        TransitionSet enterTransitionSet = new TransitionSet();
        enterTransitionSet.setDuration(200);
        enterTransitionSet.addTransition(new Fade(Fade.IN));
        enterTransitionSet.addTransition(new ChangeBounds());
        enterTransitionSet.addTransition(new ChangeImageTransform());
        enterTransitionSet.setInterpolator(new LinearInterpolator());

        TransitionSet exitTransitionSet = new TransitionSet();
        exitTransitionSet.setDuration(200);
        exitTransitionSet.addTransition(new Fade(Fade.OUT));
        exitTransitionSet.addTransition(new ChangeBounds());
        exitTransitionSet.addTransition(new ChangeImageTransform());
        exitTransitionSet.setInterpolator(new LinearInterpolator());

        activity.getWindow().setSharedElementEnterTransition(enterTransitionSet);
        activity.getWindow().setSharedElementReturnTransition(exitTransitionSet);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        needDefaultAnim = !ActivityTracker.supportsTransition();
        if(!needDefaultAnim) {
            // requestFeature has to run before any content view is added, so it comes ahead of
            // super.onCreate and initActivity.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupSharedElementTransitions(mContext);
        }

        initActivity(R.layout.image_detail_pager, false);
		position = getIntent().getIntExtra("image_index", 0);
		ArrayList<String> images = getIntent().getStringArrayListExtra("image_urls");


		ViewPager pager = viewPager = (HackyViewPager) findViewById(R.id.pager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives the pager the same transition name the caller set on its source view, so the
            // two are matched as a shared element.
            pager.setTransitionName("share_element");
        }
		ImageUrlPagerAdapter adapter = new ImageUrlPagerAdapter(getSupportFragmentManager(), images);
		pager.setAdapter(adapter);
		indicator = (TextView) findViewById(R.id.indicator);
		CharSequence text;
        // The indicator shows text only for more than one image, starting at page 1 of the total;
        // the listener is set before setCurrentItem, so opening at a later page updates it.
        if (viewPager.getAdapter().getCount() > 1) {
            text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
            indicator.setText(text);
        } else {
            indicator.setText("");
        }


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                if (viewPager.getAdapter().getCount() > 1) {
                    // Pages are zero-based, so page 0 of 3 is shown as 1 of 3.
                    CharSequence text = getString(R.string.viewpager_indicator, position + 1, viewPager.getAdapter().getCount());
                    indicator.setText(text);
                } else {
                    indicator.setText("");
                }

            }
        });
		// A saved page takes priority over the intent's index.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}

		viewPager.setCurrentItem(position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}


    /**
     * Builds an ImageDetailFragment for each URL on demand; a null list gives zero pages.
     */
    private class ImageUrlPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> urls;

        public ImageUrlPagerAdapter(FragmentManager fm, ArrayList<String> images) {
            super(fm);
            this.urls = images;
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(urls.get(position));
        }
    }
}

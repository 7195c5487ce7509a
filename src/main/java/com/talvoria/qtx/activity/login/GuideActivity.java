/*
 * Shows a four-page swipe guide whose last page carries the button that opens LoginActivity.
 * onCreate inflates the root layout and the last page once, binds the ViewPager to
 * GuidePageAdapter, and wires the start button on that pre-inflated page. The adapter builds the
 * other three pages on demand and tracks them in pageViews and isPageAdded. Pressing start
 * releases the held views and finishes the activity, so the guide is not left on the back stack
 * behind the login screen.
 */
package com.talvoria.qtx.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.talvoria.qtx.activity.R;

import java.util.ArrayList;

public class GuideActivity extends Activity implements View.OnClickListener{
	// 定义ViewPager对象
	private ViewPager viewPager;
	// 定义Button对象
	private Button btnStart;
	// 定义一个ArrayList来存放View
	private ArrayList<View> pageViews;

	private ImageView imageView;

	private ImageView[] imageViews;
	
	// 引导页的根布局
	private ViewGroup main;
	private View lastView,currentView;
	private String isFirstUser = "";
	// 记录各页面是否已添加到ViewPager
	private boolean[] isPageAdded;
	// 总的页数
	private static int NUM_PAGES = 4;
    
	private LayoutInflater inflater;
	private GestureDetector gestureDetector;
	final int RIGHT = 0;
	final int LEFT = 1;

	private boolean jumpStop = false;
	private String jumpTo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isPageAdded = new boolean[NUM_PAGES];
		inflater = getLayoutInflater();
		// 使用LayoutInflater.inflate()来加载各个引导页面的布局
		// 实例化ArrayList对象
		lastView = inflater.inflate(R.layout.welcom_guide_four, null);
		pageViews = new ArrayList<View>();

		imageViews = new ImageView[NUM_PAGES];

		main = (ViewGroup) inflater.inflate(R.layout.guide_activity, null);

		ViewGroup group = (ViewGroup) main.findViewById(R.id.viewGroup);

		viewPager = (ViewPager) main.findViewById(R.id.guidePages);
		setContentView(main);
		// 设置适配器
		viewPager.setAdapter(new GuidePageAdapter());
		// 设置监听器
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		btnStart = (Button) lastView.findViewById(R.id.btn_guid_three_start);
		// Alpha runs from 0 to 255, so 150 leaves the button background about 59% opaque.
		btnStart.getBackground().setAlpha(150);
		btnStart.setOnClickListener(new StartButtonListener());
	}

	/*
	 * ViewPager适配器
	 */
	private class GuidePageAdapter extends PagerAdapter {

		// 返回要滑动的VIew的个数
		@Override
		public int getCount() {
			return NUM_PAGES;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity comparison matches a
			// page to its key.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

		}

		@Override
		public Object instantiateItem(View container, int position) {

			// 判断是否已经添加过，已经添加的先删除再添加
			if (isPageAdded[position]) {
				((ViewPager) container).removeView(pageViews
						.get(position));
				pageViews.remove(position);
				isPageAdded[position] = false;
			}
			// 根据position加载布局，再将View添加到ViewPager中
			switch (position) {
			case 0:
				currentView = inflater.inflate(
						R.layout.welcom_guide_one, null);
				break;
			case 1:
				currentView = inflater.inflate(
						R.layout.welcom_guide_two, null);
				break;
			case 2:
				currentView = inflater.inflate(
						R.layout.welcom_guide_three, null);
				break;
			case 3:
				currentView = lastView;
				break;
			}
			// 添加到集合中
			// 添加index位View
			pageViews.add(position, currentView);
			// 添加View到ViewPage中去
			((ViewPager) container).addView(pageViews.get(position));
			isPageAdded[position] = true;
			return pageViews.get(position);

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {

			// Returning null here, and ignoring restoreState, means no adapter state survives a
			// recreation of the pager.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	/*
	 * 指引页面更改事件监听器
	 */
	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/*
		 * 当新的页面被选中时调用
		 */
		@Override
		public void onPageSelected(int arg0) {
		}
	}

	/*
	 * 监听的Button事件 立即开启，跳转到登录页
	 */
	class StartButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// Runs clearAll before startActivity and finish, so the guide's views are released
			// before the login screen takes over.
			Intent myIntent = new Intent();
			myIntent.setClass(GuideActivity.this, LoginActivity.class);
			// 在切换之前要将当前组件所使用的资源回收掉
			v.destroyDrawingCache();
			// 释放资源
			clearAll();
			// 标记已跳转
			jumpStop = true;
			startActivity(myIntent);
			finish();
		}
	}

	private void clearAll() {
		pageViews.clear();
		// Removes every page view from the pager; the following lines drop the activity's
		// references to the inflated layouts, so none of them stay reachable through its fields.
		viewPager.removeAllViews();
		currentView = null;
		lastView = null;
		imageView = null;
		imageViews = null;

		inflater = null;
		main = null;
	}
	@Override
	protected void onResume() {
		// jumpStop goes back to false whenever the screen returns to the foreground; the start
		// button sets it to true just before leaving.
		jumpStop = false;
		super.onResume();

	}

	@Override
	protected void onPause() {
		Log.e("life", "ActGude onPause 被调用");
		super.onPause();

	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	public void onClick(View v) {

	}
}

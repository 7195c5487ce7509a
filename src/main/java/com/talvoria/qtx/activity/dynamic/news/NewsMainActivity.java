/*
 * Shows a news screen: a paged list whose header holds a three-image slider with a title and dot
 * indicators. onCreate builds the views, loads the ids of already-opened news from a local table
 * and marks pushed items of model_type 3 as clicked. If a network is present it starts GetDatas.
 * Each of the three AsyncTasks fetches a page through GetAllNotices and parses it with GetJson,
 * which fills the slider arrays from the first three items only while flag is true. On the first
 * load and on refresh, items after the third fill the list; a load-more appends the whole page.
 */
package com.talvoria.qtx.activity.dynamic.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.news.adapter.NewsAdapter;
import com.talvoria.qtx.activity.dynamic.news.dao.NewClickDao;
import com.talvoria.qtx.activity.dynamic.news.util.NewClick;
import com.talvoria.qtx.activity.dynamic.news.util.NewsJsonListVoData;
import com.talvoria.qtx.activity.dynamic.news.util.NewsJsonVo;
import com.talvoria.qtx.customView.notices.CustomListView;
import com.talvoria.qtx.customView.notices.CustomListView.OnLoadMoreListener;
import com.talvoria.qtx.customView.notices.CustomListView.OnRefreshListener;
import com.talvoria.qtx.dao.message.PushDomainDao;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.NotAsyncImageLoader;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsMainActivity extends Activity implements OnClickListener {

	private View header;
	private ViewPager guidePages;
	private TextView new_tv;
	private LinearLayout viewGroup;
	private LinearLayout new_background;
	// 点
	private ImageView[] imageViews;

	/**
	 * Parallel slots for the first three parsed items: title, image URL and id, indexed by slider
	 * page position.
	 */
	private String[] imageTitle = new String[3];
	private String[] images = new String[3];
	private String[] imageIds = new String[3];

	String Tag = "NewsMainActivity";
	private ArrayList<View> viewList = new ArrayList<View>();

	/**
	 * Rows backing the adapter; onItemClick maps list position minus 2 onto this list.
	 */
	ArrayList<NewsJsonVo> listNews = new ArrayList<NewsJsonVo>();
	ArrayList<NewsJsonVo> listNews02 = new ArrayList<NewsJsonVo>();

	// 以下为list需要服务运行的数值
	String offset = "0";
	/**
	 * offset and showNum are substituted as start and length in the request URL; offset advances
	 * by a fixed 10 after each nonempty page, independent of showNum.
	 */
	String showNum = "10";
	/**
	 * Number of indicator dots, min(page size, 3), set in fillGuanggao.
	 */
	int length = 0;
	/**
	 * While true, GetJson copies the first three items into the slider arrays and then clears it;
	 * refresh sets it back to true and load-more sets it to false.
	 */
	boolean flag = true;
	/**
	 * Becomes false after a load-more returns nothing, which makes later load-more calls end at
	 * once; a refresh sets it true again.
	 */
	private boolean flags = true;

	/**
	 * Last parsed page; fillGuanggao reads its size to size the dots.
	 */
	private static List<NewsJsonVo> newsJsonVoList;
	private CustomListView listview;

	/**
	 * Holds the result of the latest GetNewClick(nid) lookup; onItemClick treats null as an id not
	 * yet stored.
	 */
	private NewClick newclick = new NewClick();
	private String companykey;
	NewsAdapter adapter;
	PushDomainDao dao;

	/**
	 * Ids of opened news, shared by reference with NewsAdapter; filled from the table at start and
	 * appended on each first open.
	 */
	List<String> click = new ArrayList<String>();
	 String new_id;
	// 读新闻数据库list
	List<NewClick> newClick = new ArrayList<NewClick>();

	ProgressDialog progressDialog;
	ProgressBars progress = new ProgressBars(progressDialog, this);

	ImageButton news_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.news_home);
		// inview must run before indata, which sets the adapter on the listview; GetNewClick fills
		// click before the adapter receives it.
		inview();
		GetNewClick();
		indata();

		ConnectivityManager connM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connM.getActiveNetworkInfo();
		// Without a network only a toast is shown and nothing is fetched; the list stays empty
		// until a refresh.
		if (null == networkInfo || !networkInfo.isAvailable()) {
			UtilTool.showToast(this, "没有网络");
		} else {
			new GetDatas().execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	private void inview() {
		news_back = (ImageButton) findViewById(R.id.news_back);
		header = LayoutInflater.from(this).inflate(
				R.layout.new_viewpager_title, null);
		guidePages = (ViewPager) header.findViewById(R.id.image_slide_page);
		new_tv = (TextView) header.findViewById(R.id.tvSlideTitle);
		viewGroup = (LinearLayout) header
				.findViewById(R.id.layout_circle_images);
		new_background = (LinearLayout) header
				.findViewById(R.id.new_background);
		news_back.setOnClickListener(this);

		// Alpha 150 of 255 leaves the title strip background partly transparent.
		new_background.getBackground().setAlpha(150);

		listview = (CustomListView) findViewById(R.id.notices_list01);
		listview.setVerticalScrollBarEnabled(false);
		listview.setDivider(null);
		// The header is added before indata calls setAdapter, an order ListView requires on older
		// platform versions.
		listview.addHeaderView(header);
		guidePages.setOnPageChangeListener(new NavigationPageChangeListener());

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Log.i(Tag, position + "");

				System.out.println("paramInt   " + position);
			     // The first two positions are not news rows; position 2 maps to listNews[0], and
			     // anything out of range is ignored.
			     int index = position - 2;
			     if (index < 0 || index >= listNews.size()) {
			    	 return;
			     }
			     new_id = listNews.get(index).getId();
				System.out.println("new_id    " + new_id);
				
				    // When the id has no stored row, it is added to click and written to the table
				    // so the adapter can show it as read.
				    GetNewClick(new_id);
					System.out.println("newclick  " + newclick);
					if (newclick == null) {
						click.add(new_id);

						setNewClick(new_id);
					}
					

					Intent it = new Intent(NewsMainActivity.this,
							NewDetailActivity.class);
					it.putExtra("id", new_id);
					// onActivityResult runs when the detail screen returns and redraws the list.
					startActivityForResult(it, 1);


			}
		});

		// 下拉刷新
		listview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				ConnectivityManager connM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connM.getActiveNetworkInfo();
				if (null == networkInfo || !networkInfo.isAvailable()) {
					UtilTool.showToast(NewsMainActivity.this, "没有网络");
				} else {
					new GetRefreshDatas().execute();
				}
			}

		});
		// 上拉刷新
		listview.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Cleared so load-more pages never overwrite the slider arrays.
				flag = false;
				if (flags == true) {
					ConnectivityManager connM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connM.getActiveNetworkInfo();
					if (null == networkInfo || !networkInfo.isAvailable()) {
						UtilTool.showToast(NewsMainActivity.this, "没有网络");
					} else {
						new GetLoadDatas().execute();
					}
				} else {
					listview.onLoadMoreComplete(false);
				}
			}
		});
	}

	private void indata() {
		// 得到推送的消息 当点击通知栏，刷新消息
		Intent it = getIntent();
		// The extra defaults to -1 when absent; only a nonzero count updates the push_domain rows.
		int newCount = it.getIntExtra("newCount", -1);
		if (-1 != newCount && newCount != 0) {
			dao = new PushDomainDao(this);
			ContentValues vs = new ContentValues();
			vs.put("isClick", 1);
			dao.update("push_domain", vs,
					"model_type=?",
					new String[] { "3" });
			dao.close();
		}

		// Read from the "users" shared preferences with an empty default; used in both the URL
		// path and the request params.
		companykey = UtilTool.getSharedPre(this, "users", "companykey", "");

		adapter = new NewsAdapter(this, listNews, click);
		listview.setAdapter(adapter);

	}

	// 分页请求新闻列表
	private String GetAllNotices() {
		// Returns the raw response from HttpUtil.getUrlWithSig, or null when an IOException is
		// caught and printed.
		String result = null;
		String getAllNoteceS = "http://203.0.113.67:8889/app/webservice/news/pagingnews/{companykey}/{start}/{length}"
				.replace("{companykey}", companykey)
				.replace("{length}", showNum).replace("{start}", offset);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("companykey", companykey);
		params.put("allPagingNews", "allPagingNews" + 44324);
		try {
			result = HttpUtil.getUrlWithSig(getAllNoteceS, params);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	private List<NewsJsonVo> GetJson(String json) {
		// A null response yields null, which every onPostExecute treats like an empty page.
		if (json == null) {
			return null;
		}
		NewsJsonListVoData class1 = FastjsonUtil.json2object(json,
				NewsJsonListVoData.class);
		// Stored in the static field as well as returned; this runs inside doInBackground, so the
		// field and slider arrays are written off the main thread.
		newsJsonVoList = class1.getNewsjsonvo();

		System.out.println("234");
		if (newsJsonVoList == null) {

		} else {
			if (flag) {
				if (newsJsonVoList.size() > 0) {
					for (int i = 0; i < newsJsonVoList.size(); i++) {
						System.out.println("pic    "
								+ newsJsonVoList.get(i).getPic());

						// Only indexes 0 to 2 feed the slider; with fewer than three items the
						// unused slots keep their earlier values.
						if (i <= 2) {
							System.out.println("12334");
							imageTitle[i] = newsJsonVoList.get(i).getTitle();
							images[i] = "http://203.0.113.67:8887/attach/file/{icon}_l.jpg".replace("{icon}",
									newsJsonVoList.get(i).getPic());

							imageIds[i] = newsJsonVoList.get(i).getId();
						}
					}
				}

				// Cleared even when the page was empty, so only the first page after start or
				// refresh sets the slider.
				flag = false;
			}

		}
		System.out.println("asdfg");
		return newsJsonVoList;
	}

	// 点
	private void fillGuanggao(String images[]) {

		// Creates one page per entry of images, always three because the array has length 3, and
		// appends to viewList, which callers must clear before a second fill.
		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(this);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			imageView.setLayoutParams(layoutParams);
			NotAsyncImageLoader asyn = new NotAsyncImageLoader();
			asyn.showImageAsyn(imageView, images[i], 1, false);

			imageView.setScaleType(ScaleType.FIT_XY);

			viewList.add(imageView);
		}
		// 广告
		guidePages.setAdapter(new MyViewPagerAdapter(viewList));

		// 点
		if (newsJsonVoList.size() <= 2) {
			// For example, 2 items give 2 dots and 7 items give 3.
			length = newsJsonVoList.size();
		} else {
			length = 3;
		}

		imageViews = new ImageView[length];
		for (int i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView = new ImageView(this);
			// Each dot is 20 by 20 pixels with 5 pixels of horizontal padding.
			LayoutParams layoutParams = new LayoutParams(20, 20);
			imageView.setLayoutParams(layoutParams);
			imageView.setPadding(5, 0, 5, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				// 默认选中第一张图片
				imageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.news_point_focured));
			} else {
				imageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.news_point_nomal));
			}
			viewGroup.addView(imageViews[i]);
		}

		// Matches the first slide, which the focused first dot marks.
		new_tv.setText(imageTitle[0]);
	}

	// 下拉刷新
	private class GetRefreshDatas extends
			AsyncTask<Void, Void, List<NewsJsonVo>> {

		@Override
		protected List<NewsJsonVo> doInBackground(Void... arg0) {
			try {
				// Waits 2 seconds before fetching.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Resets to the first page and re-enables slider filling before the request runs.
			offset = "0";
			flag = true;
			return GetJson(GetAllNotices());
		}

		@Override
		protected void onPostExecute(List<NewsJsonVo> result) {
			super.onPostExecute(result);
			flags = true;
			if (result != null && result.size() > 0) {
				// For example "0" becomes "10", so the next load-more asks for start 10.
				offset = Integer.parseInt(offset) + 10 + "";
				listNews.clear();
				// Skips the three items used by the slider; a page of 10 gives 7 list rows.
				for (int i = 3; i < result.size(); i++) {
					listNews.add(result.get(i));
				}
				// Old slider pages and dots are removed first, otherwise fillGuanggao would append
				// a second set.
				viewList.clear();
				viewGroup.removeAllViews();
				fillGuanggao(images);
				System.out.println("下拉刷新");
				adapter.notifyDataSetChangedEx(listNews, click);
				listview.onRefreshComplete();
			} else {
				listview.onRefreshComplete();
			}
		}

	}

	// 上拉刷新
	private class GetLoadDatas extends AsyncTask<Void, Void, List<NewsJsonVo>> {

		@Override
		protected List<NewsJsonVo> doInBackground(Void... arg0) {

			// flag is already false here, so the slider is untouched and the whole page is
			// appended.
			return GetJson(GetAllNotices());

		}

		@Override
		protected void onPostExecute(List<NewsJsonVo> result) {
			super.onPostExecute(result);

			if (result != null && result.size() > 0) {
				offset = Integer.parseInt(offset) + 10 + "";
				listNews.addAll(result);
				System.out.println("上拉刷新");

				adapter.notifyDataSetInvalidated();
				listview.onLoadMoreComplete();
			} else {
				listview.onLoadMoreComplete(false);
				// Stops further load-more requests until a refresh sets flags again.
				flags = false;
			}
		}

	}

	// 首页填充
	private class GetDatas extends AsyncTask<Void, Void, List<NewsJsonVo>> {

		@Override
		protected void onPreExecute() {
			// The progress bar is hidden in both branches of onPostExecute.
			progress.setProgressBar();
		}
		
		@Override
		protected List<NewsJsonVo> doInBackground(Void... arg0) {
			return GetJson(GetAllNotices());
		}

		@Override
		protected void onPostExecute(List<NewsJsonVo> result) {
			super.onPostExecute(result);

			if (result != null && result.size() > 0) {
				offset = Integer.parseInt(offset) + 10 + "";

				// Same split as refresh: the first three items go to the slider and the rest to
				// the list.
				for (int i = 3; i < result.size(); i++) {
					listNews.add(result.get(i));
				}
				System.out.println("images" + images[1]);
				fillGuanggao(images);
				progress.delProgressBar();
				adapter.notifyDataSetChangedEx(listNews, click);
				listview.onLoadMoreComplete(true);
			} else {
				progress.delProgressBar();
				listview.onLoadMoreComplete(false);
			}

		}

	}
	/**
	 * 从新闻数据库读取所有已点击新闻的id
	 */
	private void GetNewClick() {
		// Every stored row's nid is appended to click without checking for duplicates.
		NewClickDao dao = new NewClickDao(this);
		newClick = dao.queryList(NewClick.class, "newClick",
				new String[] { "*" }, null, null, null, null, null);
		dao.close();

		for (int j = 0; j < newClick.size(); j++) {
			click.add(newClick.get(j).getNid());
		}
	}

	/**
	 * 从新闻数据库获取指定id的点击数据并得到一个实体
	 * 
	 * @param nid
	 */
	private void GetNewClick(String nid) {
		NewClickDao dao = new NewClickDao(this);
		// Replaces newclick with the row whose nid matches, which onItemClick then checks for
		// null.
		newclick = dao.queryObject(NewClick.class,
				"newClick", new String[] { "*" },
				"nid=?", new String[] { nid });
		dao.close();
		
	}

	/**
	 * 向新闻数据库添加已点击消息的id
	 * 
	 * @param nid  新闻id
	 */
	private void setNewClick(String nid) {
		NewClickDao dao = new NewClickDao(this);
		ContentValues vs = new ContentValues();

		// Writes the field new_id; onItemClick sets it to the same id before calling.
		vs.put("nid", new_id);

		dao.insert("newClick", vs);
		dao.close();
	}

	/**
	 * 重写onActivityResult方法，实现新闻详情点击刷新已点击效果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("重载");
		// Redraws the list with the current click ids, whatever the request or result code.
		adapter.notifyDataSetChangedEx(listNews, click);
	}

	/**
	 * Pages are the image views in mListViews, each reused for its position; tapping a page opens
	 * the detail screen for the id in imageIds at that index.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {

		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; instantiateItem attaches the same object again later.
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mListViews.get(position);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(NewsMainActivity.this,
							NewDetailActivity.class);
					it.putExtra("id", imageIds[position]);

					startActivity(it);
					System.out.println("asd" + imageIds[position]);
				}
			});
			// The same view object is added and returned, which satisfies isViewFromObject.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Updates the slider title to the selected page and marks only the dot at that position as
	 * focused.
	 */
	class NavigationPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int position) {
			new_tv.setText(imageTitle[position]);
			for (int i = 0; i < imageViews.length; i++) {
				if (position == i) {
					imageViews[i].setImageDrawable(getResources().getDrawable(
							R.drawable.news_point_focured));
				} else {

					imageViews[i].setImageDrawable(getResources().getDrawable(
							R.drawable.news_point_nomal));
				}
			}
		}
	}
}

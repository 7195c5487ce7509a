/*
 * Shows one news item, chosen by the "id" intent extra, with its images, praise and oppose counts
 * and replies, and lets the user comment, vote, share and keep it as a local favorite. onCreate
 * reads the signed-in user's values from shared preferences and binds every view in inview. When a
 * network is available it then runs GetDatas, whose background step makes three signed HTTP GETs
 * through GetNews and GetJson and whose UI step fills the screen. The fields news,
 * newsimagesJsonVo, newsreplyJsonVoList, image and imageViews are written by that load and read
 * later by onClick, the favorite helpers and the page listener. A successful comment reruns
 * GetDatas, so the loading and filling code must stand being run again on the same views.
 */
package com.talvoria.qtx.activity.dynamic.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.news.adapter.NewsReplyAdapter;
import com.talvoria.qtx.activity.dynamic.news.dao.NewClickDao;
import com.talvoria.qtx.activity.dynamic.news.dao.NewsDao;
import com.talvoria.qtx.activity.dynamic.news.util.Mylistview;
import com.talvoria.qtx.activity.dynamic.news.util.NewClick;
import com.talvoria.qtx.activity.dynamic.news.util.NewsJsonListVoData;
import com.talvoria.qtx.activity.dynamic.news.util.NewsJsonVo;
import com.talvoria.qtx.activity.dynamic.news.util.NewsimagesJsonVo;
import com.talvoria.qtx.activity.dynamic.news.util.NewsreplyJsonVo;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.NotAsyncImageLoader;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves every clickable view registered in inview, switching on the view id, so
 * a new button needs both a setOnClickListener call there and a case in onClick.
 */
public class NewDetailActivity extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;
	/**
	 * Set by GetJson on the background thread. Share and addFavories do nothing while it is still
	 * null, which is the case before the load ends or when parsing gave nothing.
	 */
	private NewsJsonVo news;
	/**
	 * Filled in GetDatas.onPostExecute with one URL per image. The page listener loops over its
	 * length to index imageViews, so both arrays must come from the same load.
	 */
	String[] image;
	private NewsreplyJsonVo newsreplyJsonVo;
	private List<NewsimagesJsonVo> newsimagesJsonVo;
	/**
	 * Starts empty so the adapter built in inview has a list to show. GetNews later replaces this
	 * reference with the server's list instead of changing the adapter's list, which is why
	 * onPostExecute hands the new list to the adapter.
	 */
	private List<NewsreplyJsonVo> newsreplyJsonVoList = new ArrayList<NewsreplyJsonVo>();
	private ImageButton news_detail_back;
	private TextView new_title, new_time, new_detail, new_name;
	private Mylistview new_listview;
	//第一个
	private LinearLayout new_main;
	//第二个
	private LinearLayout new_main_two;
	private LinearLayout new_main03;
	//图片
	private LinearLayout new_image;
	//线
	private LinearLayout new_line;
	//四个按钮
	private LinearLayout new_four_btn;
	// 底部按钮布局
	RelativeLayout new_share, new_collect, new_comment, new_write_comment,new_praise,new_oppose;
	// 发布、取消、返回、收藏按钮
	Button publish_btn, cancel_btn, new_reply_back, img_btn;
	// 滚动视图
	ScrollView ScrollView;
	// 点赞、点踩文本
	private TextView new_praise_tv,new_oppose_tv,comment_num;
	// 点赞图片 点踩图片
	ImageButton new_praise_img, new_oppose_img;
	//赞和踩
	private LinearLayout praise_oppose;

	/**
	 * Pager for the item's images. Its adapter and dots are set only by fillGuanggao, and its
	 * listener is attached in inview.
	 */
	private ViewPager guidePages; // 引导图片资源
	// 切换当前显示的图片
	private int currentItem;
	// 定义一个ImageView数组，指示图片显示小圆点
	private ImageView[] imageViews;
	// 滚动图片
	private ArrayList<View> viewList = new ArrayList<View>();
	// 小图标 布局
	private LinearLayout viewGroup, new_background;

	// uid
	String uid = "";
	/**
	 * companykey is placed into every request path and also sent as a signature field. realname
	 * falls back to uname and is posted as the reply author.
	 */
	String companykey, realname, uname;
	NewsReplyAdapter adapter;

	/**
	 * Field initializers run before onCreate, so progressDialog is still unassigned when it is
	 * passed here.
	 */
	ProgressBars progress = new ProgressBars(progressDialog, this);

	// 获取键盘出现,隐藏情况
	Boolean flag = false;

	/**
	 * Taken from the "id" extra. It fills the {nid} slot of every URL and is the key for the
	 * favorites row and the newClick row.
	 */
	private String new_id;
	
	/**
	 * Looked up only when the write-comment panel opens. The publish, cancel and back paths and
	 * SubmitConmment read it from then on.
	 */
	private EditText et_content;
	static String Tag = "NewDetailActivity";
	private NewsDao nd;

	/**
	 * Oppose count as set by Setpraise.
	 */
	int downnum;
	/**
	 * Praise count as set by Setpraise. GetPraise shows this value plus one after a successful
	 * vote.
	 */
	int undownnum;
	/**
	 * Replaced in onCreate by the result of the GetNewClick query.
	 */
	NewClick newclick = new NewClick();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the screen to portrait, so the activity is not rebuilt on rotation while a task is
		// running.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.news_detail);
		new_id = getIntent().getStringExtra("id");
		System.out.println("new_id  "+new_id);
		// Views must be bound and the adapter created before GetDatas runs, because its
		// onPostExecute writes to them.
		inview();
		// 判断网络
		ConnectivityManager conn = ((ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE));
		NetworkInfo info = conn.getActiveNetworkInfo();
		// With no usable network only a toast is shown and nothing is fetched, so the layout keeps
		// its default contents.
		if (info != null && info.isAvailable()) {
			new GetDatas().execute();
		} else {
			UtilTool.showToast(this, "没有网络");
		}
		
		// The local click record is checked whatever the network state. A row holding only the id
		// is inserted when the lookup returns null.
		GetNewClick(new_id);
		System.out.println("newclick "+newclick);
		if(newclick==null){
			
			setNewClick(new_id);
		}
	}

	/**
	 * Loads the user's uid, companykey, username and realname from the "users" preferences, binds
	 * every view, registers the click listeners, sets the favorite star, attaches the empty reply
	 * adapter and sets up focus, scrolling and the pager listener.
	 */
	public void inview() {
		
		uid = UtilTool.getSharedPre(this, "users", "uid", "");
		companykey = UtilTool.getSharedPre(this, "users", "companykey", "");
		uname = UtilTool.getSharedPre(this, "users", "username", "");
		realname = UtilTool.getSharedPre(this, "users", "realname", "");
		// An empty realname is replaced by the username, so SubmitConmment always sends one of the
		// two as the author.
		if("".equals(realname)){
			realname=uname;
		}
		praise_oppose=(LinearLayout) findViewById(R.id.praise_oppose);
		//点赞
				new_praise_tv = (TextView) findViewById(R.id.new_praise_tv);
				//点踩
				new_oppose_tv = (TextView) findViewById(R.id.new_oppose_tv);
				//点赞图片
				new_praise_img =(ImageButton) findViewById(R.id.imageButton2);
				//点踩图片
				new_oppose_img =(ImageButton) findViewById(R.id.imageButton1);
				//点赞布局
				new_praise=(RelativeLayout) findViewById(R.id.new_praise);
				//点踩布局
				new_oppose=(RelativeLayout) findViewById(R.id.new_oppose);
				//发布人
				new_name=(TextView) findViewById(R.id.new_name);
				comment_num=(TextView) findViewById(R.id.comment_num);
				// Hidden until onPostExecute finds at least one reply.
				comment_num.setVisibility(View.GONE);
		// 返回按钮
		news_detail_back = (ImageButton) findViewById(R.id.news_detail_back);
		// scrollview 
		ScrollView = (ScrollView) findViewById(R.id.ScrollView);

		// ***********************************第二个xml***********************
		// 发布
		publish_btn = (Button) findViewById(R.id.publish_btn);
		// 取消
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		// 取消跟发布
		new_reply_back = (Button) findViewById(R.id.new_reply_back);

		// ****************************************第一个xml**************************
		// 第一个小frame
		new_main03 = (LinearLayout) findViewById(R.id.new_main03);
		// 第二个小frame
		new_four_btn = (LinearLayout) findViewById(R.id.new_four_btn);
		// 收藏图标
		img_btn = (Button) findViewById(R.id.button3);
		// 分享
		new_share = (RelativeLayout) findViewById(R.id.new_share);
		// 收藏
		new_collect = (RelativeLayout) findViewById(R.id.new_collect);
		// 评论
		new_comment = (RelativeLayout) findViewById(R.id.new_comment);
		// 撰写评论
		new_write_comment = (RelativeLayout) findViewById(R.id.new_write_comment);
		// 返回按钮
		news_detail_back = (ImageButton) findViewById(R.id.news_detail_back);
		// 评论列表
		new_listview = (Mylistview) findViewById(R.id.new_listview);
		// 标题
		new_title = (TextView) findViewById(R.id.new_title);
		// 时间
		new_time = (TextView) findViewById(R.id.new_time);
		// 内容
		new_detail = (TextView) findViewById(R.id.new_details);
		// 图片背景
		guidePages = (ViewPager) findViewById(R.id.image_slide_page);
		// 整体VIEW
		new_main_two = (LinearLayout) findViewById(R.id.new_main_two);
		// 整体VIEW
		new_main = (LinearLayout) findViewById(R.id.new_main);
		//线
		new_line=(LinearLayout) findViewById(R.id.new_line);
		//图片
		new_image=(LinearLayout) findViewById(R.id.new_image);
		//viewgroup
		viewGroup = (LinearLayout)findViewById(R.id.layout_circle_images);
		//背景
		new_background =(LinearLayout) findViewById(R.id.new_background);

		// 添加事件

		new_share.setOnClickListener(this);
		new_collect.setOnClickListener(this);
		new_comment.setOnClickListener(this);
		new_write_comment.setOnClickListener(this);
		new_reply_back.setOnClickListener(this);
		publish_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		news_detail_back.setOnClickListener(this);
		new_oppose.setOnClickListener(this);
		new_praise.setOnClickListener(this);
		// Sets the star icon from the local favorites table before any network data arrives.
		InutFindFavories();

		adapter = new NewsReplyAdapter(this, newsreplyJsonVoList);
		new_listview.setAdapter(adapter);
		// 光标的实现
		new_title.setFocusable(true);
		new_title.setFocusableInTouchMode(true);
		new_title.requestFocus();

		// The list is still empty here, so the height becomes 0 plus a divider count of Math.max(0
		// - 1, 0) = 0.
		setListViewHeightBasedOnChildren(new_listview);

		ScrollView.smoothScrollTo(0, 20);
		
		// The listener reads image and imageViews, which are set only by fillGuanggao.
		guidePages.setOnPageChangeListener(new NavigationPageChangeListener());
	}

	/**
	 * Runs on the background thread and makes three signed GETs in turn: the news item, its images
	 * and its replies. The image and reply lists are stored straight into fields. Only the raw
	 * news JSON is returned, for GetJson to parse. An IOException in any request is printed and
	 * only that part is skipped, so the item JSON stays null if its own request failed.
	 */
	private String GetNews() {
		/*********************** 获取公告 **************************/

		String loadAllNoteces = "http://203.0.113.10:8889/app/webservice/news/loadNews/{companykey}/{nid}?flag=0"
						.replace("{companykey}", companykey)
						.replace("{nid}", new_id);
		// The signature fields go with the URL to HttpUtil.getUrlWithSig, which builds the signed
		// request. Each endpoint uses its own fixed entry beside companykey and nid.
		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("companykey", companykey);
		sigParams.put("nid", new_id);
		sigParams.put("loadNews", "loadNews342");
		String json = null;

		try {
			json = HttpUtil.getUrlWithSig(loadAllNoteces, sigParams);

		} catch (IOException e) {
			e.printStackTrace();
		}


		/*********************** 获取公告图片 **************************/

		String url = "http://203.0.113.10:8889/app/webservice/newsimage/findAllimageByNid/{nid}/{companykey}"
						.replace("{companykey}", companykey).replace("{nid}",
								new_id);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("companykey", companykey);
		params.put("nid", new_id);
		params.put("findAllNewsimageByNid", "findAllNewsimageByNid1241");

		try {
			String returnJson = HttpUtil.getUrlWithSig(url, params);
			NewsJsonListVoData newsJsonListVoData = FastjsonUtil.json2object(
					returnJson, NewsJsonListVoData.class);
			NewsJsonListVoData data = FastjsonUtil.json2object(returnJson,
					NewsJsonListVoData.class);
			// Overwrites the field with the list parsed from this response. The field keeps its
			// old value when the request throws.
			newsimagesJsonVo = data.getNewsimagesJsonVo();
		} catch (IOException e) {
			e.printStackTrace();
		}

		/*********************** 获取公告图片 **************************/


		/************************ 获取回复 **************************/
		String findallbyid = "http://203.0.113.10:8889/app/webservice/newsreply/findallbynid/{nid}/{companykey}"
						.replace("{companykey}", companykey).replace("{nid}",
								new_id);
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("companykey", companykey);
		params1.put("nid", new_id);
		params1.put("findAllReplyByNid", "findAllReplyByNid4262");
		try {
			String returnJson = HttpUtil.getUrlWithSig(findallbyid, params1);
			NewsJsonListVoData newsJsonListVoData = FastjsonUtil.json2object(
					returnJson, NewsJsonListVoData.class);

			NewsJsonListVoData data = FastjsonUtil.json2object(returnJson,
					NewsJsonListVoData.class);
			// Replaces the reference the adapter does not hold. The adapter keeps showing the old
			// list until notifyDataSetChangedEx is called with this one.
			newsreplyJsonVoList = data.getNewsreplyJsonVoList();
			System.out.println("newsreplyJsonVoList    " + newsreplyJsonVoList);

		} catch (IOException e) {
			e.printStackTrace();
		}
		/************************ 获取回复 **************************/
		System.out.println("json" + json);
		return json;
	}

	/**
	 * Parses the item JSON into NewsJsonListVoData and returns its news object. The object is also
	 * stored in the news field for share and favorites. Returns null when the parser returns null,
	 * and onPostExecute then skips filling the screen.
	 */
	private NewsJsonVo GetJson(String json) {

		/**********************解析 json 公告 ****************************/
		NewsJsonListVoData newsJsonListVoData = FastjsonUtil.json2object(json,
				NewsJsonListVoData.class);
		if (newsJsonListVoData == null) {
			return null;
		}
		news = newsJsonListVoData.getNews();
		/**********************解析 json 公告 ****************************/
		return news;
	}

	/**
	 * Builds one full-size image page and one 20×20 indicator dot per URL, with the first dot
	 * marked as focused. Old pages and dots are removed first, because GetDatas runs again after
	 * each comment and the views would otherwise pile up.
	 */
	public void fillGuanggao(String[] images) {
		viewList.clear();
		viewGroup.removeAllViews();
		for (int j = 0; j < images.length; j++) {
			ImageView iv_sign = new ImageView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			
			
			iv_sign.setLayoutParams(params);

			NotAsyncImageLoader notAsyncImageLoader = new NotAsyncImageLoader();
			// Each page's image is loaded into its ImageView by NotAsyncImageLoader from the URL
			// built in onPostExecute.
			notAsyncImageLoader.showImageAsyn(iv_sign, images[j], 1, false);
			iv_sign.setScaleType(ImageView.ScaleType.FIT_XY);

			viewList.add(iv_sign);
				
		}
		// A new adapter is set on every call so the pager picks up the rebuilt page list.
		guidePages.setAdapter(new MyViewPagerAdapter(viewList));
		// 初始化轮播图圆点图片
		imageViews = new ImageView[images.length];
		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(5, 0, 5, 0);
			imageViews[i] = imageView;

			if (i == 0) {
				imageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.news_point_focured));
			} else {
				imageViews[i].setImageDrawable(getResources().getDrawable(
						R.drawable.news_point_nomal));
			}

			viewGroup.addView(imageViews[i]);
		}
		
	}

	/**
	 * Sums the measured height of every row the adapter builds, adds one divider between each pair
	 * of rows and sets the total as the list's height, so every row shows at full size inside the
	 * scroll view. For example, 3 rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304. The
	 * adapter must be a NewsReplyAdapter because of the cast, and nothing changes while it is
	 * null.
	 */
	public static void setListViewHeightBasedOnChildren(Mylistview listView) {

		NewsReplyAdapter listAdapter = (NewsReplyAdapter) listView.getAdapter();

		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs for both sides, so each row reports its
				// natural height.
				listItem.measure(0, 0);
				Log.i(Tag, listItem.getMeasuredHeight() + "");
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
			Log.i(Tag, params.height + "");
			listView.setLayoutParams(params);
		}

	}

	/**
	 * Shows the progress bar, fetches and parses on the background thread, then fills the views on
	 * the UI thread. It runs from onCreate and again after every successful comment.
	 */
	private class GetDatas extends AsyncTask<Void, Void, NewsJsonVo> {
		@Override
		protected void onPreExecute() {
			progress.setProgressBar();
		}

		@Override
		protected NewsJsonVo doInBackground(Void... arg0) {
				return GetJson(GetNews());
		}

		@Override
		protected void onPostExecute(NewsJsonVo result) {
			super.onPostExecute(result);
			progress.delProgressBar();
			// Shown even when the result is null.
			praise_oppose.setVisibility(View.VISIBLE);

			if (result != null) {
				// Long titles are cut to their first 18 characters plus "...". For example, a
				// 20-character title shows characters 0 to 17 followed by the dots.
				if(result.getTitle().length()>18){
				new_title.setText(result.getTitle().subSequence(0, 18)+"...");
				}else{
					new_title.setText(result.getTitle());
				}
				new_name.setText("发布人:"+result.getUsername());
				new_time.setText("时间:"+result.getSendtime());
				// Sets the praise and oppose counts and icons, and the downnum and undownnum
				// fields, from the item's vote strings.
				Setpraise(result);
				// The body is HTML, turned into styled text and indented by three spaces.
				new_detail.setText("   "+Html.fromHtml(result.getContent()));
				
				System.out.println("newsimagesJsonVo"+newsimagesJsonVo);
				System.out.println("newsreplyJsonVoList"+newsreplyJsonVoList.size());
				
				// Each pic value is put into the attachment URL template. With no images the whole
				// image block is hidden instead.
				if (newsimagesJsonVo!= null && newsimagesJsonVo.size()!=0) {
					image = new String[newsimagesJsonVo.size()];
					for (int i = 0; i < newsimagesJsonVo.size(); i++) {
						System.out.println("pic"+newsimagesJsonVo.get(i).getPic());
						image[i] = ("http://203.0.113.10:8887/attach/file/{icon}_l.jpg")
								.replace("{icon}",
										newsimagesJsonVo.get(i).getPic());

					}
		
					fillGuanggao(image);
				} else {
					
					new_image.setVisibility(View.GONE);
				}
				
				// With replies present, the adapter receives the new list, the count is shown and
				// the list height is measured again so all the new rows fit. Otherwise the
				// separator line and the count are hidden.
				if(newsreplyJsonVoList.size()!=0 && newsreplyJsonVoList!=null){
				   adapter.notifyDataSetChangedEx(newsreplyJsonVoList);
				   comment_num.setVisibility(View.VISIBLE);
				   comment_num.setText(""+newsreplyJsonVoList.size());
					setListViewHeightBasedOnChildren(new_listview);				
				}else{
					new_line.setVisibility(View.GONE);
					comment_num.setVisibility(View.GONE);
				}
					
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_detail_back:
			finish();
			break;
		// The panel is hidden but et_content keeps its text, which SubmitConmment reads from the
		// background thread.
		case R.id.publish_btn:
			new Comment().execute();
			flag = false;
			new_main_two.setVisibility(View.GONE);
			new_four_btn.setVisibility(View.VISIBLE);
			UtilTool.closeInputMethod(et_content, false);
			break;
		case R.id.cancel_btn:
			flag = false;
			new_main_two.setVisibility(View.GONE);
			new_four_btn.setVisibility(View.VISIBLE);
			UtilTool.closeInputMethod(et_content, false);
			break;
		// A vote request is sent only when a network is available. Otherwise a toast is shown.
		case R.id.new_praise:
			// 判断网络
			ConnectivityManager conn = ((ConnectivityManager) this
					.getSystemService(CONNECTIVITY_SERVICE));
			NetworkInfo info = conn.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				new GetPraise().execute();
			} else {
				UtilTool.showToast(this, "没有网络");
			}
			break;

		case R.id.new_oppose:
			// 判断网络
			ConnectivityManager conn1 = ((ConnectivityManager) this
					.getSystemService(CONNECTIVITY_SERVICE));
			NetworkInfo info1 = conn1.getActiveNetworkInfo();

			if (info1 != null && info1.isAvailable()) {

				new GetOppose().execute();

			} else {
				UtilTool.showToast(this, "没有网络");
			}
			
			break;
		// Opens the comment panel in place of the four buttons, clears the text and sets the back
		// button's background alpha to 150 of 255. It calls UtilTool.closeInputMethod with true,
		// where the closing paths pass false.
		case R.id.new_write_comment:
			flag = true;
			new_main_two.setVisibility(View.VISIBLE);
			new_four_btn.setVisibility(View.GONE);
			et_content = (EditText) findViewById(R.id.et_content);
			et_content.setText("");
			new_reply_back.getBackground().setAlpha(150);
			UtilTool.closeInputMethod(et_content, true);
			// Whenever the text changes, an empty field greys out publish and makes it
			// unclickable. Any other text restores the push_btn color and makes it clickable
			// again.
			et_content.addTextChangedListener(new TextWatcher() {
				@SuppressLint("ResourceAsColor")
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {

					System.out.println("asdfghjkl");
					if(et_content.getText().toString().equals(null) || et_content.getText().toString().equals("")){
						System.out.println("asdfghjkl123");
						publish_btn.setTextColor(getResources().getColor(R.color.background));
						System.out.println("qwerttyuipp");
						publish_btn.setClickable(false);
					}else{
						System.out.println("asdfghjkl456");
                        publish_btn.setTextColor(getResources().getColor(R.color.push_btn));
                        publish_btn.setClickable(true);
					}
					
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});
			break;
		case R.id.new_comment:
			
			// The list's position on the screen is used as the scroll target inside the
			// ScrollView.
			int[] location = new int[2];
			new_listview.getLocationOnScreen(location);//位置
			System.out.println("y的坐标"+location[1]);
			ScrollView.scrollTo(location[0],location[1]);
			
			break;
		case R.id.new_collect:
			findFavories();
			break;
		// Does nothing until the item has loaded. Otherwise it opens a plain-text share chooser
		// with the title and the body stripped of HTML.
		case R.id.new_share:
			if (news == null) {
				break;
			}
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, "title:" + news.getTitle()
					+ "\n" + "content:" + Html.fromHtml(news.getContent()));
			startActivity(Intent.createChooser(intent, "分享"));
			break;
		case R.id.new_reply_back:
			flag = false;
			new_main_two.setVisibility(View.GONE);
			new_four_btn.setVisibility(View.VISIBLE);
			UtilTool.closeInputMethod(et_content, false);
			break;

		}
	}

	/**
	 * Looks the item up in the local favorites table and closes the DAO at once. A found row sets
	 * the star01 icon, and no row sets star. setBounds is needed because setCompoundDrawables
	 * draws the drawable with the bounds it already has.
	 */
	private void InutFindFavories() {
		nd = new NewsDao(this);
		NewsJsonVo no = nd.getNewNid(new_id);
		nd.close();
		if (no != null) {
			// notice is favorite tag is true
			Drawable drawable = NewDetailActivity.this.getResources()
					.getDrawable(R.drawable.star01);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			img_btn.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = NewDetailActivity.this.getResources()
					.getDrawable(R.drawable.star);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			img_btn.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * Toggles the favorite. The DAO is left open here on purpose, because delFavories and
	 * addFavories each close it when they finish.
	 */
	private void findFavories() {
		nd = new NewsDao(this);
		NewsJsonVo no = nd.getNewNid(new_id);
		if (no != null) {
			delFavories();
		} else {
			addFavories();
		}
	}

	private void delFavories() {
		int error = nd.delNotices(new_id);
		nd.close();

		// Results of 0 or -1 count as failure and show no toast. The star icon is reset either
		// way.
		if (error != 0 && error != -1) {
			UtilTool.showToast(this, "删除成功");
			
		}
		Drawable drawable = NewDetailActivity.this.getResources().getDrawable(
				R.drawable.star);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		img_btn.setCompoundDrawables(drawable, null, null, null);

	}

	/**
	 * Copies the loaded item's fields into a "news" row keyed by new_id, with isClick set to "0".
	 * An insert result of 0 or -1 shows a failure toast. Any other result shows a success toast
	 * and the filled star. Before the item has loaded it only closes the DAO and returns.
	 */
	private void addFavories() {
		if (news == null) {
			nd.close();
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("id", new_id);
		cv.put("username", news.getUsername());
		cv.put("uid", news.getUid());
		cv.put("companykey", companykey);
		cv.put("pic", news.getPic());
		cv.put("title", news.getTitle());
		cv.put("sendtime", news.getSendtime());
		cv.put("content", news.getContent());
		cv.put("replynum", news.getReplynum());
		cv.put("clicknum", news.getClicknum());
		cv.put("isClick", "0");
		long error = nd.insert("news", cv);

		nd.close();
		if (error == 0 || error == -1) {
			UtilTool.showToast(this, "收藏失败");

		} else {

			UtilTool.showToast(this, "收藏成功");
			Drawable drawable = NewDetailActivity.this.getResources()
					.getDrawable(R.drawable.star01);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			img_btn.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/*
	 * AsyncTask评论 <接收到的参数， 进度，返回参数>
	 */
	private class Comment extends AsyncTask<Void, Void, String> {

		// 初始化等待信息
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... arg) {

			return SubmitConmment();

		}

		/**
		 * Reads the "error" field from the reply. "0" shows success and reruns GetDatas to reload
		 * the replies. Any other value, or JSON that fails to parse and leaves error as "", shows
		 * the retry toast.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String error="";
			try {
				JSONObject json = new JSONObject(result);
			    error= json.getString("error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(error.equals("0")){
				UtilTool.showToast(NewDetailActivity.this, "提交成功");
				new GetDatas().execute();
			}else{
				UtilTool.showToast(NewDetailActivity.this, "提交失败，请重新提交");
			}
			
			

		}
	}

	/**
	 * Stamps the reply with local time. The month gets +1 because Time.month counts from 0. The
	 * minute is not zero-padded, and the hour stays in 24-hour form after the half-day marker:
	 * hour 14, minute 5 gives the afternoon marker followed by "14:5". Returns "" if the request
	 * throws.
	 */
	private String SubmitConmment() {
		/**************** 获取时间 ************************/
		String send_time = "";
		Time t = new Time();

		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int month = t.month + 1;
		int day = t.monthDay;
		int hour = t.hour; // 0-23
		int minute = t.minute;
		String daytime;
		if (hour >= 12) {
			daytime = "下午";
		} else {
			daytime = "上午";
		}
		send_time = year + "-" + month + "-" + day + " " + daytime + hour + ":"
				+ minute;
		/**************** 获取时间 ************************/
		
		String json = "";
		try {
			/****************获取发布回复信息 ************************/
			String url = "http://203.0.113.10:8889/app/webservice/newsreply/saveNewsreply";
			HashMap<String, String> sigParams = new HashMap<String, String>();
			sigParams.put("companykey", companykey);
			sigParams.put("saveNewsreply", "saveNewsreply325235");
			// The reply fields and the signature fields are passed to getUrlWithSig separately,
			// through its three-argument form.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("companykey", companykey);
			params.put("username", realname);
			params.put("uid", uid);
			params.put("content", et_content.getText().toString());
			params.put("flag", "1");
			params.put("sendtime", send_time);
			params.put("nid", new_id);

			json = HttpUtil.getUrlWithSig(url, params, sigParams);
			/****************获取发布回复信息 ************************/

		} catch (IOException e) {
			e.printStackTrace();
		}

		return json;

	}

	/**
	 * Only the first Back press is handled (repeat count 0). If the comment panel is open it is
	 * closed and the keyboard dismissed. Otherwise the activity finishes. Any other key goes to
	 * the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(flag){
				new_main_two.setVisibility(View.GONE);
				new_four_btn.setVisibility(View.VISIBLE);
				UtilTool.closeInputMethod(et_content, false);
				flag = false;
			}else{
			finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	/*
	 * 轮播图适配器
	 * */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		/**
		 * Holds the list it is given, which is the same viewList that fillGuanggao clears and
		 * refills before it sets a new adapter.
		 */
		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是要显示的页面
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
				{
			container.removeView(mListViews.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) // 这个方法用来实例化页卡
															
		{
			// Returns the page view itself as the key, which is why isViewFromObject can compare
			// by identity.
			container.addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	/*
	 * 轮播图切换时，根据 position切换小圆点
	 */
	class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			System.out.println("arg0     "+position);
			for (int i = 0; i < image.length; i++) {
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
	
	/**
	 * Sends a signed GET to the praise endpoint with the item id, the user id and companykey in
	 * the path. Returns the response body, or null if the request throws.
	 */
	private String SetPraise() {
		/**************** 点赞 ************************/
		
		String json=null;
		String JsonPraise = "http://203.0.113.10:8889/app/webservice/news/clickup/{nid}/{uid}/{companykey}"
				.replace("{nid}", new_id)
				.replace("{uid}", uid)
				.replace("{companykey}", companykey);

	HashMap<String, String> sigParams = new HashMap<String, String>();
		
		sigParams.put("companykey", companykey);
		sigParams.put("clickUp", "000clickUp000");

		try {
			json = HttpUtil.getUrlWithSig(JsonPraise, sigParams);

		} catch (IOException e) {
			System.out.println("e  "+e);
			e.printStackTrace();
		}
	
		System.out.println("json  "+json);
		return json;
	}
	/**
	 * Same request pattern as SetPraise, sent to the oppose endpoint with its own signature entry.
	 */
	private String SetOppose(){
		/**************** 点踩 ************************/
		
		String json=null;
		
		String JsonPraise = "http://203.0.113.10:8889/app/webservice/news/clickdown/{nid}/{uid}/{companykey}"
				.replace("{nid}", new_id)
				.replace("{uid}", uid)
				.replace("{companykey}", companykey);

		HashMap<String, String> sigParams01 = new HashMap<String, String>();
		
		sigParams01.put("companykey", companykey);
		sigParams01.put("clickDown", "1090clickDown1322");

		try {
			json = HttpUtil.getUrlWithSig(JsonPraise, sigParams01);

		} catch (IOException e) {
			System.out.println("e  "+e);
			e.printStackTrace();
		}
	
		System.out.println("json  "+json);
		return json;
	
	}
	
	/**
	 * Sends an oppose vote off the UI thread. A null response is turned into "", so the JSON parse
	 * fails and the already-voted toast is shown.
	 */
	private class GetOppose extends AsyncTask<Void, String, String> {

		// 初始化等待信息
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... arg) {
				String json = SetOppose();
				return json == null ? "" : json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		
			String error="";
			try {
				JSONObject json = new JSONObject(result);
			    error= json.getString("error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(error.equals("0")){
				// Adds one to the count currently shown on screen, not to downnum. For example,
				// "3" becomes "4".
				int undownnum = Integer.parseInt((String) new_oppose_tv.getText()) + 1;
				new_oppose_tv.setText("" + undownnum);
				Drawable drawable = NewDetailActivity.this
						.getResources().getDrawable(R.drawable.new_oppose);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				new_oppose_img.setBackgroundDrawable(drawable);
				UtilTool.showToast(NewDetailActivity.this, "踩~  成功");
			}else {
				UtilTool.showToast(NewDetailActivity.this, "您已经点过嘞~~");
			}
		}

	}	
	
	/**
	 * Each vote string is expected to start and end with a separator, such as ",12,34,". The last
	 * character is dropped to give ",12,34". The user counts as having voted when ",uid" occurs in
	 * it, so uid 34 matches and gets the filled icon. The count comes from dropping the first
	 * character and splitting on commas: "12,34" gives 2. A null string shows 0.
	 */
	public void Setpraise(NewsJsonVo result ){
		/**************************点踩**************************/
		System.out.println("    点踩"+result.getDownnum());
		if (result.getDownnum() != null) {

			String down = result.getDownnum().substring(0,
					result.getDownnum().length() - 1);
			System.out.println("down   "+down+"   new_id   "+new_id);
			if (down.indexOf("," + uid) != -1) {
				System.out.println("点踩 ");
				Drawable drawable = NewDetailActivity.this
						.getResources().getDrawable(R.drawable.new_oppose);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				new_oppose_img.setBackgroundDrawable(drawable);

			}
			String[] bb = down.substring(1).split("\\,");
			System.out.println("bb   "+bb);
			downnum = bb.length;
			new_oppose_tv.setText("" + bb.length);

		} else {
			downnum = 0;
			new_oppose_tv.setText("0");
		}
		/**************************点赞**************************/
		System.out.println("    点赞"+result.getUpnum());
		if (result.getUpnum() != null) {
			String undown = result.getUpnum().substring(0,
					result.getUpnum().length() - 1);
			if (undown.indexOf("," + uid) != -1) {
				System.out.println("点赞");
				Drawable drawable = NewDetailActivity.this
						.getResources().getDrawable(R.drawable.new_praise);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				new_praise_img.setBackgroundDrawable(drawable);
			}
			String[] aa = undown.substring(1).split("\\,");
			undownnum = aa.length;
			new_praise_tv.setText("" + aa.length);
		} else {
			undownnum = 0;
			new_praise_tv.setText("0");
		}
	}
	private class GetPraise extends AsyncTask<Void, String, String> {

		// 初始化等待信息
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... arg) {
				// A null response becomes "" so onPostExecute takes the failure branch instead of
				// passing null to JSONObject.
				String json = SetPraise();
				return json == null ? "" : json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			
			
			String error="";
			try {
				JSONObject json = new JSONObject(result);
			    error= json.getString("error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(error.equals("0")){

				// Shows the count loaded by Setpraise plus one. For example, undownnum 5 shows 6.
				// The field itself is not changed here.
				new_praise_tv.setText("" + (undownnum + 1));
				Drawable drawable = NewDetailActivity.this
						.getResources().getDrawable(R.drawable.new_praise);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				new_praise_img.setBackgroundDrawable(drawable);
				UtilTool.showToast(NewDetailActivity.this, "点赞成功~");
				}else {
					UtilTool.showToast(NewDetailActivity.this, "您已经点过嘞~~");
			}
		}

	}
	
	/**
	 * Queries the local newClick table for the row whose nid equals the id, reads all columns into
	 * a NewClick and replaces the field with the result.
	 */
	private void GetNewClick(String new_id){
		NewClickDao newClickDao= new NewClickDao(this);
		newclick=newClickDao.queryObject(NewClick.class, "newClick", new String[] {"*" }, "nid=?", new String[] {new_id});
		newClickDao.close();
		
	}
	/**
	 * Inserts a newClick row holding only the nid. onCreate calls it when GetNewClick found no
	 * row.
	 */
	private void setNewClick(String new_id){
		NewClickDao newClickDao= new NewClickDao(this);
		ContentValues cv=new ContentValues();
		cv.put("nid", new_id);
		newClickDao.insert("newClick", cv);
		newClickDao.close();
		}

}

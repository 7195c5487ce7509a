/*
 * Shows the user's notices in a pull-to-refresh expandable list grouped into today, yesterday and
 * earlier, with a keyword search panel. GetDatas handles the first load and filter changes,
 * GetLoadDatas fetches the next page from the footer, and GetRefreshDatas fetches the first page
 * again from the header; each sends its request through HttpUtil.getUrlWithSig. Each task parses
 * the response with GetJson, appends to or replaces listNotice, regroups it with GetDatelist into
 * listNotice02 and hands that to the shared adapter. The offset string is shared by all three
 * tasks and grows by 10 after every non-empty page. Searching runs SearchUserByRealNameTask on
 * each text change and fills a separate result list.
 */
package com.talvoria.qtx.activity.dynamic.notice;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.notice.adapter.NoticesAdapter;
import com.talvoria.qtx.activity.dynamic.notice.util.IphoneTreeView;
import com.talvoria.qtx.activity.dynamic.notice.util.NoticesGroupInfo;
import com.talvoria.qtx.activity.dynamic.notice.util.PullToRefreshView;
import com.talvoria.qtx.customView.notices.CustomListView;
import com.talvoria.qtx.dao.message.PushDomainDao;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.Notices;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticesActivity extends ListActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
	PullToRefreshView mPullToRefreshView;
	/**
	 * GetLoadDatas sets this to one past the first visible row before it rebinds the adapter, then
	 * scrolls back to it afterwards.
	 */
	int y = 0;
	// 分页参数
	String offset = "0";
	/**
	 * Page size sent to the server. The tasks advance offset by a hard-coded 10, so this value has
	 * to stay 10 or pages will skip or overlap.
	 */
	String showNum = "10";
	/**
	 * Level filter. The initial "2" makes GetJson keep every notice, while "1" and "0", set by the
	 * two filter buttons, keep only notices whose level equals it. It is also placed in the
	 * request path.
	 */
	String flag = "2";
	// 用户ID
	private String uid, companykey;
	// 返回标识
	private String error = "0";
	
	private String TAG = "NoticeActivity";
	
	ProgressBars progress;
	/**
	 * Raw notices accumulated across pages. GetDatelist regroups the whole list after every fetch.
	 */
	ArrayList<Notices> listNotice = new ArrayList<Notices>();
	/**
	 * Grouped form of listNotice, one entry per non-empty day bucket. It is reassigned after each
	 * fetch, and onChildClick indexes into it.
	 */
	ArrayList<NoticesGroupInfo> listNotice02 = new ArrayList<NoticesGroupInfo>();
	NoticesAdapter adapterUnProcessed;
	
	NoticesAdapter adapter;
	
//	数据库
	PushDomainDao dao;
	
	ArrayList<Notices> listNotice03 = new ArrayList<Notices>();
	ArrayList<Notices> listNotice04 = new ArrayList<Notices>();

//	搜索框
	private LinearLayout contactLl4; // 搜索条
	private Button contactBtnCancle; // 搜索下面的取消按钮
	ListView contactListview; //搜索通知结果列表
	private LinearLayout contactLl1;  //上实线条
	private LinearLayout contactLl2;  //搜索框上面白色条
	
	//搜索textView
	TextView contactNoTex;   
	//搜索框
	EditText contactTexSearch;
	/**
	 * Makes search() attach its TextWatcher only once, however often the search button is pressed.
	 */
	private boolean searchWatcherAdded = false;
	//白色条和搜索框
	private LinearLayout contactLl5; 

	/**
	 * Backing list for the search result adapter; item clicks index into it by position.
	 */
	ArrayList<Notices> searchResults = new ArrayList<Notices>();
	
	/**
	 * GetDatelist clears each flag when the first notice lands in its bucket, and nothing in this
	 * class sets them back to true.
	 */
	public boolean todayTipShow = true;
	public boolean yesterdayTipShow = true;
	public boolean beforeTipShow = true;

//	旋转按钮
	private ImageView notices_Drop;
	private LinearLayout notices_one,notices_two,notices_three,notices_check,notices_four;
	private RelativeLayout notices_important,notices_general;
	private Button notices_search,notices_Back_btn;

	private RelativeLayout notices_xianshi01,notices_xianshi02,notices_xianshi03;
	/**
	 * 返回按钮
	 */
	ImageButton notices_back;
	/**
	 * 判断是否下拉加载
	 */
	private boolean flags =true;
	private boolean FirstFlags = true;
	
	static CustomListView notices_list01;
	
	ProgressDialog progressDialog,progressDialog1;
	
	int lastindex = 1;
	
	/**
	 * Formats the time shown in the header after a pull refresh.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notices_home01);
//		屏幕处于竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		// The credentials must be loaded before GetDatas runs, because GetAllNotices builds the
		// URL from them.
		companykey = UtilTool.getSharedPre(NoticesActivity.this, "users", "companykey", "");
		uid = UtilTool.getSharedPre(NoticesActivity.this, "users", "uid", "");
		
		// inview must run first because it creates progress and adapterUnProcessed, which GetDatas
		// uses.
		inview();
		indata();
		
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo  = connectivityManager.getActiveNetworkInfo();
        // Without an active network only a toast is shown, and the list stays empty until a later
        // pull refresh.
        if (networkInfo != null && networkInfo.isAvailable()) {
        	new GetDatas().execute();
		}else {
			UtilTool.showToast(this, "没有网络");
		}
	}

	/**
	 * 初始化控件
	 */
	public void inview() {
		View.inflate(NoticesActivity.this, R.layout.notices_hand,
				null);
		
		notices_xianshi01 = (RelativeLayout) findViewById(R.id.notices_xianshi01);
		notices_xianshi02 = (RelativeLayout) findViewById(R.id.notices_xianshi02);
		notices_xianshi03 = (RelativeLayout) findViewById(R.id.notices_xianshi03);
		
		contactListview = (ListView) findViewById(R.id.contactListview);
		contactNoTex = (TextView) findViewById(R.id.contactNoTex);
		contactTexSearch = (EditText) findViewById(R.id.contactTexSearch);
		contactLl5 = (LinearLayout) findViewById(R.id.contactLl5);
		
		contactLl1 = (LinearLayout) findViewById(R.id.contactLl1);
		contactLl2 = (LinearLayout) findViewById(R.id.contactLl2);
		contactLl4 = (LinearLayout) findViewById(R.id.contactLl4);
		
//		全部通知和标题
		notices_important = (RelativeLayout) findViewById(R.id.notices_important);
		notices_general = (RelativeLayout)findViewById(R.id.notices_general);
		
//		列表图片控件
		notices_Drop = (ImageView) findViewById(R.id.notices_drop);
//		部分提示框
		notices_one = (LinearLayout) findViewById(R.id.notices_one);
		notices_two = (LinearLayout) findViewById(R.id.notices_two);
		notices_three = (LinearLayout) findViewById(R.id.notices_three);
		notices_four = (LinearLayout) findViewById(R.id.notices_four);
		notices_check = (LinearLayout) findViewById(R.id.notices_check);
		
//		搜索按钮
		notices_search = (Button) findViewById(R.id.message_search);
//		返回按钮
		notices_Back_btn = (Button) findViewById(R.id.notices_Back_btn);
		contactBtnCancle = (Button) findViewById(R.id.contactBtnCancle);
		
		
		
		notices_back = (ImageButton) findViewById(R.id.notices_back);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		View headView=LayoutInflater.from(this).inflate(R.layout.notices_hand, null);
		((IphoneTreeView)this.getListView()).setHeaderView(headView, dipToPx(this, 25));
		((IphoneTreeView)this.getListView()).setOnChildClickListener(this);
		((IphoneTreeView)this.getListView()).setOnGroupClickListener(this);
		// The fetch tasks reassign listNotice02, so they pass the new list in through
		// notifyDataSetChangedEx instead of relying on this one.
		adapterUnProcessed = new NoticesAdapter(NoticesActivity.this, listNotice02);
		progress = new ProgressBars(progressDialog, NoticesActivity.this);
		
		notices_Drop.setOnClickListener(this);
		notices_Back_btn.setOnClickListener(this);
		notices_back.setOnClickListener(this);
		notices_important.setOnClickListener(this);
		notices_general.setOnClickListener(this);
		notices_search.setOnClickListener(this);
		contactBtnCancle.setOnClickListener(this);
		
		contactListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes searchResults directly, so that list and the adapter must hold
				// the same items in the same order.
				int idx = position;
				Notices notice = new Notices();
				notice = searchResults.get(idx);
				Intent intent = new Intent(NoticesActivity.this,NoticesDetialActivity.class);
				intent.putExtra("nid", notice.getId());
				startActivity(intent);
			}
		});
	}

	public void indata() {
		Intent intent = getIntent();
		// 查询消息类型为8的全部
		int num = intent.getIntExtra("", -1);
		if (-1 != num && num != 0) {
			dao = new PushDomainDao(NoticesActivity.this);
			ContentValues values = new ContentValues();
			values.put("isClick", 1);
			// Sets isClick to 1 on every push_domain row whose model_type is 8.
			dao.update("push_domain", values, "model_type=?",new String[] { "8" });
			dao.close();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notices_back:
			finish();
			break;
		case R.id.notices_drop:
			UtilTool.translateAnimations(notices_check, true);
			notices_two.setVisibility(View.VISIBLE);
			break;
		case R.id.notices_Back_btn:
			UtilTool.translateAnimations(notices_check, false);
			notices_one.setVisibility(View.VISIBLE);
			notices_two.setVisibility(View.GONE);
			break;
		case R.id.message_search://搜索
			contactTexSearch.setText("");
			UtilTool.translateAnimations(contactLl5, true);
			contactLl1.setVisibility(View.GONE);
			notices_four.setVisibility(View.GONE);
			contactLl2.setVisibility(View.VISIBLE);
			contactLl2.getBackground().setAlpha(150);		
			UtilTool.closeInputMethod(contactTexSearch, true);
			if (contactTexSearch != null && !"".equals(contactTexSearch)) {
				search();
			}
			break;
		case R.id.contactBtnCancle://搜索下面的取消按钮
			notices_one.setVisibility(View.VISIBLE);
			contactLl1.setVisibility(View.VISIBLE);	
			notices_four.setVisibility(View.VISIBLE);
			contactLl2.setVisibility(View.GONE);
			UtilTool.closeInputMethod(contactTexSearch, false);
			break;
		case R.id.notices_important:
			// Switching the filter restarts paging from the first page with the new level.
			flag = "1";
			Select();
			break;
		case R.id.notices_general:
			flag = "0";
			Select();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取通知JSON
	 */
	private String GetAllNotices() {
		String urls = null;// 定义一个URL，用于保存地址信息

		try {
			String loadAllNoteces = "http://203.0.113.10:8889/app/webservice/notify/findNotifyLimit/{companykey}/{uid}/{flag}/{offset}/{showNum}";
			// Placeholders are filled by plain string substitution, and the values are inserted as
			// they are.
			urls = loadAllNoteces.replace("{companykey}", companykey)
					.replace("{uid}", uid).replace("{flag}", flag)
					.replace("{offset}", offset).replace("{showNum}", showNum);
			// These signature parameters go with the URL to HttpUtil.getUrlWithSig.
			Map<String, String> sigParams = new HashMap<String, String>();
			sigParams.put("companykey", companykey);
			sigParams.put("uid", uid);
			sigParams.put("findNotifyLimit", "findNotifyLimit1234");
			String json = HttpUtil.getUrlWithSig(urls, sigParams);
			System.out.println("json    "+json);
			return json;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解析JSON获取ArrayList
	 * 
	 * @param json
	 * @return
	 */
	private ArrayList<Notices> GetJson(String json)
	{
//		接受解析出来的while循环Object
		Notices notice = null;
		ArrayList<Notices> listNotice05 = new ArrayList<Notices>();
		// A null response gives an empty list rather than null, so the tasks' size checks simply
		// skip the update.
		if (json == null) {
			return listNotice05;
		}
//		解析JSON数据,将NoticeList转为一个对象
		ListNotice listNotice02 = FastjsonUtil.json2object(json, ListNotice.class);
		System.out.println("json2object   "+listNotice02);
//		JSON解析以后，获取其中的NoticeList的LIST数组
		List<Notices> listNotice = listNotice02.getNotifyList();
		System.out.println("listNotice2     "+listNotice);
//		循环遍历放入arraylist
		if (flag.equals("0") || flag.equals("1")) {
			for (int i = 0; i < listNotice.size(); i++) {
				if(listNotice.get(i).getLevel().equals(flag)){
					notice = listNotice.get(i);
					listNotice05.add(notice);
				}
			}
		}else{
			for (int i = 0; i < listNotice.size(); i++) {
			notice = listNotice.get(i);
			listNotice05.add(notice);
			}
			Log.i(TAG, "遍历解析出来的JSON数据" + listNotice02);
		}
		return listNotice05;
	}

	/**
	 * Sorts notices into buckets by the whole number of 24-hour periods between now and each send
	 * date, then returns the groups in the fixed order today, yesterday, earlier, leaving out
	 * empty ones. Along the way it sets each notice's read scale and colour on the shared objects.
	 */
	public ArrayList<NoticesGroupInfo> GetDatelist(
			ArrayList<Notices> listNotice) {
//		获取当前日期
		Date nowdata = new Date();
		
		ArrayList<NoticesGroupInfo> listnotices = new ArrayList<NoticesGroupInfo>();
		ArrayList<Notices> listToDay ;
		ArrayList<Notices> listYesterday ;
		ArrayList<Notices> listBefore ;
		
		listToDay = new ArrayList<Notices>();
		listYesterday = new ArrayList<Notices>();
		listBefore = new ArrayList<Notices>();
		
		for (int i = 0; i < listNotice.size(); i++) {
//			供NoticeList对象使用
			Notices notice01 = new Notices();
			Notices notice = new Notices();

			notice = listNotice.get(i);
//			计算百分比
			int scale = (int) (Double.parseDouble(notice.getReadnum()) / Double.parseDouble(notice.getCountnum())  * 100);
			notice.setScale(scale + "");
		
//			进度条颜色,以百分之60为界线，高于60为绿色，高于40为黄色，低于40为红色
			if (scale >= 60) {
				notice.setColor("绿色");
			} else if (scale >= 40) {
				notice.setColor("黄色");
			} else {
				notice.setColor("红色");
			}
			
			Date senddata = null;
			// Only the date part is parsed, so every send time counts as midnight of that day.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			try { 
				 senddata = sdf.parse(notice.getSendtime()); 
				} catch (ParseException e) { 
				 e.printStackTrace(); 
				}

//			利用getTime()方法和现在时间转化为毫秒，再比较时间戳
			long diff = (nowdata.getTime() - senddata.getTime()) / (1000 * 60 * 60 * 24);
//			判断时间戳是否与当前日期相差一天

//			发送的通知是否是当前日期
			if (diff == 0) {
				if (todayTipShow){
					listToDay.add(notice);
					todayTipShow = false;
					}else{
					listToDay.add(notice);
				}
			} else {
//				如果不是当前日期
				if (diff == 1) {
					if (yesterdayTipShow){
						listYesterday.add(notice);
						yesterdayTipShow = false;
						}else{
						listYesterday.add(notice);
					}
				} else {
					if (beforeTipShow){
						listBefore.add(notice);
						beforeTipShow = false;
						}else{
						listBefore.add(notice);
					}
				}
			}
		}
		// Groups are appended in this fixed order, which is the group order onChildClick relies
		// on.
		if (listToDay.size() != 0) {
			NoticesGroupInfo noticeToDay=new NoticesGroupInfo();
			noticeToDay.setDate("今天");
			noticeToDay.setPhoneInfos(listToDay);
			System.out.println("list02"+listToDay.size());
			listnotices.add(noticeToDay);

		}
		if (listYesterday.size() != 0) {
			NoticesGroupInfo noticesyes=new NoticesGroupInfo();
			noticesyes.setDate("昨天");
			noticesyes.setPhoneInfos(listYesterday);
			listnotices.add(noticesyes);
		}
		if (listBefore.size() != 0){
			NoticesGroupInfo noticesbef=new NoticesGroupInfo();
			noticesbef.setDate("以前");
			noticesbef.setPhoneInfos(listBefore);
			System.out.println("list04"+listBefore.size());
			listnotices.add(noticesbef);

		}
		
		return listnotices;
	}
	/**
	 * Each text change that leaves non-empty text starts a new SearchUserByRealNameTask; empty
	 * text only shows a toast.
	 */
	private void search() {
		if (searchWatcherAdded) {
			return;
		}
		searchWatcherAdded = true;
		contactTexSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				contactLl2.getBackground().setAlpha(255);
				
				if (contactTexSearch != null && !"".equals(contactTexSearch.getText().toString())) {
					String keyword = contactTexSearch.getText().toString();

					// 注意只有联网条件下才能实现搜索功能
					Boolean conn = UtilTool.Connectivity(NoticesActivity.this);
					if (conn) {
						// 按标题搜索通知
						new SearchUserByRealNameTask().execute(keyword);
					} else {
						UtilTool.showToast(NoticesActivity.this, "暂无网络");
					}
				} else {
					UtilTool.showToast(NoticesActivity.this, "请输入关键词");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * Empties both lists behind a fresh adapter, resets to the first page and refetches with the
	 * current flag, so callers must set flag first.
	 */
	public void Select(){
		listNotice.clear();
		listNotice02.clear();
		adapterUnProcessed = new NoticesAdapter(NoticesActivity.this, listNotice02);
		((IphoneTreeView)this.getListView()).setAdapter(adapterUnProcessed);
		notices_one.setVisibility(View.VISIBLE);
		notices_two.setVisibility(View.GONE);
		offset = "0";
		new GetDatas().execute();
	}
	
    /**
     * Converts dip to pixels using the display density, truncating: 25 dip at density 1.5 gives
     * 37.
     */
    public static int dipToPx(Context context, int dip) {  
        DisplayMetrics metrics = new DisplayMetrics();  
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;  
        return (int) (dip * density);  
    }  
    
    @Override  
    protected void onListItemClick(ListView l, View v, int position, long id) {  
    	super.onListItemClick(l, v, position, id);  
        Toast.makeText(NoticesActivity.this, "positon = " + position, 1000).show();  
    } 

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo  = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
        	// Fetches the page at the current offset and appends it.
        	new GetLoadDatas().execute();
		}else {
			UtilTool.showToast(this, "没有网络");
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo  = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
			offset = "0";
        	new GetRefreshDatas().execute();
		}else {
			UtilTool.showToast(this, "没有网络");
		}
        
		String time = sdf.format(new Date());
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + time);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		setSelection(1);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		Notices notices = new Notices();
		// groupPosition follows the today, yesterday, earlier order built by GetDatelist, and
		// childPosition follows the order within that bucket.
		notices = listNotice02.get(groupPosition).getPhoneInfos().get(childPosition);
		Intent intent = new Intent(NoticesActivity.this, NoticesDetialActivity.class);
		intent.putExtra("nid", notices.getId());
		startActivity(intent);
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {
		// 分组不可折叠
		return true;
	}

			/**
			 * 获取全部通知
			 */

			private class GetDatas extends AsyncTask<Void, Void, List<Notices>> {
				
				@Override
				protected void onPreExecute() {
					progress.setProgressBar();
				}
				
				@Override
				protected List<Notices> doInBackground(Void... params) {
//					解析JSON获得数据
					ArrayList<Notices> noticeList = GetJson(GetAllNotices());
					progress.delProgressBar();
					return noticeList;
				}

				@Override
				protected void onPostExecute(List<Notices> result) {
					super.onPostExecute(result);
					// An empty or failed page leaves the list, the adapter and offset unchanged.
					if (result != null && result.size() > 0) {
						int off = Integer.parseInt(offset);
						// Offset moves by 10 however many notices survived the level filter, so
						// "0" becomes "10", then "20".
						off += 10;
						offset = String.valueOf(off);
						
						Log.i(TAG, "offset=" + offset);
						listNotice.addAll(result);
						listNotice02 = GetDatelist(listNotice);
						adapterUnProcessed.notifyDataSetChangedEx(listNotice02);
						((IphoneTreeView)getListView()).setAdapter(adapterUnProcessed);
				     }
				 			
				}
			}
			
			private class GetLoadDatas extends AsyncTask<Void, Void, List<Notices>>{

				@Override
				protected List<Notices> doInBackground(Void... params) {
					return GetJson(GetAllNotices());
				}
				
				@Override
				protected void onPostExecute(List<Notices> result) {
					super.onPostExecute(result);
					// Captured before the rebind so that setSelection(y) afterwards returns the
					// view to about where it was.
					y = ((IphoneTreeView)getListView()).getFirstVisiblePosition() + 1;
					Log.i(TAG, y + "次数");
					if (result != null && result.size() > 0) {
						int off = Integer.parseInt(offset);
						off += 10;
						offset = String.valueOf(off);
						Log.i(TAG, "offset=" + offset);
						listNotice.addAll(result);
						listNotice02 = GetDatelist(listNotice);
						adapterUnProcessed.notifyDataSetChangedEx(listNotice02);
						((IphoneTreeView)getListView()).setAdapter(adapterUnProcessed);
						mPullToRefreshView.onFooterRefreshComplete(true);
						((IphoneTreeView)getListView()).setSelection(y);
					}else {
						// Records that no more notices came back and tells the footer so; nothing
						// in this class sets it back to true.
						flags = false;
						mPullToRefreshView.onFooterRefreshComplete(flags);
					}
				}
			}
		
	private class GetRefreshDatas extends AsyncTask<Void, Void, List<Notices>>{

			@Override
			protected List<Notices> doInBackground(Void... params) {
				// offset is reset here as well as in onHeaderRefresh, so this request always asks
				// for the first page.
				offset = "0";
				return GetJson(GetAllNotices());
			}
			
			@Override
			protected void onPostExecute(List<Notices> result) {
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					int off = Integer.parseInt(offset);
					off += 10;
					offset = String.valueOf(off);
					// Replaces the accumulated list, so pages loaded earlier by footer refresh are
					// dropped, and offset restarts at "10".
					listNotice.clear();
					listNotice.addAll(result);
					listNotice02 = GetDatelist(listNotice);
					adapterUnProcessed.notifyDataSetChangedEx(listNotice02);
					mPullToRefreshView.onHeaderRefreshComplete();
				}else {
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}
		}	

	 /**
	  * Asks for up to 100 notices from offset 0 whose title matches the keyword and shows them in
	  * the search list, with no paging.
	  */
	 public class SearchUserByRealNameTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected String doInBackground(String... params) {  
				// params[0] is the keyword, which is placed into the title query.
				String url=params[0];
				String loadAllOrgAndUserUrl = "http://203.0.113.10:8889/app/webservice/notify/fuzzyQueryNotifyPage//{companykey}/{uid}/{offset}/{showNum}?title={title}";
				String urls = loadAllOrgAndUserUrl.replace("{companykey}", companykey).replace("{uid}", uid)
						.replace("{offset}", "0").replace("{showNum}", "100").replace("{title}", url);
				
				Map<String, String> sigParams = new HashMap<String, String>();
				sigParams.put("companykey", companykey);
				sigParams.put("uid", uid);
				sigParams.put("fuzzyQueryNotify", "fuzzyQueryNotify2145");
				
				
				String json = null;
				try {
					// On IOException json stays null, which reaches onPostExecute as null.
					json = HttpUtil.getUrlWithSig(urls, sigParams);
				} catch (IOException e) {
					e.printStackTrace();
				}
				System.out.println("json  "+json);
				
				return json;
			}

			@Override
			protected void onPostExecute(String result) {
				// Earlier results are cleared before the new ones are added, so each search
				// replaces the list.
				if(searchResults.size() != 0)
				{	
					searchResults.clear();
				}
				ArrayList<Notices> list = new ArrayList<Notices>(); 
				// GetJson applies the current level flag, so once a filter has been chosen only
				// search hits of that level are shown.
				list = GetJson(result);
				if (list != null && list.size() != 0) {
					contactNoTex.setVisibility(View.GONE);
					contactListview.setVisibility(View.VISIBLE);
					for (int i = 0; i < list.size(); i++) {
//						供NoticeList对象使用
						Notices notice01 = new Notices();
						Notices notice = new Notices();

						notice = list.get(i);
//						计算百分比
						int scale = (int) (Double.parseDouble(notice.getReadnum()) / Double.parseDouble(notice.getCountnum())  * 100);
						notice.setScale(scale + "");
					
//						进度条颜色,以百分之60为界线，高于60为绿色，高于40为黄色，低于40为红色
						if (scale >= 60) {
							notice.setColor("绿色");
						} else if (scale >= 40) {
							notice.setColor("黄色");
						} else {
							notice.setColor("红色");
						}
						searchResults.add(notice);
					}
						
					SearchNoticesAdapter snAdapter = new SearchNoticesAdapter(NoticesActivity.this, searchResults);
					contactListview.setAdapter(snAdapter);
				} else {
					// A failed request also lands here, since null JSON parses to an empty list.
					contactNoTex.setVisibility(View.VISIBLE);
					contactNoTex.setText("没有此通知");
				}
			}
		}	

}

/*
 * Shows a paged feed of colleague posts in a pull-to-refresh list whose header holds the user's
 * icon. onCreate reads the company key, user id and icon name from the "users" shared preferences,
 * and then init builds the list and starts the first fetch. Pull-down and load-more both go
 * through getData into getMicroList. getMicroList signs a request, fetches one page and, in its
 * callback, either replaces or extends listdatas, the same list object the adapter displays.
 * Returning from the compose screen opened by the right button triggers a fresh first-page load.
 */
package com.talvoria.qtx.activity.dynamic.micro;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.micro.image.MyListAdapter;
import com.talvoria.qtx.activity.dynamic.micro.adapter.MyMicroListAdapter;
import com.talvoria.qtx.activity.dynamic.micro.image.MyMessage;
import com.talvoria.qtx.activity.colleague.SendColleagueActivity;
import com.talvoria.qtx.customView.notices.CustomListView;
import com.talvoria.qtx.domain.micro.FirendMicroList;
import com.talvoria.qtx.domain.micro.FirendMicroListDatas;
import com.talvoria.qtx.domain.micro.FirendsMicro;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.SigUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vos.BaseInnerAc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 微应用主界面
 */

public class MicroActivity extends BaseInnerAc {
	private static final String TAG = "MicroActivity";

	private MyMicroListAdapter adapter;

	private ImageView MicroIcon;

	private View header;
	public CustomListView listview;
	public MyListAdapter mAdapter;
	/**
	 * Filled from shared preferences in onCreate before init runs; both go into the request path
	 * and into the signature.
	 */
	private String uid = "";
	private String companykey = "";
	/**
	 * now holds the index of the last loaded item; count is the number of non-empty pages loaded
	 * since the last refresh, and it drives the next offset.
	 */
	int now = 0;
	int count = 0;

	private String strIcon = "";

	/**
	 * Shared by reference with mAdapter, so in-place changes here appear after
	 * notifyDataSetChanged.
	 */
	List<FirendMicroListDatas> listdatas = new ArrayList<FirendMicroListDatas>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.micro_activity_main);
		companykey = UtilTool.getSharedPre(this, "users", "companykey", "");
		uid = UtilTool.getSharedPre(this, "users", "uid", "");
		strIcon = UtilTool.getSharedPre(this, "users", "icon", "");

		init();
	}

	private void init() {

		header = LayoutInflater.from(this).inflate(R.layout.micro_list_header,
				null);
		
		MicroIcon = (ImageView) header.findViewById(R.id.MicroIcon);
		
		listview = (CustomListView) findViewById(R.id.list);
		listview.setVerticalScrollBarEnabled(false);
		listview.setDivider(null);
		listview.addHeaderView(header);
		listview.setAdapter(mAdapter);

		
		
		// The adapter keeps this same list object, not a copy.
		mAdapter = new MyListAdapter(this, listdatas);
		listview.setAdapter(mAdapter);
		// First page load; passing 0 marks it as a refresh.
		getMicroList(0, true);
		listview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				String s = "下拉刷新";
				getData(s);
			}
		});
		listview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				String s = "上拉加载更多";
				getData(s);
			}
		});

		// Only a non-empty icon name gets loaded; otherwise the header keeps the image from its
		// layout.
		if(strIcon != null && !"".equals(strIcon))
		{
			// The stored icon name is substituted into the file path, and setting_img shows until
			// the download finishes.
			String url = "http://203.0.113.10:8887/attach/file{icon}_l.jpg".replace("{icon}",
					strIcon);
			Log.i(TAG,url);
			AsynImageLoader asynImageLoader = new AsynImageLoader();
			asynImageLoader.showImageAsyn(MicroIcon, url, R.drawable.setting_img,
					false);
		}
		
		
	}

	@Override
	public void onClick(View v) {
		// ib_right comes from BaseInnerAc; request code 1 is the value onActivityResult checks
		// before reloading.
		if (v == ib_right) {
			Intent it = new Intent(this, SendColleagueActivity.class);
			startActivityForResult(it, 1);
		}
	}

	/**
	 * i acts only as a flag: 0 means refresh from the start, and any other value means append the
	 * next page. b is not read.
	 */
	private void getMicroList(final int i, boolean b) {
		String pagr = "0";
		// The offset grows by 10 for each page loaded. For example, after a refresh and two
		// successful load-mores, count is 2 and the offset is "20".
		if (i != 0) {
			pagr = count * 10 + "";
		}

		// The signature covers the company key, the uid and a fixed action pair, and it is
		// computed before being put into the query.
		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("companykey", companykey);
		sigParams.put("uid", uid);
		sigParams.put("doFriendList", "doFriendList2ky");
		String url = "http://203.0.113.10:8889/app/webservice/friendcircle/doFriendList/{companykey}/{uid}?pager.offset={pager.offset}&sig={sig}".replace("{companykey}",
				companykey).replace("{uid}", uid);
		url = url.replace("{pager.offset}", pagr).replace("{sig}",
				SigUtil.generateSig(sigParams));
		Log.i(TAG, "---------" + url);
		FinalTools.getData(true, url, null, this, true,
				new FinalTools.respones() {

					@Override
					public void toDo(String s) {
						if (!TextUtils.isEmpty(s)) {
							FirendsMicro firendsMicro = FastjsonUtil
									.json2object(s, FirendsMicro.class);
							FirendMicroList fList = firendsMicro
									.getFriendPager();
							// "0" in the error field means success; any other value, or an empty
							// body, only ends the spinner.
							if ("0".equals(firendsMicro.getError())) {
								// A refresh drops the old items and resets the page counter before
								// the new page is added.
								if (i == 0) {
									listdatas.clear();
									count = 0;
								}
								// An empty page ends load-more with false and leaves count
								// unchanged, so the next load asks for the same offset.
								if (fList.getDatas() == null || fList.getDatas().size() == 0) {
									if (i == 0) {
										listview.onRefreshComplete();
									} else {
										listview.onLoadMoreComplete(false);
									}
								} else {
									if (i == 0) {
										listview.onRefreshComplete();
									} else {
										listview.onLoadMoreComplete();
									}
									// Appending and bumping count only on a non-empty page keeps
									// the offset in step with the pages actually shown.
									listdatas.addAll(fList.getDatas());
									count++;
								}
								int size = listdatas.size();
								// Last valid index, or 0 when the list is empty.
								now = size > 0 ? size - 1 : 0;
								mAdapter.notifyDataSetChanged();
							} else if (i == 0) {
								listview.onRefreshComplete();
							} else {
								listview.onLoadMoreComplete();
							}
						} else if (i == 0) {
							listview.onRefreshComplete();
						} else {
							listview.onLoadMoreComplete();
						}
					}
				});
	}

	/**
	 * Uses the spinner text to choose the branch. Load-more passes the current size, so on an
	 * empty list it acts as a refresh.
	 */
	private void getData(String s) {
		if ("下拉刷新".equals(s)) {
			getMicroList(0, true);
		} else {
			getMicroList(listdatas.size(), true);
		}
	}

	public void LoadList() {
		getMicroList(0, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reloads from page one whatever resultCode the compose screen returns.
		if(requestCode == 1){
		 Log.i(TAG,"刷新123");
		 getMicroList(0, true);
		}
	}

	/**
	 * Parses a fixed JSON sample into MyMessage off the main thread and, when done, swaps the list
	 * over to a MyMicroListAdapter built on that message's list.
	 */
	class MyTask extends AsyncTask<Void, Void, MyMessage> {

		@Override
		protected MyMessage doInBackground(Void... params) {

			MyMessage msg = null;
			String json = "{code:200,msg:ok,list:[{id:110,avator:null,name:张三,content:大家好,urls:[]},{id:111,avator:null,name:李四,content:大家好,urls:[]},{id:112,avator:null,name:王五,content:大家好,urls:[]},{id:113,avator:null,name:赵六,content:大家好,urls:[]}]}";
			Gson gs = new Gson();
			if (json != null) {
				msg = gs.fromJson(json, MyMessage.class);
			}
			return msg;
		}

		@Override
		protected void onPostExecute(MyMessage result) {
			adapter = new MyMicroListAdapter(MicroActivity.this, result.list);
			listview.setAdapter(adapter);
		}
	}

}

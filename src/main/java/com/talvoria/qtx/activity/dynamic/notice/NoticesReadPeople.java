/*
 * Shows the paged list of users who have read one notice, whose id comes from the launching
 * intent's "noticeID" extra. Each page is fetched off the main thread by one of three AsyncTask
 * classes that all go through GetReadPeople and GetJson. The tasks share only the offset cursor,
 * the listPeople list bound to the adapter, and the flags field. The first load and
 * pull-to-refresh replace the list, load-more appends to it, and every non-empty page moves offset
 * forward by 10. Tapping a row opens PersonalDataActivity with that User as a serializable extra.
 */
package com.talvoria.qtx.activity.dynamic.notice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.tab.dynamic.notices.adapter.NoticeReadPeopleAdapter;
import com.talvoria.qtx.customView.notices.CustomListView;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.User;
import com.talvoria.qtx.vo.notice.ListPeople;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 *通知的已读人员列表
 */
public class NoticesReadPeople extends Activity implements View.OnClickListener {
	
	private CustomListView notices_read_list;
	private ImageButton notices_back;
	/**
	 * Handed to the adapter once in inview; the tasks change it in place and then notify the
	 * adapter, so it must stay the same instance.
	 */
	List<User> listPeople = new ArrayList<User>(); 
	NoticeReadPeopleAdapter adapter;
	ProgressBars progress;
	ProgressDialog progressDialog;
	String companykey;
	/**
	 * Paging cursor sent in the URL as a decimal string; it starts at "0" and grows by 10 after
	 * each non-empty page, e.g. "0", "10", "20".
	 */
	String offset="0";
	String showNum="10";
	private boolean flag = true;
	/**
	 * True while more pages may exist; load-more clears it on an empty or failed page and
	 * pull-to-refresh sets it again.
	 */
	boolean flags = true;
	
	private String noticeID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.notices_read_people);
		noticeID = getIntent().getStringExtra("noticeID");
		// inview must run before GetDatas because the task uses companykey, the adapter and
		// progress set up there.
		inview();
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if(networkInfo != null && networkInfo.isAvailable()) {
			new GetDatas().execute();
		}else {
			UtilTool.showToast(this, "没有网络");
		}
	}
	
	public void inview() {
		// Read from the "users" preferences with "" as the default, so the URL placeholder gets an
		// empty string when nothing is stored.
		companykey = UtilTool.getSharedPre(this, "users", "companykey", "");
		notices_read_list = (CustomListView) findViewById(R.id.notices_read_list);
		notices_back = (ImageButton) findViewById(R.id.notices_back);
		notices_back.setOnClickListener(this);
		adapter = new NoticeReadPeopleAdapter(this, listPeople);//定义适配器
		notices_read_list.setAdapter(adapter);
		progress = new ProgressBars(progressDialog, this);
		
		notices_read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(NoticesReadPeople.this,PersonalDataActivity.class);
				
				User user = new User();
				// Position is shifted by one, so position 1 maps to listPeople index 0; the User
				// built on the line above is replaced at once.
				user = listPeople.get(position - 1);
				System.out.println("user      " + user);
				Bundle bundle = new Bundle();
				bundle.putSerializable("user", user);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		});
		
		//下拉刷新
		notices_read_list.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
            public void onRefresh() {
				// Re-enables load-more even after an earlier load reached the end.
				flags =true;
				ConnectivityManager connectivityManager = (ConnectivityManager) 
						getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if(networkInfo != null && networkInfo.isAvailable()) {
					new GetRefreshDatas().execute();
				}else {
					UtilTool.showToast(NoticesReadPeople.this, "没有网络");
				}
            }
        });
		
		//上拉加载
		notices_read_list.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
            public void onLoadMore() {
				flag = false;
				if(flags) {
					ConnectivityManager connectivityManager = (ConnectivityManager) 
							getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
					if(networkInfo != null && networkInfo.isAvailable()) {
						new GetLoadDatas().execute();
					}else {
						UtilTool.showToast(NoticesReadPeople.this, "没有网络");
					}
				}else {
					// The end was already reached, so the footer is closed with false and no
					// request is sent.
					notices_read_list.onLoadMoreComplete(false);
				}
            }
        });
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.notices_back:
				finish();
				break;
		}
	}
	
	/** The address of this list (the read members). */
	protected String peopleUrl() {
		return "http://203.0.113.10:8889/app/webservice/notifyUserResponse/NotifyReadUser/{companykey}/{nid}/{offset}/{showNum}";
	}

	/**
	 * 获取已读人的列表数据
	 */
	private String GetReadPeople() {
		String nid = noticeID;
		String url = peopleUrl();
		// The braces in the template are filled by plain string replacement, using offset as it is
		// when the background thread calls this.
		String loadReadPeople = url.replace("{companykey}", companykey).replace("{nid}", nid).
			    replace("{offset}", offset).replace("{showNum}", showNum);
		// Signature parameters go to getUrlWithSig separately; offset and showNum are not among
		// them.
		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("companykey", companykey);
		sigParams.put("nid", nid);
		sigParams.put("findAllNotifyReadUserList", "findAllNotifyReadUserList" + "85795");
		String json = null;
		
		try {
			// On IOException the trace is printed and json stays null, which GetJson and the tasks
			// treat as no data.
			json = HttpUtil.getUrlWithSig(loadReadPeople, sigParams);
		}catch(IOException e) {
			 e.printStackTrace();
		}
		System.out.println("json            " + json);
		return json;
	}
	
	//对数据的解析
	  private List<User> GetJson(String json) {
		  ListPeople json2object = FastjsonUtil.json2object(json, ListPeople.class);
		  // A failed parse gives null; every caller handles null the same as an empty page.
		  if (json2object == null) {
			  return null;
		  }
		  return json2object.getUserList();
	  }
	  
	  private class GetDatas extends AsyncTask<Void, Void, List<User>> {
		@Override
		protected void onPreExecute() {
			// Only the first load shows the progress bar.
			progress.setProgressBar();
		}
		@Override
		protected List<User> doInBackground(Void... arg0) {
			String jsonData = GetReadPeople();
			List<User> userList = GetJson(jsonData);
			progress.delProgressBar();
			return userList;
		}
		
		@Override
		protected void onPostExecute(List<User> result) {
			super.onPostExecute(result);
			if(result != null && result.size() > 0) {
				System.out.println("列表3");
				// For the first page, "0" becomes "10", so the next load-more asks for the second
				// page.
				int off = Integer.parseInt(offset);
				off += 10;
				offset =String.valueOf(off);
				
				// Clearing and refilling keeps the instance the adapter holds.
				listPeople.clear();
        		listPeople.addAll(result);
				System.out.println("listPeople   " + listPeople.size() + "      " + listPeople);
        		System.out.println("数据     " + listPeople.size());
				adapter.notifyDataSetChangedEx(listPeople);
				notices_read_list.onLoadMoreComplete(true);
			}else {
				// An empty first load closes the footer with false, but flags stays true.
				notices_read_list.onLoadMoreComplete(false);
			}
		}

		
	}
	  
	//加载数据
	  private class GetLoadDatas extends AsyncTask<Void, Void, List<User>> {
		  /**
		   * Captured when the task is constructed on the main thread, before execute, so it
		   * records the offset this request is meant for.
		   */
		  private final String requestOffset = offset;
		  @Override
		  protected List<User> doInBackground(Void... arg0) {
			  return GetJson(GetReadPeople());
		  }
		
		@Override
		protected void onPostExecute(List<User> result) {
			super.onPostExecute(result);
			// If a refresh or another load changed offset while this request ran, the page is
			// dropped instead of appended out of order. For example, a request made at "20" is
			// ignored after a refresh resets offset to "0" and then "10".
			if(!offset.equals(requestOffset)) {
				notices_read_list.onLoadMoreComplete(true);
				return;
			}
			if(result != null && result.size() > 0) {
        		int off = Integer.parseInt(offset);
        		off += 10;
        		offset =String.valueOf(off);
        		listPeople.addAll(result);
        		adapter.notifyDataSetChangedEx(listPeople);
        		notices_read_list.onLoadMoreComplete(true);
			}else {
				notices_read_list.onLoadMoreComplete(false);
				// Marks the end, so later load-more calls skip the request until a refresh.
				flags = false;
			}
		}
		  
	  }
	  
		//下拉刷新
		private class GetRefreshDatas extends AsyncTask<Void, Void, List<User>> {
			@Override
			protected void onPreExecute() {
				// Runs on the main thread before doInBackground, so GetReadPeople asks for the
				// first page.
				offset = "0";
			}
			@Override
	        protected List<User> doInBackground(Void... arg0) {
				try {
					// Fixed two-second pause before fetching; an interruption is only printed and
					// the fetch still runs.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return GetJson(GetReadPeople());
			}

			@Override
	        protected void onPostExecute(List<User> result) {
	            super.onPostExecute(result);
	            if(result != null && result.size() > 0) {
	            	int off = Integer.parseInt(offset);
	            	off += 10;
	            	offset =String.valueOf(off);
	            	listPeople.clear();
	        		listPeople.addAll(result);
					adapter.notifyDataSetChangedEx(listPeople);
					notices_read_list.onRefreshComplete();
	            }else {
					// On an empty or failed result the old rows stay and offset remains "0", so
					// the next load-more asks for the first page again.
					notices_read_list.onRefreshComplete();
				}
	        }
		}

		
	
	
}

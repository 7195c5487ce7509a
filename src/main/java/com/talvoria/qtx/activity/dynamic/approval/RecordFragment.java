/*
 * Shows the signed-in user's approval records in a paged list that supports pull-to-refresh and
 * load-more, and opens a detail screen when a record is tapped. onActivityCreated reads companykey
 * and uid from the "users" shared preferences and then calls init, which binds the views and asks
 * for the first page; onResume asks for the first page again. Refresh and load-more both go
 * through getApproval. getApproval signs the parameters, fills the URL template, and in its
 * callback resets or extends listdatas and updates count and now. The adapter holds the same
 * listdatas object, so it sees each change once notified.
 */
package com.talvoria.qtx.activity.dynamic.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.approval.adapter.RecordAdapter;
import com.talvoria.qtx.customView.notices.CustomListView;
import com.talvoria.qtx.domain.approval.ShenPiData;
import com.talvoria.qtx.domain.approval.ShenPiDatastatusJsonVodata;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.SigUtil;
import com.talvoria.qtx.util.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 审批记录
 */
public class RecordFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "RecordFragment"; 
	
	/** 本页面根布局 */ 
	private View RootView;
	
	private CustomListView recordListview;
	private TextView textState;
	private ImageButton ib_notice_del;
	private RecordAdapter approvalAdapter;
	
	/**
	 * Read from preferences before init runs, so every request carries them; they stay empty
	 * strings if the preference is absent.
	 */
	private String uid = "";
	private String companykey = "";
	
	/**
	 * The adapter is given this very object in init, so clearing or appending here changes what
	 * the list shows.
	 */
	List<ShenPiDatastatusJsonVodata>  listdatas = new ArrayList<ShenPiDatastatusJsonVodata>();
	/**
	 * Index of the last loaded item, or 0 for an empty list. loadMore passes it as pageIndex,
	 * where only whether it is zero matters.
	 */
	int now = 0;
	/**
	 * Counts non-empty pages received since the last reset. A load-more request starts at
	 * count*10, so after two pages the offset is 20.
	 */
	int count = 0; //页数
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RootView = inflater.inflate(R.layout.tabdynamic_approval_record, null, false);
		return RootView;

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// 从本地获取用户信息
		companykey = UtilTool.getSharedPre(this.getActivity(), "users",
				"companykey", "");
		uid = UtilTool.getSharedPre(this.getActivity(), "users",
				"uid", "");
				
		init();
	}
	
	
	@Override
	public void onResume() {
	
		super.onResume();
		getApproval(0, true);
	}


	private void init() {
		textState = (TextView) RootView.findViewById(R.id.textState);
		ib_notice_del = (ImageButton) RootView.findViewById(R.id.ib_notice_del);
		ib_notice_del.setOnClickListener(this);
		
		approvalAdapter = new RecordAdapter(getActivity());
		approvalAdapter.setLists(listdatas);
		// The list view is found through the activity, not RootView, so it must already be in the
		// activity's view hierarchy at this point.
		recordListview = (CustomListView) getActivity().findViewById(R.id.recordListview);
		recordListview.setAdapter(approvalAdapter);
		
		getApproval(0, true);
		
		recordListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(RecordFragment.this.getActivity(), ApplyDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("style", "record");
		        // The row position is shifted down by one before indexing listdatas, so row 1
		        // opens the first record.
		        bundle.putSerializable("key", listdatas.get(position-1));  
		        intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		recordListview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
				
			}
		});
		recordListview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadMore();
				
			}
		});
	}

	public void refresh(){
		getApproval(0, false);
	}
	
	/**
	 * With zero or one item loaded, now is 0, so this call replaces the list exactly like refresh.
	 */
	public void loadMore(){
		getApproval(now, false);
	}
	
	/**
	 * A pageIndex of 0 fetches the first page and replaces the list; any other value appends the
	 * next page. showDialog is passed straight to FinalTools.getData.
	 */
	private void getApproval(int pageIndex , boolean showDialog) {
		String start = "0";
		// The offset comes from count, not pageIndex: with count 3, start is "30". The page length
		// is fixed at 10.
		if (pageIndex != 0) {
			start = (count * 10) + "";
		} 
		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("companykey", companykey);
		sigParams.put("uid", uid);
		sigParams.put("offset", start);
		sigParams.put("getAllApprovalList", "getAllApprovalList");
		// The signed map holds companykey, uid, offset and a fixed method-name entry; the length
		// is not signed.
		String sig = SigUtil.generateSig(sigParams);
		String url = "http://203.0.113.10:8889/app/webservice/approvalStatus/getAllApprovalList/{companykey}/{uid}/{start}/{length}?sig={sig}";
		String loadUnread = url
				.replace("{companykey}", companykey)
				.replace("{uid}", uid)
				.replace("{start}", start)
				.replace("{length}", "10")
				.replace("{sig}", sig);
		
			Log.i(TAG, loadUnread);
		FinalTools.getData(true, loadUnread, null, this.getActivity(), showDialog,new FinalTools.respones() {

					@Override
					public void toDo(String result) {
						// A null or empty response leaves the list, both counters and the views
						// unchanged.
						if (!TextUtils.isEmpty(result)) {
							ShenPiData ap = FastjsonUtil.json2object(result, ShenPiData.class);
							// A first page drops the old items and the page count before adding
							// anything, so a refresh never duplicates rows.
							if (pageIndex == 0 ) {
								listdatas.clear();
								count = 0;
							}
							
							// An empty first page hides the list and shows textState. An empty
							// later page ends loading with false and leaves count unchanged.
							if (ap.getStatusJsonVo().size() == 0 ) {
								if (pageIndex == 0) {
									recordListview.setVisibility(View.GONE);
									textState.setVisibility(View.VISIBLE);
									recordListview.onRefreshComplete();
								} else {
									recordListview.onLoadMoreComplete(false);
								}
								
							} else {
								if (pageIndex == 0) {
									recordListview.setVisibility(View.VISIBLE);
									textState.setVisibility(View.GONE);
									recordListview.onRefreshComplete();
								} else {
									recordListview.onLoadMoreComplete();
								}
								listdatas.addAll(ap.getStatusJsonVo());
								// count grows only on non-empty pages, so the next offset advances
								// by 10 per page received.
								count ++ ;
							}
							int k = listdatas.size();
							// For example, 15 items give now = 14.
							now = k>0 ? k-1 : 0;
							approvalAdapter.notifyDataSetInvalidated();
						}
					}
				}
				);
	}
	
	@Override
	public void onClick(View v) {
		// The close button finishes the whole hosting activity, not just this fragment.
		if(v==ib_notice_del){
			getActivity().finish();
		}
	}



}

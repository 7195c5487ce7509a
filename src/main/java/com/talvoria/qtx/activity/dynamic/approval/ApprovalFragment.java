/*
 * Shows the signed-in user's pending approvals in a pull-to-refresh, load-more list and opens a
 * detail screen for each entry. The company key and user id are read from the "users" shared
 * preferences before init wires the views. Every load goes through getUnApproval, which builds a
 * signed URL, fetches it with FinalTools and merges the parsed entries into listdatas, the list
 * the adapter renders. Paging state lives in two fields: count holds the non-empty pages received
 * since the last refresh, and now holds the last index of listdatas. When the detail screen
 * returns an index, that entry is removed locally without a reload.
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
import com.talvoria.qtx.activity.dynamic.approval.adapter.ApprovalAdapter;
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
import java.util.Map;

public class ApprovalFragment extends Fragment implements View.OnClickListener{
	private static final String TAG = "ApprovalFragment";
	private View RootView;
	
	private TextView textState;
	private ImageButton ib_notice_del;
	
	private CustomListView unapprovalListview;
	private ApprovalAdapter approvalAdapter;
	private String uid = "";
	private String companykey = "";
	
	/**
	 * Request code for the detail screen; onActivityResult only acts on results that carry it.
	 */
	private static final int TEXT = 19;


	/**
	 * Backing list handed to approvalAdapter by setLists; getUnApproval and onActivityResult
	 * change it in place and then notify the adapter.
	 */
	List<ShenPiDatastatusJsonVodata> listdatas = new ArrayList<ShenPiDatastatusJsonVodata>();

	public static boolean isRfresh=false;
	
	/**
	 * now is the last index of listdatas (0 when empty); count is the number of non-empty pages
	 * received since the last refresh, and it sets the next offset.
	 */
	int now=0;
	int count=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; init later finds textState and the back button in this view,
		// so it must exist before onActivityCreated runs.
		RootView = inflater.inflate(R.layout.tabdynamic_applival_approval, null, false); 
		return RootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		companykey = UtilTool.getSharedPre(getActivity(), "users", "companykey", "");
		uid = UtilTool.getSharedPre(getActivity(), "users", "uid", "");
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the first page each time the fragment resumes; on first display this follows the
		// page-0 load that init has already started.
		getUnApproval(0, false);
	}

	private void init(){
		textState = (TextView)RootView.findViewById(R.id.textState);
		ib_notice_del = (ImageButton)RootView.findViewById(R.id.ib_notice_del);
		/*记录后退*/
		ib_notice_del.setOnClickListener(this);
		
		approvalAdapter = new ApprovalAdapter(getActivity());
		approvalAdapter.setLists(listdatas);
		// Looked up in the activity's view hierarchy rather than in RootView.
		unapprovalListview = (CustomListView) getActivity().findViewById(R.id.unapprovalListview);
		unapprovalListview.setAdapter(approvalAdapter);
		
		getUnApproval(0,false);
			
		unapprovalListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent(getActivity(), ApprovalDetailActivity.class);
				Bundle bundle = new Bundle();        
		        // List positions run one ahead of listdatas indexes, so tapping position 1 sends
		        // element 0; the same index goes along as subscript so onActivityResult can remove
		        // that entry.
		        bundle.putSerializable("key", listdatas.get(position-1));
		        bundle.putInt("subscript", position-1);
		        bundle.putString("flage","true");
		        intent.putExtras(bundle);
				startActivityForResult(intent, TEXT);
			}
		});
				unapprovalListview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
					
					@Override
					public void onRefresh() {
						refresh();
					}
				});
				unapprovalListview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
					
					@Override
					public void onLoadMore() {
						loadMore();
					}
				});
		
	}

	public void refresh(){
		getUnApproval(0,false);
	}
	public void loadMore(){
		// now+1 is at least 1, so a load-more call always takes the offset path in getUnApproval,
		// where the offset comes from count and not from this value.
		getUnApproval(now+1,false);
	}
	
	/**	
	 * @param pageIndex	0 为刷新，非 0 为加载更多
	 * @param showProgress	是否显示加载框
	 */
	private void getUnApproval(final int pageIndex,boolean showProgress){
		// Offset example: after a refresh and one later page that both returned entries, count is
		// 2, so the next load-more asks for offset 20 with length 10.
		String start="0";
		if(pageIndex != 0){
			start = count*10+"";
		}
		// The signature covers companykey, uid, the offset and a fixed entry; the page length is
		// not part of it.
		Map<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("companykey", companykey);
		sigParams.put("uid", uid);
		sigParams.put("offset", start);
		sigParams.put("getAllUnApprovalList", "getAllUnApprovalList2324");
		String loadUnread = "http://203.0.113.67:8889/app/webservice/approvalStatus/getAllUnApprovalList/{companykey}/{uid}/{start}/{length}?sig={sig}"
				.replace("{companykey}", companykey)
				.replace("{uid}", uid)
				.replace("{length}", 10+"")
				.replace("{start}", start)
				.replace("{sig}", SigUtil.generateSig(sigParams));
		Log.i(TAG, loadUnread);
		FinalTools.getData(true, loadUnread, null, getActivity(), showProgress, 
				new FinalTools.respones() {
			
			@Override
			public void toDo(String result) {
				// An empty response changes nothing: the list, count and the refresh or load-more
				// indicator are all left as they were.
				if(!TextUtils.isEmpty(result)){
					ShenPiData ap = FastjsonUtil.json2object(result,
							ShenPiData.class);
					// A page-0 reply replaces the list instead of appending to it.
					if(pageIndex==0){
						listdatas.clear();
						count=0;
					}
					if(ap.getStatusJsonVo().size() == 0){
						if(pageIndex==0){
							// An empty first page hides the list and shows textState instead; an
							// empty later page only ends the load-more footer.
							unapprovalListview.setVisibility(View.GONE);
							textState.setVisibility(View.VISIBLE);
							unapprovalListview.onRefreshComplete();
						}else {
							unapprovalListview.onLoadMoreComplete(false);//移除底部
						}
					}
					else {
						if(pageIndex==0){
							unapprovalListview.setVisibility(View.VISIBLE);
							textState.setVisibility(View.GONE);
							unapprovalListview.onRefreshComplete();
						}else {
							unapprovalListview.onLoadMoreComplete();
						}
						listdatas.addAll(ap.getStatusJsonVo());//添加更多list
						// count grows only when a page brought entries, so an empty page does not
						// move the next offset.
						count++;
					}
					int k=listdatas.size();
					// Example: 12 entries make now 11.
					now=k>0?k-1:0;
					approvalAdapter.notifyDataSetInvalidated();
				}
			}
		});
	}
	
	// 执行了startActivityForResult返回时调用
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TEXT:
			if (data != null) {
				// -1 is the default when the detail screen sent no index, and in that case nothing
				// is removed.
				int subscript = data.getIntExtra("subscript", -1);
				if (-1 != subscript) {
					// The index is the one sent from onItemClick, so it refers to listdatas as it
					// was when the item was tapped.
					listdatas.remove(subscript);
					approvalAdapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The back button closes the whole host activity, not only this tab.
		if(v == ib_notice_del){
			getActivity().finish();
		}
	}
}

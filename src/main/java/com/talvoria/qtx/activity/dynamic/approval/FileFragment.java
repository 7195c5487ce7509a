/*
 * Lists application records in two modes, unarchived (the default) and archived, and lets the user
 * archive a checked selection in one batch. The fields Fileflag and isFile hold the mode: the two
 * buttons switch it and reload page 0, while onResume and init set it back to unarchived. getApply
 * builds a signed, paged URL for the mode, fetches it with FinalTools and merges the parsed UnFile
 * entries into listdatas, which it then passes to the adapter together with isFile. getChooseApply
 * reads the adapter's check states by listdatas index, sends the chosen numbers to the
 * batch-archive service and reloads the list when that call succeeds.
 */
package com.talvoria.qtx.activity.dynamic.approval;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.approval.adapter.FileAdapter;
import com.talvoria.qtx.customView.notices.CustomListView;
import com.talvoria.qtx.domain.approval.FileJsonVoListdata;
import com.talvoria.qtx.domain.approval.UnFile;
import com.talvoria.qtx.domain.approval.UnFileJsonVoListdata;
import com.talvoria.qtx.domains.NormalResultData;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.SigUtil;
import com.talvoria.qtx.util.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "FileFragment";
	private View RootView;
	private ImageButton ib_notice_del,ib_right;
	private TextView textState;
	private String uid = "";
	private String companykey = "";
	private Button btnArchived, btnUnarchived;
	private FileAdapter applyAdapter;
	private CustomListView fileListview;

	/**
	 * now is the last index of listdatas (0 when empty); count is the number of non-empty pages
	 * received since the last page-0 load, and it sets the next offset.
	 */
	int now = 0;
	int count = 0;
	/**
	 * Holds the rows of whichever mode was loaded last; both modes fill this one list, which is
	 * also given to the adapter.
	 */
	List<UnFileJsonVoListdata> listdatas = new ArrayList<UnFileJsonVoListdata>();
	List<UnFileJsonVoListdata> listdatasFile = new ArrayList<UnFileJsonVoListdata>();

	private StringBuilder number;
	private String numbers;

	/**
	 * Filled by getChooseApply: listItemNumber gets each checked row's number and is cleared at
	 * the start of each call; listItemId gets the row indexes as strings.
	 */
	private List<String> listItemNumber = new ArrayList<String>();
	private List<String> listItemId = new ArrayList<String>();
	
	/**
	 * Mode used for requests: true asks for the archived list, false asks for applications not yet
	 * archived.
	 */
	private boolean Fileflag = false;//是否已归档


	UnFileJsonVoListdata applyUnFile;
	FileJsonVoListdata applyFile;
	
	UnFile unFlie,flie;
	/**
	 * Mode flag passed to the adapter with each data change; each place in this class that sets it
	 * also sets Fileflag to the same value.
	 */
	private boolean isFile = false;//归档适配器flag
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RootView = inflater.inflate(R.layout.tabdynamic_approval_file, null, false); 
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
		// Each resume drops back to the unarchived view, even after a switch to the archived one,
		// and reloads page 0 with a progress dialog.
		isFile = false;
		Fileflag = false;
		
		getApply(0, true, Fileflag);
	}

	private void init() {
		ib_notice_del = (ImageButton)RootView.findViewById(R.id.ib_notice_del);
		/*记录后退*/
		ib_notice_del.setOnClickListener(this);
		ib_right = (ImageButton)RootView.findViewById(R.id.ib_right);
		ib_right.setOnClickListener(this);
		textState = (TextView)RootView.findViewById(R.id.textState);
		btnArchived = (Button) RootView.findViewById(R.id.btnArchived);
		btnArchived.setOnClickListener(this);
		btnUnarchived = (Button) RootView.findViewById(R.id.btnUnarchived);
		btnUnarchived.setOnClickListener(this);

		// The adapter is built while isFile is still false, the default mode.
		applyAdapter = new FileAdapter(getActivity(),isFile);
		applyAdapter.setLists(listdatas);
		fileListview = (CustomListView) getActivity().findViewById(
				R.id.fileListview);
		fileListview.setAdapter(applyAdapter);
		isFile = false;
		Fileflag = false;
		
		// init loads page 0 here, and onResume then issues a second page-0 request on first
		// display.
		getApply(0, true, Fileflag);
		
		fileListview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		fileListview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
	}
	
	/**
	 * refresh and loadMore pass the field Fileflag, so they stay in whichever mode the buttons
	 * last chose.
	 */
	protected void refresh(){
		getApply(0, true, Fileflag);
	}
	protected void loadMore(){
		// now+1 is at least 1, so this always takes the offset path in getApply, where count sets
		// the actual offset.
		getApply(now + 1, true, Fileflag);
	}

	@Override
	public void onClick(View v) {
		if(v == ib_notice_del){
			getActivity().finish();
		}else if(v == ib_right){
			getChooseApply();
		}else if (v == btnArchived) {
			isFile = true;
			Fileflag = true;
			// Switching mode reloads page 0 without a progress dialog.
			getApply(0, false, Fileflag);
		} else if (v == btnUnarchived) {
			isFile = false;
			Fileflag = false;
			getApply(0, false, Fileflag);
		}
	}
	/**
	 * The parameter Fileflag shadows the field, and the callback uses the value captured at call
	 * time to pick its branch.
	 */
	void getApply(final int pageIndex,boolean showProgress,final boolean Fileflag) {
		
		// Check marks are cleared before every load, including load-more, so no mark stays on a
		// position that the reload may give to another row.
		if(applyAdapter.mCheck!=null&&applyAdapter.mCheck.size()!=0){
			applyAdapter.mCheck.clear();
		}
		
		String start="0";
		if(pageIndex != 0){
			// Offset example: after a page-0 load and one load-more that both returned rows, count
			// is 2, so the next request uses start 20 with length 10.
			start = count*10+"";
		}
		String loadUnread = "";
		if(Fileflag){
			// Archived mode signs only companykey, uid and a fixed entry; start and length are
			// sent in the query string outside the signature.
			Map<String, String> sigParams = new HashMap<String, String>();
			sigParams.put("companykey", companykey);
			sigParams.put("uid", uid);
			sigParams.put("findArchiveList", "findArchiveList4566");
			loadUnread ="http://203.0.113.67:8889/app/webservice/archive/findArchiveList/{uid}?companykey={companykey}&start={start}&length={length}&sig={sig}"
					.replace("{companykey}", companykey)
					.replace("{uid}", uid)
					.replace("{length}", 10+"")
					.replace("{start}", start)
					.replace("{sig}", SigUtil.generateSig(sigParams));
		}else {
			// Unarchived mode uses a path-style URL and signs the same three kinds of entry:
			// companykey, uid and a fixed entry.
			Map<String, String> sigParams = new HashMap<String, String>();
			sigParams.put("companykey", companykey);
			sigParams.put("uid", uid);
			sigParams.put("selectAllApplicantsPageCount", "selectAllApplicantsPageCount3423");
			loadUnread = "http://203.0.113.67:8889/app/webservice/applicant/findAllApprovalApplicant/{companykey}/{uid}/{start}/{length}?sig={sig}"
					.replace("{companykey}", companykey)
					.replace("{uid}", uid)
					.replace("{length}", 10+"")
					.replace("{start}", start)
					.replace("{sig}", SigUtil.generateSig(sigParams));
		}
		Log.i(TAG,loadUnread);
		FinalTools.getData(true, loadUnread, null, getActivity(),
				showProgress, new FinalTools.respones() {

					@Override
					public void toDo(String result) {
						Log.i(TAG, "rrr");
						if (!TextUtils.isEmpty(result)) {
							// Both branches parse the reply as UnFile and handle it the same way;
							// only the requested URL differed.
							if(Fileflag){
								unFlie = FastjsonUtil.json2object(result,
										UnFile.class);
								if(pageIndex==0){
									listdatas.clear();
									count=0;
								}
								// An empty first page hides the list and shows textState; an empty
								// later page only ends the load-more footer.
								if (unFlie.getList().size() == 0) {
									if(pageIndex==0){
										fileListview.setVisibility(View.GONE);
										textState.setVisibility(View.VISIBLE);
										fileListview.onRefreshComplete();
									}else {
										fileListview.onLoadMoreComplete(false);//移除底部
									}
								} else {
									if(pageIndex==0){
										fileListview.setVisibility(View.VISIBLE);
										textState.setVisibility(View.GONE);
										fileListview.onRefreshComplete();
									}else {
										fileListview.onLoadMoreComplete();
									}
									listdatas.addAll(unFlie.getList());//添加更多list
									// count grows only for pages that brought rows, so an empty
									// page leaves the next offset unchanged.
									count++;
								}
								int k=listdatas.size();
								now=k>0?k-1:0;
								// isFile is read when the reply arrives, so the adapter gets the
								// mode that is current at that moment.
								applyAdapter.notifyDataSetChangeEx(listdatas,isFile);
							}else {
								unFlie = FastjsonUtil.json2object(result,
										UnFile.class);
								if(pageIndex==0){
									listdatas.clear();
									count=0;
								}
								if (unFlie.getList().size() == 0) {
									if(pageIndex==0){
										fileListview.setVisibility(View.GONE);
										textState.setVisibility(View.VISIBLE);
										fileListview.onRefreshComplete();
									}else {
										fileListview.onLoadMoreComplete(false);//移除底部
									}
								} else {
									if(pageIndex==0){
										fileListview.setVisibility(View.VISIBLE);
										textState.setVisibility(View.GONE);
										fileListview.onRefreshComplete();
									}else {
										fileListview.onLoadMoreComplete();
									}
									listdatas.addAll(unFlie.getList());//添加更多list
									count++;
								}
								int k=listdatas.size();
								now=k>0?k-1:0;
								applyAdapter.notifyDataSetChangeEx(listdatas,isFile);
							}
						}
					}

				});
	}
	
	// 归档方法
	public void getChooseApply() {
		// Syncs the adapter flag with the current mode before the selection is read.
		isFile = Fileflag;
		listItemNumber.clear();
		
		for (int i = 0;i < listdatas.size(); i++) {
			// Row i of the adapter's list is paired with check state i in mCheck; only checked
			// rows contribute their number.
			applyUnFile = (UnFileJsonVoListdata) applyAdapter.getLists().get(i);
			if (applyAdapter.mCheck.get(i)) {
				System.out.println("iiiiii" + i);
				listItemNumber.add(applyUnFile.getNumber());// 选中申请的编号
				listItemId.add(i+"");
			}
		}

		if (listItemNumber.size() != 0) {
			number = new StringBuilder();
			for (int i = 0; i < listItemNumber.size(); i++) {
				number.append(listItemNumber.get(i) + ",");// 以逗号拼接编号
			}
			// Join example: numbers A1 and B2 give "A1,B2,", and dropping the last character
			// leaves "A1,B2"; the list is non-empty here, so a trailing comma is always there to
			// remove.
			number.deleteCharAt(number.length() - 1);
			numbers = "" + number;
			
			// This signature covers only companykey and a fixed entry, not the numbers or uid.
			Map<String, String> sigParams = new HashMap<String, String>();
			sigParams.put("companykey", companykey);
			sigParams.put("addBatchArchive", "addBatchArchive3456");
			String loadUnread = "http://203.0.113.67:8889/app/webservice/archive/addBatchArchive?numbers={numbers}&companykey={companykey}&uid={uid}&sig={sig}"
					.replace("{numbers}", numbers)
					.replace("{companykey}", companykey)
					.replace("{uid}", uid)
					.replace("{sig}", SigUtil.generateSig(sigParams));
			Log.i(TAG, "归档   "+loadUnread);
			FinalTools.getData(true, loadUnread,null, getActivity(), true,
					new FinalTools.respones() {
						
						@Override
						public void toDo(String result) {
							if(!TextUtils.isEmpty(result)){
								NormalResultData mData=FastjsonUtil.json2object(result,
										NormalResultData.class);
								// The server's tip is shown as a toast whether the call failed or
								// succeeded.
								UtilTool.showToast(getActivity(), mData.getTip());
								/*
								 * 刷新列表
								 */
								if("0".equals(mData.getError())){
									getApply(0, true, Fileflag);
								}
							}
						}
					});
			
		} else {
			// Nothing is sent when no row is checked.
			UtilTool.showToast(getActivity(), "请选择所要归档的申请！");
		}		
	}
}

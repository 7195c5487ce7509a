/*
 * Collects an approval application from the user. The user picks an approval type from a paged
 * server list and a process belonging to that type. They also set start and end times with inline
 * date and time pickers, add an optional attachment path and free text, and the form is then saved
 * through signed HTTP calls. The static Constants.panelState chooses which overlay is visible: the
 * type list, the pickers, or neither. Each button handler sets it before calling switchPanelState.
 * Saving runs in a fixed chain: the save button first fetches the user's department, that callback
 * runs the checks in submitTemplate, and only a passing form reaches submitDatas.
 */
package com.talvoria.qtx.activity.dynamic.approval;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.qiguolong.baseAc.MyBasic;
import com.qiguolong.myanotation.MyViewAnnotation;
import com.richsoft.afinal.tools.http.AjaxParams;
import com.talvoria.qtx.Contants.Constants;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.approval.adapter.DialogAdapter;
import com.talvoria.qtx.customView.approval.FolderAc;
import com.talvoria.qtx.customView.notices.CustomListView;
import com.talvoria.qtx.dao.contact.MyDepartData;
import com.talvoria.qtx.domain.approval.AuthorityUserInfo;
import com.talvoria.qtx.domain.approval.LeiXingData;
import com.talvoria.qtx.domain.approval.LeiXingDataapprovaltypeJsonVodata;
import com.talvoria.qtx.domain.approval.LiuchengData;
import com.talvoria.qtx.domain.approval.LiuchengJson;
import com.talvoria.qtx.domains.NormalResultData;
import com.talvoria.qtx.util.DialogUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.SigUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vos.BaseInnerAc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 提交申请模板页面
 */
public class ApplyTemplateActivity extends BaseInnerAc {
	private final static String TAG = "ApplyTemplateActivity";
	private String uid= "", companykey = "";
	private String sectors = "";
	private List<AuthorityUserInfo> users;
	private List<String> usernames = new ArrayList<String>();
	DialogAdapter adapter;
	LeiXingData lexin;
	List<String> lexin_li = new ArrayList<String>();
	List<String> liucheng_li = new ArrayList<String>();
	/**
	 * Set to the last index of list after each page arrives, and loadMore passes now+1 as the
	 * index. getStyle only tests whether that index is nonzero, because the real offset comes from
	 * dialogCount.
	 */
	int now=0;
	
	String attach;
	LiuchengData liuchengData;
	/**
	 * Counts pages appended to list, and the next page offset is dialogCount * 10. For example,
	 * after two pages the next load starts at 20.
	 */
	int dialogCount = 0;
	/**
	 * Stays false until showType runs. getStyle captures it to decide whether a response also
	 * drives the list view and adapter.
	 */
	private boolean flag = false;
	/**
	 * Approval types gathered across pages. styleCount indexes into it for the process lookup and
	 * for the save URL.
	 */
	List<LeiXingDataapprovaltypeJsonVodata> list = new ArrayList<LeiXingDataapprovaltypeJsonVodata>();
	List<LinearLayout> linearLayouts = new ArrayList<LinearLayout>();
	List<Integer> has = new ArrayList<Integer>();
	int peopleCount = 1;
	@MyViewAnnotation(click = "onClick")
	Button btnApprovalStyle;
	@MyViewAnnotation(click = "onClick")
	Button btnapplyStart, btnapplyEnd;
	@MyViewAnnotation
	TextView applyStyle2, applyProcess2, applyStart2, applyEnd2, applyPeople2;
	@MyViewAnnotation
	EditText applyMark2,editNotice;
	@MyViewAnnotation(click = "onClick")
	Button btnCancle,btnAccessory1,btnApprovalProcess;
	@MyViewAnnotation(click = "onClick")
	ImageButton imgapplyaccessory;
	@MyViewAnnotation
	CustomListView listState;
	@MyViewAnnotation
	LinearLayout linear_list, linear_DataTime, mainLi;
	String path;
	@MyViewAnnotation
	DatePicker datePicker;
	TimePicker timePicker;
	@MyViewAnnotation
	TextView textapplyaccessory;
	/**
	 * Request code for the FolderAc picker, matched again in onActivityResult.
	 */
	final int code = 1111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabdynamic_approval_apply_template);
		ib_right.setImageResource(R.drawable.approval_save);
		setMainTitle("创建申请（模板）");
		// Company key, uid and real name come from the "users" shared preferences. The first two
		// feed every URL and signature below.
		companykey = UtilTool.getSharedPre(this, "users", "companykey", "");
		uid = UtilTool.getSharedPre(this, "users", "uid", "");
		realname = UtilTool.getSharedPre(this, "users", "realname", "");

		applyPeople2.setText(realname);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);// 设置为24小时格式
		// Applies whatever panel state is currently stored in the static Constants.panelState.
		switchPanelState();
		flag=false;
		// Preloads the first page of types with flag false, so the callback fills list without
		// touching the adapter, which does not exist until showType.
		getStyle(0,true,flag);
	}

	@Override
	public void onClick(View v) {

		if (v == btnApprovalStyle) {// 申请类型
			Constants.panelState = 1;
			switchPanelState();
			if (Constants.panelState == 1) {
				showType();
			}

		} else if (v == btnapplyStart) {// 开始时间
			Constants.panelState = 2;
			switchPanelState();
			// Rebinds the pickers and the Set button so the chosen time is written into
			// applyStart2.
			setReminder(btnapplyStart, applyStart2);
		} else if (v == btnapplyEnd) {// 结束时间
			Constants.panelState = 2;
			switchPanelState();
			setReminder(btnapplyEnd, applyEnd2);
		} else if (v == btnAccessory1) {// 附件
			// The chosen path returns through onActivityResult under request code code.
			startActivityForResult(new Intent(this, FolderAc.class), code);
		} else if (v == imgapplyaccessory) {// 删除
			// Asks for confirmation only when an attachment is set. Confirming clears path, the
			// label and attach.
			if (!TextUtils.isEmpty(path)) {
				DialogUtil.showDialog(this, "删除附件？", new DialogUtil.Todo() {
					@Override
					public void todo() {
						setPath("");
						attach="";
					}
				});
			}
		} else if (v == btnCancle) {
			// With the type text cleared, submitTemplate stops at the empty type check, and the
			// process button refuses while styleCount is -1.
			styleCount = -1;
			applyStyle2.setText("");
			applyProcess2.setText("");
			Constants.panelState = 0;
			switchPanelState();
			styleCount = -1;
		} else if (v == ib_right) {
			 // ib_right carries the save icon set in onCreate, and saving starts with the
			 // department lookup.
			 getdepartment();
		} else if(v==btnApprovalProcess){
			// styleCount stays -1 until a row in the type list is tapped.
			if(styleCount>-1){
				getAllProcess();
			}else{
				UtilTool.showToast(this, "尚未选择流程");
			
			}
			
		}

	}

	/**
	 * 获取当前用户所在部门名称，然后提交申请
	 */
	private void getdepartment() {
		String url = "http://203.0.113.1:8889"
				+ "/app/webservice//organization/findNameByUid/{companykey}/{uid}";
		// Fills the path placeholders, then sends the URL through appendUrl together with
		// sigParams.
		url = url.replace("{companykey}", companykey);
		url = url.replace("{uid}", uid);

		// 生成 sig 值
		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("companykey", companykey);
		sigParams.put("uid", uid);
		sigParams.put("findNameByUid", "FIND_NAME_BY_UID_SALT_PLACEHOLDER");
		FinalTools.getData(true, appendUrl(url, sigParams), null,
				ApplyTemplateActivity.this, true, new FinalTools.respones() {

					@Override
					public void toDo(String result) {
						// An empty response ends the chain here, so no validation or save follows.
						if (!TextUtils.isEmpty(result)) {
							MyDepartData mData = FastjsonUtil.json2object(
									result, MyDepartData.class);
							// sectors must be set before submitTemplate, because submitDatas sends
							// it as the applicant's department.
							sectors = mData.getOrganizationName();
							submitTemplate();
						}
					}
				});
	}

	/**
	 * 获取所选审批类型下的所有审批流程
	 */
	private void getAllProcess() {
		// 再生成 Sig 值
		String apptypeid = list.get(styleCount).getId();
		String url = "http://203.0.113.1:8889"
				+ "/app/webservice/approvalprocess/findProcess/{companykey}/{approvaltypeid}";
		url = url.replace("{companykey}", companykey);
		url=url.replace("{approvaltypeid}", apptypeid);

		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("companykey", companykey);
		sigParams.put("approvaltypeid", apptypeid);
		sigParams.put("getAllApprovalTypeById", "GET_ALL_APPROVAL_TYPE_BY_ID_SALT_PLACEHOLDER");
		Log.i(TAG, url);
		Log.i(TAG, "6.16 审批类型下所有审批流程" + appendUrl(url, sigParams));
		FinalTools.getData(true, appendUrl(url, sigParams), null,
				ApplyTemplateActivity.this, true, new FinalTools.respones() {
					@Override
					public void toDo(String result) {
						if (!TextUtils.isEmpty(result)) {
                            liuchengData=FastjsonUtil.json2object(result,LiuchengData.class);
                            addProcess();
						}
					}
				});
	}
	protected void addProcess() {
		List<LiuchengJson>list =liuchengData.getApprovalProcessJsonVo();
		// Cleared first so that names from a previously selected type do not remain in the picker.
		liucheng_li.clear();
		if(list.size()>0){
			for(LiuchengJson liuchengJson:list){
				liucheng_li.add(liuchengJson.getContentName());
			}
		}
		
		showLiuCheng();
	}
	
	private void showLiuCheng(){
		DialogUtil.showlistalert(this, "请选择类型", liucheng_li,new MyBasic.selec() {
			@Override
			public void isselect(int position) {
				// The name shown in applyProcess2, not this index, is what submitTemplate later
				// sends.
				processCount = position;
				applyProcess2.setText(liucheng_li.get(position));
			}
		});
	}
	/**
	 * 提交申请模板按钮
	 */
	private void submitTemplate() {
		// Reads every field from its view. The checks run in order and show only the first failing
		// message.
		String note = editNotice.getText().toString().trim();
		String uname = applyPeople2.getText().toString().trim();
		String typename = applyStyle2.getText().toString().trim();
		String startdate = applyStart2.getText().toString().trim();
		String enddate = applyEnd2.getText().toString().trim();
		String content = applyMark2.getText().toString().trim();
		String processName = applyProcess2.getText().toString().trim();
		// Shadows the field of the same name. The value sent is the attachment label text, which
		// setPath keeps equal to path.
		String attach= textapplyaccessory.getText().toString().trim();
	
		if (UtilTool.isEmptyStr(note)) {
			UtilTool.showToast(this, "请假事由不能为空");
		} else if (UtilTool.isEmptyStr(uname)) {
			UtilTool.showToast(this, "申请人不能为空");
		} else if (UtilTool.isEmptyStr(typename)) {
			UtilTool.showToast(this, "类型不能为空");
		} else if (UtilTool.isEmptyStr(processName)) {
			UtilTool.showToast(this, "类型不能为空");
		} else if (startdate.length() == 0) {
			UtilTool.showToast(this, "开始时间不能为空");
		} else if (enddate.length() == 0) {
			UtilTool.showToast(this, "结束时间不能为空");
		} else if (UtilTool.DataCompare(startdate, enddate)) {
			UtilTool.showToast(this, "结束时间不能小于开始时间");
		} else {
			 submitDatas(note, uname, typename,processName,
					 startdate, enddate,  content,attach);
		}
	}
	/**
	 * 提交数据
	 * @param note
	 * @param uname
	 * @param typename
	 * @param processName 审批流程名字
	 * @param startdate
	 * @param enddate
	 * @param content
	 * @param attach
	 */
	private void submitDatas(String note, String uname, String typename,String processName,
   		 String startdate,String enddate,String content,String attach){
		   	// Requires styleCount to point into list; the non-empty type text checked in
		   	// submitTemplate stands for that selection.
		   	String approvaltypeid = list.get(styleCount).getId();
		        String url = "http://203.0.113.1:8889"
				 + "/app/webservice/applicant/saveApplicant/{companykey}/{uid}/{approvaltypeid}";
		         url = url.replace("{companykey}", companykey);
		         url = url.replace("{uid}", uid);
		         url = url.replace("{approvaltypeid}", approvaltypeid);
		        /*
		         * 生成 sig 值
		         */
 		         HashMap<String, String> sigParams = new HashMap<String, String>();
		         sigParams.put("companykey", companykey);
		         sigParams.put("uid", uid);
		         // The process name goes into the signature under "typename" and is also sent as
		         // the typename form field. The signature covers companykey, uid, that name and a
		         // fixed entry.
		         sigParams.put("typename", processName);
		         sigParams.put("saveApplicant", "SAVE_APPLICANT_SALT_PLACEHOLDER");
		         AjaxParams aj = new AjaxParams();
		         aj.put("uname", uname);
		         aj.put("content", content);
		         aj.put("sectors",sectors );
		         aj.put("typename",processName);
		         aj.put("startdate", startdate);
		         aj.put("enddate",enddate );
		         aj.put("note", note);
		         aj.put("attach",attach);
		         aj.put("sig", SigUtil.generateSig(sigParams));
		         Log.i(TAG, url);
		         FinalTools.getData(false, url, aj, ApplyTemplateActivity.this,true, new FinalTools.respones() {
		        	 @Override
		        	 public void toDo(String result) {
		        		 if (!TextUtils.isEmpty(result)) {
		        			 NormalResultData mData = FastjsonUtil.json2object(
		        					 result, NormalResultData.class);
		        			 UtilTool.showToast(ApplyTemplateActivity.this, mData.getTip());
		        			 // An error of "0" marks success: the fragment is flagged to refresh
		        			 // and the page closes. Any other value leaves the form open with the
		        			 // server's tip.
		        			 if ("0".equals(mData.getError())) {
		        				 ApprovalFragment.isRfresh = true;
		        				 finish();
		        			 }
		        		 }
		        	 }
		         });
	 }
         
	/**
	 * 设置提醒时间
	 */
	private Calendar c = null;
	private int year = 0;
	private int month = 0;
	private int day = 0;
	private int hour = 0;
	private int minute = 0;
	String realname="";

	/**
	 * Seeds the shared year to minute fields with the current time and re-inits both pickers so
	 * their listeners copy changes into those fields. The Set button listener is replaced on each
	 * call, so it writes into the field opened last.
	 */
	private void setReminder(Button btn, final TextView applyStart22) {
		// A local Calendar that shadows the unused field c.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker arg0, int y, int m, int d) {
				year = y;
				month = m;
				day = d;
			}

		});

		// Hour and minute are pushed into the picker before its listener is attached. The fields
		// already hold these values.
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker arg0, int h, int m) {
				hour = h;
				minute = m;
			}
		});

		Button setTime = (Button) findViewById(R.id.setTime);
		setTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Constants.panelState = 0;
				switchPanelState();
				showDate(year, month, day, hour, minute, applyStart22);
			}
		});
	}

	/**
	 * Month gets one added because Calendar months start at 0. Numbers are not zero-padded, so
	 * hour 9 and minute 5 give "9:5".
	 */
	private void showDate(int y, int m, int d, int h, int min, TextView tv) {
		String reminderTime = new StringBuilder().append(y).append("-")
				.append(m + 1).append("-").append(d).append(" ").append(h)
				.append(":").append(min).toString();
		tv.setText(reminderTime);
	}

	// long型时间 ——转字符型时间
	public static String getStringDate(Long date) {
		// Formats epoch milliseconds in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns null data and is ignored, and only the attachment request code
		// is handled.
		if (data != null) {
			if (requestCode == code) {// 附件
				String mpaths = data.getStringExtra("result");
				if (!TextUtils.isEmpty(mpaths)) {
					setPath(mpaths);
				} else {
					UtilTool.showToast(this, "未能获取文件路径");
				}
			}
		}
	}

	/**
	 * The label mirrors path, and submitTemplate reads the label.
	 */
	public void setPath(String mpath) {
		this.path = mpath;
		textapplyaccessory.setText(path);
	}

	/**
	 * -1 means no type selected yet; processCount follows the same convention.
	 */
	int styleCount = -1;
	int processCount = -1;
	/**
	 * Setting flag routes later getStyle responses into the list view. A new adapter is bound to
	 * the same list on each open.
	 */
	private void showType() {
		flag = true;
		adapter = new DialogAdapter(this);
		adapter.setList(list);
		listState = (CustomListView) findViewById(R.id.listState);
		listState.setAdapter(adapter);
		listState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is one higher than the index in list, so row position 1
				// selects list.get(0).
				applyStyle2.setText(list.get(position - 1).getTypeName() + "");
				styleCount = position - 1;
				Constants.panelState = 0;
				switchPanelState();// 从类型切换回主面板
			}
		});
		listState
				.setOnRefreshListener(new CustomListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refresh();
					}
				});
		listState.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
	}

	protected void refresh() {
		 // Index 0 restarts at offset 0, and when flag is set the callback clears list before
		 // appending.
		 getStyle(0,false,flag);
	}

	protected void loadMore() {
		// Any nonzero index makes getStyle compute the offset from dialogCount.
		getStyle(now+1,false,flag);
	}

	/**
	 * 从服务器返回申请类型
	 */
	private void getStyle(final int index, boolean  isload,final boolean flag) {
		String url = "http://203.0.113.1:8889"
				+ "/app/webservice/approvalType/pagingapprovalType/{companykey}/{start}/{length}?sig={sig}";
		String start = "0";
		// Only the first page uses offset 0. For example, with dialogCount 3 any later call
		// requests start 30.
		if (index !=0) {
			start = dialogCount * 10 + "";
		}
		// {start} 为起始偏移量，{length} 为每页条数
		url = url.replace("{companykey}", companykey);
		url = url.replace("{start}", start);
		url = url.replace("{length}", "10");

		// 生成 sig 值
		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("companykey", companykey);
		sigParams.put("start", start+"");
		sigParams.put("allPagingApprovalType", "ALL_PAGING_APPROVAL_TYPE_SALT_PLACEHOLDER");
		url = url.replace("{sig}", SigUtil.generateSig(sigParams));
		FinalTools.getData(true, url, null, ApplyTemplateActivity.this,isload, new FinalTools.respones() {
			@Override
			public void toDo(String result) {
				if (!TextUtils.isEmpty(result)) {
					lexin = FastjsonUtil.json2object(result,
							LeiXingData.class);
					if(flag){
						// A refresh discards earlier pages and resets the page count before the
						// new page is appended.
						if(index == 0){
							list.clear();
							dialogCount = 0;
						}
						// An empty page still ends the pending refresh or load-more. For load-more
						// it passes false to onLoadMoreComplete and leaves the count unchanged.
						if (lexin.getApprovaltypeJsonVo().size() == 0) {
							if(index == 0){
								listState.onRefreshComplete();
							}
							else{
								listState.onLoadMoreComplete(false);
							}
						} else {
							if(index == 0){
								listState.onRefreshComplete();
							}
							else{
								listState.onLoadMoreComplete();
							}
							list.addAll(lexin.getApprovaltypeJsonVo());
							dialogCount++;
						}
						int k = list.size();
						// For an empty list now stays 0 rather than -1.
						now = k > 0?k-1:0;
						adapter.notifyDataSetChanged();
					}else{
						// Preload path: appends without clearing and counts the page even when it
						// is empty.
						list.addAll(lexin.getApprovaltypeJsonVo());
						dialogCount++;
						int k = list.size();
						now = k > 0?k-1:0;
					}
				}
			}
		});
	}

	/**
	 * 根据不同的板块，切换面板状态
	 */
	private void switchPanelState() {
		// State 0 hides both overlays, 1 shows the type list over a translucent backdrop (alpha
		// 200 of 255), and 2 shows the pickers. Any other value leaves visibility unchanged.
		switch (Constants.panelState) {
		case 0:
			linear_list.setVisibility(View.GONE);
			linear_DataTime.setVisibility(View.GONE);
			break;
		case 1:
			linear_list.setVisibility(View.VISIBLE);
			linear_DataTime.setVisibility(View.GONE);
			linear_list.getBackground().setAlpha(200);
			listState.getBackground().setAlpha(255);
			break;
		case 2:
			linear_list.setVisibility(View.GONE);
			linear_DataTime.setVisibility(View.VISIBLE);
			linear_DataTime.getBackground().setAlpha(200);
			break;
		}
	}
}

/*
 * Builds a custom approval request from user input and posts it to the server. On start it loads
 * the current user from shared preferences, pages approval types into a list panel, and fetches
 * the user list. Times are picked with inline date and time pickers, and approvers are picked from
 * list dialogs. Each approver is kept as a position into users, both as a view tag and in the has
 * list, and new approver rows are inflated as picks are made. Saving runs a chain of requests: the
 * department name is fetched, the form is validated, an attachment is uploaded if one is set, and
 * then the request is posted.
 */
package com.talvoria.qtx.activity.dynamic.approval;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.talvoria.qtx.domain.approval.AuthorityUser;
import com.talvoria.qtx.domain.approval.AuthorityUserInfo;
import com.talvoria.qtx.domain.approval.CustomAccession;
import com.talvoria.qtx.domain.approval.LeiXingData;
import com.talvoria.qtx.domain.approval.LeiXingDataapprovaltypeJsonVodata;
import com.talvoria.qtx.domain.approval.LiuchengData;
import com.talvoria.qtx.domain.approval.LiuchengJson;
import com.talvoria.qtx.domains.NormalResultData;
import com.talvoria.qtx.util.DialogUtil;
import com.talvoria.qtx.util.EditMatch;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.SigUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vos.BaseInnerAc;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义申请
 */
public class ApplyCustomActivity extends BaseInnerAc {
	
	/**
	 * Read from the "users" shared preferences in onCreate; uid is also parsed as an integer when
	 * the user list is filtered.
	 */
	private String uid="";
	private String companykey="";
	/**
	 * Set to the organization name returned by getdepartment just before submitCustom runs, and
	 * posted as the sectors field.
	 */
	private String sectors="";
	private String flags="";
	@MyViewAnnotation
	LinearLayout mainLi;
	@MyViewAnnotation
	LinearLayout linear_list;
	@MyViewAnnotation
	LinearLayout linear_DataTime;
	@MyViewAnnotation
	CustomListView listState;
	@MyViewAnnotation
	TextView applyPeople2;
	@MyViewAnnotation(click="onClick")
	Button btnApprovalStyle;
	@MyViewAnnotation
	TextView applyStyle2;
	@MyViewAnnotation(click="onClick")
	Button btnapplyStart;
	@MyViewAnnotation
	TextView applyStart2;
	@MyViewAnnotation(click="onClick")
	Button btnapplyEnd;
	@MyViewAnnotation
	TextView applyEnd2;
	@MyViewAnnotation(click="onClick")
	Button btnAccessory1;
	@MyViewAnnotation
	TextView applyMark2;
	@MyViewAnnotation(click="onClick")
	Button btnApprovalPeople;
	@MyViewAnnotation
	TextView textApprovalPeople;
	@MyViewAnnotation
	TextView textapplyaccessory;
	@MyViewAnnotation(click="onClick")
	ImageButton imgapplyaccessory;
	@MyViewAnnotation
	TextView editNotice;
	@MyViewAnnotation
	DatePicker datePicker;
	@MyViewAnnotation
	TimePicker timePicker;
	
	@MyViewAnnotation(click="onClick")
	Button btnCancle;//取消
	
	DialogAdapter adapter;
	/**
	 * Index into list of the chosen approval type; -1 means none is chosen, and the cancel button
	 * resets it to -1.
	 */
	int styleCount=-1;
	/**
	 * Position picked in the process dialog, and -1 until a pick is made.
	 */
	int processCount=-1;
	LiuchengData liuchengData;
	LeiXingData lexin;
	private String realname = "";
	/**
	 * Server users with the current user removed, so that one dialog position indexes both this
	 * list and usernames.
	 */
	private List<AuthorityUserInfo> users;
	private List<String> usernames = new ArrayList<String>();
	List<LeiXingDataapprovaltypeJsonVodata> list = new ArrayList<LeiXingDataapprovaltypeJsonVodata>();
	List<LinearLayout> linearLayouts = new ArrayList<LinearLayout>();
	List<String> liucheng_li = new ArrayList<String>();
	/**
	 * Local path of the chosen attachment; setPath keeps it in step with textapplyaccessory.
	 */
	String path;
	//存储文件类型
	private String type="0";
	//存储文件的名字
	String attach;
	/**
	 * Positions in users of the approvers chosen so far, used to block picking the same person
	 * twice; hasRepeat is a working copy filled in submitDatas.
	 */
	List<Integer> has = new ArrayList<Integer>();
	List<Integer> hasRepeat = new ArrayList<Integer>();
	/**
	 * Label counter for approver rows: the fixed first row is number 1, so the first inflated row
	 * is labelled 2.
	 */
	int peopleCount = 1;
	/**
	 * Request code for the FolderAc file picker, checked again in onActivityResult.
	 */
	final int code=1111;
	List<String> lexin_li = new ArrayList<String>();
	/**
	 * Index of the last loaded type; loadMore passes now+1, which is at least 1, so getStyle
	 * always takes the paging branch.
	 */
	int now=0;
	/**
	 * Number of ten-item pages of types loaded so far; it sets the start offset of the next page.
	 */
	int dialogCount=0;
	private static final String TAG = "ApplyCustomActivity";
	
	/**
	 * Approver pick mode: "0" for the fixed first approver and "1" for an inflated row;
	 * showUsernames uses it to decide when to add a row.
	 */
	String nums="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabdynamic_approval_apply_custom);
		ib_right.setImageResource(R.drawable.approval_save);
		setMainTitle("创建申请（自定义）");
		companykey = UtilTool.getSharedPre(ApplyCustomActivity.this,
				"users", "companykey", "");
		uid = UtilTool.getSharedPre(ApplyCustomActivity.this,
				"users", "uid", "");
		realname = UtilTool.getSharedPre(ApplyCustomActivity.this,
				"users", "realname", "");
		
		applyPeople2.setText(realname);
		// Starts loading users without showing the dialog, so a later approver tap can open the
		// cached names at once.
		init();
		// Constants.panelState is static and shared, so the panels are set from whatever value it
		// holds when the screen opens.
		switchPanelState();
		// With flag false the first getStyle only fills list; the adapter and list listeners are
		// set up in showType, so the refresh and notify calls must be skipped here.
		flag=false;
		getStyle(0,true,flag);
		
	}

	private void init() {
		nums="0";
		getUsers(false, null, nums);
	}
	
	@Override
	public void onClick(View v) {
		
		if (v == btnApprovalPeople) {// 选择审批人
			nums="0";
			// If the users have not arrived yet, they are fetched and the dialog opens from the
			// callback; otherwise the cached names are shown.
			if(usernames.isEmpty()){ 
				getUsers(true,textApprovalPeople,nums);
			} else {
				showUsernames(textApprovalPeople,nums);
			}
		} else if (v == btnApprovalStyle) {// 审批类型
			Constants.panelState = 1;
			switchPanelState();
			if (Constants.panelState == 1) {
				showType();
			}
		} else if (v == btnapplyStart) {//开始时间
			Constants.panelState = 2;
			switchPanelState();
			setReminder(btnapplyStart,applyStart2);
		} else if (v == btnapplyEnd) {//结束时间
			Constants.panelState = 2;
			switchPanelState();
			setReminder(btnapplyEnd,applyEnd2);
		} else if (v == btnAccessory1) {
			// The chosen file path comes back in onActivityResult under this request code.
			startActivityForResult(new Intent(this, FolderAc.class), code);
		}else if(v==imgapplyaccessory){
			// Deletion is offered only when an attachment is set; confirming clears both the local
			// path and the uploaded file name.
			if(!TextUtils.isEmpty(path)){
				DialogUtil.showDialog(this, "删除附件？", new DialogUtil.Todo() {
					
					@Override
					public void todo() {
						setPath("");
						attach="";
					}
				});
			}
		} else if(v==btnCancle){
			styleCount=-1;
			applyStyle2.setText("");
			Constants.panelState = 0;
			switchPanelState();
		}else if(v==ib_right){
			// Saving starts with the department lookup; submitCustom runs only from its callback,
			// so an empty response stops the save.
			getdepartment();
		}
		
	}
	
	private void getdepartment() {
		String url = "http://203.0.113.10:8889/app/webservice//organization/findNameByUid/{companykey}/{uid}";
		// The path placeholders are replaced by the stored company key and user id before
		// appendUrl adds the sign parameters.
		url = url.replace("{companykey}", companykey).replace("{uid}", uid);
		HashMap<String, String> parmsForSign = new HashMap<String, String>();
		parmsForSign.put("companykey", companykey);
		parmsForSign.put("uid", uid);
		parmsForSign.put("findNameByUid", "findNameByUid324");
		Log.i(TAG, appendUrl(url, parmsForSign));
		FinalTools.getData(true, appendUrl(url, parmsForSign), null,
				ApplyCustomActivity.this, true, new FinalTools.respones() {

					@Override
					public void toDo(final String result) {
						if (!TextUtils.isEmpty(result)) {
							MyDepartData mData = FastjsonUtil.json2object(
									result, MyDepartData.class);
							sectors=mData.getOrganizationName();
							submitCustom();
						}
					}
				});
	}

	private void getAllProcess() {
		// Requires styleCount to be a valid index into list, that is, a type must already be
		// chosen.
		String countkey = list.get(styleCount).getId();
		String url = "http://203.0.113.10:8889/app/webservice/approvalprocess/findProcess/{companykey}/{approvaltypeid}";
		url = url.replace("{companykey}", companykey).replace("{approvaltypeid}",
				countkey);
		HashMap<String, String> parmsForSign = new HashMap<String, String>();
		parmsForSign.put("companykey", companykey);
		parmsForSign.put("approvaltypeid", countkey);
		parmsForSign.put("getAllApprovalTypeById", "getAllApprovalTypeById3453453");
		Log.i(TAG, url);
		Log.i(TAG, "6.16 审批类型下所有审批流程" + appendUrl(url, parmsForSign));
		FinalTools.getData(true, appendUrl(url, parmsForSign), null,
				ApplyCustomActivity.this, true, new FinalTools.respones() {

					@Override
					public void toDo(final String result) {
						if (!TextUtils.isEmpty(result)) {
							liuchengData = FastjsonUtil.json2object(result, LiuchengData.class);
							addProcess();
						}
					}
				});
	}
	
	protected void addProcess() {
		// When the server returns no processes, liucheng_li keeps the names it held before and the
		// dialog shows those.
		List<LiuchengJson> list = liuchengData.getApprovalProcessJsonVo();
		if(list.size()>0){
			liucheng_li.clear();
			for(LiuchengJson lexin:list){
				liucheng_li.add(lexin.getContentName());
			}
		}
		showLiuCheng();
	}
	
	
	private void showLiuCheng(){
		
		// The chosen index is only recorded in processCount.
		DialogUtil.showlistalert(ApplyCustomActivity.this, "请选择类型", liucheng_li,
				new MyBasic.selec() {

					@Override
					public void isselect(int position) {
						processCount=position;
					}
				});
	}
	
	
	
	
	
	private int year, month, day, hour, minute;
	private Calendar c1 = null;

	private void setReminder(Button btn, TextView applyStart22) {
		// Each call resets the working fields to the current time, so the pickers open at now
		// rather than at an earlier choice.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		// The listeners copy every change into the fields, so the setTime handler reads the last
		// value shown, or the current time if nothing was changed.
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker arg0, int year, int month,
					int day) {
				ApplyCustomActivity.this.year = year;
				ApplyCustomActivity.this.month = month;
				ApplyCustomActivity.this.day = day;
			}
		});
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker arg0, int hour, int minute) {
				ApplyCustomActivity.this.hour = hour;
				ApplyCustomActivity.this.minute = minute;
			}
		});
		Button setTime = (Button) findViewById(R.id.setTime);
		// Each call replaces the setTime listener, so only the text view from the latest call
		// receives the chosen time.
		setTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Constants.panelState = 0;
				switchPanelState();
				showDate(year, month, day, hour, minute,applyStart22);
			}
		});
	}

	private void showDate(int year, int month, int day, int hour, int minute,
		TextView textView) {
		// Calendar months are zero-based, hence month + 1; numbers are not zero-padded, so month
		// index 2, day 5 at 9:07 gives "-3-5 9:7" after the year.
		textView.setText(new StringBuilder().append(year).append("-")
				.append((month + 1)).append("-").append(day).append(" ")
				.append(hour).append(":").append(minute).toString());

	}

	public static String getStringDate(Long date) {
		// format takes the Long as a Number of milliseconds since the epoch and renders it in the
		// device time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}
	/**
	 * 获取所有的人员
	 */
	void getUsers(final boolean show, final TextView textView, final String num){
		HashMap<String, String> parmsForSign = new HashMap<String, String>();
    	// The signature covers only the company key and the fixed method key.
    	parmsForSign.put("companykey", companykey);
    	parmsForSign.put("findAllUserWithAuthority", "findAllUserWithAuthority3423432");
    	String url = "http://203.0.113.10:8889/app/webservice/account/findAllUserWithAuthority?sig={sig}&companykey={companykey}";
    	url = url.replace("{companykey}", companykey);
    	url = url.replace("{sig}", SigUtil.generateSig(parmsForSign));
    	FinalTools.getData(true, url, null, ApplyCustomActivity.this, true, new FinalTools.respones() {
			
			@Override
			public void toDo(String result) {
				if(!TextUtils.isEmpty(result)){
					AuthorityUser aUser = FastjsonUtil.json2object(result, AuthorityUser.class);
					users = aUser.getUsers();
					if(users != null){
						usernames.clear();
						AuthorityUserInfo duser = null;
						// Every user except the current one goes into usernames, and the current
						// user is then removed from users, which keeps the two lists aligned by
						// index.
						for(AuthorityUserInfo user : users){
							if(user.getId() != Integer.valueOf(uid)){
								usernames.add(user.getRealname());
							}else {
								duser = user;
							}
						}
						users.remove(duser);
						if(show){
							showUsernames(textView, num);
						}
					}
				}
				
			}
		});
	}
	private void showUsernames(final TextView textView,final String num){
		DialogUtil.showlistalert(ApplyCustomActivity.this, "请选择审批人", usernames, new MyBasic.selec() {
			@Override
			public void isselect(int position) {
				// Positions index users, so this compares the picked person's id with the
				// signed-in user's id.
				if(uid.equals(users.get(position).getId()+"")){
					UtilTool.showToast(ApplyCustomActivity.this, "不能添加本人为审批人!");
					return;
				}
				// has holds the positions already chosen in any approver row.
				if(has.contains(position)){
					UtilTool.showToast(ApplyCustomActivity.this, "已经选择过该审批人!");
					return;
				}
				textView.setText(usernames.get(position));
				// A null tag means this text view had no approver yet; it is read before the tag
				// is overwritten below.
				boolean firstPick = textView.getTag()==null;
				if(textView.getTag()!=null){
					// getTag returns an Object, so List.remove(Object) drops the old position
					// value rather than the element at that index.
					has.remove(textView.getTag());
				}
				textView.setTag(position);
				has.add(position);
				if(!TextUtils.isEmpty(textView.getText().toString().trim()))
				{
					// The fixed first approver adds a row only on its first pick, while a pick in
					// an added row adds a row every time; picking twice in one added row yields
					// two new rows.
					if("0".equals(num))
					{
						if(firstPick)
						{
							addItem();
						}
					}
					else if("1".equals(num))
					{
						addItem();
					}
				}
			}
		});
	}
	private void addItem() {
		LinearLayout li = (LinearLayout) LayoutInflater.from(ApplyCustomActivity.this).inflate(
				R.layout.dynamic_approval_add_people, null);
		peopleCount ++;
		TextView textAddPeople1 = (TextView) li.findViewById(R.id.textAddPeople1);
		final TextView textAddPeople = (TextView) li.findViewById(R.id.textAddPeople);
		textAddPeople1.setText("审批人"+peopleCount);
		li.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The delete button sits two levels inside the row, so its grandparent is the row
				// to remove; its position is freed in has so the person can be picked again.
				LinearLayout t = (LinearLayout) v.getParent().getParent();
				TextView shenpiren = (TextView) t.findViewById(R.id.textAddPeople);
				if(shenpiren.getTag()!=null){
					has.remove(shenpiren.getTag());
				}
				mainLi.removeView(t);
			}
		});
		li.findViewById(R.id.btnAddPeople).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				nums="1";
				if(usernames == null){ 
					getUsers(true,textAddPeople,nums);
				} else {
					showUsernames(textAddPeople,nums);
				}
			}
		});
		linearLayouts.add(li);
		// Inserting at childCount-1 keeps the last child of mainLi below every added row.
		mainLi.addView(li,mainLi.getChildCount()-1);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns null data, which is ignored.
		if (data != null) {
			if(requestCode==code){
				String mpaths = data.getStringExtra("result");
				if (!TextUtils.isEmpty(mpaths)) {
					setPath(mpaths);
				} else {
					UtilTool.showToast(this, "未能获取文件路径");
				}
			}
			
		}
	}
	
	public void setPath(String mpath){
		path=mpath;
		textapplyaccessory.setText(path);
	}
	
	//类型列表是否已显示
	private boolean flag;
	private void showType() {
		// Marks the list view as ready, so later getStyle results refresh the adapter and close
		// the list's loading states.
		flag=true;
		adapter = new DialogAdapter(this);
		adapter.setList(list);
		listState = (CustomListView) findViewById(R.id.listState);
		listState.setAdapter(adapter);
		listState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions from CustomListView are offset by one from list, so position 1 maps to
				// list entry 0.
				applyStyle2.setText(list.get(position-1).getTypeName());
				styleCount=position-1;
				Constants.panelState = 0;
				switchPanelState();
			}
		});
		listState.setOnRefreshListener(new CustomListView.OnRefreshListener() {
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
		getStyle(0,false,flag);
	}

	protected void loadMore() {
		getStyle(now+1,false,flag);
	}
	/**
	 * i is 0 for a first page and non-zero for a following page; has goes to FinalTools.getData as
	 * its fifth argument; flag tells whether the list view is ready.
	 */
	private void getStyle(final int i,boolean has,final boolean flag) {
		String start="0";
		// Following pages start at dialogCount*10, so after two pages the start is "20"; the
		// length is always 10.
		if(i!=0){
			start=dialogCount*10+"";
		}
		
		HashMap<String, String> parmsForSign = new HashMap<String, String>();
    	parmsForSign.put("companykey", companykey);
    	parmsForSign.put("start", start+"");
    	parmsForSign.put("allPagingApprovalType", "allPagingApprovalType3432");
    	String url = "http://203.0.113.10:8889/app/webservice/approvalType/pagingapprovalType/{companykey}/{start}/{length}?sig={sig}";
    	url = url.replace("{companykey}", companykey).replace("{start}", start).replace("{length}", "10")
    			.replace("{sig}", SigUtil.generateSig(parmsForSign));
		FinalTools.getData(true, url, null, ApplyCustomActivity.this, has, new FinalTools.respones() {

			@Override
			public void toDo(final String result) {
				if(!TextUtils.isEmpty(result)){
					lexin=FastjsonUtil.json2object(result, LeiXingData.class);
					// With the list shown, a first page replaces the list and ends the refresh,
					// and an empty following page calls onLoadMoreComplete(false).
					if(flag)
					{
						if(i==0)
						{
							list.clear();
							dialogCount=0;
						}
						if(lexin.getApprovaltypeJsonVo().size()==0){
							if(i==0){
								listState.onRefreshComplete();
							}else{
								listState.onLoadMoreComplete(false);
							}
						}else{
							if(i==0){
								listState.onRefreshComplete();
							}else{
								listState.onLoadMoreComplete();
							}
							list.addAll(lexin.getApprovaltypeJsonVo());
							dialogCount++;
						}
						int k=list.size();
						// now becomes the index of the last item, or 0 for an empty list.
						now=k>0?k-1:0;
						adapter.notifyDataSetChanged();
					}
					else
					{
						// Before showType, pages are only appended.
						list.addAll(lexin.getApprovaltypeJsonVo());
						dialogCount++;
						int k=list.size();
						now=k>0?k-1:0;
					}
				}
			}
		});
	}

	/**
	 * 切換布局
	 */
	private void switchPanelState() {
		switch (Constants.panelState) {
		case 0:// 显示主界面
			linear_list.setVisibility(View.GONE);
			linear_DataTime.setVisibility(View.GONE);
			break;
		case 1:// 显示类型
			linear_list.setVisibility(View.VISIBLE);
			linear_DataTime.setVisibility(View.GONE);
			// The panel background is drawn at alpha 200 of 255 so the form shows through, while
			// the list itself stays opaque.
			linear_list.getBackground().setAlpha(200);
			listState.getBackground().setAlpha(255);
			break;
		case 2:// 显示时间
			linear_list.setVisibility(View.GONE);
			linear_DataTime.setVisibility(View.VISIBLE);
			linear_DataTime.getBackground().setAlpha(200);
			break;
		default:
			break;
		}
	}

	private void submitCustom() {
		String notice=editNotice.getText().toString().trim();
		String people2=applyPeople2.getText().toString().trim();
		String style2=applyStyle2.getText().toString().trim();
		String start2=applyStart2.getText().toString().trim();
		String end2=applyEnd2.getText().toString().trim();
		String applymark2=applyMark2.getText().toString().trim();
		String contentname=applyStyle2.getText().toString().trim();
		String approvalpeople2=textApprovalPeople.getText().toString().trim();
		String applyaccessory2=textapplyaccessory.getText().toString().trim();
		// Checks run in order, and the first failing one shows its message and stops the save.
		if(UtilTool.isEmptyStr(notice)){
			UtilTool.showToast(this, "请假事由不能为空");
			return;
		}else if(UtilTool.isEmptyStr(people2)){
			UtilTool.showToast(this, "申请人不能为空");
			return;
		}else if(UtilTool.isEmptyStr(style2)){
			UtilTool.showToast(this, "类型不能为空");
			return;
		}else if(UtilTool.isEmptyStr(contentname)){
			UtilTool.showToast(this, "类型不能为空");
			return;
		}else if(start2.length()==0){
			UtilTool.showToast(this, "开始时间不能为空");
			return;
		}else if(end2.length()==0){
			UtilTool.showToast(this, "结束时间不能为空");
			return;
		}else if(UtilTool.DataCompare(start2, end2)){
			UtilTool.showToast(this, "结束时间不能小于开始时间");
			return;
		}else if(UtilTool.isEmptyStr(approvalpeople2)){
			UtilTool.showToast(this, "审批人不能为空");
			return;
		}else if(UtilTool.isEmptyStr(applyaccessory2)){
			submitDatas(notice, people2, style2, contentname, start2, end2, applymark2);
		}else{
			submitAccess(notice, people2, style2, contentname, start2, end2, applymark2);
		}
	}

	private void submitAccess(final String notice, final String people2,
			final String style2, final String contentname, final String start2,
			final String end2, final String applymark2) {
		String loadUrl="http://203.0.113.10:8889/app/webservice/user/fileup";
		
		HashMap<String, String> parmsForSign = new HashMap<String, String>();
		// The upload signature covers only the fixed saveFile key.
		parmsForSign.put("saveFile", "saveFile");
		AjaxParams ajaxParams = new AjaxParams();
		if (!TextUtils.isEmpty(path)) {
			try {
				ajaxParams.put("file", new File(path));
				ajaxParams.put("type", type);
				ajaxParams.put("sig",SigUtil.generateSig(parmsForSign));
				} catch (Exception e) {
					e.printStackTrace();
					UtilTool.showToast(this, "附件读取失败");
					return;
				}
		FinalTools.getData(false, loadUrl, ajaxParams, ApplyCustomActivity.this, true,
				new FinalTools.respones() {

					@Override
					public void toDo(String result) {
						if (!TextUtils.isEmpty(result)) {
							Log.i(TAG, "上传附件的json：" + result);
							CustomAccession access = FastjsonUtil.json2object(
									result, CustomAccession.class);
							// Only an error code of "0" goes on; attach takes the server path of
							// the uploaded file, which submitDatas posts as attach.
							if ("0".equals(access.getError())) {
								attach = access.getPath();
								Log.i(TAG, "dddddddddddd" + attach);
								submitDatas(notice, people2, style2, contentname,
										start2, end2, applymark2);
							}
						}
					}
				});
		}
	}
	private void submitDatas(String note,String name,String typename,String processName,String startdate,String enddate,String content) {
		
		String levelname="sss";
		StringBuffer sbName=new StringBuffer();
		String strName="";
		StringBuffer sbId=new StringBuffer();
		String strId="";
		if (hasRepeat.size() > 0) {
			hasRepeat.clear();
		}
		// hasRepeat starts as a copy of has; each matching row removes its position from the copy,
		// so a person is appended at most once.
		hasRepeat.addAll(has);
		int m=linearLayouts.size();
		// The first approver's tag holds their position in users, set by showUsernames;
		// submitCustom has already required a name here.
		int n=(Integer) textApprovalPeople.getTag();
		sbName.append(textApprovalPeople.getText().toString().trim()+",");
		sbId.append(users.get(n).getId()+",");
		for(int i=0;i<m;i++){
			View v=linearLayouts.get(i);
			TextView shenpiren=(TextView) v.findViewById(R.id.textAddPeople);
			if(!"".equals(shenpiren.getText().toString().trim())
					||!EditMatch.isNUllWithoutWarning(shenpiren)){
				int j=(Integer) shenpiren.getTag();
				if(hasRepeat.contains(j)){
					// getTag returns an Object, so this removes the position value rather than an
					// index.
					hasRepeat.remove(shenpiren.getTag());
					sbName.append(shenpiren.getText().toString().trim()+",");
					sbId.append(users.get(j).getId()+",");
				}
			}
		}
		
		// Drops the trailing comma, so "A,B," becomes "A,B" and the ids "12,7," become "12,7".
		sbName.deleteCharAt(sbName.length()-1);
		strName=sbName.toString();
		sbId.deleteCharAt(sbId.length()-1);
		strId=sbId.toString();
		
		String url="http://203.0.113.10:8889/app/webservice/applicant/saveSelfStatus";
		HashMap<String, String> parmsForSign = new HashMap<String, String>();
		parmsForSign.put("companykey", companykey);
		parmsForSign.put("uid", uid);
		parmsForSign.put("doSelfAdd", "doSelfAdd3432");
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("companykey", companykey);
		ajaxParams.put("uid", uid);
		ajaxParams.put("contentname", processName);
		ajaxParams.put("name", name);
		ajaxParams.put("sectors", sectors);
		ajaxParams.put("content", content);
		ajaxParams.put("approvalid", strId);
		ajaxParams.put("levelname", levelname);
		ajaxParams.put("approvalname", strName);
		ajaxParams.put("note", note);
		ajaxParams.put("attach", attach);
		ajaxParams.put("startdate", startdate);
		ajaxParams.put("enddate", enddate);
		// The signature is built from companykey, uid and the fixed doSelfAdd key, not from the
		// posted fields.
		ajaxParams.put("sig", SigUtil.generateSig(parmsForSign));
		Log.i(TAG, appendUrl(url, parmsForSign));
		FinalTools.getData(false, url, ajaxParams,ApplyCustomActivity.this,
				true, new FinalTools.respones() {

					@Override
					public void toDo(final String result) {
						if (!TextUtils.isEmpty(result)) {
							NormalResultData mData = FastjsonUtil.json2object(
									result, NormalResultData.class);
							UtilTool.showToast(ApplyCustomActivity.this,
									mData.getTip());
							// On success the approval list is flagged to reload and this screen
							// closes; otherwise only the server tip is shown.
							if ("0".equals(mData.getError())) {
								ApprovalFragment.isRfresh = true;
								finish();
							}
						}
					}
				});
	}


}

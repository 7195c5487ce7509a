/*
 * Shows the stored push messages in a swipeable list and lets the user open them, swipe them away,
 * search them by keyword or delete them all, switching between a default header panel and a search
 * panel. onActivityCreated calls inview, which loads every row of push_domain newest first into
 * the static testData list, binds it to the swipe list through mAdapter, wires the buttons and
 * builds the slide animations. Row clicks, swipe dismissals and the clear-all dialog all change
 * testData, call notifyDataSetChanged and then hideOrShowView, which puts the empty-state text in
 * place of the list when nothing is left. Search results come from a separate LIKE query on the
 * note column and go into their own list and adapter.
 */
package com.talvoria.qtx.activity.index;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.message.adapter.SearchMessageListAdapter;
import com.talvoria.qtx.activity.message.adapter.SwipeAdapter;
import com.talvoria.qtx.activity.sys.DecoderActivity;
import com.talvoria.qtx.dao.message.PushDomainDao;
import com.talvoria.qtx.domain.message.PushDomain;
import com.talvoria.qtx.jpush.ShowDetailActivity;
import com.talvoria.qtx.util.UtilTool;

import java.util.List;

/**
 * 消息  Activity
 */
public class TabMessageActivity extends Fragment implements View.OnClickListener{
	private ImageButton saoyisao;
	private ImageButton message_drop;
	private Button message_back,message_BtnCancle;
	private Button message_search;
	/**
	 * The message_one, message_two and message_three panels act as alternative states: one is the
	 * default header, three holds the search results, and two is only ever hidden in this class.
	 */
	private LinearLayout message_one,message_two,message_three,message_check,message_title;
	private LinearLayout message_Ll5;
	private ListView message_Three_list;
	private static EditText message_TexSearch;
	private static SearchMessageListAdapter messageAdapter;
	public static List<PushDomain> messageData;
	
	private View RootView;//根视图
	Animation mShowAction;
	Animation mHiddenAction;
	/**
	 * Set to true in onStart; nothing in this class sets it back to false.
	 */
	public static boolean isOpen = false;
	public static boolean settingFlag = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are looked up later in inview through getActivity().findViewById, which only finds
		// them once this root is attached to the activity, so the lookup waits for
		// onActivityCreated.
		RootView = inflater.inflate(R.layout.activity_tabmessage, null, false);
		return RootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inview();
	}
	
	public void inview(){
		
		// Loaded before the adapter is built, because both the adapter and hideOrShowView read
		// testData.
		testData = getTestData();
		saoyisao = (ImageButton)getActivity().findViewById(R.id.saoyisao);
		message_drop = (ImageButton)getActivity().findViewById(R.id.message_drop);
		message_back = (Button)getActivity().findViewById(R.id.message_back);
		message_search = (Button)getActivity().findViewById(R.id.message_search);
		message_BtnCancle= (Button)getActivity().findViewById(R.id.message_BtnCancle);
		
		message_one = (LinearLayout)getActivity().findViewById(R.id.message_one);
		message_two = (LinearLayout)getActivity().findViewById(R.id.message_two);
		message_three = (LinearLayout)getActivity().findViewById(R.id.message_three);
		message_check = (LinearLayout)getActivity().findViewById(R.id.message_check);
		message_Ll5 = (LinearLayout)getActivity().findViewById(R.id.message_Ll501);
		message_title = (LinearLayout)getActivity().findViewById(R.id.message_title);
		msg_nothing_tv = (TextView)getActivity().findViewById(R.id.msg_nothing_tv);
		
		message_TexSearch = (EditText)getActivity().findViewById(R.id.message_TexSearch);
		
		mSwipeListView = (SwipeListView) getActivity().findViewById(R.id.example_lv_list);
		mAdapter = new SwipeAdapter(getActivity(), R.layout.msg_package_row, testData, mSwipeListView);
		mSwipeListView.setAdapter(mAdapter);
		// The width must be read before reload, which derives the left offset from it.
		deviceWidth = getDeviceWidth();
		mSwipeListView.setSwipeListViewListener(new TestBaseSwipeListViewListener());
	    reload();
		
		saoyisao.setOnClickListener(this);
		message_drop.setOnClickListener(this);
		message_back.setOnClickListener(this);
		message_search.setOnClickListener(this);
		message_BtnCancle.setOnClickListener(this);
		
		// Type 1 is Animation.RELATIVE_TO_SELF, so the Y values are fractions of the view's own
		// height: showing slides the view down from one full height above into place over 500 ms,
		// and hiding slides it back up by the same amount.
		mShowAction=new TranslateAnimation(1,0,1,0,1,-1,1,0);
		mShowAction.setDuration(500);
		mHiddenAction=new TranslateAnimation(1,0,1,0,1,0,1,-1);
		mHiddenAction.setDuration(500);
		// Runs last, after msg_nothing_tv and mSwipeListView are assigned, since it dereferences
		// both.
		hideOrShowView();
	}
	
	public void onClick(View v){
		switch(v.getId()){
		case R.id.message_drop:
			delPushDomain();
			break;
		case R.id.message_BtnCancle:
			// Cancel leaves search mode: the search bar slides up and the default panel and title
			// return.
			message_Ll5.startAnimation(mHiddenAction);
			message_one.setVisibility(View.VISIBLE);
			message_two.setVisibility(View.GONE);
			message_three.setVisibility(View.GONE);
			message_title.setVisibility(View.VISIBLE);
			break;
		case R.id.saoyisao:
			Intent intent = new Intent();
			intent.setClass(getActivity(), DecoderActivity.class);
			startActivity(intent);  
			break;
		case R.id.message_back:
			// Unlike cancel, back animates the check panel out and leaves the title's visibility
			// unchanged.
			message_check.startAnimation(mHiddenAction);
			message_one.setVisibility(View.VISIBLE);
			message_two.setVisibility(View.GONE);
			message_three.setVisibility(View.GONE);
			break;
		case R.id.message_search://消息搜索
			message_Ll5.startAnimation(mShowAction);
			message_one.setVisibility(View.GONE);
			message_two.setVisibility(View.GONE);
			message_three.setVisibility(View.VISIBLE);
			message_title.setVisibility(View.GONE);
			// The text watcher is attached only when search opens, so results update from the
			// user's next keystroke onward.
			searchMessage();
			break;
		}
	}
	
	private void searchMessage(){
		
		message_TexSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimming makes whitespace-only input count as empty, so typing a single space
				// shows the keyword prompt instead of querying.
				if(null!=message_TexSearch&&!"".equals(message_TexSearch.getText().toString().trim())){
					String messagetext = message_TexSearch.getText().toString().trim();
					messageData = getMessageData(messagetext);
					message_Three_list	= (ListView)getActivity().findViewById(R.id.message_Three_list);
					// Each qualifying change runs a fresh query and replaces messageData and the
					// adapter; typing "ab" queries for "a" and then for "ab".
					messageAdapter = new SearchMessageListAdapter(getActivity(),messageData);
					message_Three_list.setAdapter(messageAdapter);
				}else{
					UtilTool.showToast(getActivity(), "请输入关键词");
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

	private static final int TEXT = 19;
	private static final String TAG = "TabMessageActivity";
	
	private static SwipeListView mSwipeListView;
	public static List<PushDomain> testData;
	
	private boolean flag=false;
	public static int deviceWidth;
	  class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {
	    	 @Override
	         public void onClickFrontView(int position) {
	    		 super.onClickFrontView(position);
				// The item is flagged in memory and put back at the same index so the row redraws
				// as clicked at once; the database row with the same _id is then updated so the
				// flag survives the next load.
				PushDomain pushDomain = testData.get(position);
				pushDomain.setIsClick(1);
				testData.remove(position);
				testData.add(position, pushDomain);
				mAdapter.notifyDataSetChanged();
				
				
				PushDomainDao pushDomainDao = new PushDomainDao(getActivity());
				ContentValues values = new ContentValues();
				values.put("isClick", 1);
				pushDomainDao.update("push_domain", values, "_id=?", new String[]{pushDomain.get_id()+""});
				pushDomainDao.close();
				
				// The whole record goes to the detail screen as the "pushDomain" extra.
				Intent intent = new Intent(getActivity(),ShowDetailActivity.class);
				intent.putExtra("pushDomain", pushDomain);
				startActivity(intent);
	         }

	         //条目消失后移除对应数据
	         @Override
	         public void onDismiss(int[] reverseSortedPositions) {
	             // Positions arrive in descending order, so removing them in sequence keeps the
	             // remaining indices valid: for [5, 2], removing index 5 first leaves index 2
	             // still pointing at the same item.
	             for (int position : reverseSortedPositions) {
	                  testData.remove(position);
	             }
	             mAdapter.notifyDataSetChanged();
	             // The removal may have emptied the list, in which case the empty-state text
	             // replaces it.
	             hideOrShowView();
	         }

	  }

	    private void reload(){
	    mSwipeListView.setSwipeMode(3);//滑动模式
	    mSwipeListView.setSwipeActionLeft(0);//左滑动作
	    // The left offset is two thirds of the screen width in pixels; a 1080 px wide screen gives
	    // 1080 * 2 / 3 = 720 px.
	    mSwipeListView.setOffsetLeft(deviceWidth * 2/ 3); // left side
	    mSwipeListView.setAnimationTime(0);//动画的持续时间
	    mSwipeListView.setSwipeOpenOnLongPress(false); //选中为FALSE时，操作项显示时不可按添加项   true时为点击操作项后消失
	    	  
		  }
	    private static	TextView msg_nothing_tv;
	    
	    /**
	     * Static so the dismissal and clear-all callbacks can call it; it needs inview to have run
	     * first, because it reads testData, mSwipeListView and msg_nothing_tv.
	     */
	    public static void hideOrShowView(){
	    	if(testData.isEmpty()){
	    		 mSwipeListView.setVisibility(View.GONE);
	    		 msg_nothing_tv.setVisibility(View.VISIBLE);	  
	    	} else{
	    		mSwipeListView.setVisibility(View.VISIBLE);
	    		msg_nothing_tv.setVisibility(View.GONE);	    		
	    	}
	    }
	    
	    private List<PushDomain> getTestData(){
	    	PushDomainDao pdDao = new PushDomainDao(getActivity());
	    	// All columns with no filter, ordered by _id descending, so the most recently stored
	    	// push comes first.
	    	List<PushDomain> pushDomainList = pdDao.queryList(PushDomain.class, "push_domain", new String[]{"*"}, null, null, "_id desc", null,null);
	    	pdDao.close();
	    	return pushDomainList;
	    }
	    
	    /**
	     * 返回符合要求的数据
	     */
	    private List<PushDomain> getMessageData(String text){
	    	PushDomainDao pdDao = new PushDomainDao(getActivity());
	    	// The keyword is wrapped in % wildcards and bound as a parameter, so "abc" matches any
	    	// note containing abc anywhere; no order is requested.
	    	List<PushDomain> pushDomainList = pdDao.queryList(PushDomain.class, "push_domain", new String[]{"*"}, "note like ?", new String[]{"%"+text+"%"}, null, null,null);
	    	pdDao.close();
	    	return pushDomainList;
	    }
	    
	    private int getDeviceWidth(){
	    	return getResources().getDisplayMetrics().widthPixels;
	    }
	
	    @Override
	    public void onStart() {
	    	isOpen = true;
	    	super.onStart();
	    }
	    
	    @Override
	    public void onPause() {
	    	// Pausing resets the fragment to its default, non-search state so it reappears with
	    	// the title and default panel showing.
	    	message_Ll5.startAnimation(mHiddenAction);
			message_one.setVisibility(View.VISIBLE);
			message_two.setVisibility(View.GONE);
			message_three.setVisibility(View.GONE);
			message_title.setVisibility(View.VISIBLE);
	    	super.onPause();
	    }
    
	    @Override
	    public void onDestroy(){
	    	
	    	super.onDestroy();
	    	
	    }
	
	    public static SwipeAdapter mAdapter;
	    
		//清除全部推送
	    private void delPushDomain(){
	    	new AlertDialog.Builder(getActivity())    
				.setTitle("删除全部推送！")
				.setMessage("您确定删除全部的推送吗？此操作不可恢复！")
				.setNegativeButton("取消",new DialogInterface.OnClickListener() {  
					@Override    
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
					}  
				}) 
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
					@Override    
					public void onClick(DialogInterface dialog, int which) {
						// Confirming calls delete with a null selection and then clears the
						// in-memory list, refreshes the adapter and shows the empty-state text;
						// the negative button only dismisses the dialog.
						PushDomainDao pd = new PushDomainDao(getActivity());
						pd.delete("push_domain", null, null);
						pd.close();
						testData.clear();
						mAdapter.notifyDataSetChanged();
						hideOrShowView();
					}  
				}).show();
	    }

}

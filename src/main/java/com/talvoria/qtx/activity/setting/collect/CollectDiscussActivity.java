/*
 * Fragment listing saved discussion favourites from the local discuss table in a swipe list.
 * onActivityCreated looks up the buttons and list through the host activity, then data loads rows
 * via DiscussDao, wraps them in CollectDiscussAdapter and applies the swipe settings. The list
 * field is shared by the adapter, the swipe listener and the delete dialog, and each change to it
 * is followed by notifyDataSetChanged. Tapping a row marks it clicked and opens
 * DiscussDetailActivity; the delete button, after a confirmation dialog, deletes the table and
 * empties the list.
 */
package com.talvoria.qtx.activity.setting.collect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.discuss.DiscussDetailActivity;
import com.talvoria.qtx.activity.dynamic.discuss.dao.DiscussDao;
import com.talvoria.qtx.activity.dynamic.discuss.util.Discuss;
import com.talvoria.qtx.activity.setting.collect.adapter.CollectDiscussAdapter;
import com.talvoria.qtx.util.UtilTool;

import java.util.List;

public class CollectDiscussActivity extends Fragment implements
		View.OnClickListener {
	private View RootView;
	ImageButton rightBtn;
	SwipeListView mSwipeListView02;

	CollectDiscussAdapter adapter;
	/**
	 * Screen width in pixels; it is static, so all instances share it, and reload uses two thirds
	 * of it as the left offset.
	 */
	public static int deviceWidth;
	List<Discuss> list ;
	ImageButton ib_notice_del02;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RootView = inflater.inflate(R.layout.collect_discuss, null, false);

		return RootView;
		 
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("qwetrt");
		// inview must run first because data uses mSwipeListView02, which is found there.
		inview();
		data();
	}

	public void inview() {
		// Views are looked up through the host activity rather than RootView, so these ids must be
		// reachable in the activity's view hierarchy when this runs.
		ib_notice_del02 = (ImageButton) getActivity().findViewById(R.id.ib_notice_del02);
		ib_notice_del02.setOnClickListener(this);
		rightBtn = (ImageButton) getActivity().findViewById(R.id.ib_right02);
		rightBtn.setOnClickListener(this);
		mSwipeListView02 = (SwipeListView) getActivity().findViewById(R.id.example_lv_list02);

	}
	public void data(){
		list = getTestData();
		adapter = new CollectDiscussAdapter(getActivity(), R.layout.collect_discuss_item,
				list , mSwipeListView02);

		// The width is read before reload, which computes the offset from it.
		deviceWidth = getDeviceWidth();
		mSwipeListView02.setAdapter(adapter);

		mSwipeListView02.setSwipeListViewListener(new TestBaseSwipeListViewListener());
		
		reload();
	}
	private int getDeviceWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	private void reload() {
		mSwipeListView02.setSwipeMode(3);
		mSwipeListView02.setSwipeActionLeft(0);
		// Integer arithmetic: a width of 1080 gives 1080 * 2 / 3 = 720.
		mSwipeListView02.setOffsetLeft(deviceWidth * 2 / 3);
		mSwipeListView02.setAnimationTime(0);
		mSwipeListView02.setSwipeOpenOnLongPress(false);

	}
	class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {
		/**
		 * 获取点击item
		 */
		@Override
		public void onClickFrontView(int position) {
			System.out.println("1111111");
			super.onClickFrontView(position);
			System.out.println("position  " + position);
			// The item is set to isClick "1", then removed and put back at the same index before
			// the adapter is notified, so the row redraws as read.
			Discuss  dis = list.get(position);
			String isClick = "1";
			dis.setIsClick(isClick);
			list.remove(position);
			list.add(position, dis);
			adapter.notifyDataSetChanged();

	    	Bundle bundle = new Bundle();
	    	bundle.putString("style", "discussList");
	    	// The detail screen receives the whole Discuss object, which must be Serializable,
	    	// plus style "discussList".
	    	bundle.putSerializable("discuss", dis);
	    	
			System.out.println("     "+ dis.getId());
			Intent intent = new Intent(getActivity(),
					DiscussDetailActivity.class);
			intent.putExtras(bundle);
			
			startActivity(intent);

		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			// Positions arrive in descending order, so each removal leaves the lower indices still
			// pointing at the right items.
			for (int position : reverseSortedPositions) {
			list.remove(position);
			}
			adapter.notifyDataSetChanged();
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The right button closes the host activity; the other button asks for confirmation before
		// deleting.
		case R.id.ib_right02:
			getActivity().finish();
			break;
		case R.id.ib_notice_del02:
			delDiscuss();
			break;
		}
	}
	public List<Discuss> getTestData(){
		 // Reads rows of the discuss table with all columns; the DAO is closed before the list is
		 // returned.
		 DiscussDao pdDao = new  DiscussDao(getActivity());
		 List<Discuss> pushDomainList=pdDao.queryList(Discuss.class, "discuss", new String[]{"*"}, null, null, "id", null, null);
		System.out.println("pushDomainList"+  pushDomainList);	
		pdDao.close();
		return pushDomainList;
	}
	
	
	/**
	 * 删除讨论
	 */
	private void delDiscuss(){

		new AlertDialog.Builder(getActivity()).setTitle("删除讨论收藏")
				.setMessage("您确定要删除全部讨论收藏吗?此操作不可恢复！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DiscussDao pdDao  = new DiscussDao(getActivity());
						// Rows are removed from storage first, then the in-memory list is cleared
						// so the adapter matches; the cancel button only dismisses the dialog.
						pdDao.delete("discuss", null, null);
						pdDao.close(); 
						
						UtilTool.showToast(getActivity() ,"删除成功!");
						list.clear();
						adapter.notifyDataSetChanged();

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
}

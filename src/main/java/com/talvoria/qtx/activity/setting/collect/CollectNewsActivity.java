/*
 * Fragment listing saved news favourites from the local news table in a swipe list.
 * onActivityCreated calls inview, which loads rows with NewsDao, finds the buttons and list
 * through the host activity, builds CollectNewAdapter over listNotice and applies the swipe
 * settings. listNotice is shared by the adapter, the swipe listener and the delete dialog, and
 * each change to it is followed by notifyDataSetChanged. Tapping a row marks it clicked and opens
 * NewDetailActivity with the item's id; ib_right01, after a confirmation dialog, deletes the news
 * table and empties the list.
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
import com.talvoria.qtx.activity.dynamic.news.NewDetailActivity;
import com.talvoria.qtx.activity.dynamic.news.dao.NewsDao;
import com.talvoria.qtx.activity.dynamic.news.util.NewsJsonVo;
import com.talvoria.qtx.activity.setting.collect.adapter.CollectNewAdapter;
import com.talvoria.qtx.util.UtilTool;

import java.util.ArrayList;
import java.util.List;

public class CollectNewsActivity extends Fragment implements
		View.OnClickListener {

	private CollectNewAdapter mAdapter;
	private String uid;
	private View RootView;
	private SwipeListView mSwipeListView01;
	private ImageButton ib_notice_del01;
	/**
	 * Starts empty and is replaced in inview by the list read from storage.
	 */
	List<NewsJsonVo> listNotice = new ArrayList<NewsJsonVo>();
	private ImageButton rightBtn;
	/**
	 * Screen width in pixels, static and shared by all instances; reload takes two thirds of it as
	 * the left offset.
	 */
	public static int deviceWidth;
	private NewsJsonVo notice1;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RootView = inflater.inflate(R.layout.collect_new, null, false);
		return RootView;

	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("qwetrt");
		
		inview();
	}

	public void inview() {
		// Data is loaded before the adapter is built because the adapter is created with this
		// list.
		listNotice=getTestData();
        // Views are looked up through the host activity rather than RootView, so these ids must be
        // reachable there once the activity is created.
        ib_notice_del01= (ImageButton) getActivity().findViewById(R.id.ib_notice_del01);
        ib_notice_del01.setOnClickListener(this);
        rightBtn= (ImageButton) getActivity().findViewById(R.id.ib_right01);
        rightBtn.setOnClickListener(this);
		mSwipeListView01 = (SwipeListView) getActivity().findViewById(R.id.example_lv_list01);
		mAdapter = new CollectNewAdapter(getActivity(),
				R.layout.collect_new_item, listNotice, mSwipeListView01);

		deviceWidth = getDeviceWidth();
		mSwipeListView01.setAdapter(mAdapter);

		mSwipeListView01
				.setSwipeListViewListener(new TestBaseSwipeListViewListener());
		reload();
	}
	 private List<NewsJsonVo> getTestData() {
			// Reads rows of the news table with all columns and closes the DAO before returning.
			NewsDao pdDao = new NewsDao(getActivity());
			List<NewsJsonVo> pushDomainList = pdDao.queryList(
					NewsJsonVo.class, "news", new String[] { "*" }, null, null,
					"id", null, null);
			System.out.println("pushDomainList   " + pushDomainList.size());
			pdDao.close();
			return pushDomainList;
		}
	private int getDeviceWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	private void reload() {
		mSwipeListView01.setSwipeMode(3);
		mSwipeListView01.setSwipeActionLeft(0);
		// Integer arithmetic: a width of 720 gives 720 * 2 / 3 = 480.
		mSwipeListView01.setOffsetLeft(deviceWidth * 2 / 3);
		mSwipeListView01.setAnimationTime(0);
		mSwipeListView01.setSwipeOpenOnLongPress(false);

	}

	class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {
		/**
		 * 获取点击item
		 */
		@Override
		public void onClickFrontView(int position) {

			System.out.println("1111111");

			super.onClickFrontView(position);

			NewsJsonVo notice = listNotice.get(position);
			String isClick="1";
			// Marks the item as read, then removes and reinserts it at the same index before
			// notifying the adapter so the row redraws.
			notice.setIsClick(isClick);

			listNotice.remove(position);
			listNotice.add(position, notice);
			mAdapter.notifyDataSetChanged();
			NewsJsonVo vo = listNotice.get(position);
			Intent intent = new Intent(getActivity(),
					NewDetailActivity.class);

			// Only the item's id goes to the detail screen, as the "id" extra, not the object
			// itself.
			intent.putExtra("id", notice.getId());
			startActivity(intent);
		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			// Positions arrive in descending order, so removing each one keeps the lower indices
			// valid.
			for (int position : reverseSortedPositions) {
				listNotice.remove(position);
			}
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// In this fragment ib_notice_del01 closes the host activity and ib_right01 opens the
		// delete dialog.
		case R.id.ib_notice_del01:
			
			getActivity().finish();
			break;
		case R.id.ib_right01:
			delAcc();
			break;

		}
	}

	
	
	
	/**
	 * 删除全部新闻收藏
	 */
	private void delAcc(){

		new AlertDialog.Builder(getActivity()).setTitle("删除新闻收藏")
				.setMessage("您确定要删除全部新闻收藏吗?此操作不可恢复！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NewsDao pdDao  = new NewsDao(getActivity());
						// Storage is emptied first, then listNotice is cleared so the adapter
						// matches; the cancel button only dismisses the dialog.
						pdDao.delete("news", null, null);
						pdDao.close(); 
						
						UtilTool.showToast(getActivity() ,"删除成功!");
						listNotice.clear();
						mAdapter.notifyDataSetChanged();

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}

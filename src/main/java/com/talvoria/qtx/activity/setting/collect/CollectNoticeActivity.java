/*
 * Shows the saved notices in a swipe list inside a fragment and lets the user open them, swipe
 * them away or clear them all. onActivityCreated calls inview, which loads every row of the notice
 * table through NoticesDao into listNotice, wires the two header buttons and hands that same list
 * to CollectNoticeAdapter, so the fragment and the adapter share one list object. Row taps go
 * through the inner listener, which marks the notice as clicked and opens its detail screen. Swipe
 * dismissals and the clear-all dialog remove entries from listNotice and then refresh the adapter.
 */
package com.talvoria.qtx.activity.setting.collect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.notice.NoticesDetialActivity;
import com.talvoria.qtx.activity.dynamic.notice.dao.NoticesDao;
import com.talvoria.qtx.activity.set.appendix.adapter.AppendixAdapter;
import com.talvoria.qtx.activity.setting.collect.adapter.CollectNoticeAdapter;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.Notices;

import java.util.ArrayList;
import java.util.List;

public class CollectNoticeActivity extends Fragment implements
		View.OnClickListener {

	private CollectNoticeAdapter mAdapter;
	private AppendixAdapter adapter;
	private SwipeListView mSwipeListView;
	private ImageButton ib_notice_del, rightBtn;
	private String uid;
	private Notices notice1;
	private View RootView;
	/**
	 * Set in inview from the display width in pixels; reload reads it for the swipe offset, so it
	 * must be set before reload runs.
	 */
	public static int deviceWidth;
	
	/**
	 * inview replaces this with the loaded list before building the adapter, so the adapter holds
	 * this exact object; every change here is followed by notifyDataSetChanged to keep the screen
	 * in step.
	 */
	List<Notices> listNotice = new ArrayList<Notices>();

	// 创建布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RootView = inflater.inflate(R.layout.collect_notice, null, false);
		return RootView;
	}

	// 创建Activity
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views are looked up through getActivity(), so initialisation waits until the fragment's
		// layout is attached to the host activity rather than running in onCreateView.
		super.onActivityCreated(savedInstanceState);
		inview();
	}

	/**
	 * 初始化视图
	 */
	public void inview() {
		listNotice = getTestData();
		ib_notice_del = (ImageButton) getActivity().findViewById(
				R.id.ib_notice_del);
		ib_notice_del.setOnClickListener(this);
		rightBtn = (ImageButton) getActivity().findViewById(R.id.ib_right);
		rightBtn.setOnClickListener(this);
		mSwipeListView = (SwipeListView) getActivity().findViewById(
				R.id.example_lv_list);
		mAdapter = new CollectNoticeAdapter(getActivity(),
				R.layout.collect_notices_item, listNotice, mSwipeListView);
		deviceWidth = getDeviceWidth();
		mSwipeListView.setAdapter(mAdapter);
		mSwipeListView
				.setSwipeListViewListener(new TestBaseSwipeListViewListener());
		reload();
	}
//获取已收藏的通知数据
	private List<Notices> getTestData() {
		NoticesDao pdDao = new NoticesDao(getActivity());
		List<Notices> pushDomainList = pdDao.queryList(Notices.class, "notice",
				new String[] { "*" }, null, null, "id", null, null);
		pdDao.close();
		return pushDomainList;
	}

	private int getDeviceWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	private void reload() {
		mSwipeListView.setSwipeMode(3);
		mSwipeListView.setSwipeActionLeft(0);
		// The multiplication happens before the integer division, so on a 1080-pixel-wide screen
		// the offset is 1080 * 2 / 3 = 720 pixels.
		mSwipeListView.setOffsetLeft(deviceWidth * 2 / 3);
		mSwipeListView.setAnimationTime(0L);
		mSwipeListView.setSwipeOpenOnLongPress(false);
	}

	class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {
		// 每点击一项，跳转到详情
		@Override
		public void onClickFrontView(int position) {
			System.out.println("1111111");
			super.onClickFrontView(position);
			// Removing and re-inserting the same object at the same index leaves the order
			// unchanged; the refresh lets the adapter redraw this title, since it treats isClick
			// "1" as already opened. The flag is set only in memory here.
			Notices notice = listNotice.get(position);
			String isClick = "1";
			notice.setIsClick(isClick);
			listNotice.remove(position);
			listNotice.add(position, notice);
			mAdapter.notifyDataSetChanged();
			Notices acc = listNotice.get(position);
			Intent intent = new Intent(getActivity(),
					NoticesDetialActivity.class);
			// The detail screen receives only the notice id, under the extra key nid.
			intent.putExtra("nid", acc.getId());
			startActivity(intent);
		}

		// 滑动删除一项
		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			// Positions arrive sorted from highest to lowest, so each removal leaves the smaller
			// indices still pointing at the same entries; for {5, 2}, removing 5 first keeps index
			// 2 valid.
			for (int position : reverseSortedPositions) {
				listNotice.remove(position);
			}
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_notice_del:
			// This button closes the host activity and deletes nothing.
			getActivity().finish();
			break;
		case R.id.ib_right:// 全部删除
			delAcc();
			break;

		default:
			break;
		}
	}

	// 删除全部通知收藏的确认对话框
	private void delAcc() {
		new AlertDialog.Builder(getActivity()).setTitle("删除通知收藏")
				.setMessage("您确定要删除全部通知收藏吗?此操作不可恢复！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					// 数据库操作
					@Override
					public void onClick(DialogInterface dialog1, int whichButton) {
						// Runs only on confirmation: the notice table is deleted with no
						// selection, the DAO is closed, and the in-memory list is cleared so the
						// adapter shows an empty list without reloading.
						NoticesDao pdDao = new NoticesDao(getActivity());
						pdDao.delete("notice", null, null);
						pdDao.close();
						UtilTool.showToast(getActivity(), "删除成功!");
						listNotice.clear();
						mAdapter.notifyDataSetChanged();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

}

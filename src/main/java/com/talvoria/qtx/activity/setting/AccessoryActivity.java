/*
 * Lists the attachment records from the about_acc table in a SwipeListView backed by
 * AppendixAdapter. From here the user can open one, delete one, or delete all. Init loads the
 * records, builds the adapter over that same list, and only then configures the swipe behaviour.
 * Tapping a row marks it as opened and passes its file to an intent from AndroidFileUtil. Deleting
 * a single row happens inside the adapter, after which onDismiss drops the entry from listNotice.
 * Delete-all clears the table, removes the toc folder on external storage and empties the list in
 * place.
 */
package com.talvoria.qtx.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.notice.dao.NoticesDetialDao;
import com.talvoria.qtx.activity.set.appendix.adapter.AppendixAdapter;
import com.talvoria.qtx.util.AndroidFileUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.About_acc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccessoryActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "AboutAccessoriesActivity";
	private ImageButton rightBtn;// 全删
	public static int deviceWidth;
	public static AppendixAdapter mAdapter ;
	private ImageButton ib_notice_del;
	/**
	 * Replaced in Init by the query result, and the adapter keeps that replaced instance. Later
	 * updates must therefore change this list rather than assign a new one.
	 */
	List<About_acc> listNotice=new ArrayList<About_acc>();//附件列表，数据来自本地数据库
	private SwipeListView mSwipeListView;
	private AppendixAdapter adapter;
	private About_acc notice1;
	private String uid ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabsetting_accessory);
		Init();
	}

	private void Init() {
		ib_notice_del = (ImageButton) findViewById(R.id.ib_notice_del);
		ib_notice_del.setOnClickListener(this);
		rightBtn = (ImageButton) findViewById(R.id.ib_right);
		rightBtn.setOnClickListener(this);
		
		mSwipeListView = (SwipeListView) findViewById(R.id.example_lv_list);
		// Must run before the adapter is built, since the adapter is given this list.
		listNotice = getTestData();

		mAdapter = new AppendixAdapter(this, R.layout.appendix_item, listNotice, mSwipeListView);
		// Must be set before reload, which derives the swipe offset from it.
		deviceWidth = getDeviceWidth();
		mSwipeListView.setAdapter(mAdapter);
		mSwipeListView.setSwipeListViewListener(new TestBaseSwipeListViewListener());
		reload();
	}
	
	/**
	 * 从数据库获取附件数据
	 * @return
	 */
	private List<About_acc> getTestData() {
		NoticesDetialDao pdDao = new NoticesDetialDao(this);
		// Reads every column of about_acc, opening and closing a DAO for this single query.
		List<About_acc> pushDomainList = pdDao.queryList(About_acc.class, "about_acc", new String[]{"*"}, null, null, "id", null, null);
		pdDao.close();
		return pushDomainList;
	}
	
    /**
     * Get device width
     *
     * @return
     */
    private int getDeviceWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
    
    private void reload() {
        mSwipeListView.setSwipeMode(3);
        mSwipeListView.setSwipeActionLeft(0);
        // The left offset is two thirds of the screen width; on a 1080-pixel-wide screen that is
        // 720.
        mSwipeListView.setOffsetLeft(deviceWidth * 2 / 3); // 设置自定义距离偏移量的
        mSwipeListView.setAnimationTime(0); // Change for default animation
        mSwipeListView.setSwipeOpenOnLongPress(false); // 禁用长按显示后面View功能
    }
    
    /**
     * 单击事件
     */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_notice_del:
			// 返回
			finish();
			break;
		case R.id.ib_right:
			// 全部删除
			delAcc();
			break;
		}
	}
	
	/**
	 * 全部删除
	 */
	private void delAcc() {
		new AlertDialog.Builder(this)
				.setTitle("删除全部附件")
				.setMessage("您确定要删除全部附件吗?此操作不可恢复！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						NoticesDetialDao pdDao = new NoticesDetialDao(AccessoryActivity.this);
						// Passes no condition and no arguments, so the delete is not limited to
						// particular ids.
						pdDao.delete("about_acc", null, null);
						pdDao.close();
						//开始删除本地数据
						String AddPath=Environment.getExternalStorageDirectory()+"/toc";
						File file = new File(AddPath);
						// This is the same toc folder under external storage that the adapter's
						// delete listener builds a path to.
						delete(file);
						UtilTool.showToast(AccessoryActivity.this, "删除成功!");
						//刷新adpter
						listNotice.clear();
						mAdapter.notifyDataSetChanged();
					}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	
	/**
	 * 递归删除文件夹
	 * @param file
	 */
	public static void delete(File file) {
	    if (file.isFile()) {
	        file.delete();
	        return;
	    }
	     
	    if(file.isDirectory()){
	        File[] childFiles = file.listFiles();
	        if (childFiles == null || childFiles.length == 0) {
	            file.delete();
	            return;
	        }
	         
	        for (int i = 0; i < childFiles.length; i++) {
	            delete(childFiles[i]);
	        }
	        file.delete();
	    }
	}
    
	/**
	 * 列表点击与滑动删除的监听
	 *
	 */
    class TestBaseSwipeListViewListener extends BaseSwipeListViewListener{
    	@Override
    	public void onClickFrontView(int position) {
    		super.onClickFrontView(position);
    		 // Removing and re-adding at the same index keeps the order unchanged. The notify
    		 // makes switchModleShow redraw the title in the opened color.
    		 About_acc Acc =  listNotice.get(position);
    		 Acc.setIsClick("1");
    		 listNotice.remove(position);
    		 listNotice.add(position, Acc);
    		 mAdapter.notifyDataSetChanged();

    		 //开启附件
    		 About_acc acc = listNotice.get(position);
    		 Intent intent = AndroidFileUtil.openFile(new File(acc.getPath()));
         // Any exception from startActivity, for example ActivityNotFoundException when no
         // installed app handles the file, ends up in the toast instead of crashing the screen.
         try {
        	 startActivity(intent);
         } catch (Exception e) {
				UtilTool.showToast(AccessoryActivity.this, "此手机无此文件的打开方式");
         }
    	}
    	
 		@Override
 		public void onDismiss(int[] reverseSortedPositions) {

 			// Positions come in reverse sorted order, so removing the highest index first keeps
 			// the lower ones valid; for example, with [5, 2], removing 5 does not shift 2.
 			for (int position : reverseSortedPositions) {
 				listNotice.remove(position);
 			}
 			mAdapter.notifyDataSetChanged();

 		}
    }
}

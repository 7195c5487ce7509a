/*
 * Shows approval records, each with a detail button, a selection checkbox and the stored avatar.
 * mCheck holds one flag per position and is grown, never shrunk or reset, by
 * notifyDataSetChangeEx, so flags stay tied to positions across reloads. isFile hides the
 * checkboxes when true and is forwarded to ApplyDetailActivity. Callers read the public mCheck to
 * find which rows are ticked.
 */
package com.talvoria.qtx.activity.dynamic.approval.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiguolong.myanotation.MyViewAnnotation;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.approval.ApplyDetailActivity;
import com.talvoria.qtx.domain.approval.UnFileJsonVoListdata;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.util.UtilTool;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends MyBaseAdapter {

	private static final String TAG = "FileAdapter";

	List<UnFileJsonVoListdata> lists = new ArrayList<UnFileJsonVoListdata>();
	/**
	 * Indexed by row position. It must be at least as long as lists before binding, because
	 * initViewHolder calls mCheck.get(pos) with no bounds check.
	 */
	public List<Boolean> mCheck = new ArrayList<Boolean>();

	/**
	 * Not read by any method here.
	 */
	int num = 0;
	private boolean isFile = false;
	private String strIcon = "";
	
	private Context context;

	public FileAdapter(Context context, boolean isFile) {
		this.isFile = isFile;
		this.context = context;
		super.init(context, R.layout.tabdynamic_approval_file_item);
	}

	public List<UnFileJsonVoListdata> getLists() {
		return lists;
	}

	public void setLists(List<UnFileJsonVoListdata> lists) {
		this.lists = lists;
	}

	/**
	 * Use this rather than setLists so that mCheck is sized for the new list; a null list is
	 * treated as empty.
	 */
	public void notifyDataSetChangeEx(List<UnFileJsonVoListdata> lists,
			boolean isFile) {
		if (lists == null) {
			lists = new ArrayList<UnFileJsonVoListdata>();
		}
		// Adds false only for the new positions: going from 3 to 5 items adds two flags. Shrinking
		// to 2 items keeps the old flags, and existing flags keep their values.
		for (int i = mCheck.size(); i < lists.size(); i++) { // 往不足的地方，添加false支持
			mCheck.add(false);
		}
		this.lists = lists;
		this.isFile = isFile;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public void initViewHolder(Object vObject, final int pos) {
		viewHolder v = (viewHolder) vObject; // 得到某项
		final UnFileJsonVoListdata aVoListdata = lists.get(pos); // 控件操作
		v.bitaoti.setText(aVoListdata.getNote());
		v.neirong.setText(aVoListdata.getContent());

		v.shijian.setText(aVoListdata.getStartdate() + "~"
				+ aVoListdata.getEnddate());

		if (aVoListdata.getApprovaType().equals("0")) {
			v.shenpi.setText("通过");
			v.shenpi.setBackgroundResource(R.drawable.approval_agree);
		} else if (aVoListdata.getApprovaType().equals("1")) {
			v.shenpi.setText("驳回");
			v.shenpi.setBackgroundResource(R.drawable.approval_disagree);
		} else {
			v.shenpi.setText("待审批");
			v.shenpi.setBackgroundResource(R.drawable.approval_waitting);
		}
		
		// Opens the detail screen for this row's record with style "file" and whatever isFile
		// holds when the button is clicked.
		v.btnClick.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ApplyDetailActivity.class);
				Bundle bundle = new Bundle();
		        bundle.putSerializable("key", aVoListdata); 
		        bundle.putString("style", "file");
		        bundle.putBoolean("isFile", isFile);
		        intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		

		// The stored flag is applied before any listener changes. setChecked does not fire
		// OnClickListener, so restoring the state never flips mCheck.
		v.chkFile.setChecked(mCheck.get(pos));
		if (isFile) { // 已归档，去掉勾选框
			v.chkFile.setVisibility(View.GONE);
		} else { // 非已归档，显示勾选框，并且点击时改变勾选情况
			v.chkFile.setVisibility(View.VISIBLE);
			v.chkFile.setOnClickListener(new CheckBox.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Toggles the flag on each click, so it tracks the box as long as both started
					// with the same value.
					if (mCheck.get(pos)) {
						mCheck.set(pos, false);
					} else {
						mCheck.set(pos, true);
					}
				}
			});
		}
		// 头像
		strIcon = UtilTool.getSharedPre(context, "users", "icon", "");
		Log.i(TAG, strIcon);
		if (strIcon != null && !"".equals(strIcon)) {
			String url = "http://203.0.113.10:8887/attach/file" + "{icon}_l.jpg";
			url = url.replace("{icon}", strIcon);
			Log.i(TAG, url);
			AsynImageLoader asynImageLoader = new AsynImageLoader();
			asynImageLoader.showImageAsyn(v.ivIcon, url,
					R.drawable.setting_img, true);
		}
	}

	class viewHolder {
		@MyViewAnnotation
		TextView bitaoti;
		@MyViewAnnotation
		TextView neirong;
		@MyViewAnnotation
		TextView shijian;
		@MyViewAnnotation
		TextView shenpi;
		@MyViewAnnotation
		CheckBox chkFile;
		@MyViewAnnotation
		ImageView ivIcon;
		@MyViewAnnotation
		Button btnClick;

	}

	@Override
	public Object getViewHolder() {
		return new viewHolder();
	}

}

/*
 * Binds a list of ShenPiDatastatusJsonVodata entries to cells inflated from shenpi_liucheng_item.
 * For each cell, MyBaseAdapter first calls initViewHolder, which sets the name, picks the txtNum
 * background from the approval type and hides the right view on the last cell. It then calls
 * initConvertview, which fixes the cell size. Tapping txtNum shows the entry's content in a
 * ShenPiYiJianPop, or a short toast when the content is empty.
 */
package com.talvoria.qtx.activity.dynamic.approval.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.qiguolong.myanotation.MyViewAnnotation;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.domain.approval.ShenPiDatastatusJsonVodata;
import com.talvoria.qtx.domain.approval.ShenPiYiJianPop;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LiuchengAdapter extends MyBaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 until setStatusJsonVo is called; passing null there
	 * would make getCount throw.
	 */
	List<ShenPiDatastatusJsonVodata> statusJsonVo=new ArrayList<ShenPiDatastatusJsonVodata>();
	Context context;
	public List<ShenPiDatastatusJsonVodata> getStatusJsonVo() {
		return statusJsonVo;
	}

	public void setStatusJsonVo(List<ShenPiDatastatusJsonVodata> statusJsonVo) {
		this.statusJsonVo = statusJsonVo;
	}

	public LiuchengAdapter(Context context) {
		this.context=context;
		init(context, R.layout.shenpi_liucheng_item);
	}
	@Override
	public int getCount() {
		return statusJsonVo.size();
	}

	@Override
	public void initViewHolder(Object vObject, final int pos) {
		viewHolder v=(viewHolder) vObject;
		// Adding an empty string turns a null type into "null", so a null type falls to the last
		// branch instead of throwing.
		String state=statusJsonVo.get(pos).getApprovaType()+"";
		v.txtDepart.setText(statusJsonVo.get(pos).getApprovalName());
		// With three entries, only position 2 hides right; positions 0 and 1 keep it visible.
		if (pos==getCount()-1) {
			v.right.setVisibility(View.INVISIBLE);
		} else {
			v.right.setVisibility(View.VISIBLE);
		}
		if ("0".equals(state)) {
			v.txtNum.setBackgroundResource(R.drawable.round_selector_qiandao);
		}else if ("1".equals(state)) {
			v.txtNum.setBackgroundResource(R.drawable.round_selector_red);
		}else {
			v.txtNum.setBackgroundResource(R.drawable.round_selector_red);
		}
		v.txtNum.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reads the list when the click happens, using the position captured when the cell
				// was bound.
				String s=statusJsonVo.get(pos).getContent();
				if(TextUtils.isEmpty(s)){
					Toast.makeText(context, "暂无信息", Toast.LENGTH_SHORT).show();
				}else{
				// Needs context to be an Activity, although the constructor accepts any Context.
				ShenPiYiJianPop shenPiYiJianPop=new ShenPiYiJianPop((Activity) context);
				shenPiYiJianPop.setData(s);
				shenPiYiJianPop.showCenter();
				}
			}
		});
	}
	@Override
	protected void initConvertview(View convertView, int position) {
		// Runs after initViewHolder on every bind and sets each cell to 60 by 70 dp, converted
		// with AppUtils.dpToPx.
		convertView.setLayoutParams(new LayoutParams(AppUtils.dpToPx(60), AppUtils.dpToPx(70)));
		super.initConvertview(convertView, position);
	}
	@Override
	public Object getViewHolder() {
		return new viewHolder();
	}
	class viewHolder{
		@MyViewAnnotation
		TextView txtNum;
		@MyViewAnnotation
		View right;
		@MyViewAnnotation
		TextView txtDepart;
	}

}

/*
 * Fills the rows of tabdynamic_approval_apply_dialog_item with approval type names, one row per
 * element of list, through MyBaseAdapter's holder pattern.
 */
package com.talvoria.qtx.activity.dynamic.approval.adapter;

import android.content.Context;
import android.widget.TextView;

import com.qiguolong.myanotation.MyViewAnnotation;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.domain.approval.LeiXingDataapprovaltypeJsonVodata;

import java.util.ArrayList;
import java.util.List;

public class DialogAdapter extends MyBaseAdapter{

	
	List<LeiXingDataapprovaltypeJsonVodata> list = new ArrayList<LeiXingDataapprovaltypeJsonVodata>();
	
	public DialogAdapter(Context context) {
		super.init(context, R.layout.tabdynamic_approval_apply_dialog_item);
	}

	public List<LeiXingDataapprovaltypeJsonVodata> getList() {
	
		return list;
	}

	public void setList(List<LeiXingDataapprovaltypeJsonVodata> list) {
	
		this.list = list;
	}

	@Override
	public int getCount() {
		// Both branches return list.size(), so an empty list yields no rows; list must not be
		// null.
		return list.size() == 0 ? 0: list.size();
	}

	@Override
	public void initViewHolder(Object vObject, int pos) {
		viewHolder v = (viewHolder) vObject; 
		final LeiXingDataapprovaltypeJsonVodata  aVoListdata = list.get(pos); 
		// Each row shows only the type name; no click handling is set here.
		v.textStyle.setText(aVoListdata.getTypeName());
	}

	@Override
	public Object getViewHolder() {
		return new viewHolder();
	}
	
	class viewHolder { // 内部类 封装了当一个Item中所有控件
		@MyViewAnnotation
		TextView textStyle;
	}


}

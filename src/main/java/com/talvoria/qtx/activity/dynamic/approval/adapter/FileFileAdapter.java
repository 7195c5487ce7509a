/*
 * Binds records (name, content, date and a status badge) to tabdynamic_approval_file_item rows,
 * each with a checkbox whose state lives in the public mCheck. notifyDataSetChangeEx replaces the
 * list and rebuilds mCheck with one false per item, so each reload clears every tick. setLists
 * swaps the data without touching mCheck.
 */
package com.talvoria.qtx.activity.dynamic.approval.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qiguolong.myanotation.MyViewAnnotation;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.domain.approval.UnFileJsonVoListdata;

import java.util.ArrayList;
import java.util.List;

public class FileFileAdapter extends MyBaseAdapter{
	
	List<UnFileJsonVoListdata> lists = new ArrayList<UnFileJsonVoListdata>();
	/**
	 * Replaced by a new list object, not cleared, on each notifyDataSetChangeEx. A caller holding
	 * the old reference does not see ticks made after a reload.
	 */
	public List<Boolean> mCheck = new ArrayList<Boolean>();
	
	
	
	public List<UnFileJsonVoListdata> getLists() {
	
		return lists;
	}

	/**
	 * mCheck is not resized here; rows past its end render unchecked because of the guard in
	 * initViewHolder.
	 */
	public void setLists(List<UnFileJsonVoListdata> lists) {
		this.lists = lists;
	}
	
	public void notifyDataSetChangeEx(List<UnFileJsonVoListdata> lists) {
        if (lists == null) {
            lists = new ArrayList<UnFileJsonVoListdata>();
        }
    
        // A fresh flag list for every reload: 4 items give [false, false, false, false].
        mCheck = new ArrayList<Boolean>();
    
        for (int i=0; i < lists.size(); i++) { // 每项初始为未勾选
            mCheck.add(false);
        }
        this.lists = lists;
        notifyDataSetChanged();
    }

	public FileFileAdapter(Context context) {
		super.init(context, R.layout.tabdynamic_approval_file_item);
	}


	@Override
	public int getCount() {
		return lists.size();
	}


	@Override
	public void initViewHolder(Object vObject,final int pos) {
		 viewHolder v = (viewHolder) vObject; // 得到某项
		 final UnFileJsonVoListdata aVoListdata = lists.get(pos); // 控件操作
		 v.bitaoti.setText(aVoListdata.getName());
		 v.neirong.setText(aVoListdata.getContent());
		 v.shijian.setText(aVoListdata.getDate());
	     // "0" maps to approved, "1" to rejected and anything else to pending; the approval type
	     // must not be null.
	     if (aVoListdata.getApprovaType().equals("0")) {
			v.shenpi.setText("通过");
			v.shenpi.setBackgroundResource(R.drawable.approval_agree);
		} else if(aVoListdata.getApprovaType().equals("1")){
			v.shenpi.setText("驳回");
			v.shenpi.setBackgroundResource(R.drawable.approval_disagree);
		} else {
			v.shenpi.setText("待审批");
			v.shenpi.setBackgroundResource(R.drawable.approval_waitting);
		}
	     
	     // The box's checked state is restored from mCheck here while no listener is attached, and
	     // mCheck records the changes the user makes. Each bind replaces the previous listener.
	     v.chkFile.setOnCheckedChangeListener(null);
	     v.chkFile.setChecked(pos < mCheck.size() && mCheck.get(pos));
	     v.chkFile.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // pos is the position of this bind. The listener is replaced on every bind, so a
                // recycled view writes to the row it currently shows.
                mCheck.set(pos, isChecked);
				
			}
		});
	     
		 
	}

	@Override
	public Object getViewHolder() {
		return new viewHolder();
	}
	
	
	class viewHolder{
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
		 Button btnClick;
	}
	

}

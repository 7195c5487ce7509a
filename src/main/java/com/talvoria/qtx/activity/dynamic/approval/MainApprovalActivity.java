/*
 * Hosts the approval screens as four tab fragments (apply, file, approval, record), which
 * FragmentTabAdapter switches inside tab_content through the tabs_rg RadioGroup. Before the tabs
 * are built, indata marks stored push notifications as clicked when the launching intent carries a
 * non-zero approvalCount.
 */
package com.talvoria.qtx.activity.dynamic.approval;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.index.adapter.FragmentTabAdapter;
import com.talvoria.qtx.dao.message.PushDomainDao;
import com.talvoria.qtx.domain.message.PushDomain;

import java.util.ArrayList;
import java.util.List;

public class MainApprovalActivity extends FragmentActivity {
	private RadioButton tab_rb_a;
	private RadioGroup rgs;
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private MainApprovalActivity oThis;
	private PushDomainDao dao;
	private List<PushDomain> list =new ArrayList<PushDomain>();
	private TextView tab_tex_a;
	/**
	 * -1 means the intent carried no approvalCount.
	 */
	private int approvalCount =-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabdynamic_approval_activity_main);		
		indata();
		tab_rb_a = (RadioButton) findViewById(R.id.tab_rb_a);
		fragments.add(new ApplyFragment());	
		fragments.add(new FileFragment());
		fragments.add(new ApprovalFragment());
		fragments.add(new RecordFragment());
		rgs = (RadioGroup) findViewById(R.id.tabs_rg);	 
	    new FragmentTabAdapter( this, fragments,  R.id.tab_content, rgs);	
	}
	private void indata(){
		approvalCount = getIntent().getIntExtra("approvalCount", -1);
		// Only a present, non-zero count triggers the update: rows whose model_type is "10" or
		// "11" get isClick set to 1, and the DAO is closed right after.
		if (-1 !=approvalCount) {
			if (approvalCount != 0) {
				dao = new PushDomainDao(this);
				ContentValues values = new ContentValues();
				values.put("isClick", 1);
				dao.update("push_domain", values, "model_type=? or model_type=?",
						new String[] { "10", "11" });
				dao.close();
			}
		}
	}
}

package com.talvoria.qtx.activity.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contact.util.LoadRootNodeTask;
import com.talvoria.qtx.util.UtilTool;

/** Contacts tab of the older tab host: the organisation tree of the member's company. */
public class TabContactActivity extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_tabcontact, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new LoadRootNodeTask(this, UtilTool.getSharedPre(getActivity(), "users", "companykey", "")).execute();
	}
}

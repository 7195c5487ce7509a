/*
 * Shows the current user's pending work messages. onCreate sets the title, takes the OrgInfoCache
 * singleton and binds the adapter to messageList. registerEventBus fetches the items through
 * SecretaryMsgSync for the current user's uid. A non-empty result replaces the list, an empty one
 * shows a single placeholder row, and an error only shows the message and leaves the previous list
 * and time as they were. tvTime shows the hour and minute of the last fetch that ended without an
 * error.
 */
package com.talvoria.qtx.activity.secretary;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.secretary.adapter.SecretaryMsgListAdapter;
import com.talvoria.qtx.activity.secretary.message.SecretaryMsgSync;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.OrgInfoCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.secretary.SecretaryBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SecretaryWorkActivity extends BaseActivity implements CusListviewData.ListCallback {

	@BindView(R.id.cus_lv)
	CusListviewData cusLv;
	@BindView(R.id.tv_time)
	TextView tvTime;
	/**
	 * Shared with the adapter and only mutated in place, so notifyDataSetChanged reflects every
	 * change.
	 */
	List<SecretaryBean.SecretaryMsgBean> messageList = new ArrayList<>();
	SecretaryMsgListAdapter adapter;
	OrgInfoCache dataManager;
	ListView listView;

	@Override
	public void registerEventBus() {
		SecretaryMsgSync.fetchPendingWorkItems(mContext, AppEnvironment.getCurrentUser().getUid(), dataManager, new SecretaryMsgSync.WorkCallback() {
			@Override
			public void onEmpty() {
				// An empty result still shows one row, built locally with the current time.
				SecretaryBean.SecretaryMsgBean mailBean = new SecretaryBean.SecretaryMsgBean();
				mailBean.setOrg_id_("滔小秘");
				mailBean.setWorkMsg("滔小秘");
				mailBean.setCreate_time_(new Date());
				messageList.clear();
				messageList.add(mailBean);
				adapter.notifyDataSetChanged();
				cusLv.setFinishLoading(true);
				tvTime.setText(DateUtils.hourMinuteFormat.format(new Date()));
			}

			@Override
			public void onError(String errMsg) {
				AppUtils.showMessage(mContext,errMsg);
				cusLv.setFinishLoading(true);
			}

			@Override
			public void onLoaded(List<SecretaryBean.SecretaryMsgBean> beanList) {
				messageList.clear();
				messageList.addAll(beanList);
				adapter.notifyDataSetChanged();
				cusLv.setFinishLoading(true);
				tvTime.setText(DateUtils.hourMinuteFormat.format(new Date()));

			}
		});
	}

	@Override
	public void unregisterEventBus() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity(R.layout.activity_secretary_work);
		common_title.setText("待办工作");
		dataManager = OrgInfoCache.getInstance();

		adapter = new SecretaryMsgListAdapter(mContext, messageList, dataManager);
		cusLv.init(this, ExceptionView.create(mContext,1),adapter);

		listView = cusLv.getListView();
		showHelp("待办工作");
	}

	@Override
	protected void onResume() {
		super.onResume();
		cusLv.refreshDelayed();
	}


}

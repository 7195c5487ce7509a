package com.telbelix.view.apply.errand;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbelix.holder.ErrandListParams;
import com.telbelix.model.MemAuth;
import com.telbelix.presenter.errand.ErrandListPresenter;
import com.telbelix.view.apply.errand.adapter.ErrandListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AuthManager;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.ScrollHider;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.apply.MyErrand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ErrandListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {


	public void updateRedPoint(List<MyErrand> datas) {
		if (listType == 2) {

			if (!AppUtils.isEmpty(datas)
					&& "".equals(datas.get(0).getSpStatus())) {
				redPoint.setVisibility(View.VISIBLE);
			} else {
				redPoint.setVisibility(View.INVISIBLE);
			}

		}
	}

	public void finishLoading(boolean success) {
		if (success) {
			cusRv.setFinishLoading(true);
		} else {
			cusRv.setFinishLoadingError();
		}
	}

	public ErrandListAdapter getAdapter4() {
		return adapter;
	}

	public void bindData(boolean resetData, List<MyErrand> list) {
		if (resetData) {
			updateRedPoint(list);
			adapter.setNewData(list);
		} else {
			adapter.addData(list);
		}

		isEmpty = AppUtils.isEmpty(list);

		cusRv.setFinishLoading(!isEmpty);
	}

	//region field

	@BindView (R.id.cusTopBar)
	CusTopBar cusTopBar;

	@BindView (R.id.cus_rv)
	CusRecyclerViewData cusRv;

	RecyclerView recyclerView;

	ErrandListAdapter adapter;
	boolean           isEmpty;

	ErrandListPresenter listPresenter;

	@BindView (R.id.topView)
	RelativeLayout topView;

	boolean hasKqAuth = false;

	LinkedHashMap<String, List<String>> tabs = new LinkedHashMap<>();
	@BindView (com.evroren.rxutil.R.id.top)
	CusTabView top;

	private void setIndicatorMargin(int index, View view) {
		int tabWidth = (AppUtils.screenWidth - AppUtils.dpToPx(70f)) * index / 3;

		int margin = tabWidth + AppUtils.dpToPx(40f) - AppUtils.dpToPx(20f);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.setMargins(margin, 0, 0, 0);
		view.requestLayout();
	}

	@BindView (R.id.red_point)
	View redPoint;
	@BindView (R.id.red_point_right)
	View red_point_right;

	int listType = 0;

	CusTabView.OnTabChangeListener tabChangeListener = new CusTabView.OnTabChangeListener() {
		@Override
		public void onTabChanged(String topTab, String subTab) {
			int hashCode = topTab.hashCode();
			if (hashCode == 777745253 && topTab.equals("")) {
				listType = 1;
			} else if (hashCode == 723718794 && topTab.equals("")) {
				listType = 2;
			} else if (hashCode == 787564880 && topTab.equals("")) {
				listType = 5;
			}

			if (subTab != null){
				if (subTab.equals("")) {
					listType = 3;
				} else if (subTab.equals("")) {
					listType = 4;
				}
			}

			adapter.setMode(listType);
			updateSearchHint(topTab);
			cusRv.startFresh();
		}
	};


	@BindView (R.id.tv_search_fake)
	TextView tvSearchFake;

	@Override
	public void registerEventBus() {
		isEmpty = true;
		adapter.setNewData(new ArrayList<>());
		loadByType(true);
	}

	@Override
	public void unregisterEventBus() {
		loadByType(false);
	}

	//endregion

	//region lifecycle

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		needFixActivityHeight = false;

		super.onCreate(savedInstanceState);

		initActivity(R.layout.activity_errand_list_new, false);

		listType = getIntent().getIntExtra("", 0);

		listPresenter = new ErrandListPresenter(this);

		cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
		cusTopBar.setMenuIcon(true, R.drawable.top_bar_add_white,
				v -> startActivity(new Intent(mContext, AddErrandActivity.class)));

		View topBg = findViewById(R.id.v_status_bg);
		topBg.getLayoutParams().height = getStatusBarHeight();
		topBg.requestLayout();

		ScrollHider hider = new ScrollHider(topView, cusRv.getmRecyclerView());

		recyclerView = cusRv.getmRecyclerView();

		int topViewHeight = AppUtils.dpToPx(156.7f);

		View spaceView_ = new View(mContext);
		spaceView_.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, topViewHeight));

		cusRv.setProgressViewOffset(topViewHeight);
		cusRv.setItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL,
				new ColorDrawable(Color.TRANSPARENT),
				AppUtils.dpToPx(5.3f)));

		adapter = new ErrandListAdapter(R.layout.item_errand_list_my_new, new ArrayList<MyErrand>());
		adapter.isFirstOnly(true);

		adapter.addHeaderView(spaceView_);

		adapter.openLoadAnimation(3);

		ExceptionView ev_ = ExceptionView.create(mContext, 1);

		boolean showRedPoint = UnreadCountCache.chuxingSpCount > 0;
		setIndicatorMargin(2, redPoint);
		redPoint.setVisibility(showRedPoint ? View.VISIBLE : View.INVISIBLE);

		boolean showRedPointRight = UnreadCountCache.chuxingCpCount > 0;
		setIndicatorMargin(3, red_point_right);
		red_point_right.setVisibility(showRedPointRight ? View.VISIBLE : View.INVISIBLE);

		//设置遮罩
		showHelp("");

		AuthManager.fetchAuth(AppEnvironment.getInstance().getOpenId(), new AuthManager.AuthCallback() {
			@Override
			public void onAuthLoaded(MemAuth auth) {
				hasKqAuth = auth.isHaveKqAuth();

				if (hasKqAuth) {
					tabs.put("", null);
					tabs.put("", null);
					tabs.put("", Arrays.asList("", ""));
				} else {
					tabs.put("", null);
					tabs.put("", null);
					tabs.put("", null);
				}

				top.setTabs(tabs);
			}

			@Override
			public void onAuthFailed(String message) {

			}
		});

		if (hasKqAuth) {

			if (showRedPoint && !showRedPointRight) {

				listType = 2;

			} else if (!showRedPoint && showRedPointRight) {
				listType = 3;
				top.markSubTabChecked("", "");
			} else if (showRedPoint && showRedPointRight) {
				listType = 2;
				top.markSubTabChecked("", "");
			} else {
				listType = 1;
			}

		} else {
			if (showRedPoint && !showRedPointRight) {

				listType = 2;

			} else if (!showRedPoint && showRedPointRight) {
				listType = 5;
			} else if (showRedPoint && showRedPointRight) {
				listType = 2;
			} else {
				listType = 1;
			}
		}

		if (listType == 1) {
			top.selectTab("", "");
		} else if (listType == 2) {
			top.selectTab("", "");
		} else if (listType == 3) {
			top.selectTab("", "");
		} else if (listType == 4) {
			top.selectTab("", "");
		} else if (listType == 5) {
			top.selectTab("", "");
		}

		adapter.setMode(listType);

		cusRv.setOnFreshAndLoadListener(this);

		cusRv.setAdapter(adapter, ev_);

		top.setPopTitleBg(new ColorDrawable(Color.parseColor("#42c1ff")));
		top.setOnTabChangeListener(tabChangeListener);
		cusRv.startFresh();
	}

	private void loadByType(boolean isFresh) {
		if (listType == 1) {
			listPresenter.loadErrands(isFresh);
		} else if (listType == 2) {
			listPresenter.loadBpmErrands(isFresh);
		} else if (listType == 3 || listType == 5) {
			listPresenter.loadCpErrands(isFresh);
		} else if (listType == 4) {
			listPresenter.loadOrgErrands(isFresh);
		}
	}

	private void updateSearchHint(String title) {
		switch (title) {
			case "\u6211\u7684\u51fa\u884c":
				tvSearchFake.setHint("");
				break;
			case "\u5ba1\u6279\u51fa\u884c":
				tvSearchFake.setHint("");
				break;
			case "\u56e2\u961f\u51fa\u884c":
				tvSearchFake.setHint("");
				break;
			case "\u6284\u9001\u6211\u7684":
				tvSearchFake.setHint("");
				break;
			case "\u5168\u90e8\u51fa\u884c":
				tvSearchFake.setHint("");
				break;
		}
	}

	public void onEvent(ErrandListParams params) {
		cusRv.startFresh();
	}

	@OnClick (R.id.ll_search_fake)
	void toSearch() {
		LinearLayout v = null;

		if (Build.VERSION.SDK_INT >= 21) {
			llSearchFake.setTransitionName("");
			v = llSearchFake;
		}

		ErrandSearchActivity.start(mContext, listType, v);
	}

	@BindView (R.id.ll_search_fake)
	LinearLayout llSearchFake;

	//endregion
}

package com.telbelix.view.apply.errand;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evroren.rxutil.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class ErrandListActivity_ViewBinding<T extends ErrandListActivity> extends BaseActivity_ViewBinding<T> {
	private View view5;

	public ErrandListActivity_ViewBinding(final T target, View source) {
		super(target, source);

		target.cusTopBar = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
		target.cusRv = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.cus_rv, "", CusRecyclerViewData.class);

		View view = Utils.findRequiredView(source, com.talvoria.qtx.activity.R.id.ll_search_fake, "field 'llSearchFake' and method 'toSearch'");
		target.llSearchFake = Utils.castView(view, com.talvoria.qtx.activity.R.id.ll_search_fake, "field 'llSearchFake'", LinearLayout.class);
		view5 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toSearch();
			}
		});

		target.topView = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.topView, "field 'topView'", RelativeLayout.class);

		target.top = Utils.findRequiredViewAsType(source, R.id.top,
				"field 'top'", CusTabView.class);

		target.redPoint = Utils.findRequiredView(source, com.talvoria.qtx.activity.R.id.red_point, "field 'redPoint'");
		target.red_point_right = Utils.findRequiredView(source, com.talvoria.qtx.activity.R.id.red_point_right, "field 'red_point_right'");
		target.tvSearchFake = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.tv_search_fake, "field 'tvSearchFake'", TextView.class);

	}

	@Override
	public void unbind() {
		T target = this.target;
		super.unbind();

		target.cusTopBar = null;
		target.cusRv = null;
		target.llSearchFake = null;
		target.topView = null;

		target.top = null;

		target.redPoint = null;
		target.red_point_right = null;
		target.tvSearchFake = null;

		view5.setOnClickListener(null);
		view5 = null;
	}
}

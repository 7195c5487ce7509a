package com.telbelix.view.apply.errand;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class ErrandDetailActivity_ViewBinding<T extends ErrandDetailActivity> extends BaseActivity_ViewBinding<T> {

	public ErrandDetailActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);

		target.hasMore = Utils.findRequiredView(source, R.id.has_more, "field 'hasMore'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		super.unbind();

		target.cusTopBar = null;
		target.hasMore = null;
	}
}

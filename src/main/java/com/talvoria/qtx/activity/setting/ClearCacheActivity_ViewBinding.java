/*
 * Binds ClearCacheActivity's confirm button and list to their views. Button taps go to the
 * activity's sure method and list item clicks to its onItemClick method, and unbind removes both
 * links.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class ClearCacheActivity_ViewBinding<T extends ClearCacheActivity> extends BaseActivity_ViewBinding<T>{
	private View sureView,lvView;
	public ClearCacheActivity_ViewBinding(final T target, View view) {
		super(target, view);
		// 确认
		sureView = Utils.findRequiredView(view, R.id.sure, "field 'sure' and method 'sure'");
		target.sure = Utils.castView(sureView, R.id.sure, "field 'sure'", Button.class);
		sureView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.sure(view);
			}
		});

		lvView = Utils.findRequiredView(view, R.id.lv, "field 'lv' and method 'onItemClick'");
		target.lv = Utils.castView(lvView, R.id.lv, "field 'lv'", ListView.class);
		((AdapterView<?>) lvView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
				target.onItemClick(p0,p1,p2,p3);
			}
		});

	}

	@Override
	public void unbind() {
		// Reads the target into a local before calling super.unbind(). It then clears both fields
		// and both listeners so the views drop their references to the activity.
		ClearCacheActivity target = (ClearCacheActivity) this.target;
		super.unbind();
		target.sure=null;
		target.lv=null;

		sureView.setOnClickListener(null);
		sureView = null;
		((AdapterView<?>) lvView).setOnItemClickListener(null);
		lvView = null;
	}

}

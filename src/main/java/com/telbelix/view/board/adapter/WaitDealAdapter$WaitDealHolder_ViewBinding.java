package com.telbelix.view.board.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;

public class WaitDealAdapter$WaitDealHolder_ViewBinding<T extends WaitDealAdapter.WaitDealHolder> implements Unbinder {
	protected T holder;

	public WaitDealAdapter$WaitDealHolder_ViewBinding(T target, View view) {
		this.holder = target;
		// Each lookup throws if the id is missing from the layout or the view has a different
		// type, so the layout must contain all seven views.
		target.img = Utils.findRequiredViewAsType(view, R.id.member_img, "field 'img'", RoundedImageView.class);
		target.name = Utils.findRequiredViewAsType(view, R.id.member_name, "field 'name'", TextView.class);
		target.position = Utils.findRequiredViewAsType(view, R.id.member_position, "field 'position'", TextView.class);
		// time is resolved from the com.evroren.rxutil resource class, not from the app's R.
		target.time = Utils.findRequiredViewAsType(view, com.evroren.rxutil.R.id.time, "field 'time'", TextView.class);
		target.btn = Utils.findRequiredViewAsType(view, R.id.linear_btn, "field 'btn'", LinearLayout.class);
		target.agree = Utils.findRequiredViewAsType(view, R.id.tv_agree, "field 'agree'", TextView.class);
		target.cancel = Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'cancel'", TextView.class);
	}

	@Override
	public void unbind() {
		WaitDealAdapter.WaitDealHolder target = this.holder;
		// unbind may be called only once. A second call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		target.img = null;
		target.name = null;
		target.position = null;
		target.time = null;
		target.btn = null;
		target.agree = null;
		target.cancel = null;
		this.holder = null;
	}
}

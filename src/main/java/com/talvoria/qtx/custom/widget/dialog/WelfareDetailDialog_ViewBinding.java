/*
 * Binds a WelfareDetailDialog's image, title, content and content-container views by id, and
 * routes clicks on the sure button to its sure method. A missing view or one of the wrong type
 * makes the constructor fail. unbind removes the click listener and nulls the bound fields and the
 * target, and it throws if called again.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class WelfareDetailDialog_ViewBinding<T extends WelfareDetailDialog> implements Unbinder
{
	protected T target;

	private View sureView;

	public WelfareDetailDialog_ViewBinding(final T target, View source)
	{
		this.target = target;

		target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
		target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);

		View view;
		view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'sure'");
		target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
		// Kept so that unbind can detach this listener.
		sureView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.sure();
			}
		});
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		// target is nulled at the end of unbind, so this rejects a repeated call.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.img = null;
		target.title = null;
		target.content = null;
		target.ll_content = null;
		target.sure = null;

		sureView.setOnClickListener(null);
		sureView = null;

		this.target = null;
	}
}

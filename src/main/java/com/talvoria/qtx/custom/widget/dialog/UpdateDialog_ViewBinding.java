/*
 * Binds an UpdateDialog's title, version and content text views and its two buttons from a view
 * tree, and routes clicks on both buttons to the dialog's onClick. The constructor looks each view
 * up by id and fails on a missing or mistyped one. It keeps the two button views so that unbind
 * can detach their click listeners. unbind also nulls the dialog's fields and marks the binding
 * cleared, so a second unbind throws.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class UpdateDialog_ViewBinding<T extends UpdateDialog> implements Unbinder
{
	protected T target;

	private View sureView;
	private View cancelView;

	public UpdateDialog_ViewBinding(final T target, View source)
	{
		this.target = target;

		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
		target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
		sureView = view;
		// Clicks pass through DebouncingOnClickListener to doClick; both buttons share
		// target.onClick, so the view passed in is what tells them apart.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
		// Cast to TextView, which a Button also satisfies.
		target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
		cancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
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

		target.tvTitle = null;
		target.tvVersion = null;
		target.tvContent = null;
		target.btnSure = null;
		target.btnCancel = null;

		sureView.setOnClickListener(null);
		sureView = null;
		cancelView.setOnClickListener(null);
		cancelView = null;

		this.target = null;
	}
}

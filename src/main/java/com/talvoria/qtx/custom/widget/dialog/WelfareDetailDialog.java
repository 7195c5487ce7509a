/*
 * A full-screen blurred dialog fragment that shows a title, an image and scrolling text, with one
 * button that dismisses it. onCreate sets a full-screen, no-title style and measures the screen.
 * onCreateView inflates R.layout.dialog_welfare_detail and binds its views. onActivityCreated then
 * sizes the content block and the button from the measured width, so it depends on both earlier
 * steps having run.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;

public class WelfareDetailDialog extends fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment
{
	View rootView;

	Window window;

	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.content)
	TextView content;
	@BindView(R.id.img)
	ImageView img;
	/**
	 * When true, the next onResume plays a one-second bounce-in on the root view and clears the
	 * flag, so the animation runs once per request.
	 */
	boolean needsAnimation;
	@BindView(R.id.sure)
	Button sure;
	@BindView(R.id.ll_content)
	LinearLayout ll_content;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		//设置外层布局的宽度
		LinearLayout.LayoutParams ll_content_layoutParams = (LinearLayout.LayoutParams) this.ll_content.getLayoutParams();
		// Integer arithmetic divides before it multiplies; for example, 1080 px gives 216 * 4 =
		// 864, and 1079 gives 860.
		ll_content_layoutParams.width = AppUtils.screenWidth / 5 * 4;
		this.ll_content.setLayoutParams(ll_content_layoutParams);

		//设置按钮的宽度
		LinearLayout.LayoutParams sure_layoutParams = (LinearLayout.LayoutParams) this.sure.getLayoutParams();
		sure_layoutParams.width = AppUtils.screenWidth / 5 * 4;
		sure.setLayoutParams(sure_layoutParams);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

		// Fills AppUtils.screenWidth before onActivityCreated reads it.
		AppUtils.initScreenSize(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		window = getDialog().getWindow();
		// ColorDrawable(0) is fully transparent, so only the layout's own background shows.
		window.setBackgroundDrawable(new ColorDrawable(0));

		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_welfare_detail, null);
		getDialog().getWindow().setWindowAnimations(R.style.dialog_animation2);

		ButterKnife.bind(this, rootView);

		// Lets the content text scroll within its own bounds.
		content.setMovementMethod(ScrollingMovementMethod.getInstance());

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (needsAnimation)
		{
			YoYo.with(Techniques.BounceInUp)
				.duration(1000L).playOn(rootView);

			needsAnimation = false;
		}
	}

	@OnClick(R.id.sure)
	void sure()
	{
		dismiss();
	}
}

/*
 * A span that draws its text in the colleague blue colour without an underline, and tapping it
 * does nothing because onClick has no body.
 */
package com.talvoria.qtx.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvoria.qtx.activity.R;

public class ColleagueLinkSpan extends ClickableSpan {
	Context context;
	public ColleagueLinkSpan(Context context) {
		this.context=context;
	}

	@Override
	public void onClick(View widget) {
		
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The default link styling is applied first, so the next two lines can override it.
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setColor(ContextCompat.getColor(context, R.color.common_text_blue_colleague));
	}

}

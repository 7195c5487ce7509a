/*
 * A clickable text span that passes its link type and value to AppUtils.showCallDialog when
 * tapped. It draws its text without an underline, in a colour chosen by the link type.
 */
package com.talvoria.qtx.custom;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;

public class ActivityLinkSpan extends ClickableSpan {
	Activity activity;
	String linkType;
	String linkValue;

	public ActivityLinkSpan(Activity activity, String linkType, String linkValue) {
		this.activity = activity;
		this.linkType = linkType;
		this.linkValue = linkValue;
	}

	@Override
	public void onClick(View widget) {
		AppUtils.showCallDialog(activity, linkType, linkValue);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		// Type "0" draws in black. Any other type, null included, draws in the light blue link
		// colour.
		if ("0".equals(linkType)) {
			ds.setColor(ContextCompat.getColor(activity, R.color.black));
		} else {
			ds.setColor(ContextCompat.getColor(activity, R.color.common_text_blue_light));
		}
	}

}

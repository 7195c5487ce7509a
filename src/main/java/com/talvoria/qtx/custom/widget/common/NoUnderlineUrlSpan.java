/*
 * URL span drawn without underline: the parent's draw state is applied first, then the underline
 * is switched off.
 */
package com.talvoria.qtx.custom.widget.common;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class NoUnderlineUrlSpan extends URLSpan {

	public NoUnderlineUrlSpan(String url) {
		super(url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}

}

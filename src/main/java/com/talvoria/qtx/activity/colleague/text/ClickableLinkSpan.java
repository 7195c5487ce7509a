package com.talvoria.qtx.activity.colleague.text;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvoria.qtx.activity.R;

/**
 * A colleague's name in the colleague blue, without underline; a tap opens the member's page
 * (CompanyUserInfoActivity, named by string so this span, used by AppUtils, needs no screen class).
 */
public class ClickableLinkSpan extends ClickableSpan {

    protected final Context context;
    protected final String memberId;

    public ClickableLinkSpan(Context context, String name, String memberId) {
        this.context = context;
        this.memberId = memberId;
    }

    @Override
    public void onClick(View widget) {
        context.startActivity(new Intent().setClassName(context,
                "com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity").putExtra("openId", memberId));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(ContextCompat.getColor(context, R.color.common_text_blue_colleague));
    }
}

package com.talvoria.qtx.activity.contact.listener;

import android.content.Context;
import android.view.View;

import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.vo.contact.User;

/** Chat with a contact of the v1 org tree; this version of the app has no chat, so it says so. */
public class ChatClickListener implements View.OnClickListener{
    private Context ctx;
    private User user;
    public ChatClickListener(Context ctx,User user){
        this.ctx=ctx;
        this.user=user;
    }
    @Override
    public void onClick(View v) {
        AppUtils.showFeatureUnderDevelopment(ctx, "chat", user == null ? null : user.getId());
    }
}

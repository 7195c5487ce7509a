package com.talvoria.qtx.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.CompanyProtocalActivity;
import com.talvoria.qtx.activity.user.adapter.MessageAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.user.InviteList;
import com.talvoria.qtx.model.user.MyMessageBean;
import com.talvoria.qtx.model.user.UserOrgLog;
import com.talvoria.qtx.model.user.WaitJoin;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息: the teams that invite the user, the teams the user waits to join, and the team changes.
 * An invitation is accepted after the team's join agreement (CompanyProtocalActivity).
 */
public class MessageActivity extends BaseActivity {

    /** The invitation whose agreement is shown; CompanyProtocalActivity accepts it. */
    public static InviteList selectedInvite;

    private final List<InviteList> invites = new ArrayList<>();
    private final List<WaitJoin> waitJoins = new ArrayList<>();
    private final List<UserOrgLog> orgLogs = new ArrayList<>();
    private MessageAdapter adapter;
    private boolean onlyInvite;

    public static Intent createIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    /** Only the invitations (from the screen of a user without a team). */
    public static Intent createOnlyInviteIntent(Context context, boolean onlyInvite) {
        return createIntent(context).putExtra("onlyInvite", onlyInvite);
    }

    /** Joins the invitation's team, then logs in again so the new team is loaded. */
    public static void acceptInvite(final Context context, InviteList invite) {
        answerInvite(context, invite, "acceptInvite", new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) LoginActivity.autoLogin((Activity) context);
            }
        });
    }

    private static void answerInvite(final Context context, InviteList invite, String path, final Runnable onDone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", invite.getOrgId());
        params.put("userId", AppEnvironment.getCurrentUser().getUid());
        HttpManager.getPrimaryService().request(context, UrlConfig.getAppUrl(path), params, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                ApiResponse res = new ApiResponse(result);
                AppUtils.showToast(context, res.getMsg());
                if (res.isSuccess()) onDone.run();
            }

            @Override
            public void onError(String message) {
                AppUtils.showToast(context, message);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_message);
        common_title.setText("消息");
        onlyInvite = getIntent().getBooleanExtra("onlyInvite", false);
        adapter = new MessageAdapter(this, invites, waitJoins, orgLogs);
        ((ListView) findViewById(R.id.lv_message)).setAdapter(adapter);
        loadMessages();
    }

    private void loadMessages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppEnvironment.getCurrentUser().getUid());
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl("getMyMessage"), params, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                ApiResponse res = new ApiResponse(result);
                if (!res.isSuccess()) {
                    AppUtils.showToast(mContext, res.getMsg());
                    return;
                }
                MyMessageBean bean = res.parseData(new TypeToken<MyMessageBean>() {
                }.getType());
                invites.clear();
                waitJoins.clear();
                orgLogs.clear();
                if (bean != null) {
                    if (bean.getInviteList() != null) invites.addAll(bean.getInviteList());
                    if (!onlyInvite && bean.getWaitJoin() != null) waitJoins.addAll(bean.getWaitJoin());
                    if (!onlyInvite && bean.getUserOrgLog() != null) orgLogs.addAll(bean.getUserOrgLog());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                AppUtils.showToast(mContext, message);
            }
        });
    }

    /** The row's item: the invitations first, then the teams waited for, then the team changes. */
    public Object getMessageItem(int position) {
        if (position < invites.size()) return invites.get(position);
        position -= invites.size();
        if (position < waitJoins.size()) return waitJoins.get(position);
        return orgLogs.get(position - waitJoins.size());
    }

    /** 同意: shows the team's join agreement, which accepts the invitation. */
    public void confirmJoin(View v, int position) {
        selectedInvite = (InviteList) getMessageItem(position);
        startActivity(CompanyProtocalActivity.newIntentForInvite(this, selectedInvite));
    }

    /** 拒绝 */
    public void confirmRefuse(View v, int position) {
        final InviteList invite = (InviteList) getMessageItem(position);
        answerInvite(mContext, invite, "refuseInvite", new Runnable() {
            @Override
            public void run() {
                invites.remove(invite);
                adapter.notifyDataSetChanged();
            }
        });
    }
}

/*
 * Holding screen shown after a join request by a user who belongs to no organization. It displays
 * the requested organization's name and logo and lets the user withdraw the request or log out.
 * The org name, id and logo arrive as intent extras from createIntent and are read once in
 * onCreate. cancelJoin sends the stored orgId with the current user's uid and, on success, returns
 * to TeamActivity. The top bar's back control becomes a logout action, and each AutoLoginEvent
 * triggers another automatic login attempt.
 */
package com.talvoria.qtx.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.event.AutoLoginEvent;
import com.talvoria.qtx.model.BaseInterBean;
import com.talvoria.qtx.parse.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class WaitingAddActivity extends BaseActivity {
    public static String ORG_NAME_KEY = "key_org_name";
    public static String ORG_ID_KEY = "key_org_id";
    public static String COMPANY_LOGO_KEY = "key_companyLogo";

    public static Intent createIntent(Context context, String orgName, String orgId, String companyLogo) {
        Intent intent = new Intent(context, WaitingAddActivity.class);
        intent.putExtra(ORG_NAME_KEY, orgName);
        intent.putExtra(ORG_ID_KEY, orgId);
        intent.putExtra(COMPANY_LOGO_KEY, companyLogo);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so this screen
        // starts as the only one in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private String orgName;
    private String orgId;
    private String companyLogo;

    @BindView(R.id.tv_waitingAdd_department)
    TextView tv_waitingAdd_department;
    @BindView(R.id.img_waitingAdd)
    ImageView img_waitingAdd;
    @BindView(R.id.top_bar)
    CusTopBar cusTopBar;

    Handler handler = new Handler();
    Runnable loginRunnable = new Runnable() {

        @Override
        public void run() {
            LoginActivity.autoLogin(mContext);
            handler.postDelayed(this, 1000 * 10);
        }
    };

    /**
     * Used inside the request callback, where this would be the callback object.
     */
    private WaitingAddActivity selfActivity = this;

    private void cancelJoin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", orgId);
        AppEnvironment.getInstance();
        params.put("userId", AppEnvironment.getCurrentUser().getUid());
        HttpManager.getPrimaryService().request(selfActivity, UrlConfig.getAppUrl("cancelJoinOrg"), params, new ResultCallback() {
            @Override
            public void onError(String errorMesg) {
                AppUtils.showToast(selfActivity, errorMesg);
            }

            @Override
            public void onSuccess(String result) {
                // The server message is shown whether or not the cancel succeeded; only success
                // leaves this screen.
                ApiResponse dto = new ApiResponse(result);
                BaseInterBean bean = dto.getBean();
                AppUtils.showToast(selfActivity, bean.getMsg());
                if (dto.isSuccess()) {
                    Intent intent = new Intent(WaitingAddActivity.this, TeamActivity.class);
                    startActivity(intent);
                    // This finish also runs returnToMainIfHasNoParentAct through the override
                    // below.
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.btn_waitingAdd_cancel)
    public void btn_waitingAdd_cancel() {
        MobclickAgent.onEvent(mContext,"waiting_add_company_cancel");//在等待中-》撤销
        cancelJoin();
    }

    /**
     * Every exit through finish, including after a successful cancel, then calls
     * returnToMainIfHasNoParentAct. With the task cleared by createIntent, there is normally no
     * activity below this one.
     */
    @Override
    public void finish() {
        super.finish();
        returnToMainIfHasNoParentAct();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // creation steps.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_waiting_add, false);
        Intent aIntent = getIntent();
        // Extras are read only here; a missing extra leaves its field null.
        orgName = aIntent.getStringExtra(ORG_NAME_KEY);
        orgId = aIntent.getStringExtra(ORG_ID_KEY);
        companyLogo = aIntent.getStringExtra(COMPANY_LOGO_KEY);
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setTitle("\u7533\u8bf7\u52a0\u5165");
        cusTopBar.getCommonBack().setText("\u9000\u51fa\u767b\u5f55");
        // Clearing the compound drawables leaves the back control as plain text.
        cusTopBar.getCommonBack().setCompoundDrawables(null, null, null, null);
        // Back here logs the user out instead of closing the screen.
        cusTopBar.setBackEvent((view) -> {
            LoginActivity.logout(mContext, true);
        });
        tv_waitingAdd_department.setText(orgName);
        ImageUtils.displayImage(img_waitingAdd, UrlConfig.resolveStaticUrl(companyLogo));
    }

    /**
     * EventBus-style onEvent handler: each AutoLoginEvent delivered while this activity is
     * registered retries automatic login.
     */
    public void onEvent(AutoLoginEvent event) {
        LoginActivity.autoLogin(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //等待中-》进入应用
        MobclickAgent.onEvent(mContext,"waiting_add_company_enter");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

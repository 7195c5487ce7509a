/*
 * Shows the join agreement text for an organisation and lets the user either back out or agree.
 * The page is opened with either an invite or a company in its extras. onCreate reads the extras
 * to pick the organisation id, requests the agreement text for that id, and then sets up the top
 * bar, whose agree button acts on whichever of the two was supplied. A BoolEvent carrying true
 * closes the page.
 */
package com.talvoria.qtx.activity.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import butterknife.BindView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.MessageActivity;
import com.talvoria.qtx.activity.user.SearchCompanyActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.JustifyTextView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.event.BoolEvent;
import com.talvoria.qtx.model.CompanyInfo;
import com.talvoria.qtx.model.user.InviteList;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;

public class CompanyProtocalActivity extends BaseActivity {

    @BindView(R.id.text)
    JustifyTextView text;

    @BindView(R.id.cusTopBar)
    CusTopBar cusTopBar;

    private CompanyInfo companyInfo;
    /**
     * Organisation whose agreement is requested; loadExtras fills it before the request is sent.
     */
    private String orgId = "";
    private InviteList inviteList;

    /**
     * Each factory puts one model under its own key, and loadExtras checks both keys.
     */
    public static Intent newIntentForCompany(Activity mContext, CompanyInfo companyInfo) {
        Intent i = new Intent(mContext, CompanyProtocalActivity.class);
        i.putExtra("companyInfo", companyInfo);
        return i;
    }

    public static Intent newIntentForInvite(Activity mContext, InviteList inviteList) {
        Intent i = new Intent(mContext, CompanyProtocalActivity.class);
        i.putExtra("inviteList", inviteList);
        return i;
    }

    private void loadExtras() {
        Object invite = getIntent().getExtras().get("inviteList");
        if (invite != null) {
            inviteList = (InviteList) invite;
        }
        Object company = getIntent().getExtras().get("companyInfo");
        if (company != null) {
            companyInfo = (CompanyInfo) company;
        }
        // When both extras are present, the invite's organisation id wins, matching the agree
        // button, which also prefers the invite.
        orgId = inviteList == null ? companyInfo.getOrgid()
            : inviteList.getOrgId();
    }

    private void initTopBar() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setTitle("加入协议");
        cusTopBar.getCommonBack().setText("暂不加入");
        // getDimension already returns pixels, so the size is applied in pixel units to avoid
        // scaling it a second time.
        cusTopBar.getCommonBack().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_textSize));
        // Clearing all four compound drawables leaves the back control as text only.
        cusTopBar.getCommonBack().setCompoundDrawables(null, null, null, null);
        cusTopBar.setMenuText(true, "同意", v -> {
            // The invite path takes precedence over the company path, so the same page serves both
            // accepting an invite and applying to a company.
            if (inviteList != null) {
                // This accepts the invite passed to this page in the inviteList extra.
                MessageActivity.acceptInvite(mContext, inviteList);
            } else {
                SearchCompanyActivity.applyToJoin(mContext, companyInfo);
            }
        });
    }

    private void requestLicense() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", orgId);
        // Sends only the organisation id to the getLicense endpoint; the reply body becomes the
        // agreement text.
        HttpManager.getPrimaryService()
            .request(mContext, UrlConfig.getAppUrl("getLicense"), params, new ResultCallback() {
                @Override
                public void onError(String message) {
                    // On a request failure the spinner is hidden and the callback's message is
                    // shown as a toast.
                    dismissProgress();
                    AppUtils.showToast(mContext, message);
                }

                @Override
                public void onSuccess(String message) {
                    dismissProgress();
                    ApiResponse res = new ApiResponse(message);
                    // A reply that parses but reports failure shows the server's message and
                    // leaves the text view unchanged.
                    if (!res.isSuccess()) {
                        AppUtils.showToast(mContext, res.getBean().getMsg());
                        return;
                    }
                    text.setText(res.getBean().getData().toString());
                }
            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds false when the base class's onCreate
        // runs.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_company_protocal, false);
        // Must run before requestLicense, which sends the orgId set here, and before initTopBar,
        // whose button reads the extras stored here.
        loadExtras();
        requestLicense();
        initTopBar();
    }

    /**
     * Closes the page when passed an event whose flag is true; a false flag is ignored.
     */
    public void onEvent(BoolEvent msg) {
        if (msg.getFlag()) {
            finish();
        }
    }
}

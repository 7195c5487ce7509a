/*
 * Shows one organization, named in the title, as a step in sharing a request. It receives the
 * organization and the ShareRequest as parcelable extras. Tapping the colleague row passes both to
 * SendColleagueActivity's share intent. A ShareFinishEvent closes the screen.
 */
package com.talvoria.qtx.activity.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.SendColleagueActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.event.ShareFinishEvent;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.share.ShareRequest;

public class EnterCompanyActivity extends BaseActivity {

    OrgInfo orgInfo;
    ShareRequest shareRequest;

    public static Intent newIntent(Context context, OrgInfo orgInfo, ShareRequest shareRequest) {
        Intent response = new Intent(context, EnterCompanyActivity.class);
        response.putExtra("OrgInfo", orgInfo);
        response.putExtra("shareRequest", shareRequest);
        return response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_enter_company);
        orgInfo = getIntent().getParcelableExtra("OrgInfo");
        // The OrgInfo extra is required here; newIntent always sets it.
        common_title.setText(orgInfo.getShort_name_());
        // shareRequest is not used until the colleague tap, so reading it after the title is set
        // is fine.
        shareRequest= getIntent().getParcelableExtra("shareRequest");
    }

    @OnClick(R.id.rl_colleague) void colleague(View view) {
        startActivity(SendColleagueActivity.createShareIntent(mContext, shareRequest,orgInfo));
    }

    public void onEvent(ShareFinishEvent shareFinishEvent) {
        finish();
    }
}

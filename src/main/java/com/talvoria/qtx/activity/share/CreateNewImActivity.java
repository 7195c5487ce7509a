/*
 * Lets the user pick one of their organizations as a share destination. It starts with either a
 * ShareRequest or a card id and name, and onCreate lists the current user's organizations. A row
 * tap then branches on which of these is present. With a request, it opens that organization's
 * page to continue the share. With a card, it asks for confirmation, sends the card to the
 * organization through the card API, records the link through CardCaseRepository and closes.
 */
package com.talvoria.qtx.activity.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.CardApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.cardcase.repository.CardCaseRepository;
import com.talvoria.qtx.activity.share.adapter.CompanyAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.event.ShareFinishEvent;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.share.ShareRequest;

import java.util.List;

public class CreateNewImActivity extends BaseActivity {

    @BindView(R.id.lv_company) NoScrollListView lv_company;
    @BindView(R.id.lv_contact) NoScrollListView lv_contact;
    @BindView(R.id.tv) TextView tv;
    CompanyAdapter companyAdapter;
    /**
     * The click handler reads this list by row position, so it has to line up with the adapter's
     * rows.
     */
    List<OrgInfo> orgInfos;
    /**
     * When this is non-null, a row tap takes the request path; when it is null, a row tap takes
     * the card path.
     */
    ShareRequest shareRequest;

    CardApi api = RFUtil.initApi(CardApi.class, false);
    /**
     * cardId and cardName are set only when the intent carries these extras, as newCardIntent
     * does; otherwise they stay null.
     */
    String cardId;

    String cardName;

    /**
     * Builds the start intent for sharing a request. It leaves cardId and cardName unset.
     */
    public static Intent newIntent(Context context, ShareRequest shareRequest) {
        Intent response = new Intent(context, CreateNewImActivity.class);
        response.putExtra("shareRequest", shareRequest);
        return response;
    }

    /**
     * Builds the start intent for sharing a card. It has no shareRequest extra, so row taps go to
     * the confirmation dialog.
     */
    public static Intent newCardIntent(Context context, String cardId, String cardName) {
        Intent response = new Intent(context, CreateNewImActivity.class);
        response.putExtra("cardId", cardId);
        response.putExtra("cardName", cardName);
        return response;
    }

    /**
     * A missing extra reads as null, so the set of extras on the intent decides which share path a
     * row tap takes.
     */
    private void loadIntentExtras() {
        shareRequest = getIntent().getParcelableExtra("shareRequest");
        cardId = getIntent().getStringExtra("cardId");
        cardName = getIntent().getStringExtra("cardName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_create_new_im);
        if (common_title != null) common_title.setText("分享到");
        loadIntentExtras();
        // The organization list comes from the signed-in user held by AppEnvironment. The adapter
        // and the click handler both read it.
        orgInfos = AppEnvironment.getCurrentUser().getOrgInfo();
        companyAdapter = new CompanyAdapter(orgInfos, mContext);
        lv_company.setAdapter(companyAdapter);
        lv_company.setOnItemClickListener(companyClickListener);
    }

    AdapterView.OnItemClickListener companyClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (shareRequest != null) {
                startActivity(
                        EnterCompanyActivity.newIntent(mContext, companyAdapter.getOrg(position),
                                shareRequest));
            } else {
                // The confirmation text quotes the card name and the short name of the
                // organization in the tapped row.
                DefaultAlertDialog.buildDefaultAlert(mContext,
                        "确定将''" + cardName + "''的名片分享到" + orgInfos.get(position).getShort_name_() + "的名片夹吗",
                        "确认", "取消", new DefaultAlertDialog.ButtonListener() {
                            @Override
                            public void onPositive(String text) {
                                showProgress();
                                // The org id is read when the user confirms, from the same
                                // position the dialog was built for.
                                String orgId = orgInfos.get(position).getOrgId();
                                // Shares the card into the organization under the current user's
                                // real name. fixNetThread is applied before subscribing. The
                                // progress indicator shown above is cleared in both the result
                                // handler and onError.
                                api.shareCard(orgId,
                                        AppEnvironment.getCurrentUser().getUserInfo().getRealname_(),
                                        cardId)
                                        .compose(RFUtil.fixNetThread())
                                        .subscribe(new RxObserver() {
                                            // Gets each parsed response through onNext. On success
                                            // it shows the server message, calls
                                            // CardCaseRepository.addOrgAsync with the card and org
                                            // ids, and finishes. On failure it only shows the
                                            // message, and the screen stays open.
                                            public void handleParser(BaseParser parser) {
                                                // Passes the value to RxObserver's own onNext before
                                                // the local handling.
                                                super.onNext(parser);
                                                dismissProgress();
                                                if (parser.isSuccess()) {
                                                    AppUtils.showToast(mContext,
                                                            parser.getBaseRetrofitBean().getMsg());
                                                    CardCaseRepository.addOrgAsync(cardId, orgId);
                                                    finish();
                                                } else {
                                                    AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                                                }
                                            }

                                            @Override public void onError(Throwable e) {
                                                super.onError(e);
                                                dismissProgress();
                                            }

                                            // Casts each emitted item to BaseParser before
                                            // handling it.
                                            @Override public void onNext(Object o) {
                                                handleParser((BaseParser) o);
                                            }
                                        });
                            }

                            // Cancelling does nothing, so the list stays open for another choice.
                            @Override public void onNegative() {

                            }
                        }).show();
            }
        }
    };

    /**
     * Closes this screen when a ShareFinishEvent is delivered to it.
     */
    public void onEvent(ShareFinishEvent shareFinishEvent) {
        finish();
    }
}

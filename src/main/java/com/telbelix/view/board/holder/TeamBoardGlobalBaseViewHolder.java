/*
 * Builds the overall page of a team board, with a summary of the current user's organization and
 * links to pending items, a member list and feedback. Construction inflates the layout, binds the
 * views and click handlers, and sends one summary request. On a successful reply the parsed
 * summary is stored in a field and copied into the text views. A failed reply or an error shows a
 * toast instead. The Context passed in must be able to start the activities opened by the click
 * handlers.
 */
package com.telbelix.view.board.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.OrgMemberApi;
import com.telbelix.model.TeamBoardSummaryBean;
import com.telbelix.view.board.CompanyMemberActivity;
import com.telbelix.view.board.WaitDealActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.setting.FeedBackActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;

public class TeamBoardGlobalBaseViewHolder {
    private View rootView;
    @BindView(R.id.tv_advice)
    TextView tv_advice;

    @BindView(R.id.tv_total)
    TextView tv_total;

    @BindView(R.id.tv_peoplechange_num)
    TextView tv_peoplechange_num;

    @BindView(R.id.tv_today_online_rate)
    TextView tv_today_online_rate;


    @BindView(R.id.tv_offline_num)
    TextView tv_offline_num;


    @BindView(R.id.tv_undeal_num)
    TextView tv_undeal_num;

    @BindView(R.id.tv_undealinvite_num)
    TextView tv_undealinvite_num;

    @BindView(R.id.rl_rate_line)
    RelativeLayout rl_rate_line;


    public int count = 0;
    public Context context;


    /**
     * This field is set before the constructor body runs, so the client already exists when
     * initView reaches loadSummary.
     */
    OrgMemberApi api = RFUtil.initApi(OrgMemberApi.class, false);

    public TeamBoardGlobalBaseViewHolder(Context context) {
        this.context = context;
        initView();
    }


    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.viewpager_item_teamboard_global, null);
        ButterKnife.bind(this, rootView);
        setup();
    }

    private void loadSummary() {
        // Needs a current user whose organization is set, because that organization's id is the
        // request argument.
        api.getOrgSummary(AppEnvironment.getCurrentUser().getMrOrg().getId_()).subscribe(createObserver());
    }

    private RxObserver<BaseParser> createObserver() {
        return new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser parser) {
                onResult(parser);
            }

            // onNext hands each reply to this method, which still runs the base onNext first and
            // then branches on the parser's success flag.
            public void onResult(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    // The summary is parsed and stored before bindSummary reads it, so bindSummary
                    // must never run before a successful reply.
                    summary = (TeamBoardSummaryBean) parser.returnObj(new TypeToken<TeamBoardSummaryBean>() {
                    }.getType());
                    bindSummary();
                } else {
                    AppUtils.showToast(context, "数据获取失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AppUtils.showToast(context, "数据获取失败");
            }
        };
    }

    private TeamBoardSummaryBean summary;

    private void bindSummary() {
        // Appending an empty string turns each value into text, whatever type its getter returns.
        tv_total.setText(summary.getAllMember() + "");
        // A plus sign is added only to positive changes: 3 shows as +3, 0 as 0, and -2 keeps its
        // own minus sign.
        tv_peoplechange_num.setText((summary.getMemberChanges() > 0 ? "+" : "") + summary.getMemberChanges());
        tv_today_online_rate.setText(summary.getOnlineRate() + "");
        tv_offline_num.setText(summary.getOutline() + "");
        tv_undeal_num.setText(summary.getSq() + "");
        tv_undealinvite_num.setText(summary.getYq() + "");
        // The rate line is hidden each time a summary is shown.
        rl_rate_line.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_wait)
    void rl_wait() {
        // Opens the pending list with 0. The invite handler opens the same activity with 1.
        context.startActivity(WaitDealActivity.createIntent(context, 0));

    }

    @OnClick(R.id.rl_invite)
    void invite() {
        context.startActivity(WaitDealActivity.createIntent(context, 1));

    }

    @OnClick(R.id.rl_message)
    void message() {
        context.startActivity(CompanyMemberActivity.newIntent(context, 0));

    }

    public void setup() {
        // Text rendering is prepared before the request, so the advice link is ready while the
        // summary loads.
        ViewUtils.setupTextRendering(tv_advice);
        // Each call to setup sends a new request, and each successful reply binds the views again.
        loadSummary();
    }

    public View getView() {
        return rootView;
    }

    @OnClick(R.id.tv_advice)
    public void tv_advice() {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

}

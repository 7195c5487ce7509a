/*
 * Starting point for choosing people by company tree, custom group or role: it shows the company
 * name, loads group and role names with their counts, and starts the matching picker for each row.
 * Selections made in the child screens live in PeopleChoiceState, so onResume refreshes the bottom
 * summary, and a returned result with selected members is passed straight back to this screen's
 * caller.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.MemberSelectApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.event.SelectionDoneEvent;

import java.util.List;

public class CommonPeopleChoiceForManager extends BaseActivity {

    private MemberSelectApi api = RFUtil.initApi(MemberSelectApi.class, false);
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;

    @BindView(R.id.tv_num_group)
    TextView tv_num_group;

    @BindView(R.id.tv_num_role)
    TextView tv_num_role;

    @BindView(R.id.tv_group)
    TextView tv_group;

    @BindView(R.id.tv_role)
    TextView tv_role;

    @BindView(R.id.cus_common_peoplechoice_bottom)
    CommonPeopleChoiceBottom cus_common_peoplechoice_bottom;

    /**
     * onActivityResult ignores the request code, so these values only tag the requests.
     */
    private final int baseRequestCode = 1;
    private int groupRequestCode = 1;
    private int roleRequestCode = 2;

    @OnClick(R.id.btn_sure)
    public void btnSure() {
        PeopleChoiceLauncher.confirmSelection(this);
    }

    @OnClick(R.id.rl_company)
    void rl_company() {
        startActivityForResult(new Intent(mContext, CommonPeopleChoiceActivity.class), baseRequestCode);
    }

    @OnClick(R.id.rl_cusgroup)
    public void rl_cusgroup() {
        // Argument 0 opens the group list; rl_cusrole passes 1 for roles.
        startActivityForResult(CommonPeopleChoiceGroupRoleActivity.newIntent(mContext, 0), groupRequestCode);
    }

    @OnClick(R.id.rl_cusrole)
    public void rl_cusrole() {
        startActivityForResult(CommonPeopleChoiceGroupRoleActivity.newIntent(mContext, 1), roleRequestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume because the child pickers change the shared selection while this
        // screen is paused.
        cus_common_peoplechoice_bottom.updateSummary(null);
    }

    private void loadCounts() {
        // Fetches the extra selection types for the current user and organisation; a failure shows
        // the server message and leaves the rows unchanged.
        api.getExtraSelectType(PeopleChoiceState.currentOpenId,PeopleChoiceState.orgInfo.getOrgId()).subscribe(new RxObserver<BaseParser>() {

            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                if (!parser.isSuccess()) {
                    AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                } else {
                    List<CountInfo> countInfos = parser.returnObj(new com.google.gson.reflect.TypeToken<List<CountInfo>>() {
                    }.getType());
                    // Type "group" fills the group row and "nature" the role row; other types are
                    // ignored, and a repeated type overwrites the earlier one.
                    for (CountInfo countInfo : countInfos
                            ) {
                        if("group".equals(countInfo.getType_())) {
                            tv_group.setText(countInfo.getName_());
                            tv_num_group.setText(countInfo.getCount_() + "");
                        }
                        if("nature".equals(countInfo.getType_())) {
                            tv_role.setText(countInfo.getName_());
                            tv_num_role.setText(countInfo.getCount_() + "");
                        }
                    }

                }
            }
        });
    }

    private void bindHeader() {
        tv_company_name.setText(AppEnvironment.getInstance().getCurrentUser().getMrOrg().getShort_name_());
        common_title.setText(PeopleChoiceState.title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning an intent while members are selected ends this screen with result 1,
        // forwarding that intent.
        if (data != null) {
            if (PeopleChoiceState.getSelectedMembers() != null) {
                setResult(1, data);
                finish();
            }
        }
    }

    public void onEvent(SelectionDoneEvent event) {
        setResult(1, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_common_people_choice_for_manager);
        bindHeader();
        loadCounts();
    }

    @Keep
    class CountInfo {
        private int count_;
        private String name_;
        private String type_;

        public int getCount_() {
            return count_;
        }

        public String getName_() {
            return name_;
        }

        public String getType_() {
            return type_;
        }

        public void setCount_(int count_) {
            this.count_ = count_;
        }

        public void setName_(String name_) {
            this.name_ = name_;
        }

        public void setType_(String type_) {
            this.type_ = type_;
        }
    }
}

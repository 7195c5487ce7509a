/*
 * Shows a team's custom groups (type 0) or member natures (any other type) as a tappable list in
 * the people-choice flow. The current user, organization and title come from the shared
 * PeopleChoiceState. onCreate reads the type extra before anything else, because both the
 * breadcrumb root label and the "group"/"nature" query key depend on it; it then builds the list
 * and starts a refresh. Tapping a row opens the member screen for that entry for a result; when
 * that screen returns data while a selection exists, this screen passes the data up and finishes
 * as well. Close and finish events from the event bus also finish it.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MemberSelectApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.peoplechoice.adapter.CommonPeopleChoiceGroupRoleAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CusBreadcrumbView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.ChoiceFinishEvent;
import com.talvoria.qtx.event.CloseAllEvent;
import com.talvoria.qtx.model.sys.CusBreadcrumbNode;
import com.talvoria.qtx.model.sys.GroupRoleBean;

import java.util.ArrayList;
import java.util.List;

public class CommonPeopleChoiceGroupRoleActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    @BindView(R.id.cus_breadview)
    CusBreadcrumbView cus_breadview;

    @BindView(R.id.cus_common_peoplechoice_bottom)
    CommonPeopleChoiceBottom cus_common_peoplechoice_bottom;

    @BindView(R.id.lv_data)
    CusRecyclerViewData lv_data;

    /**
     * 0 selects custom groups and any other value selects member nature; it stays 0 when the
     * intent carries no "type" extra.
     */
    private int type = 0;
    private List<GroupRoleBean> groupRoles;
    private CommonPeopleChoiceGroupRoleAdapter adapter;
    private MemberSelectApi apiService = RFUtil.initApi(MemberSelectApi.class, false);

    /**
     * The "type" key written here is the one readArguments reads back.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, CommonPeopleChoiceGroupRoleActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    private void readArguments() {
        type = getIntent().getIntExtra("type", 0);
    }

    private void loadGroupRoles(boolean refresh) {
        // The query kind follows type, so type 0 sends "group" and type 1 sends "nature".
        apiService.getMemberSummaryByType(PeopleChoiceState.currentOpenId, PeopleChoiceState.orgInfo.getOrgId(), type == 0 ? "group" : "nature")
                .subscribe(new RxObserver() {
                    public void handleResult(BaseParser parser) {
                        super.onNext(parser);
                        if (parser.isSuccess()) {
                            // The payload is parsed as a list of GroupRoleBean; a refresh replaces
                            // the adapter's data, and any other load appends to it.
                            List<GroupRoleBean> groupRoleBeans = (List<GroupRoleBean>) parser.returnObj(new TypeToken<List<GroupRoleBean>>() {
                            }.getType());
                            if (refresh) adapter.setNewData(groupRoleBeans);
                            else adapter.addData(groupRoleBeans);
                            // The list's loading state is ended before the bottom summary is
                            // redrawn from the current selection.
                            lv_data.setFinishLoading(false);
                            cus_common_peoplechoice_bottom.updateSummary(null);
                        } else {
                            // On failure only the server's message is shown, and the list keeps
                            // whatever it held before.
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseParser) o);
                    }
                });
    }

    private void setupTitleAndBreadcrumb() {
        common_title.setText(PeopleChoiceState.title);
        lv_data.setOnFreshAndLoadListener(this);
        CusBreadcrumbNode rootNode = new CusBreadcrumbNode();
        // The root has an empty id, and its label is chosen by the same type test as the query
        // key.
        rootNode.setId("");
        rootNode.setNodeName(type == 0 ? "团队自定义组" : "团队人员性质");
        cus_breadview.setRoot(rootNode);
    }

    private void setupList() {
        groupRoles = new ArrayList<>();
        // The adapter is built on groupRoles, so the adapter and this field start out as the same
        // list.
        adapter = new CommonPeopleChoiceGroupRoleAdapter(R.layout.item_contact_listview_dept_item, groupRoles);
        lv_data.setAdapter(adapter);
        lv_data.setItemDecoration(ViewUtils.createItemDecoration(mContext));
        lv_data.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                GroupRoleBean bean = (GroupRoleBean) baseQuickAdapter.getItem(i);
                // The member screen receives the same type plus the entry's id and name, so it
                // queries the same kind and can show the name in its breadcrumb.
                Intent intent = CommonPeopleChoiceGroupRoleItemChoiceActivity.newIntent(mContext, type, bean.getId_(), bean.getName_());
                // Request code 0 is not checked when the result comes back.
                startActivityForResult(intent, 0);
            }
        });
        lv_data.startFresh();
    }

    @Override
    public void registerEventBus() {
        loadGroupRoles(true);
    }

    @OnClick(R.id.btn_sure)
    public void btnSure() {
        // Confirmation is handed to PeopleChoiceLauncher with this activity.
        PeopleChoiceLauncher.confirmSelection(this);
    }

    @Override
    public void unregisterEventBus() {
        loadGroupRoles(false);
    }

    @OnClick(R.id.closeCurrentAct)
    void closeAll() {
        // tells every open people-choice screen to close
        de.greenrobot.event.EventBus.getDefault().post(new CloseAllEvent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-null data and a non-null shared selection matter here; requestCode and
        // resultCode are ignored, and the data is forwarded with result code 1 so the chain of
        // choice screens closes.
        if (null != data && null != PeopleChoiceState.getSelectedMembers()) {
            setResult(1, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_common_people_choice_group_role);

        readArguments();
        setupTitleAndBreadcrumb();

        setupList();
    }

    public void onEvent(CloseAllEvent closeAllEvent) {
        finish();
    }

    public void onEvent(ChoiceFinishEvent choiceFinishEvent) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The summary is redrawn on every resume, so selections made on the member screen show up
        // on return.
        cus_common_peoplechoice_bottom.updateSummary(null);
    }
}

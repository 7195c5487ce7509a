/*
 * Shows a three-column grid of report forms the current user's organisation can create and shows a
 * one-time help mask. onCreate lays out the screen, starts a refresh on the list widget and checks
 * a stored flag to decide whether the mask appears. loadReports rebuilds the adapter and asks the
 * form API for the organisation's form groups. It then flattens each group into a name entry
 * followed by its forms, plus one extra entry for groups of certain types. Back-to-form events
 * close the screen and refresh events reload the list.
 */
package com.talvoria.qtx.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.FormApi2;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.report.adapter.NewReportAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.recycler.manager.CusGridlayoutManager;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.ActionEvent;
import com.talvoria.qtx.model.report.NewReportBean;
import com.talvoria.qtx.model.report.ReportModel;
import com.talvoria.qtx.model.report.ReportModelBean;

import java.util.ArrayList;
import java.util.List;

public class CreateWorkReportActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {


    @BindView(R.id.clv_report)
    CusRecyclerViewData clv_report;
    @BindView(R.id.mask_view)
    RelativeLayout maskView;
    /**
     * The API client is built when the activity object is constructed, before onCreate runs.
     */
    FormApi2 reportApi = RFUtil.initApi(FormApi2.class, false);
    List<NewReportBean> reports;
    NewReportAdapter adapter;
    Prefs prefs;
    /**
     * Preference key under the "masks" store; the mask is shown while the stored value is anything
     * other than 1.
     */
    private final String maskKey = "CreateWorkReportActivity_Mask_1";

    private void initView() {
        common_title.setText("新建工作汇报");
        clv_report.setOnFreshAndLoadListener(this);
        // startFresh is called after the listener is registered, so the refresh callbacks reach
        // this activity.
        clv_report.startFresh();
    }

    /**
     * Each load replaces the list and adapter outright instead of appending, so a refresh never
     * duplicates entries.
     */
    private void loadReports() {
        reports = new ArrayList<>();
        adapter = new NewReportAdapter(reports);
        CusGridlayoutManager manager = new CusGridlayoutManager(mContext, 3, adapter);
        // On the three-span grid, view type 1 takes one column, so three fit per row, and type 0
        // takes all three columns.
        manager.setSpanSizeForType(1, 1);
        manager.setSpanSizeForType(0, 3);
        clv_report.setAdapter(adapter, null, manager);
        // bindToLifecycle ties the request to the activity lifecycle, so results are not handled
        // on a screen that is going away.
        reportApi.getFormDefs(AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .compose(bindToLifecycle())
                .subscribe(new RxObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleReports((BaseParser) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request still ends the loading state on the list widget so the
                        // refresh indicator stops.
                        clv_report.setFinishLoading(false);
                    }

                    public void handleReports(BaseParser parser) {
                        // The base observer's onNext is called here because onNext above delegates
                        // straight to this method.
                        super.onNext(parser);
                        if (parser.isSuccess()) {
                            List<ReportModelBean> reportBeans = (List<ReportModelBean>) parser.returnObj(
                                    new TypeToken<ArrayList<ReportModelBean>>() {
                                    }.getType());
                            List<NewReportBean> newReportBeans = new ArrayList<>();
                            // An empty or missing result adds nothing and leaves the existing grid
                            // as it is.
                            if (reportBeans != null && reportBeans.size() > 0) {
                                for (int i = 0; i < reportBeans.size(); i++) {
                                    // A group name entry carries no form, and each form entry
                                    // carries no name. For a group with two forms the result is
                                    // one name entry and then two form entries.
                                    newReportBeans.add(new NewReportBean(null, reportBeans.get(i).getName()));
                                    for (int j = 0; j < reportBeans.get(i).getForms().size(); j++) {
                                        newReportBeans.add(new NewReportBean(
                                                (ReportModel) reportBeans.get(i).getForms().get(j), null));
                                    }
                                    // After the group's forms, a group of type "org_def" gets one
                                    // extra entry whose form id is "-1", and a "store_def" group
                                    // gets one with "-2". Other types get none.
                                    if ("org_def".equals(reportBeans.get(i).getType())) {
                                        newReportBeans.add(new NewReportBean(new ReportModel("-1"), null));
                                    }
                                    if ("store_def".equals(reportBeans.get(i).getType())) {
                                        newReportBeans.add(new NewReportBean(new ReportModel("-2"), null));
                                    }
                                }
                                // Entries are added only after the whole result has been
                                // flattened, so the grid is refreshed once per response.
                                adapter.addData(newReportBeans);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a server-side failure the message from the response is shown as a
                            // toast and the list is left unchanged.
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                        // Reached on both success and failure branches, so loading always ends
                        // once a response arrives.
                        clv_report.setFinishLoading(false);
                    }
                });
    }

    @Override
    public void registerEventBus() {
        // The form request is started from this hook and not directly from onCreate.
        loadReports();
    }

    @Override
    public void unregisterEventBus() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_create_work_report);
        initView();

        // The mask is marked as shown at the moment it is made visible, so it appears on the first
        // visit only, even if the user never taps it.
        prefs = Prefs.get(mContext, "masks");
        int showMask = prefs.getInt(maskKey, 0);
        if (showMask != 1) {
            maskView.setVisibility(View.VISIBLE);
            prefs.putInt(maskKey, 1);
        }
    }

    /**
     * Only BACK_TO_FORM and REFRESH are acted on; any other action is ignored.
     */
    public void onEvent(ActionEvent action) {
        if (action.getAction() == ActionEvent.Action.BACK_TO_FORM) {
            finish();
        } else if (action.getAction() == ActionEvent.Action.REFRESH) {
            clv_report.startFresh();
        }
    }

    /**
     * Tapping anywhere on the mask hides it; the stored flag was already set when it was shown.
     */
    @OnClick(R.id.mask_view)
    void maskView() {
        maskView.setVisibility(View.GONE);
    }
}

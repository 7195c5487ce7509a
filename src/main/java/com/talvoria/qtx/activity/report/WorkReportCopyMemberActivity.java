/*
 * Lists the members a form record was copied to. One of four API clients is chosen by a type
 * string passed in the launch Intent. createIntent packs the record id and type, initView reads
 * them back and builds only the client that type needs, and loadMembers calls the matching
 * endpoint. The returned members are appended to a single-column list that has an empty-state
 * view.
 */
package com.talvoria.qtx.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.ChuxingApi;
import com.telbelix.api.FormApi;
import com.telbelix.api.FormApi2;
import com.telbelix.api.LeaveApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.report.adapter.WorkReportCopyMemberAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.report.ReportCopyMemberBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class WorkReportCopyMemberActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    @BindView(R.id.cusRecyclerViewData)
    CusRecyclerViewData cusRecyclerViewData;
    FormApi2 reportApi;
    FormApi copyApi;
    ChuxingApi memberApi;
    LeaveApi copyMemberApi;

    List<ReportCopyMemberBean> members;
    WorkReportCopyMemberAdapter adapter;
    String formDataId;
    /**
     * The default of "1" is replaced in initView by the Intent extra, which is null when the extra
     * is missing.
     */
    String type = "1";



    private void initView() {
        common_title.setText("抄送人");
        // Both extras must be set before the refresh starts, because loadMembers reads them to
        // pick and call the endpoint.
        formDataId = getIntent().getStringExtra("formDataId");
        type = getIntent().getStringExtra("type");
        // Types "1" to "4" each build only their own client; the other three fields stay null.
        if ("1".equals(type)) {
            reportApi = RFUtil.initApi(FormApi2.class, false);
        } else if ("2".equals(type)) {
            copyApi = RFUtil.initApi(FormApi.class, false);
        } else if ("3".equals(type)) {
            memberApi = RFUtil.initApi(ChuxingApi.class, false);
        } else if ("4".equals(type)) {
            copyMemberApi = RFUtil.initApi(LeaveApi.class, false);
        }
        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        cusRecyclerViewData.startFresh();
    }

    /**
     * The endpoint and its client are chosen with the same type checks as in initView, so each
     * call uses the client built there.
     */
    public void loadMembers(boolean refresh) {
        // Only a refresh builds a new list and adapter; any other call appends to the existing
        // adapter.
        if (refresh) {
            members = new ArrayList<>();
            adapter = new WorkReportCopyMemberAdapter(R.layout.item_report_copy, members);
            cusRecyclerViewData.setAdapter(adapter, ExceptionView.create(mContext, 1));
        }
        Observable observable = null;
        if ("1".equals(type)) {
            observable = reportApi.prepareFormDataCopy(formDataId);
        } else if ("2".equals(type)) {
            observable = copyApi.getFormDataMembers(formDataId);
        } else if ("3".equals(type)) {
            observable = memberApi.getCopyMembers(formDataId);
        } else if ("4".equals(type)) {
            observable = copyMemberApi.getCopyMembers(formDataId);
        }
        // The raw Observable is subscribed through the same observer whichever endpoint was
        // picked, since every endpoint yields a BaseParser.
        observable.compose(bindToLifecycle()).subscribe(new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleMembers((BaseParser) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cusRecyclerViewData.setFinishLoadingError();
            }

            public void handleMembers(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<ReportCopyMemberBean> copyMembers = (List<ReportCopyMemberBean>) parser.returnObj(
                            new TypeToken<ArrayList<ReportCopyMemberBean>>() {
                            }.getType());
                    // An empty or missing result leaves the list as it is, so the empty-state view
                    // given to the adapter can show.
                    if (copyMembers != null && copyMembers.size() > 0) {
                        adapter.addData(copyMembers);
                    }
                    // false is passed after every successful response, even a full one, because
                    // the whole member list arrives in one response.
                    cusRecyclerViewData.setFinishLoading(false);
                } else {
                    AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                    cusRecyclerViewData.setFinishLoadingError();
                }
            }
        });
    }

    /**
     * Builds the launch Intent with the two extras initView reads; type should be "1", "2", "3" or
     * "4" to match an endpoint.
     */
    public static Intent createIntent(Context context, String formDataId, String type) {
        Intent intent = new Intent(context, WorkReportCopyMemberActivity.class);
        intent.putExtra("formDataId", formDataId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void registerEventBus() {
        loadMembers(true);
    }

    @Override
    public void unregisterEventBus() {
        // The second hook does no request and only ends the loading state.
        cusRecyclerViewData.setFinishLoading(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_work_report_member);
        initView();
    }
}

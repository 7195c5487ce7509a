/*
 * Shows, in a dialog, the approval form definitions of the current user's organisation as a
 * three-column grid. Once the host activity exists, it requests the forms through FormApi and
 * tears the request down with the activity's lifecycle. On success the observer stores the list in
 * approvals, appends an "add_new" entry and builds the grid. On a failed response or an error it
 * closes the dialog instead. The grid can only be built after onCreateView has bound recycle and
 * the response has filled approvals.
 */
package com.telbelix.view.apply.approval.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import base.ui.dialog.fragment.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.FormApi;
import com.telbelix.model.ApprovalFormBean;
import com.telbelix.view.apply.approval.adapter.ApprovalAddAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.List;

/**
 * 添加审批
 */
public class AddApprovalFragmentDialog extends BaseDialogFragment {


    @Override
    protected boolean useCustomStyle() {
        return true;
    }

    @BindView(R.id.recycle)
    RecyclerView recycle;

    private BaseActivity activity;
    private FormApi api;
    private List<ApprovalFormBean> approvals;


    @OnClick(R.id.img_action_close)
    void img_action_close(){
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host is a BaseActivity; any other host throws ClassCastException
        // here.
        this.activity= (BaseActivity) getActivity();
        this.api= RFUtil.initApi(FormApi.class,false);
        // Loading starts here rather than in onCreateView, so the activity and api fields are set
        // before the request uses them.
        loadApprovals();


    }

    private void loadApprovals(){
        // The progress shown here is dismissed by the observer in both onNext and onError.
        activity.showProgress();
        // The organisation id comes from the current user, so a missing user or organisation fails
        // here with a NullPointerException.
        api.getFormDefsByOrg(AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .compose(activity.bindToLifecycle())
                .subscribe(createObserver());
    }

    private RxObserver<BaseParser> createObserver(){
        return new RxObserver<BaseParser>(){

            @Override
            public void onNext(BaseParser baseParser) {
                super.onNext(baseParser);
                activity.dismissProgress();
                // On an unsuccessful response, approvals is never assigned and the grid is never
                // set up; the server message is shown and the dialog closes.
                if(!baseParser.isSuccess()){
                    AppUtils.showMessage(activity,baseParser.getBaseRetrofitBean().getMsg());
                    dismiss();
                    return;
                }
                approvals=baseParser.returnObj(new TypeToken<List<ApprovalFormBean>>(){}.getType());
                // placeholder entry shown as the "add new" tile
                ApprovalFormBean bean=new ApprovalFormBean();
                // This entry is appended after every returned form, so the add tile is always the
                // last grid cell.
                bean.setId_("add_new");
                approvals.add(bean);
                setupGrid();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.dismissProgress();
                dismiss();
            }
        };
    }

    private void setupGrid() {
        // The three columns give one row per three items, e.g. four forms plus the add entry fill
        // two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recycle.setLayoutManager(gridLayoutManager);
        // The header height is in dp and is converted to pixels, e.g. at a density of 2.0 the 97
        // dp header is about 194 px tall.
        float headSize=97.0F;
        View headerView=new View(activity);
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,AppUtils.dpToPx(headSize));
        headerView.setLayoutParams(params);

        ApprovalAddAdapter adapter=new ApprovalAddAdapter(R.layout.item_approval_add,approvals,getActivity(),this);
        adapter.addHeaderView(headerView);
        recycle.setAdapter(adapter);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is already in place when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.MY_DIALOG);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_approval, container);
        Window window = getDialog().getWindow();
        // A fully transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Binding here sets recycle before the asynchronous response reaches setupGrid.
        ButterKnife.bind(this, view);
        return view;
    }

}

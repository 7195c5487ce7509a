/*
 * Shows the current user's own approval applications in a pull-to-refresh, load-more list,
 * filtered by a status code and a day range chosen from two drop-down panels. Setup reads
 * companykey and uid from the "users" preferences, wires the filter controls to onClick and
 * fetches the first page, and onResume fetches it again. onClick updates appState or appTime,
 * hides the panels through the static Constants.panelState and switchPanelState, then calls
 * getSearchApply. That method builds a signed request URL and, in its callback, replaces or
 * extends listdatas and moves the paging counters count and now.
 */
package com.talvoria.qtx.activity.dynamic.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.Contants.Constants;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.approval.adapter.ApplyAdapter;
import com.talvoria.qtx.customView.notices.CustomListView;
import com.talvoria.qtx.customView.sign.RightDownPop;
import com.talvoria.qtx.domain.approval.Applicants;
import com.talvoria.qtx.domain.approval.ApplicantsapplicantJsonVoListdata;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.SigUtil;
import com.talvoria.qtx.util.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as click listener both for its own buttons and for the pop-up's buttons, so onClick tells
 * sources apart by identity and, for pop-up buttons, by an Integer tag.
 */
public class ApplyFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "ApplyFragment";

    private View RootView;

    private Fragment con;

    private LinearLayout linearstate, linearTime;

    private LinearLayout btnPanelState;

    private RelativeLayout btnPanel;

    private LinearLayout btnPanelTime;

    private Button btnAllState;

    private Button btnWait, btnAgree, btnDisagree;

    private Button btnAllTime;

    private Button btnToday, btnYesterday, btnLongago;

    private Button btnHide;

    private TextView textState;

    private ImageView btnState;
    private TextView txtState, txtTime;

    private ImageButton ib_right, ib_notice_del;
    private String uid = "";
    private String companykey = "";
    /**
     * Status filter sent as approvaltype: "3" for all, "2" waiting, "0" agreed, "1" disagreed, as
     * set in onClick.
     */
    private String appState = "3";
    /**
     * Day filter sent as dayflag: "all", "today", "yesterday" or "before".
     */
    private String appTime = "all";
    private CustomListView applyListview;
    ApplyAdapter applyAdapter;

    /**
     * Static, so it outlives this instance; set to "4" when the new-application pop-up opens,
     * which lets onClick treat tagged views as pop-up choices.
     */
    public static String isShow = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.tabdynamic_approval_apply, null, false);
        return RootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both values are read before init because init triggers the first request, whose URL and
        // signature need them.
        companykey = UtilTool.getSharedPre(getActivity(), "users", "companykey", "");
        uid = UtilTool.getSharedPre(getActivity(), "users", "uid", "");
        init();
        switchPanelState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page with the current filters on each resume, replacing whatever
        // listdatas held.
        getSearchApply(appState, appTime, 0, true);
    }

    /**
     * 初始化控制实例
     */
    private void init() {
        ib_notice_del = (ImageButton) RootView.findViewById(R.id.ib_notice_del);
        ib_notice_del.setOnClickListener(this);
        ib_right = ((ImageButton) RootView.findViewById(R.id.ib_right));
        ib_right.setOnClickListener(this);
        btnState = (ImageView) RootView.findViewById(R.id.btnState);
        btnHide = (Button) RootView.findViewById(R.id.btnHide);
        btnHide.setOnClickListener(this);
        // Alpha 150 of 255 leaves the overlay behind the panels partly see-through.
        btnHide.getBackground().setAlpha(150);

        linearstate = (LinearLayout) RootView.findViewById(R.id.linearstate);
        linearstate.setOnClickListener(this);
        linearTime = (LinearLayout) RootView.findViewById(R.id.linearTime);
        linearTime.setOnClickListener(this);

        textState = (TextView) RootView.findViewById(R.id.textState);
        txtState = (TextView) RootView.findViewById(R.id.txtState);
        txtTime = (TextView) RootView.findViewById(R.id.txtTime);

        btnPanel = (RelativeLayout) RootView.findViewById(R.id.btnPanel);
        btnPanel.setOnClickListener(this);

        btnPanelState = (LinearLayout) RootView.findViewById(R.id.btnPanelState);
        btnPanelState.setOnClickListener(this);
        btnPanelTime = (LinearLayout) RootView.findViewById(R.id.btnPanelTime);
        btnPanelTime.setOnClickListener(this);

        btnWait = (Button) RootView.findViewById(R.id.btnWait);
        btnWait.setOnClickListener(this);
        btnAgree = (Button) RootView.findViewById(R.id.btnAgree);
        btnAgree.setOnClickListener(this);
        btnDisagree = (Button) RootView.findViewById(R.id.btnDisagree);
        btnDisagree.setOnClickListener(this);

        btnToday = (Button) RootView.findViewById(R.id.btnToday);
        btnToday.setOnClickListener(this);
        btnYesterday = (Button) RootView.findViewById(R.id.btnYesterday);
        btnYesterday.setOnClickListener(this);
        btnLongago = (Button) RootView.findViewById(R.id.btnLongago);
        btnLongago.setOnClickListener(this);

        btnAllState = (Button) RootView.findViewById(R.id.btnAllState);
        btnAllState.setOnClickListener(this);
        btnAllTime = (Button) RootView.findViewById(R.id.btnAllTime);
        btnAllTime.setOnClickListener(this);

        txtState.setText(R.string.dynamic_approval_apply_all);
        txtTime.setText(R.string.dynamic_approval_apply_all);

        applyAdapter = new ApplyAdapter(getActivity());
        applyAdapter.setLists(listdatas);
        applyListview = (CustomListView) getActivity().findViewById(R.id.listState);
        applyListview.setAdapter(applyAdapter);
        // First fetch with the defaults, all statuses and all days, starting at offset 0.
        getSearchApply(appState, appTime, 0, true);
        applyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent intent = new Intent(getActivity(), ApplyDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("style", "apply");
                // Row positions are one ahead of listdatas, so the row at position 1 opens
                // listdatas[0]; the item travels as a Serializable under "key" with style "apply".
                bundle.putSerializable("key", listdatas.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        /* 刷新 */
        applyListview.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });

        applyListview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadMore();

            }
        });
    }

    /**
     * Rows shown by the adapter; cleared on a first-page load and appended to on load-more.
     */
    List<ApplicantsapplicantJsonVoListdata> listdatas = new ArrayList<ApplicantsapplicantJsonVoListdata>();

    protected void refresh() {
        getSearchApply(appState, appTime, 0, true);
    }

    /**
     * now is the last index of listdatas (0 when empty); count is the number of non-empty pages
     * received since the last first-page load.
     */
    int now = 0;
    int count = 0;

    protected void loadMore() {
        // now + 1 is at least 1, so getSearchApply always takes the append path here, and the
        // offset comes from count rather than from now.
        getSearchApply(appState, appTime, now + 1, true);
    }

    private int flag = 1;


    @Override
    public void onClick(View v) {
        // Finishes the host activity rather than only removing this fragment.
        if (v == ib_notice_del) {
            getActivity().finish();
        } else if (v == ib_right) {
            // Closes any open filter panel before showing the pop-up, whose buttons report back to
            // this onClick.
            Constants.panelState = 0;
            this.switchPanelState();
            isShow = "4";
            String[] titles = new String[]{"模版申请", "自定义申请"};
            RightDownPop tPop = new RightDownPop(getActivity());
            tPop.initButtons(titles, this);
            tPop.show(v);
        } else if (v == linearstate) {
            // Tapping the status header toggles the status panel: it opens from state 0 or 2 and
            // closes from 1; the time header below works the same with state 2.
            if (Constants.panelState != 1) {
                Constants.panelState = 1;
                this.switchPanelState();
            } else {
                Constants.panelState = 0;
                this.switchPanelState();
            }
        } else if (v == btnAllState) {
            // Each filter button follows one pattern: close the panels, store the new code, update
            // the header label, and reload from page 0 while keeping the other filter.
            Constants.panelState = 0;
            this.switchPanelState();
            appState = "3";
            txtState.setText(R.string.dynamic_approval_apply_all);
            getSearchApply(appState, appTime, 0, true);
        } else if (v == btnAllTime) {
            Constants.panelState = 0;
            this.switchPanelState();
            appTime = "all";
            txtTime.setText(R.string.dynamic_approval_apply_all);
            getSearchApply(appState, appTime, 0, true);

        } else if (v == linearTime) {
            if (Constants.panelState != 2) {
                Constants.panelState = 2;
                this.switchPanelState();
            } else {
                Constants.panelState = 0;
                this.switchPanelState();
            }

        } else if (v == btnHide) {
            Constants.panelState = 0;
            this.switchPanelState();
        } else if (v == btnWait) {
            Constants.panelState = 0;
            this.switchPanelState();
            appState = "2";
            txtState.setText(R.string.dynamic_approval_apply_wait);
            getSearchApply(appState, appTime, 0, true);
        } else if (v == btnAgree) {
            Constants.panelState = 0;
            this.switchPanelState();
            appState = "0";
            txtState.setText(R.string.dynamic_approval_apply_agree);
            getSearchApply(appState, appTime, 0, true);
        } else if (v == btnDisagree) {
            Constants.panelState = 0;
            this.switchPanelState();
            appState = "1";
            txtState.setText(R.string.dynamic_approval_apply_disagree);
            getSearchApply(appState, appTime, 0, true);
        } else if (v == btnToday) {
            Constants.panelState = 0;
            this.switchPanelState();
            appTime = "today";
            txtTime.setText(R.string.dynamic_approval_apply_tody);
            getSearchApply(appState, appTime, 0, true);
        } else if (v == btnYesterday) {
            Constants.panelState = 0;
            this.switchPanelState();
            appTime = "yesterday";
            txtTime.setText(R.string.dynamic_approval_apply_yesterday);
            getSearchApply(appState, appTime, 0, true);
        } else if (v == btnLongago) {
            Constants.panelState = 0;
            this.switchPanelState();
            appTime = "before";
            txtTime.setText(R.string.dynamic_approval_apply_longago);
            getSearchApply(appState, appTime, 0, true);
        } else if (isShow.equals("4") && v.getTag() instanceof Integer) {
            int index = (Integer) v.getTag();
            if (index == 0) {
                Intent itemplate = new Intent(getActivity(), ApplyTemplateActivity.class);
                startActivity(itemplate);
            } else if (index == 1) {
                Intent icustom = new Intent(getActivity(), ApplyCustomActivity.class);
                startActivity(icustom);
            }
        }
    }

    Applicants ap;

    /*********
     * 根据条件查询申请信息
     *
     * @param appState
     * @param appTime
     */
    void getSearchApply(String appState, String appTime, int type, boolean has) {
        // type 0 fetches the first page and replaces the list; any other value fetches the next
        // page at offset count*10 and appends. Example: after two non-empty pages count is 2, so
        // the next load-more asks for start 20, length 10. has is passed straight to
        // FinalTools.getData.
        String start = "0";
        if (type != 0) {
            start = String.valueOf(count * 10);
        } else {
            start = "0";
        }
        HashMap<String, String> sigParams = new HashMap<String, String>();
        sigParams.put("companykey", companykey);
        sigParams.put("uid", uid);
        // The signature is computed over companykey, uid and a fixed getApplicant entry; the same
        // companykey and uid also go into the URL path.
        sigParams.put("getApplicant", "getApplicant" + "34324");

        // Page length 10 here has to match the multiplier used for start, or pages would overlap
        // or skip rows.
        String loadUnread = "http://203.0.113.10:8889/app/webservice/applicant/findApplicantByType/{companykey}/{uid}/{start}/{length}/{approvaltype}/{dayflag}?sig={sig}"
                .replace("{companykey}", companykey)
                .replace("{uid}", uid)
                .replace("{length}", "10")
                .replace("{start}", start)
                .replace("{approvaltype}", appState)
                .replace("{dayflag}", appTime)
                .replace("{sig}", SigUtil.generateSig(sigParams));
        Log.i(TAG, "按条件查询申请" + loadUnread);


        FinalTools.getData(true, loadUnread, null, getActivity(), has, new FinalTools.respones() {
            @Override
            public void toDo(String result) {
                // An empty response body hides the list and shows the textState message instead.
                if (TextUtils.isEmpty(result)) {
                    applyListview.setVisibility(View.GONE);
                    textState.setVisibility(View.VISIBLE);
                } else {
                    applyListview.setVisibility(View.VISIBLE);
                    textState.setVisibility(View.GONE);

                    ap = FastjsonUtil.json2object(result, Applicants.class);
                    // Clearing happens only once a response arrives, so the old rows stay on
                    // screen while a first-page request is running.
                    if(type == 0){
                        listdatas.clear();
                        count = 0;
                    }
                    // An empty page leaves count unchanged, so a later load-more asks for the same
                    // offset again; on a first-page load it also shows the empty message.
                    if(ap.getApplicantJsonVoList().size()==0){
                        if(type == 0){
                            applyListview.setVisibility(View.GONE);
                            textState.setVisibility(View.VISIBLE);
                            applyListview.onRefreshComplete();
                        }else{
                            // Ends the load-more with false instead of the plain completion used
                            // when rows arrived.
                            applyListview.onLoadMoreComplete(false);
                        }
                    }else{
                        if (type == 0) {
                            applyListview.setVisibility(View.VISIBLE);
                            textState.setVisibility(View.GONE);
                            applyListview.onRefreshComplete();
                        } else {
                            applyListview.onLoadMoreComplete();
                        }
                        listdatas.addAll(ap.getApplicantJsonVoList());
                        // count rises only here, once for each page that returned rows.
                        count = count + 1;
                    }
                    int size = listdatas.size();
                    // Example: 23 rows give now 22; an empty list gives 0.
                    now = size > 0 ? size - 1 : 0;
                    getDatas(type, has, result);
                }
            }
        });

    }

    private void getDatas(int type, boolean has, String result) {
        // Redraws the rows after the callback has changed listdatas.
        applyAdapter.notifyDataSetChanged();
    }


    /**
     * * PanelState 0=PanelHide 1=PanelState 2=PanelTime
     */
    private void switchPanelState() {
        // Constants.panelState is static, so a value set elsewhere is acted on here too; values
        // other than 0, 1 and 2 leave the views untouched.
        switch (Constants.panelState) {
            case 0:
                btnPanel.setVisibility(View.GONE);
                break;
            // Shows the overlay with the status panel opaque and the time panel invisible with a
            // transparent background; case 2 mirrors this for the time panel.
            case 1:
                UtilTool.translateAnimations(btnPanelState, true);
                btnPanel.setVisibility(View.VISIBLE);
                btnPanelState.setVisibility(View.VISIBLE);
                btnPanelState.getBackground().setAlpha(255);
                btnPanelTime.setVisibility(View.INVISIBLE);
                btnPanelTime.getBackground().setAlpha(0);
                break;

            case 2:
                UtilTool.translateAnimations(btnPanelTime, true);
                btnPanel.setVisibility(View.VISIBLE);
                btnPanelState.setVisibility(View.INVISIBLE);
                btnPanelState.getBackground().setAlpha(0);
                btnPanelTime.setVisibility(View.VISIBLE);
                btnPanelTime.getBackground().setAlpha(255);
                break;

            default:
                break;
        }
    }

}

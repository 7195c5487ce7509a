/*
 * Shows a dialog whose grid lists action shortcuts chosen from the current user's permissions and
 * from app codes that AuthManager fetches. After the activity is created, loadMenu subscribes to
 * those codes and buildMenu refills menuItems, the list the grid adapter displays; if loading
 * fails, the dialog is dismissed. Tapping a cell matches the cell's label text and starts the
 * matching screen. checkAuthority and hasRole are static and read the current user from
 * AppEnvironment.
 */
package com.talvoria.qtx.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import base.app.ui.dialog.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.view.apply.errand.AddErrandActivity;
import com.telbelix.view.apply.leave.AddLeaveActivity;
import com.telbelix.view.news.ContributeNewsListActivity;
import com.telbelix.view.task.AddTaskActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.field.FieldSignActivity;
import com.talvoria.qtx.activity.news.UploadNewsActivity;
import com.talvoria.qtx.activity.notify.UploadNotifyActivity;
import com.talvoria.qtx.activity.reward.RewardCreateActivity;
import com.talvoria.qtx.activity.sign.SignRxActivity;
import com.talvoria.qtx.activity.welfare.WelfareListActivity;
import com.talvoria.qtx.adapter.ActionGridviewAdapter;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AuthManager;
import com.talvoria.qtx.model.sys.Role;

import java.util.ArrayList;
import java.util.List;

public class ActionFragmentDialog extends BaseDialogFragment {

    private Activity activity;
    @BindView(R.id.action_gridview)
    GridView gv;
    /**
     * The labels shown in the grid. This same list object is handed to the adapter, so it is
     * changed in place and never replaced.
     */
    List<String> menuItems;

    /**
     * Matched by string equality in onItemClick's fallback branch.
     */
    public static String welfareLabel = "福利券";
    public static String fieldSignLabel = "外勤签到";

    private ActionGridviewAdapter adapter = null;

    public void openNewsList() {
        activity.startActivity(ContributeNewsListActivity.start(activity, 0));
    }


    public void openUploadNews() {
        UploadNewsActivity.start(activity,  UploadNewsActivity.UploadType.CONTRIBUTE);
    }


    public void openUploadNotify() {
        Intent intent = new Intent(getActivity(), UploadNotifyActivity.class);
        startActivity(intent);
    }

    public void openSignIn() {
        startActivity(new Intent(getActivity(), SignRxActivity.class));
    }

    public void openAddLeave(){
        startActivity(new Intent(getActivity(),AddLeaveActivity.class));
    }

    public void openAddTask(){
        startActivity(new Intent(getActivity(),AddTaskActivity.class));
    }

    public void openRewardCreate(){
        startActivity(RewardCreateActivity.newIntent(activity));
    }

    public void openAddErrand() {
        startActivity(new Intent(getActivity(), AddErrandActivity.class));
    }

    /**
     * The list is cleared and refilled instead of reassigned, because the adapter holds this exact
     * reference. The first call creates the adapter and sets it on gv, so gv must already be
     * bound. contains matches whole codes only: codes ["tz_","news_"] plus news-all authority give
     * ["发通知","发头条"].
     */
    private void buildMenu(List<String> list) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        } else if (menuItems.size() > 0) {
            menuItems.clear();
        }
        // The task entry needs both UrlConfig.envIndex equal to 1 and the exact code "renwu".
        if (UrlConfig.envIndex == 1 && list.contains("renwu")) {
            menuItems.add("创建任务");
        }

        if (checkAuthority("SYS_APP_TZ_ALL_ID") && list.contains("tz_")) {
            menuItems.add("发通知");
        }

        // The publish entry takes precedence over the contribute entry. checkAuthority passes for
        // managers, so a manager with "news_" always gets "发头条".
        if (checkAuthority("SYS_APP_NEWS_ALL_ID") && list.contains("news_")) {
            menuItems.add("发头条");
        }else if(checkAuthority("SYS_APP_NEWS_SEND_ID") && list.contains("news_")){
            menuItems.add("头条投稿");
        }

        if (adapter == null) {
            adapter = new ActionGridviewAdapter(getActivity(), menuItems);
            gv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * refresh is passed straight to fetchAppCodes. onNext casts the emitted object to List<String>
     * and routes it through onMenuLoaded into buildMenu. An error closes the dialog without
     * building a menu.
     */
    private void loadMenu(final boolean refresh) {
        AuthManager.fetchAppCodes(refresh)
                .subscribe(new RxObserver() {

                    public void onMenuLoaded(List<String> result) {
                        super.onNext(result);
                        buildMenu(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ActionFragmentDialog.this.dismiss();
                    }

                    @Override
                    public void onNext(Object o) {
                        onMenuLoaded((List<String>) o);
                    }
                });

    }

    /**
     * Users with manager or create authority pass every code; everyone else needs a role whose id
     * equals the code.
     */
    public static boolean checkAuthority(String authorityCode) {
        //管理员无所谓权限与否
        if (AppEnvironment.getCurrentUser().isHasManagerAuthority() || AppEnvironment.getCurrentUser().isHasCreateAuthority()) {
            return true;
        }
        return hasRole(authorityCode);
    }

    /**
     * A null or empty role list returns false. Otherwise the roles are scanned linearly, and
     * roleId must be non-null because equals is called on it.
     */
    public static boolean hasRole(String roleId) {
        List<com.talvoria.qtx.model.sys.Role> roles = AppEnvironment.getCurrentUser().getCurrentMemberInfo().getRoles();
        if (roles != null) {
            if (roles.size() <= 0) {
                return false;
            }
            for (com.talvoria.qtx.model.sys.Role role : roles) {
                if (roleId.equals(role.getRole_id_())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * activity must be captured before loadMenu, since the open methods use it. gv is already
     * bound by onCreateView at this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActivity();

        loadMenu(true);
    }

    private void initActivity() {
        activity = getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it takes effect before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.MY_DIALOG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_action, container);
        Window window = getDialog().getWindow();
        // A transparent window background lets the inflated layout define the dialog's visible
        // shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, v);
        return v;
    }


    @OnClick(R.id.img_action_close)
    void img_action_close() {
        this.dismiss();
    }

    @OnItemClick(R.id.action_gridview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch depends on the label text at the tapped position. Labels not matched here fall
        // through to the welfare and field-sign checks, and any other label returns without
        // starting an activity.
        if ("签到/签退".equals(menuItems.get(position))) {
            openSignIn();
        } else if ("发通知".equals(menuItems.get(position))) {
            openUploadNotify();
        } else if ("发头条".equals(menuItems.get(position))) {
            openNewsList();
        } else if ("头条投稿".equals(menuItems.get(position))) {
            openUploadNews();
        }else if ("新建请假".equals(menuItems.get(position))){
            openAddLeave();
        }else if("新建出行".equals(menuItems.get(position))){
            openAddErrand();
        }else if("创建任务".equals(menuItems.get(position))){
            openAddTask();
        }else if("新建悬赏".equals(menuItems.get(position))){
            openRewardCreate();
        }
        else {
            Intent intent = null;

            if (welfareLabel.equals(menuItems.get(position))) {
                intent = new Intent(getActivity(), WelfareListActivity.class);
            } else if (fieldSignLabel.equals(menuItems.get(position))) {
                intent = new Intent(getActivity(), FieldSignActivity.class);
            } else
                return;

            startActivity(intent);
        }
    }
}

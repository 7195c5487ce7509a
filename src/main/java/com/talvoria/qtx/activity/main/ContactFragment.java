/*
 * Contacts tab: a list whose first entries are the four TAB_TITLES shortcuts, followed by frequent
 * contacts fetched from "txl/frequent/list". contactList is the same object held by
 * ContactFragmentAdapter, so each network callback edits it and then calls notifyDataSetChanged.
 * registerEventBus does a full reload with time 0, and loadContacts with a nonzero time appends.
 * EventDeleteFrequent asks for confirmation before deleting a frequent contact, and
 * EventRefreshContacts redraws without fetching. Views are bound in onCreateView and the adapter
 * is created in onActivityCreated, so the list methods and events need both to have run.
 */
package com.talvoria.qtx.activity.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.cardcase.CardCaseListActivity;
import com.talvoria.qtx.activity.contacts.CompanyContactsActivity;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.activity.contacts.PhoneContactsActivity;
import com.talvoria.qtx.activity.user.InviteActivity;
import com.talvoria.qtx.activity.user.WaitingMemberActivity;
import com.talvoria.qtx.adapter.ContactFragmentAdapter;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusChangeCompanyTopbar;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.event.EventDeleteFrequent;
import com.talvoria.qtx.event.EventRefreshContacts;
import com.talvoria.qtx.model.LoginUserBean;
import com.talvoria.qtx.model.LxrBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录列表
 */
public class ContactFragment extends BaseFragment implements AdapterView.OnItemClickListener, CusListviewData.ListCallback {
    /**
     * These strings are both list rows and the switch keys in onItemClick, so changing one text
     * means changing the matching case.
     */
    public static final String[] TAB_TITLES = new String[]{"新成员", "通讯录", "手机通讯录", "名片夹"};
    @BindView(R.id.contacts_list_view)
    protected CusListviewData cus_lv;
    @BindView(R.id.contacts_topbar)
    CusChangeCompanyTopbar cusChangeCompanyTopbar;

    private View rootView;

    /**
     * Raw list mixing String titles and LxrBean contacts. onItemClick tells them apart with
     * instanceof.
     */
    List contactList = new ArrayList();
    ContactFragmentAdapter adapter;

    /**
     * Built once and reused. Only the positive button is reset for each event, so it always
     * deletes the latest event's pair of ids.
     */
    AlertDialog dialog;

    /**
     * Set from onHiddenChanged, so onResume refreshes the list only while this tab is shown.
     */
    boolean visible = true;

    @Override
    public void unregisterEventBus() {

    }

    /**
     * Despite its name, this registers nothing. It redraws the topbar and the current rows without
     * a network call.
     */
    public void autoRegisterEventBus() {
        cusChangeCompanyTopbar.refreshView();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
    }

    public void onEvent(EventDeleteFrequent event) {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage("无共同团队,是否删除该常用联系人");
            builder.setNegativeButton("取消", null);
            dialog = builder.create();
        }
        // setButton replaces the previous listener, so earlier events' ids are not kept.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (dialogInterface, i) -> deleteFrequentContact(event.getUserId(), event.getOtherUserId()));
        dialog.show();
    }

    public void onEvent(EventRefreshContacts event) {
        autoRegisterEventBus();
    }

    /**
     * Sends userId and otherUserId to "txl/frequent/delete". On success only the first LxrBean
     * whose user_id_b_ equals otherUserId is removed. The server message is toasted on both
     * success and failure.
     */
    private void deleteFrequentContact(String userId, final String otherUserId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("otherUserId", otherUserId);

        HttpManager.getPrimaryService().request(mActivity, UrlConfig.getAppUrl("txl/frequent/delete"), params, new ResultCallback() {
            @Override
            public void onError(String s) {
                hideLoading();
                AppUtils.showToast(mActivity, s);
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();

                ApiResponse resp = new ApiResponse(s);
                if (resp.isSuccess()) {
                    for (Object obj : contactList) {
                        if (obj instanceof LxrBean) {
                            if (((LxrBean) obj).getUser_id_b_().equals(otherUserId)) {
                                contactList.remove(obj);
                                adapter.notifyDataSetChanged();
                                // Breaking right after remove ends the for-each before its
                                // iterator sees the modified list.
                                break;
                            }
                        }
                    }
                    AppUtils.showToast(mActivity, resp.getMsg());
                } else {
                    AppUtils.showToast(mActivity, resp.getMsg());
                }
            }
        });
    }

    /**
     * A time of 0 means replace: the list is reset to the four titles before contacts are added. A
     * nonzero time is sent as "time" and the results are appended. Example: loadContacts(0)
     * returning 3 contacts gives 7 rows, and a later nonzero call returning 2 gives 9.
     */
    public void loadContacts(long time) {
        LoginUserBean user = AppEnvironment.getCurrentUser();
        // Without a logged-in user no request is made. The list falls back to the titles only, and
        // loading is marked finished.
        if (user == null) {
            contactList.clear();
            contactList.addAll(Arrays.asList(TAB_TITLES));
            adapter.notifyDataSetChanged();
            cus_lv.setFinishLoading(true);
            AppUtils.showToast(mActivity, "登录信息异常");
            return;
        }

        final boolean replace = 0 == time;

        Map<String, String> params = new HashMap<>();
        params.put("userId", AppEnvironment.getCurrentUser().getUid());
        if (!replace) {
            params.put("time", String.valueOf(time));
        }

        HttpManager.getPrimaryService().request(mActivity, UrlConfig.getAppUrl("txl/frequent/list"), params, new ResultCallback() {
            @Override
            public void onError(String s) {

                // On error only a replace load resets to the titles. An append load keeps the rows
                // already shown.
                if (replace) {
                    contactList.clear();
                    contactList.addAll(Arrays.asList(TAB_TITLES));
                }

                adapter.notifyDataSetChanged();
                cus_lv.setFinishLoading(true);
                AppUtils.showToast(mActivity, s);
            }

            @Override
            public void onSuccess(String s) {

                ApiResponse resp = new ApiResponse(s);
                if (resp.isSuccess()) {
                    List<LxrBean> lxrBeanList = (List<LxrBean>) resp.parseData(new com.google.gson.reflect.TypeToken<List<LxrBean>>() {
                    }.getType());
                    // An empty result changes the list only on a replace load. An append load
                    // leaves the list and the adapter untouched.
                    if (AppUtils.isEmpty(lxrBeanList)) {
                        if (replace) {
                            contactList.clear();
                            contactList.addAll(Arrays.asList(TAB_TITLES));
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (replace) {
                            contactList.clear();
                            contactList.addAll(Arrays.asList(TAB_TITLES));
                        }
                        contactList.addAll(lxrBeanList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (replace) {
                        contactList.clear();
                        contactList.addAll(Arrays.asList(TAB_TITLES));
                        adapter.notifyDataSetChanged();
                    }
                    AppUtils.showToast(mActivity, resp.getMsg());
                }
                // Every success path ends the loading state, as the error path does.
                cus_lv.setFinishLoading(true);
            }
        });
    }

    @Override
    public void registerEventBus() {
        cusChangeCompanyTopbar.refreshView();
        // The first load and every re-registration start from scratch with time 0.
        loadContacts(0l);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_contacts_main, container, false);
        // Binds cus_lv, the topbar and the invite click, so these are null until onCreateView has
        // run.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cusChangeCompanyTopbar.setup(getActivity(), 2);
        // The adapter wraps contactList itself, not a copy, which every later notifyDataSetChanged
        // relies on.
        adapter = new ContactFragmentAdapter(mActivity, contactList);
        cus_lv.init(this, ExceptionView.create(mActivity, 1), adapter);
        cus_lv.getListView().setOnItemClickListener(this);
        cus_lv.getListView().setDividerHeight(AppUtils.dpToPx(0.0F));

        // tv_common_right_text is not declared here; it comes from BaseFragment.
        showInviteButton();

        ((MainActivity) mActivity).onTabFragmentCreated(2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are looked up through the adapter by position. Title strings open their screen, and
        // a contact opens its user info with its user_id_b_ and the flag true.
        Object o = adapter.getItem(position);

        if (o instanceof String) {
            Intent intent = null;
            switch ((String) o) {
                case "新成员":
                    intent = new Intent(mActivity, WaitingMemberActivity.class);
                    break;
                case "通讯录":
                    intent = new Intent(mActivity, CompanyContactsActivity.class);
                    break;
                case "手机通讯录":
                    intent = new Intent(mActivity, PhoneContactsActivity.class);
                    break;
                case "名片夹":
                    intent = new Intent(mActivity, CardCaseListActivity.class);
                    break;

            }
            // A string that matches no case leaves intent null, so the tap does nothing.
            if (intent != null) {
                startActivity(intent);
            }
        }else if (o instanceof LxrBean) {
            LxrBean bean = (LxrBean) o;
            CompanyUserInfoActivity.startForOtherUser(mActivity, bean.getUser_id_b_(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab skips the delayed refresh when resumed.
        if (visible) {
            cus_lv.refreshDelayed();
        }
    }

    private void showInviteButton() {
        tv_common_right_text.setVisibility(View.VISIBLE);
        tv_common_right_text.setText("邀请");
    }

    @OnClick({R.id.tv_common_right_text})
    void invite() {
        Intent intent = new Intent(getActivity(), InviteActivity.class);
        startActivity(intent);
    }
}

/*
 * Shows the phone's contacts in a searchable list with a side letter index; in the invite modes it
 * also sends the contacts returned by the adapter to the server. The intent's mode sets the title,
 * the confirm button, the menu action, the back behaviour and which analytics event is sent.
 * Contacts load on a ContactsLoadTask that registerEventBus starts with the current keyword:
 * loadContacts fills contacts and indexPaths off the main thread, then refreshList hands both to
 * the list and the index. Entering and leaving search swap the top bar for the search bar and
 * resize a header spacer through adjustLayoutHeight.
 */
package com.talvoria.qtx.activity.contacts;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.adapter.PhoneContactsAdapter;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.activity.user.adapter.IndexAdapter;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.event.SwitchCancelEvent;
import com.talvoria.qtx.event.PositionTitleEvent;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ContactsUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.ScrollHider;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.parse.ApiResponse;
import com.talvoria.qtx.model.BaseInterBean;
import com.talvoria.qtx.model.ContactsBean;
import com.talvoria.qtx.model.IndexPath;
import com.talvoria.qtx.model.RegistCompanyBeanForTrans;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneContactsActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {
    //region ini
    @BindView(R.id.lv_contacts)
    CusRecyclerViewData cus_lv;
    @BindView(R.id.lv_index)
    NoScrollListView lvIndex;
    @BindView(R.id.tv_toast)
    TextView tv_toast;
    @BindView(R.id.search_top_bar)
    CusSearchBar cusSearchBar;
    @BindView(R.id.common_top_bar)
    CusTopBar cusTopBar;
    @BindView(R.id.ll_chat_messageSearch)
    View llSearchFake;//显示搜索框的假view
    @BindView(R.id.top)
    View top;//搜索框父布局
    @BindView(R.id.fake_status_bg)
    View fake_status_bg;//填补状态栏的假布局
    @BindView(R.id.fake_padding)
    View fake_padding;//填补返回区域
    @BindView(R.id.rl_content)
    View rlContent;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Current search text passed to the load task. adjustLayoutHeight and focusSearchInput set it
     * to null, so the next load after a layout switch starts with no keyword.
     */
    String keyword;
    PhoneContactsAdapter adapter;
    private View headerView;
    /**
     * Position of the first contact of each letter run, rebuilt on every load. It must stay in
     * step with contacts, because the index touch listener maps a letter to one of these
     * positions.
     */
    private List<IndexPath> indexPaths;
    private ScrollHider searchLayoutHelper;
    /**
     * Most recently started load; registerEventBus cancels it before it starts a new one.
     */
    ContactsLoadTask loadTask;    //联系人加载task
    //endregion

    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_REGIST_BEAN = "registBean";
    /**
     * Stays 0 (MODE_CHAT_CREATE_GROUP) when the intent has no EXTRA_MODE.
     */
    int mode = 0;
    public static final int MODE_CHAT_CREATE_GROUP = 0;
    public static final int MODE_INVITE_AFTER_REGIST = 1;
    public static final int MODE_INVITE_AFTER_DISAGREEINVITE = 2;
    /**
     * Replaced, not changed in place, by loadContacts on the background thread, and read by
     * refreshList on the main thread only after the task has finished.
     */
    private List<ContactsBean> contacts = new ArrayList<>();
    /**
     * Only createRegistIntent puts this extra, so it is null in the other modes. Every path that
     * reads it runs only in MODE_INVITE_AFTER_REGIST.
     */
    private RegistCompanyBeanForTrans registBean;

    //邀请通讯录同事加入企业来源于正常页面跳转
    public static Intent createIntent(Context from) {
        Intent intent = new Intent(from, PhoneContactsActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_INVITE_AFTER_DISAGREEINVITE);
        return intent;
    }

    //邀请通讯录同事加入企业来源于注册后引导页面
    public static Intent createRegistIntent(Context from, RegistCompanyBeanForTrans registBean) {
        Intent intent = new Intent(from, PhoneContactsActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_INVITE_AFTER_REGIST);
        intent.putExtra(EXTRA_REGIST_BEAN, registBean);
        return intent;
    }

    /**
     * 设置顶部高度
     */
    private void adjustLayoutHeight(int height) {
        headerView.getLayoutParams().height = height;
        headerView.requestLayout();

        cus_lv.setProgressViewOffset(height);//调整下拉刷新控件的高度
        ((RelativeLayout.LayoutParams) lvIndex.getLayoutParams()).topMargin = height;
        lvIndex.requestLayout();
        //调整顶部栏宽度
        llSearchFake.getLayoutParams().width = AppUtils.screenWidth - AppUtils.dpToPx(40 + 40);
        llSearchFake.requestLayout();
        cusTopBar.getLayoutParams().width = AppUtils.screenWidth;
        cusTopBar.requestLayout();
        cusSearchBar.getLayoutParams().width = AppUtils.screenWidth;
        cusSearchBar.requestLayout();

        keyword = null;
    }

    /**
     * Runs loadContacts on a worker thread. execute(keyword) always passes one argument, which may
     * be null, and null or no arguments both mean no keyword. onPostExecute runs refreshList on
     * the main thread. A task cancelled by registerEventBus skips onPostExecute, so its stale
     * result never reaches the list.
     */
    class ContactsLoadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            if (params == null || params.length == 0) {
                loadContacts(null);
            } else {
                loadContacts(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            refreshList();
        }
    }

    /**
     * 加载联系人
     */
    private void loadContacts(String keyword) {
        if (TextUtils.isEmpty(keyword) && cusSearchBar.getVisibility() == View.VISIBLE) {
            contacts = new ArrayList<>();
            indexPaths = new ArrayList<>();
            return;
        }
        //从手机联系人中按关键字加载联系人
        contacts = ContactsUtils.queryContacts(mContext, keyword, true);

        //查询字母索引
        indexPaths = new ArrayList<>();
        String lastIndex = null;
        // The letter index assumes contacts come back grouped by first letter. Letters A,A,B,B,B,C
        // give (0,A),(2,B),(5,C); ungrouped letters would add one entry per run. getFirstLetter
        // must be non-null.
        for (int i = 0; contacts != null && i < contacts.size(); i++) {
            String letter = contacts.get(i).getFirstLetter();
            if (!letter.equals(lastIndex)) {
                lastIndex = letter;
                indexPaths.add(new IndexPath(i, letter));
            }
        }
    }


    /**
     * Cannot be dismissed, so the only way out is the positive button. It opens the company-switch
     * dialog when registBean reports isFromMain; otherwise it opens login and closes this screen.
     */
    private void showInviteDialog(String msg, boolean isJoin) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setPositiveButton("", (dialog, which) -> {
            if (registBean.isFromMain()) {
                showSwitchCompanyDialog();
            } else {
                mContext.startActivity(LoginActivity.newIntent(mContext));
                finish();
            }
        });
        alertDialog.setMessage(isJoin ? "" + msg : "" + msg);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    @Override
    public void onBackPressed() {
        if (cusSearchBar.getVisibility() == View.VISIBLE) {
            exitSearch();
        } else {
            //注册后的邀请模式下不允许返回
            if (mode != MODE_INVITE_AFTER_REGIST){
                super.onBackPressed();
            }
        }
    }

    //region new/dead state
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);

        //接收intent中的模式
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        // 判断是否来自于注册页面，是的话阻止返回手势
        if (mode == MODE_INVITE_AFTER_REGIST){
            swipeBackHelper.setSwipeEnabled(false);
        }
        registBean = getIntent().getParcelableExtra(EXTRA_REGIST_BEAN);
        initActivity(R.layout.activity_phone_contact);

        //填补状态栏
        fake_status_bg.getLayoutParams().height = getStatusBarHeight();
        fake_status_bg.requestLayout();
        //填补搜索框位置
        fake_padding.getLayoutParams().height = getStatusBarHeight();
        fake_padding.requestLayout();

        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the page event is counted again each time the user comes back
        // to this screen.
        reportPageEvent();
    }

    private void reportPageEvent() {
        // MODE_INVITE_AFTER_DISAGREEINVITE sends no page event.
        if (mode == MODE_CHAT_CREATE_GROUP) {
            MobclickAgent.onEvent(mContext, "addressbook_page");
        } else if (mode == MODE_INVITE_AFTER_REGIST) {
            MobclickAgent.onEvent(mContext, "after_regist_company_invite_enter");
        }
    }
    //endregion

    @Override
    public void registerEventBus() {
        // Cancels an unfinished load so that its older keyword's result cannot replace the newer
        // one. The new task reads keyword as it is at this moment.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new ContactsLoadTask();
        loadTask.execute(keyword);
    }

    @Override
    public void unregisterEventBus() {
    }

    /**
     * Sets up the top bar and confirm button for the mode, then wires search, the adapter, the
     * permission request and the scroll hider. The header spacer must exist before
     * adjustLayoutHeight, which sizes it.
     */
    private void initView() {
        if (mode == MODE_CHAT_CREATE_GROUP) {
            cusTopBar.setTitle("");
            btn_confirm.setVisibility(View.GONE);
        } else if (mode == MODE_INVITE_AFTER_REGIST) {
            //邀请同事加入公司
            cusTopBar.setTitle("");
            btn_confirm.setVisibility(View.VISIBLE);
            cusTopBar.setMenuText(true, "", Color.parseColor(""), v -> {
                MobclickAgent.onEvent(mContext, "after_regist_company_disagree_invite");
                showInviteDialog(registBean.getMsg(), false);
            });
        } else if (mode == MODE_INVITE_AFTER_DISAGREEINVITE) {
            //邀请通讯录同事加入公司
            cusTopBar.setTitle("\u9080\u8bf7\u901a\u8baf\u5f55\u540c\u4e8b\u52a0\u5165");
            btn_confirm.setVisibility(View.VISIBLE);
        }

        cusTopBar.setBackEvent(v -> onBackPressed());
        llSearchFake.setOnClickListener(v -> enterSearch());

        //搜索框hint
        cusSearchBar.setHint("");
        cusSearchBar.setSearchBarCallBack(new CusSearchBar.SearchBarCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onAfterTextChanged(Editable s) {
                // Each keystroke stores the text and triggers a refresh with it.
                super.onAfterTextChanged(s);
                keyword = s.toString();
                cus_lv.startFresh();
            }

            @Override
            public void onSearch(String keyword) {

            }
        });
        ExceptionView exceptionView = ExceptionView.create(mContext, 1);

        // The adapter starts with the empty list, and refreshList swaps in the loaded data later.
        adapter = new PhoneContactsAdapter(contacts, mode);
        //顶部高度占位
        headerView = new View(mContext);
        adapter.addHeaderView(headerView);

        adjustLayoutHeight(AppUtils.dpToPx(48 + 49) + getStatusBarHeight());
        cus_lv.setAdapter(adapter, exceptionView);
        cus_lv.setOnFreshAndLoadListener(this);
        cus_lv.setItemDecoration(new DividerItemDecoration(mContext, 1,
                new ColorDrawable(Color.TRANSPARENT), 0));

        // Nothing loads until READ_CONTACTS is granted; if it is denied the screen closes.
        PermissionUtils.requestPermission(mContext, android.Manifest.permission.READ_CONTACTS, new PermissionUtils.PermissionResultListener() {
            @Override
            public void onGranted() {
                cus_lv.startFresh();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
        // Created last, once the top area and the recycler view are bound; it hides the top area
        // while the list scrolls.
        searchLayoutHelper = new ScrollHider(top, cus_lv.getmRecyclerView());
    }


    /**
     * Rebuilds the index adapter and its touch listener each time, so letter taps jump to
     * positions in the new contacts rather than the old ones.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void refreshList() {
        adapter.setNewData(contacts);
        cus_lv.setFinishLoading(false);
        IndexAdapter ia = new IndexAdapter(mContext, indexPaths);
        lvIndex.setAdapter(ia);
        lvIndex.setOnTouchListener(new IndexAdapter.IndexTouchListener(lvIndex, cus_lv.getmRecyclerView(), tv_toast));
    }


    /**
     * 邀请好友的操作
     */
    @OnClick(R.id.btn_confirm)
    void btn_confirm() {
        List<ContactsBean> contacts = adapter.getContacts();
        if (contacts.size() == 0 || contacts.equals(null)){
            AppUtils.showToast(mContext, "");
            return;
        }
        showProgress();
        JsonArray infoArray = new JsonArray();
        for (ContactsBean bean : contacts){
            JsonObject infoB = new JsonObject();
            infoB.addProperty("phone", bean.getNumber());
            infoB.addProperty("name", bean.getName());
            infoArray.add(infoB);
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("yqInfo", infoArray.toString());
        if (mode == MODE_INVITE_AFTER_REGIST) {
            params.put("openId", registBean.getOpenId());
        }
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl(""),
                params,new ResultCallback() {
                    @Override
                    public void onError(String msg) {
                        dismissProgress();
                        AppUtils.showToast(mContext, msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        dismissProgress();
                        ApiResponse response = new ApiResponse(json);
                        if (response.getBean().getCode() != BaseInterBean.CODE_NORMAL) {
                            AppUtils.showToast(mContext, response.getBean().getMsg());
                            return;
                        }
                        // When the data field matches, the registration flow records the agreement
                        // and shows the non-cancelable dialog; other modes show the server message
                        // and close. Any other data only shows the message.
                        if ("".equals(response.getBean().getData())) {
                            if (mode == MODE_INVITE_AFTER_REGIST) {
                                MobclickAgent.onEvent(mContext, "after_regist_company_agree_invite");
                                showInviteDialog(registBean.getMsg(), true);
                            } else {
                                AppUtils.showToast(mContext, response.getBean().getMsg());
                                mContext.finish();
                            }
                        } else {
                            AppUtils.showToast(mContext, response.getBean().getMsg());
                        }
                    }
                });
    }

    //退出搜索
    private void exitSearch() {
        searchLayoutHelper.reset();
        searchLayoutHelper.setEnabled(true);
        beginLayoutTransition();

        adjustLayoutHeight(AppUtils.dpToPx(48 + 49) + getStatusBarHeight());
        cusTopBar.setVisibility(View.VISIBLE);
        llSearchFake.setVisibility(View.VISIBLE);
        cusSearchBar.setVisibility(View.INVISIBLE);

        searchLayoutHelper.reset();
        cusSearchBar.getEditSearch().setText("");
        cusSearchBar.hideKeyboard();

        //延迟刷新列表
        cusTopBar.postDelayed(() -> cus_lv.startFresh(), 250);
    }


    /**
     * Switches to the search bar and shrinks the top area to 48 dp plus the status bar. The scroll
     * hider is turned off, so the search bar cannot be scrolled away.
     */
    private void enterSearch() {
        searchLayoutHelper.reset();
        searchLayoutHelper.setEnabled(false);
        beginLayoutTransition();

        cusSearchBar.requestLayout();
        adjustLayoutHeight(AppUtils.dpToPx(48) + getStatusBarHeight());
        cusTopBar.setVisibility(View.GONE);
        llSearchFake.setVisibility(View.GONE);
        cusSearchBar.setVisibility(View.VISIBLE);

        //获取焦点，显示键盘
        focusSearchInput();
    }

    /**
     * TransitionManager.beginDelayedTransition records the current layout, so it must be called
     * before the size and visibility changes that follow. Below API 21 those changes simply happen
     * at once.
     */
    private void beginLayoutTransition() {
        //添加Material效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            llSearchFake.setTransitionName("SEARCH_BAR_CONTENT");
            TransitionSet ts = new TransitionSet();
            ts.addTransition(new Fade());
            ts.addTransition(new ChangeBounds());
            ts.setDuration(200);
            TransitionManager.beginDelayedTransition((ViewGroup) getContentView(), ts);
        }
    }

    private void focusSearchInput() {
        // Posted 50 ms later so the search bar is visible before it takes focus. With keyword null
        // and the search bar visible, this refresh reaches loadContacts' early return and shows an
        // empty list.
        cusSearchBar.postDelayed(() -> {
            cusSearchBar.getEditSearch().requestFocus();
            AppUtils.toggleKeyboard(cusSearchBar.getEditSearch(), true);

            keyword = null;//清空关键字
            cus_lv.startFresh();//开始搜索
        }, 50);
    }

    /**
     * Cannot be dismissed. Confirming posts a PositionTitleEvent (position 1, with openId as the
     * title) and opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Declining posts a
     * SwitchCancelEvent and closes this screen.
     */
    private void showSwitchCompanyDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage("\u662f\u5426\u5207\u6362\u5230\u8be5\u4f01\u4e1a");
        dialog.setPositiveButton("", (dialog1, which) -> {
            PositionTitleEvent event = new PositionTitleEvent();
            event.setPosition(1);
            event.setTitle(registBean.getOpenId());
            de.greenrobot.event.EventBus.getDefault().post(event);

            Intent intent = MainActivity.createIntent(mContext, 0, false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //清空任务栈
            startActivity(intent);
        });
        dialog.setNegativeButton("", (dialog12, which) -> {
            de.greenrobot.event.EventBus.getDefault().post(new SwitchCancelEvent());
            finish();
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}

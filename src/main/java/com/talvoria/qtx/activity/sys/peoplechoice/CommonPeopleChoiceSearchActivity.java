/*
 * Searches the organization's members by keyword and lets the user tick them into the shared
 * selection in PeopleChoiceState. Each text change in the search bar updates keyword and posts a
 * delayed message. delayHandler then asks the list to refresh, and searchMembers calls
 * MemberSelectApi.searchMember, parses the reply off the main thread and hands the list to an
 * observer that refills the members list MemberCheckAdapter shares. Row clicks add or remove
 * members in PeopleChoiceState.selectedNodes within maxCount, and getView draws each row from that
 * same state. Back returns result code 1, and the confirm button passes control to
 * PeopleChoiceLauncher.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MemberSelectApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.Data;
import com.talvoria.qtx.activity.contacts.node.DeptMember;
import com.talvoria.qtx.activity.contacts.node.JreduTreeUtil;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.event.PeopleChoiceFinishedEvent;
import com.talvoria.qtx.event.SelectionChangedEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用人员选择，搜索人员
 **/
public class CommonPeopleChoiceSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CusListviewData.ListCallback {

    @BindView(R.id.company_search_listview)
    protected CusListviewData cusListviewData;
    /**
     * 无结果时显示的视图
     */
    private ExceptionView emptyView;
    /**
     * Held statically, so it outlives this activity unless onDestroy clears it. It is reassigned
     * in every onCreate, so the most recently created search screen owns it.
     */
    public static MemberCheckAdapter memberAdapter;

    /**
     * 人员列表
     */
    private List<DeptMember> members;

    @BindView(R.id.cus_common_peoplechoice_bottom)
    CommonPeopleChoiceBottom commonPeopleChoiceBottom;
    /**
     * Created when the activity is instantiated; searchMember is the only call made on it here.
     */
    private MemberSelectApi api = RFUtil.initApi(MemberSelectApi.class, false);
    /**
     * Assigned in onCreate to this screen's confirm button, and released in onDestroy only if the
     * button still belongs to this activity.
     */
    public static Button sureButton;

    private CommonPeopleChoiceSearchActivity activity = this;

    @BindView(R.id.contacts_topbar)
    CusSearchBar cusSearchBar;

    /**
     * Runs a search with the current keyword. While keyword is empty, searchMembers only ends the
     * list's loading state and sends no request.
     */
    @Override
    public void registerEventBus() {
        searchMembers(true);
    }

    @Override
    public void unregisterEventBus() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 请求搜索结果
     */
    RxObserver<List<DeptMember>> searchObserver;

    /**
     * Builds a fresh observer for each request so searchMembers can cancel the previous one. Its
     * onNext routes results to showResults, while subscription and errors keep RxObserver's
     * default handling.
     */
    private RxObserver<List<DeptMember>> createSearchObserver() {
        return new RxObserver<List<DeptMember>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(List<DeptMember> deptMembers) {
                showResults(deptMembers);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            // Refills members in place: the adapter was given this same list object in onCreate,
            // so clear plus addAll followed by notifyDataSetChanged is what makes the new rows
            // appear. The empty view text is rewritten only for an empty result. A search for an
            // unknown name shows the not-found heading quoting the search box text, while an empty
            // box gives the generic empty heading. Loading is finished and load more re-enabled on
            // every result.
            public void showResults(List<DeptMember> list) {
                super.onNext(list);
                if (members != null && members.size() != 0) {
                    members.clear();
                }
                members.addAll(list);
                memberAdapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    if (!TextUtils.isEmpty(cusSearchBar.getEditSearch().getText().toString())) {
                        emptyView.setHead("未搜到\'\'" + cusSearchBar.getEditSearch().getText().toString() + "\'\'的相关结果");
                    } else {
                        emptyView.setHead("搜索结果空空如也");
                    }
                    emptyView.setMessage(null);
                }
                cusListviewData.setEmptyView(emptyView);
                cusListviewData.finishLoading();
                cusListviewData.enableLoadMore();
            }
        };
    }

    /**
     * Trimmed search text, updated on every text change. An empty value stops both searchMembers
     * and delayHandler from querying.
     */
    private String keyword = "";

    /**
     * 搜索人员
     */
    private void searchMembers(boolean isRefresh) {
        // With no keyword the list is only taken out of its loading state; no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            cusListviewData.finishLoading();
            cusListviewData.enableLoadMore();
            return;
        }
        // Cancels any in-flight request so a slow earlier reply cannot overwrite results for a
        // newer keyword.
        if (searchObserver != null) {
            searchObserver.cancel();
            searchObserver = null;
        }
        searchObserver = createSearchObserver();
        // The reply is unpacked on a new thread. A failed reply logs the server message, closes
        // this screen on the UI thread, shows the message and completes empty, so the observer
        // gets no onNext. A success is parsed into a DeptMember list. Results switch back to the
        // main thread before the observer touches views.
        api.searchMember(keyword).observeOn(Schedulers.newThread())
                .flatMap(new Function<BaseParser, ObservableSource<List<DeptMember>>>() {
                    @Override
                    public ObservableSource<List<DeptMember>> apply(BaseParser parser) throws Exception {
                        if (!parser.isSuccess()) {
                            AppLog.error(TAG, parser.getBaseRetrofitBean().getMsg());
                            runOnUiThread(() -> {
                                finish();
                            });
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                            return Observable.empty();
                        }
                        List<DeptMember> deptMembers = (List<DeptMember>) parser.returnObj(new TypeToken<List<DeptMember>>() {
                        }.getType());
                        return Observable.just(deptMembers);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(searchObserver);
    }

    /**
     * Throttles searches: every text change posts message 0 with a one-second delay, and the first
     * delivery removes the others still queued. For example, changes at 0 ms, 300 ms and 600 ms
     * lead to one refresh at about 1000 ms, using whatever keyword holds then. No refresh happens
     * if the keyword is empty by then.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeMessages(0);
            if (!TextUtils.isEmpty(keyword)) {
                cusListviewData.refreshDelayed();
            }
        }
    };

    private void initSearchBar() {
        // 初始化搜索条
        cusSearchBar.setHint("搜索员工");
        // The search action reuses the throttled path. keyword itself is only updated in
        // onAfterTextChanged.
        cusSearchBar.setSearchBarCallBack(new CusSearchBar.SearchBarCallback() {
            @Override
            public void onSearch(String s) {
                //搜索
                delayHandler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onBack() {
                // Returns result code 1 with an intent naming CommonPeopleChoiceActivity, the same
                // result the back key produces in onKeyDown.
                Intent intent = new Intent(CommonPeopleChoiceSearchActivity.this, CommonPeopleChoiceActivity.class);
                setResult(1, intent);
                finish();
            }

            @Override
            public void onAfterTextChanged(Editable s) {
                super.onAfterTextChanged(s);
                keyword = s.toString().trim();
                delayHandler.sendEmptyMessageDelayed(0, 1000);
            }

        });
    }

    /**
     * Toggles the tapped member in PeopleChoiceState.selectedNodes. Excluded members are never
     * changed, and a toast explains why only when limitType is 0. A member already selected is
     * removed. Otherwise it is added only while the count from
     * CommonPeopleChoiceActivity.getSelectedCount is below maxCount, so with maxCount 5 and 5
     * already chosen the limit message is shown instead. The bottom summary is refreshed after any
     * attempt on a selectable member.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        cusSearchBar.getEditSearch().setText("");
        boolean isDisable = false;
        //如果当前成员是不可选择的，则无法选中
        if (PeopleChoiceState.excludedOpenIds.contains(members.get(position).getOpenid())) {
            if (PeopleChoiceState.limitType == 0) {
                AppUtils.showToast(mContext, PeopleChoiceState.notSelectableMessage);
            }
            isDisable = true;
        }
        if (!isDisable) {
            boolean isChecked = true;
            //判断成员是否被选中,如果该id在选中的集合中，取消选中
            if (PeopleChoiceState.selectedNodes.containsKey(members.get(position).getOpenid())) {
                PeopleChoiceState.selectedNodes.remove(members.get(position).getOpenid());
                isChecked = false;
            }
            // Read after a possible removal; the value only matters when adding.
            int newcount = CommonPeopleChoiceActivity.getSelectedCount();
            if (isChecked && newcount < PeopleChoiceState.maxCount) {
                try {
                    List<DeptMember> _members = new ArrayList<>();
                    _members.add(members.get(position));
                    // The member is wrapped in a one-element Data so JreduTreeUtil can turn it
                    // into tree nodes. Each node is stored under its member's openid, the same key
                    // the rows here and the selected list look up.
                    for (TreeNode node : JreduTreeUtil.convertEntityToNodes(new Data(_members))) {
                        PeopleChoiceState.selectedNodes.put(node.getDeptMember().getOpenid(), node);
                    }
                    _members.clear();
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else if (isChecked && newcount >= PeopleChoiceState.maxCount) {
                String message = PeopleChoiceState.limitReachedMessage;
                AppUtils.showToast(mContext, message);
            }
            //更新已经选中的文本内容
            commonPeopleChoiceBottom.updateSummary(memberAdapter);
        }
    }

    /**
     * members is created before the adapter and passed to it, so both share one list. The first
     * refresh is requested here, and the activity itself serves as the item click listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_group_chat_search);
        members = new ArrayList<>();
        memberAdapter = new MemberCheckAdapter(activity, members);
        emptyView = ExceptionView.create(this, 1);
        cusListviewData.init(this, null, memberAdapter);
        // 设置分割线宽度
        cusListviewData.getListView().setDividerHeight(ViewUtils.getDividerWidth());
        cusListviewData.refreshDelayed();
        cusListviewData.getListView().setOnItemClickListener(this);
        initSearchBar();
        sureButton = (Button) findViewById(R.id.btn_sure);
        commonPeopleChoiceBottom.updateSummary(memberAdapter);
        findViewById(R.id.btn_sure).setOnClickListener(view -> {
            PeopleChoiceLauncher.confirmSelection(this);
        });
    }

    /**
     * 接受更改已选人员个数事件
     * @param event 事件
     */
    public void onEvent(SelectionChangedEvent event) {
        // SelectionChangedEvent is posted by the selected-list screen after it removes unticked
        // members. Rows are redrawn from the updated selectedNodes, and the summary is recomputed.
        memberAdapter.notifyDataSetChanged();
        //更新已经选中的文本内容
        commonPeopleChoiceBottom.updateSummary(null);
    }

    /**
     * 接受选择人员是否完成
     * @param event 事件
     */
    public void onEvent(PeopleChoiceFinishedEvent event) {
        // Closes this search screen once the whole choice is finished.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static references are released only when they still belong to this screen.
        if (memberAdapter != null && memberAdapter.context == this) {
            memberAdapter = null;
        }
        if (sureButton != null && sureButton.getContext() == this) {
            sureButton = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled. Repeated key events from a held button go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setResult(1, new Intent(this, CommonPeopleChoiceActivity.class));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Non-static adapter over the list given to it. It keeps no selection state of its own and
     * reads PeopleChoiceState on each getView, so notifyDataSetChanged is enough to show selection
     * changes.
     */
    public class MemberCheckAdapter extends BaseAdapter {
        /**
         * Used to inflate rows, and compared in onDestroy to find which activity owns the static
         * adapter.
         */
        private Context context;
        private List<DeptMember> members;

        public MemberCheckAdapter(Context ctx, List<DeptMember> alldelegates) {
            context = ctx;
            members = alldelegates;
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever a new search replaces the
            // list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            //第一步，存在就复用，创建就保存
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_listview_check, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            DeptMember member = members.get(position);
            String openId = member.getOpenid();

            boolean isDisable = false;
            //如果当前成员是不可选择的，则无法选中
            if (PeopleChoiceState.excludedOpenIds.contains(openId)) {
                isDisable = true;
            }
            // Excluded members use the checked-style drawable: unticked when limitType is 0 and
            // ticked otherwise. Selectable members use the normal drawable and are ticked when
            // their openid is in selectedNodes.
            if (isDisable && PeopleChoiceState.limitType == 0) {
                viewHolder.cb_add_contact.setButtonDrawable(R.drawable.common_checked_state);
                viewHolder.cb_add_contact.setChecked(false);
            } else if (isDisable) {
                viewHolder.cb_add_contact.setButtonDrawable(R.drawable.common_checked_state);
                viewHolder.cb_add_contact.setChecked(true);
            } else {
                viewHolder.cb_add_contact.setButtonDrawable(R.drawable.common_check_state);
                viewHolder.cb_add_contact.setChecked(false);
                //当前成员是否已经被选中
                if (PeopleChoiceState.selectedNodes.containsKey(openId)) {
                    viewHolder.cb_add_contact.setChecked(true);
                }
            }
            viewHolder.tv_name.setText(member.getMemname());
            viewHolder.tv_position.setText(member.getZhiwei());
            //加载用户头像
            ImageUtils.displayImage(viewHolder.img_contact, UrlConfig.resolveStaticUrl(member.getHeadpic()));
            return convertView;
        }


        /**
         * ButterKnife.bind fills these fields through the generated ViewHolder_ViewBinding class,
         * so all four views must exist in the row layout.
         */
        class ViewHolder {
            @BindView(R.id.contact_name)
            TextView tv_name;
            @BindView(R.id.contact_position)
            TextView tv_position;
            @BindView(R.id.contact_img)
            ImageView img_contact;
            @BindView(R.id.cb_add_contact)
            CheckBox cb_add_contact;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}

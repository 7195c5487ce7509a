/*
 * Searches notices by title keyword and an optional tag filter, and shows the results in a paged
 * list. onCreate creates the shared noticeList and an adapter over it, sets up the list view and
 * the search bar, then loads the tags. Both the search bar's search action and the tag layout's
 * reset call loadNotices for a first page. A first page replaces noticeList on success, and a
 * further page sends the last item's index and flag and appends what comes back. The adapter reads
 * noticeList directly, so each change is followed by notifyDataSetChanged. Tapping a row opens its
 * detail screen and marks that notice read locally.
 */
package com.talvoria.qtx.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.NoticeApi2;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.notify.NoticeDetailActivity;
import com.talvoria.qtx.adapter.NoticesAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.CusTagLayout;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.MoveTextView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.model.NoticeList;
import com.talvoria.qtx.model.NoticesData;
import com.talvoria.qtx.model.TagBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通知搜索
 */
public class FindSearchNoticesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CusListviewData.ListCallback {

    @BindView(R.id.search_listview)
    protected CusListviewData cusListviewData;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tag_layout)
    CusTagLayout tagLayout;
    @BindView(R.id.tv_filter)
    MoveTextView filter;
    @BindView(R.id.common_search_bar)
    CusSearchBar cusSearchBar;
    /**
     * Built over noticeList itself, so any change to that list shows up once notifyDataSetChanged
     * is called.
     */
    private NoticesAdapter adapter;
    /**
     * Created in onCreate and shared with the adapter. It is cleared by a successful first-page
     * load and appended to by each further page, and its last item supplies the paging cursor.
     */
    private List<NoticeList> noticeList;
    /**
     * Empty-state view handed to cusListviewData. Its head text is rewritten whenever a page comes
     * back empty.
     */
    ExceptionView statusView;
    /**
     * Set only when the tag request returns at least one tag, and otherwise stays null.
     */
    List<TagBean> tagList;

    /**
     * Trimmed search text, updated on every edit. It starts empty, so a request made before any
     * typing sends an empty title.
     */
    private String searchKeyword = "";

    /**
     * API object from RFUtil.initApi, used here only for the tag list. Notices are fetched through
     * HttpManager instead.
     */
    NoticeApi2 noticeApi = RFUtil.initApi(NoticeApi2.class, false);

    @BindView(R.id.edit_search)
    EditText edit_search;

    /**
     * 加载标签信息
     */
    private void loadTags() {
        // The tag request below reads the current user's organization id, so without user info the
        // screen closes before making it.
        if (!AppUtils.checkUserInfo(mContext)) {
            finish();
            return;
        }
        // bindToLifecycle ties the subscription to this activity, and each onNext result is cast
        // and passed to handleParser.
        noticeApi.listTags(AppEnvironment.getCurrentUser().getMrOrg().getId_()).compose(bindToLifecycle()).subscribe(new RxObserver() {
            public void handleParser(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    // An empty or null tag list leaves the tag layout not set up, and no toast is
                    // shown in that case.
                    List<TagBean> list = (List<TagBean>) parser.returnObj(new TypeToken<ArrayList<TagBean>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        tagList = new ArrayList<>();
                        tagList.addAll(list);
                        // Resetting the filter reloads the first page, while confirming only
                        // closes the drawer; onOpen opens it.
                        tagLayout.setup("团队通知标签", filter, mContext, tagList, drawerLayout, new CusTagLayout.FilterCallback() {
                            @Override
                            public void onReset() {
                                loadNotices(false);
                            }

                            @Override
                            public void onOpen() {
                                // The keyboard is hidden first, and the drawer opens 300 ms later,
                                // followed by a fresh layout pass on the tag layout.
                                AppUtils.toggleKeyboard(edit_search, false);
                                new Handler().postDelayed(() -> {
                                    drawerLayout.openDrawer(Gravity.END);
                                    tagLayout.requestLayout();
                                }, 300);
                            }

                            @Override
                            public void onConfirm() {
                                drawerLayout.closeDrawer(Gravity.END);
                            }
                        });
                    }
                } else {
                    AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onNext(Object o) {
                handleParser((BaseParser) o);
            }
        });


    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FindSearchNoticesActivity.class);
        context.startActivity(intent);
    }

    private void initSearchBar() {
        cusSearchBar.setHint("搜索通知");
        cusSearchBar.setSearchBarCallBack(new CusSearchBar.SearchBarCallback() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                super.onAfterTextChanged(editable);
                // The text is stored on every edit, not only on search. Paging and filter reloads
                // therefore use whatever text is currently in the box.
                searchKeyword = editable.toString().trim();
            }

            @Override
            public void onSearch(String searchContent) {
                // Blank or whitespace-only input is rejected with a toast and sends no request.
                // Otherwise the keyboard is hidden and the first page is requested.
                if (TextUtils.isEmpty(searchContent.trim())) {
                    AppUtils.showToast(mContext, "搜索条件不能为空");
                    return;
                }
                AppUtils.toggleKeyboard(edit_search, false);
                loadNotices(false);
            }
        });
    }

    /**
     * Requests one page of notices. With isLoadMore false it asks for the first page. With true it
     * sends the last loaded item's index_ and flag as a cursor; for example, a last item with
     * index 20 and flag "A" adds index=20 and flag=A. Because it reads the last element, a true
     * call needs at least one item already in noticeList.
     */
    public void loadNotices(final boolean isLoadMore) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", searchKeyword);
        // The tag parameter is added only when the tag layout reports selected ids.
        if (tagLayout.getTagIds() != null)
            params.put("tag", tagLayout.getTagIds());
        if (isLoadMore) {
            int index = noticeList.get(noticeList.size() - 1).getIndex_();
            String value = noticeList.get(noticeList.size() - 1).getFlag();
            params.put("index", index);
            params.put("flag", value);
        }
        HttpManager.getPrimaryService().request(this, UrlConfig.getAppUrl("ms/notice/queryNoticeList"), params, new ResultCallback() {
            @Override
            public void onError(String errMsg) {
                // On a network error only a toast is shown, and the list and load state stay as
                // they were.
                AppUtils.showToast(FindSearchNoticesActivity.this, errMsg);
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);

                if (response.isSuccess()) {
                    // The body is parsed as NoticesData, and only its notice list is used.
                    List<NoticeList> temps = ((NoticesData) response.parseData(new TypeToken<NoticesData>() {
                    }.getType())).getNoticeList();

                    // The list is cleared only after a successful response, so a failed refresh
                    // keeps the previous results on screen. A fresh list pages again from its start.
                    if (!isLoadMore) {
                        noticeList.clear();
                        cusListviewData.disableLoadMore();
                    }
                    // A null page adds nothing, but the adapter refresh and finishLoading below
                    // still run.
                    if (temps != null)
                        noticeList.addAll(temps);
                    adapter.notifyDataSetChanged();
                    cusListviewData.finishLoading();
                    // An empty or null page marks the end of the results: enableLoadMore is
                    // called, and the status head is set. It quotes the keyword when the search
                    // box has text, or shows a generic empty message otherwise.
                    if (temps == null || temps.size() == 0) {
                        cusListviewData.enableLoadMore();
                        // This checks the raw text in the edit box, while the head quotes
                        // searchKeyword, which is the trimmed copy.
                        if (!TextUtils.isEmpty(edit_search.getText().toString())) {
                            statusView.setHead("未搜到''" + searchKeyword + "''的相关结果");
                        } else {
                            statusView.setHead("搜索结果空空如也");
                        }
                        statusView.setMessage(null);
                    }
                } else {
                    // A non-success code shows the server message, and the list is left as it was.
                    AppUtils.showToast(mContext, response.getBean().getMsg());
                }
            }
        });
    }

    /**
     * Overrides a BaseActivity hook to request the first page.
     */
    @Override
    public void registerEventBus() {
        loadNotices(false);
    }

    /**
     * Overrides a BaseActivity hook to request the page after the last loaded notice.
     */
    @Override
    public void unregisterEventBus() {
        loadNotices(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_find_search);
        // noticeList has to exist before the adapter that wraps it, and cusListviewData has to be
        // initialized before its ListView is styled below.
        noticeList = new ArrayList<>();
        adapter = new NoticesAdapter(this, noticeList);
        statusView = ExceptionView.create(this, 1);
        cusListviewData.init(this, statusView, adapter);

        ListView listView = cusListviewData.getListView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.common_top_line)));
        listView.setDividerHeight(AppUtils.dpToPx(1));
        listView.setOnItemClickListener(this);
        // Tags load last, and loadTags may finish the activity when there is no user info.
        initSearchBar();
        loadTags();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped notice's id to the detail screen. The notice is then marked read in
        // the local list, so its row updates without a reload.
        Intent intent = new Intent(this, NoticeDetailActivity.class);
        intent.putExtra("noticeid", noticeList.get(position).getId_());
        startActivity(intent);
        noticeList.get(position).setReadflag("Y");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

    }
}

/*
 * Shows the notices the current user has published as a paged list and opens a notice's detail
 * screen when one is tapped. loadNotices either resets the list and adapter or takes a cursor from
 * the last loaded item. It then calls NoticeApi2.getMyPublish and appends the parsed noticeList to
 * items, the same list the adapter reads. After each reply or error the list widget's loading
 * state is closed. Taps index straight into items, so items must match what the adapter shows.
 */
package com.talvoria.qtx.activity.notify;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.NoticeApi2;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.notify.adapter.SendedNoticeAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.SendedListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已发通知
 */

public class SendedNoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener ,CusListviewData.ListCallback{

    @BindView(R.id.new_listview)
    CusListviewData cusListviewData;
    ListView listView;
    /**
     * Shared with the adapter by reference, so appending here and calling notifyDataSetChanged
     * updates the screen; a new list is made only when newTask is true.
     */
    List<SendedListItem> items;//当前显示的所有条目
    SendedNoticeAdapter adapter;

    /**
     * Paging cursor: null asks for the first page, otherwise it holds the index_ of the last item
     * already shown.
     */
    Integer lastIndex;

    NoticeApi2 api = RFUtil.initApi(NoticeApi2.class, false);

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With newTask true the list, cursor and adapter are rebuilt before the request; with false
     * the next page is requested after the items already loaded.
     */
    public void loadNotices(boolean newTask) {

        if (newTask) {
            items = new ArrayList<>();
            lastIndex = null;
            adapter = new SendedNoticeAdapter(mContext, items);
            listView.setAdapter(adapter);
        } else {
            // Example: if the last item's index_ is "37", the request is getMyPublish(37). An
            // empty list gives null, the same as a first-page request. index_ must parse as an
            // int.
            lastIndex = items.size() > 0 ? Integer.valueOf(items.get(items.size() - 1).getIndex_()) : null;
        }
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        api.getMyPublish(lastIndex).compose(bindToLifecycle())
                .subscribe(new RxObserver() {
                    public void onParsed(BaseParser baseParser) {
                        // onNext is overridden below to route here, so the base observer's onNext
                        // is called explicitly to keep its handling.
                        super.onNext(baseParser);
                        if (baseParser.isSuccess()) {
                            JSONArray array = null;
                            try {
                                JSONObject jsonObject = new JSONObject(baseParser.getResponseStr());
                                array= jsonObject.getJSONArray("noticeList");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The noticeList array is turned back into JSON text and read as a
                            // list of SendedListItem with the shared AppUtils.dateFormatter
                            // parser.
                            List<SendedListItem> list = AppUtils.dateFormatter.fromJson(array.toString(),
                                    new TypeToken<ArrayList<SendedListItem>>() {}.getType());

                            // A non-empty page is appended and returns after finishLoading only.
                            // An empty page or a failed reply falls through to finishLoading plus
                            // enableLoadMore.
                            if (list != null && list.size() > 0) {
                                items.addAll(list);
                                adapter.notifyDataSetChanged();
                                cusListviewData.finishLoading();
                                return;
                            }
                        } else {
                            AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                        }
                        // Reached for an empty page or an unsuccessful reply.
                        cusListviewData.finishLoading();
                        cusListviewData.enableLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error the loading state is closed in the same way as for an
                        // empty page.
                        super.onError(e);
                        cusListviewData.finishLoading();
                        cusListviewData.enableLoadMore();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Every emission is cast to BaseParser before handling.
                        onParsed((BaseParser) o);
                    }
                });
    }



    /***获取通知列表**/
    @Override
    public void registerEventBus() {
        // Reloads the list from the first page.
        loadNotices(true);
    }
    @Override
    public void unregisterEventBus() {
        // Fetches the next page after the current items.
        loadNotices(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sended_news);
        common_title.setText("已发通知");
        back.setVisibility(View.VISIBLE);
        ExceptionView exceptionView = ExceptionView.create(this, 1);
        // The activity is passed as the list widget's callback, together with the view created
        // just above.
        cusListviewData.init(this,exceptionView,null);
        listView = cusListviewData.getListView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.common_top_line)));
        listView.setDividerHeight(AppUtils.dpToPx(1f));
        listView.setOnItemClickListener(this);
        // The first load is started through the list widget, not by calling loadNotices directly.
        cusListviewData.refreshDelayed();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SendedListItem item = items.get(position);

        // Only status "1" opens the detail screen; any other status shows the revoked-notice
        // message.
        if ("1".equals(item.getStatus_())) {
            startActivity(NoticeDetailActivity.createIntent(this, item.getId_()));
        } else {
            AppUtils.showToast(mContext, "该通知已经被撤销，请登录后台进行修改");
        }
    }
}

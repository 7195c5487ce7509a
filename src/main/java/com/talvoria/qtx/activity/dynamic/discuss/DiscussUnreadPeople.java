/*
 * Lists the people who have not yet read one discussion post, using the same server query as the
 * read list but with the read marker 0 in the path. onCreate takes the post id from the intent,
 * runs inview to set up the list, the adapter and the listeners, and starts the first load only
 * when a network is active. GetDatas, GetLoadDatas and GetRefreshDatas fetch and parse on a worker
 * thread and update listPeople on the UI thread. They keep a shared string offset that grows by 10
 * per non-empty page, and a flags gate that stays off after an empty load-more until the next
 * refresh.
 */
package com.talvoria.qtx.activity.dynamic.discuss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.discuss.adapter.DiscussUnreadAdapter;
import com.talvoria.qtx.activity.dynamic.discuss.util.DiscussPeople;
import com.talvoria.qtx.activity.dynamic.notice.PersonalDataActivity;
import com.talvoria.qtx.customView.notices.CustomListView;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论未读人员页面
 */
public class DiscussUnreadPeople extends Activity implements View.OnClickListener {

    private CustomListView discuss_unread_list;
    private ImageButton discuss_back;
    /**
     * Shared with the adapter by reference; the tasks clear it or append to it, then call
     * notifyDataSetChangedEx.
     */
    List<User> listPeople = new ArrayList<User>();
    /**
     * Server row offset, substituted into the URL as text; first load and refresh set it to 10,
     * and each later page adds 10.
     */
    String offset = "0";
    String showNum = "10";// 查询返回结果的行数：对应服务端目前每页显示十行方便上拉下滑不需要做修改
    DiscussUnreadAdapter adapter;
    String companykey;
    String discussID;
    ProgressBars progress;
    ProgressDialog progressDialog;
    private boolean flag = true;
    /**
     * True while load-more may still fetch; false after an empty or failed page; onRefresh turns
     * it back on.
     */
    boolean flags = true;
    String Tag = "DiscussUnreadPeople";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.discuss_unread);
        // Must be non-null, since GetReadPeople substitutes it with String.replace, which throws
        // NullPointerException on null.
        discussID = this.getIntent().getStringExtra("discussID");
        // Runs before the fetch because GetDatas needs progress, adapter and companykey, all set
        // in inview.
        inview();
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network; in that case only the toast appears and no
        // task runs.
        if (info != null && info.isAvailable()) {
            new GetDatas().execute();
        } else {
            UtilTool.showToast(this, "没有网络");
        }
    }

    /**
     * 初始化方法
     */
    public void inview() {

        companykey = UtilTool.getSharedPre(DiscussUnreadPeople.this, "users", "companykey", "");
        discuss_unread_list = (CustomListView) findViewById(R.id.discuss_unread_list);
        discuss_back = (ImageButton) findViewById(R.id.discuss_unread_back);

        progress = new ProgressBars(progressDialog, DiscussUnreadPeople.this);

        discuss_back.setOnClickListener(this);

        // The adapter receives listPeople itself, so in-place changes by the tasks are what it
        // displays.
        adapter = new DiscussUnreadAdapter(this, listPeople);
        discuss_unread_list.setAdapter(adapter);

        // 下拉刷新的监听事件
        discuss_unread_list.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh reloads from offset 0, so load-more is allowed again.
                flags = true;
                // 判断网络
                ConnectivityManager connectivityManager = (ConnectivityManager) DiscussUnreadPeople.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    new GetRefreshDatas().execute();
                } else {
                    UtilTool.showToast(DiscussUnreadPeople.this, "没有网络");
                    // Offline, nothing else would end the refresh indicator, so it is ended here.
                    discuss_unread_list.onRefreshComplete();
                }
            }
        });

        // 上拉加载更多
        discuss_unread_list.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                flag = false;
                // After an empty page, pulling up only closes the indicator, without a request.
                if (flags) {
                    // 判断网络
                    ConnectivityManager connectivityManager = (ConnectivityManager) DiscussUnreadPeople.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        new GetLoadDatas().execute();
                    } else {
                        UtilTool.showToast(DiscussUnreadPeople.this, "没有网络");
                        // Offline, loading ends with true and flags is untouched, so pulling up
                        // again retries.
                        discuss_unread_list.onLoadMoreComplete(true);
                    }
                } else {
                    // Reached only after a previous load-more came back empty.
                    discuss_unread_list.onLoadMoreComplete(false);
                }

            }
        });

        discuss_unread_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(Tag, position + "");
                Intent intent = new Intent(DiscussUnreadPeople.this, PersonalDataActivity.class);
                Bundle mBundle = new Bundle();
                // 列表头部占一个位置
                mBundle.putSerializable("user", listPeople.get(position - 1));
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discuss_unread_back:
                finish();
                break;
        }

    }

    // 连接服务端获取数据（参数：讨论帖子ID，是否已经阅读，开始行数）
    private String GetReadPeople() {
        String bindactid = discussID;// 讨论帖子ID
        String urls = "http://203.0.113.67:8889/app/webservice/discuss/queryUserIsRead/{companykey}/{id}/{isread}?pager.offset={pager.offset}";
        String url = urls.replace("{companykey}", companykey);
        url = url.replace("{id}", bindactid);
        // Marker 0 selects people who have not read the post; the offset then picks the page, e.g.
        // 10 for the second one.
        url = url.replace("{isread}", "0");
        url = url.replace("{pager.offset}", offset);

        // Signed parameters passed to HttpUtil.getUrlWithSig; they carry the company key and post
        // id but not the offset or marker.
        Map<String, String> sigParams = new HashMap<String, String>();
        sigParams.put("companykey", companykey);
        sigParams.put("id", bindactid);
        sigParams.put("queryUserIsRead", "YOUR_SIGN_KEY");

        String stream = null;
        try {
            // On IOException the trace is printed and stream stays null, which is returned, so
            // GetJson receives null.
            stream = HttpUtil.getUrlWithSig(url, sigParams);
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("json            " + stream);
        return stream;

    }

    // 将服务端取回的数据解析成列表
    private List<User> GetJson(String stream) {
        // /通过Fastjson解析数据
        DiscussPeople discussPeople = null;
        try {
            // A RuntimeException from parsing is printed and leaves discussPeople null, giving a
            // null result.
            discussPeople = FastjsonUtil.json2object(stream, DiscussPeople.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // No parsed object or no pager yields null, which the tasks handle like an empty page.
        if (discussPeople == null || discussPeople.getUserListPager() == null) {
            return null;
        }
        List<User> listPeople1 = new ArrayList<User>();
        // Returns the server's datas list directly; null or empty is checked by each
        // onPostExecute.
        listPeople1 = discussPeople.getUserListPager().getDatas();
        return listPeople1;
    }

    // 异步任务：首次加载数据
    private class GetDatas extends AsyncTask<Void, Void, List<User>> {

        // 实现onPreExecute()方法，执行后台耗时操作前被调用，通常用于初始化操作
        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts the request.
            progress.setProgressBar();
        }

        @Override
        protected List<User> doInBackground(Void... arg0) {
            String jsonData = GetReadPeople();
            List<User> list = GetJson(jsonData);
            progress.delProgressBar();

            return list;
        }

        // 执行耗时操作后被调用，返回后台操作处理后的结果
        @Override
        protected void onPostExecute(List<User> list) {
            super.onPostExecute(list);

            if (list != null && list.size() > 0) {
                System.out.println("列表3");
                // Moves offset past the rows just shown: from 0 it becomes 10, which the next
                // load-more requests.
                int nums = Integer.parseInt(offset);
                nums = nums + 10;
                offset = String.valueOf(nums);
                // Clear before adding so the first page replaces earlier rows.
                listPeople.clear();
                listPeople.addAll(list);
                System.out.println("数据     " + listPeople.size());
                adapter.notifyDataSetChangedEx(listPeople);
                discuss_unread_list.onLoadMoreComplete(true);
            } else {
                // Empty first page: the list is ended with false, while flags stays true.
                discuss_unread_list.onLoadMoreComplete(false);
            }

        }

    }

    // 异步任务：上拉加载更多
    private class GetLoadDatas extends AsyncTask<Void, Void, List<User>> {

        @Override
        protected List<User> doInBackground(Void... arg0) {
            String jsonData = GetReadPeople();
            // Requests the page at the current offset, left by the previous successful load.
            return GetJson(jsonData);
        }

        // 执行耗时操作后被调用，返回后台操作处理后的结果
        @Override
        protected void onPostExecute(List<User> list) {
            super.onPostExecute(list);

            if (list != null && list.size() > 0) {
                // One page is 10 rows: offset 10 becomes 20 after this page, so the following
                // request starts at 20.
                int nums = Integer.parseInt(offset);
                nums = nums + 10;
                offset = String.valueOf(nums);
                // Appended after the pages already loaded.
                listPeople.addAll(list);
                adapter.notifyDataSetChangedEx(listPeople);
                discuss_unread_list.onLoadMoreComplete(true);
            } else {
                discuss_unread_list.onLoadMoreComplete(false);
                // Stops load-more requests until onRefresh; a failed request also reaches this
                // branch, because GetJson then returns null.
                flags = false;
            }

        }

    }

    // 异步任务：下拉刷新
    private class GetRefreshDatas extends AsyncTask<Void, Void, List<User>> {

        @Override
        protected void onPreExecute() {
            // Set on the UI thread before the worker reads offset, so the refresh requests row 0.
            offset = "0";
        }

        @Override
        protected List<User> doInBackground(Void... arg0) {
            try {
                // Two-second pause on the worker thread before the request; an interrupt only ends
                // the pause early.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String jsonData = GetReadPeople();
            return GetJson(jsonData);
        }

        @Override
        protected void onPostExecute(List<User> list) {
            super.onPostExecute(list);

            if (list != null && list.size() > 0) {
                // The refreshed page starts at 0, so the next offset is simply 10.
                int nums = 0;
                nums = nums + 10;
                offset = String.valueOf(nums);
                // Fresh first page replaces everything shown.
                listPeople.clear();
                listPeople.addAll(list);
                adapter.notifyDataSetChangedEx(listPeople);
                discuss_unread_list.onRefreshComplete();
            } else {
                // Null or empty result keeps the old rows, with offset left at 0 from
                // onPreExecute.
                discuss_unread_list.onRefreshComplete();
            }

        }

    }

}

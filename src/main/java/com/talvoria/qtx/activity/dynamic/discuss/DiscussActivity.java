/*
 * Shows a paged list of discussion items loaded from a web service, with an urgency filter,
 * pull-to-refresh, load-more and a keyword search overlay, and opens DiscussDetailActivity for a
 * tapped item. onCreate runs inview, which finds the views and attaches the listeners, and then
 * indata, which reads the user keys and binds the adapter. After that it starts the first GetDatas
 * task when a network is available. The background tasks share the offset, field and list fields:
 * each non-empty page is appended to list and advances offset. Search uses its own task and its
 * own searchResults list, shown in a separate list view.
 */
package com.talvoria.qtx.activity.dynamic.discuss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.discuss.adapter.DiscussAdapter;
import com.talvoria.qtx.activity.dynamic.discuss.adapter.SearchDiscussAdapter;
import com.talvoria.qtx.activity.dynamic.discuss.util.Discuss;
import com.talvoria.qtx.activity.dynamic.discuss.util.DiscussPager;
import com.talvoria.qtx.activity.dynamic.discuss.util.ListDiscuss;
import com.talvoria.qtx.customView.notices.CustomListView;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscussActivity extends Activity implements View.OnClickListener{
    /**
     * Both are read in indata from the "users" shared preferences, defaulting to an empty string,
     * and are placed into every request URL and signature map.
     */
    private String companykey,uid;
    ImageButton discuss_back,discuss_drop;
    RelativeLayout discuss_important,discuss_general;
    LinearLayout discuss_check ,discuss_two,discuss_three,discuss_four,
            discuss_contactLl1,discuss_contactLl2,discuss_contactLl5;
    CustomListView discuss_list01;
    Button message_search,discuss_contactBtnCancle,discuss_Back_btn;
    EditText discuss_contactTexSearch;
    TextView discuss_contactNoTex;
    ListView discuss_contactListview;
    ProgressBars progress;
    DiscussAdapter adapter;
    private SearchDiscussAdapter discussAdapter;
    //存放所有问题集合
    List<Discuss> list=new ArrayList<Discuss>();
    //存放搜索的问题集合
    List<Discuss> searchResults=new ArrayList<Discuss>();
    ProgressDialog progressDialog,progressDialog1;
    /**
     * The paging offset is kept as a string so it can go straight into the URL. Each non-empty
     * page moves it forward by 10 ("0" to "10" to "20"), and the filter buttons and
     * pull-to-refresh set it back to "0".
     */
    String offset="0",showNum="10";
    /**
     * Fills the selstate query parameter. It starts empty, so there is no filter; the important
     * button sets it to "1" and the general button sets it to "2".
     */
    private String field="";
    private String Tag="DiscussActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuss_main);
        // The screen is locked to portrait, so a rotation does not recreate the activity while a
        // task is running.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // inview must run before indata, because indata sets the adapter on discuss_list01, which
        // is only looked up in inview.
        inview();
        indata();
        //判断是否有网络连接，没有的话显示工具里面的提示
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The first page is requested only when there is an available active network; otherwise
        // just a toast is shown and the list stays empty.
        if (info != null && info.isAvailable()) {
            //异步操作
            new GetDatas().execute();
        } else {
            //不提供网络链接
            UtilTool.showToast(DiscussActivity.this,"没有网络");
        }
    }
/**
 * Looks up every view, routes the button clicks to onClick, and attaches the item, refresh and
 * load-more listeners of the two lists.
 */
public void inview(){
    discuss_contactNoTex=(TextView)findViewById(R.id.discuss_contactNoTex);
    discuss_contactListview=(ListView)findViewById(R.id.discuss_contactListview);
    discuss_contactBtnCancle=(Button)findViewById(R.id.discuss_contactBtnCancle);
    discuss_contactLl2=(LinearLayout)findViewById(R.id.discuss_contactLl2);
    discuss_four=(LinearLayout)findViewById(R.id.discuss_four);
    discuss_contactLl1=(LinearLayout)findViewById(R.id.discuss_contactLl1);
    discuss_contactLl5=(LinearLayout)findViewById(R.id.discuss_contactLl5);
    discuss_contactTexSearch=(EditText)findViewById(R.id.discuss_contactTexSearch);
    message_search=(Button)findViewById(R.id.discuss_message_search);
    discuss_list01=(CustomListView)findViewById(R.id.discuss_list01);
    discuss_Back_btn=(Button)findViewById(R.id.discuss_Back_btn);
    discuss_back=(ImageButton)findViewById(R.id.discuss_back);
    discuss_drop=(ImageButton)findViewById(R.id.discuss_drop);
    discuss_important=(RelativeLayout)findViewById(R.id.discuss_important);
    discuss_general=(RelativeLayout)findViewById(R.id.discuss_general);
    discuss_check=(LinearLayout)findViewById(R.id.discuss_check);
    discuss_two=(LinearLayout)findViewById(R.id.discuss_two);
    discuss_three=(LinearLayout)findViewById(R.id.discuss_three);
    discuss_back.setOnClickListener(this);
    discuss_drop.setOnClickListener(this);
    discuss_Back_btn.setOnClickListener(this);
    discuss_important.setOnClickListener(this);
    discuss_general.setOnClickListener(this);
    message_search.setOnClickListener(this);
    discuss_contactBtnCancle.setOnClickListener(this);
    //搜索点击事件
    discuss_contactListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putString("style", "message");
            // The position indexes searchResults directly, and only the item id is passed, with
            // style "message", unlike the main list, which passes the whole Discuss object.
            bundle.putSerializable("key", searchResults.get(position).getId());
            Intent intent = new Intent(DiscussActivity.this, DiscussDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    });
    //下拉刷新，上拉加载
    discuss_list01.setOnRefreshListener(new CustomListView.OnRefreshListener() {

        // Pull-to-refresh reloads the first page through GetRefreshDatas, which then replaces the
        // list contents.
        @Override
        public void onRefresh() {
            //判断是否有网络连接，没有的话显示工具里面的提示
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                //异步操作
                new GetRefreshDatas().execute();
            } else {
                //不提供网络链接
                UtilTool.showToast(DiscussActivity.this,"没有网络");
                // No task is started on this path, so the refresh is ended here; otherwise only
                // GetRefreshDatas.onPostExecute would end it.
                discuss_list01.onRefreshComplete();
            }

        }
    });
    discuss_list01.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            //判断是否有网络连接，没有的话显示工具里面的提示
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                //异步操作
                new GetLoadDatas().execute();
            } else {
                UtilTool.showToast(DiscussActivity.this,"没有网络");
                // Passes true, as GetDatas does after a non-empty page, not false, which is passed
                // when a page comes back empty.
                discuss_list01.onLoadMoreComplete(true);
            }

        }
    });
    //点击事件
    discuss_list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putString("style", "discussList");
            // One is subtracted from the position before indexing list, so row position 1 maps to
            // list element 0.
            bundle.putSerializable("discuss", list.get(position-1));
            Intent intent = new Intent(DiscussActivity.this, DiscussDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    });
}
public void indata(){
    // Empty strings are used when the keys are absent, and they then go unchanged into the request
    // URL.
    companykey=UtilTool.getSharedPre(this,"users","companykey","");
    uid=UtilTool.getSharedPre(this, "users", "uid", "");
    progress=new ProgressBars(progressDialog,this);
    // The adapter is built on the same list object that the tasks append to, so calling
    // notifyDataSetChangedEx after addAll shows the new rows.
    adapter=new DiscussAdapter(this,list);
    discuss_list01.setAdapter(adapter);
}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.discuss_drop:
                UtilTool.translateAnimations(discuss_check, true);
                discuss_two.setVisibility(View.VISIBLE);
                // An alpha of 150 out of 255 leaves the background of the drop-down panel partly
                // see-through.
                discuss_two.getBackground().setAlpha(150);
                break;
            case R.id.discuss_back:
                finish();
                break;
            case R.id.discuss_message_search:
                // Clears the keyword, hides the normal header, slides in and shows the search
                // panel, and then attaches the text watcher that starts searches as the user
                // types.
                discuss_contactTexSearch.setText("");
                discuss_contactLl1.setVisibility(View.GONE);
                UtilTool.translateAnimations(discuss_contactLl5, true);
                discuss_four.setVisibility(View.GONE);
                discuss_contactLl2.setVisibility(View.VISIBLE);
                discuss_contactLl2.getBackground().setAlpha(150);
                UtilTool.closeInputMethod(discuss_contactTexSearch, true);
                if (discuss_contactTexSearch != null && !"".equals(discuss_contactTexSearch)) {
                    // Each time this branch runs, search01 adds another TextWatcher to the same
                    // EditText.
                    search01();
                }

                break;
            case R.id.discuss_important:
                // Choosing a filter starts again from page one: offset is reset, the old rows are
                // removed and the adapter is refreshed before the fetch, so the previous filter's
                // items are not shown while loading.
                offset="0";
                discuss_two.setVisibility(View.GONE);
                if(list!=null||list.size()==0){
                    list.clear();
                }
                adapter.notifyDataSetChangedEx(list);
                // Sending selstate=1 makes GetAllDiscuss request only the urgent category from now
                // on, including for later load-more and refresh calls.
                field="1";//紧急问题
                //判断是否有网络连接，没有的话显示工具里面的提示
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    //异步操作
                    new GetDatas().execute();
                } else {
                    //不提供网络链接
                    UtilTool.showToast(DiscussActivity.this,"没有网络");
                }
                break;
            case R.id.discuss_general:
                // Same sequence as the important branch, but with selstate 2 for the general
                // category.
                offset="0";
                discuss_two.setVisibility(View.GONE);
                if(list!=null||list.size()==0){
                    list.clear();
                }
                adapter.notifyDataSetChangedEx(list);
                field="2";//普通问题
                //判断是否有网络连接，没有的话显示工具里面的提示
                ConnectivityManager cm01 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info01 = cm01.getActiveNetworkInfo();
                if (info01 != null && info01.isAvailable()) {
                    //异步操作
                    new GetDatas().execute();
                } else {
                    //不提供网络链接
                    UtilTool.showToast(DiscussActivity.this,"没有网络");
                }
                break;
            case R.id.discuss_Back_btn:
                // Closes the filter drop-down and shows the discuss_three layout again.
                discuss_three.setVisibility(View.VISIBLE);
                discuss_two.setVisibility(View.GONE);
                break;
            case R.id.discuss_contactBtnCancle:
                // Leaving search restores the normal header and list area, hides the search panel
                // and closes the soft keyboard.
                discuss_three.setVisibility(View.VISIBLE);
                discuss_contactLl1.setVisibility(View.VISIBLE);
                discuss_four.setVisibility(View.VISIBLE);
                discuss_contactLl2.setVisibility(View.GONE);
                UtilTool.closeInputMethod(discuss_contactTexSearch, false);//关闭了软键盘
                break;
        }
    }
//按当前筛选条件和分页偏移获取讨论列表
    private String GetAllDiscuss() {
        // Returns the raw JSON text of one page, or null when the request throws IOException.
        String json = null;
        try {
            // The placeholders are replaced by plain text, with the keyword always empty. For
            // example, field "1" and offset "10" give selstate=1&pager.offset=10, and the initial
            // empty field gives selstate= with no value.
            String loadAllNoteces = "http://203.0.113.10:8889/app/webservice/discuss/doDiscussList/{companykey}/{uid}?keyword={keyword}&selstate={selstate}&pager.offset={pager.offset}"
                    .replace("{companykey}", companykey)
                    .replace("{uid}", uid).replace("{keyword}", "")
                    .replace("{selstate}", field).replace("{pager.offset}", offset);
            System.out.println("offset  "+offset);
            // The URL is sent together with a map holding companykey, uid and a fixed entry under
            // the key doDiscussList, and HttpUtil.getUrlWithSig uses this map to sign the request.
            HashMap<String, String> sigParams = new HashMap<String, String>();
            sigParams.put("companykey", companykey);
            sigParams.put("uid", uid);
            sigParams.put("doDiscussList", "doDiscussList8uh");
            System.out.println("sigParams   "+sigParams);
            json = HttpUtil.getUrlWithSig(loadAllNoteces,sigParams);
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("json    "+json);
        return json;

    }
   /**
    * Turns the JSON into a list of Discuss items. It returns a new empty list when parsing throws
    * a RuntimeException, when parsing yields null or when there is no pager.
    */
   private List<Discuss> GetJson(String json) {
       List<Discuss> discusses=new ArrayList<Discuss>();
       ListDiscuss listDiscuss= null;
       try {
           // A null or malformed response ends up here or in the null check below, so callers get
           // an empty list instead of an exception.
           listDiscuss= FastjsonUtil.json2object(json,ListDiscuss.class);
       } catch (RuntimeException e) {
           e.printStackTrace();
       }
       System.out.println("json2object   "+listDiscuss);
       if (listDiscuss == null || listDiscuss.getDiscussPager() == null) {
           return discusses;
       }
       DiscussPager discussPager= listDiscuss.getDiscussPager();
       // The pager's own data list is returned as it is, not copied.
       discusses =discussPager.getDatas();
       System.out.println("listNotice2     "+discusses.size() );
       return discusses;
   }
    /**
     * 监听输入框当内容变化的时候
     */
    private void search01() {
        // Each text change with non-empty text starts a separate SearchDiscuss task for the whole
        // current text. Typing "ab" therefore sends one request for "a" and one for "ab".
        discuss_contactTexSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // As soon as typing starts, the search panel background becomes fully opaque, with
                // alpha 255.
                discuss_contactLl2.getBackground().setAlpha(255);
                if (discuss_contactTexSearch != null && !"".equals(discuss_contactTexSearch.getText().toString())) {// 关键词不为空
                	String text=discuss_contactTexSearch.getText().toString();
                    Boolean conn = UtilTool.Connectivity(DiscussActivity.this);
                    if (conn) {
                        new SearchDiscuss().execute(text);
                    } else {
                        UtilTool.showToast(DiscussActivity.this, "暂无网络");
                    }

                } else {
                    // Clearing the field shows a prompt and sends no request, so the last results
                    // stay on screen.
                    UtilTool.showToast(DiscussActivity.this,"请输入关键词");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    //第一次启动加载数据
    private class GetDatas extends AsyncTask<Void, Void, List<Discuss>>{
        /**
         * Performs the first load and the filter reloads, showing the progress bar while the
         * request is made.
         */
        @Override
        protected void onPreExecute() {
            progress.setProgressBar();
        }
        @Override
        protected List<Discuss>  doInBackground(Void... params) {
            List<Discuss> discussList=GetJson(GetAllDiscuss());
            progress.delProgressBar();
          return discussList;
        }
        @Override
        protected void onPostExecute(List<Discuss> result) {
            super.onPostExecute(result);
            // A non-empty page moves the offset forward and appends the items. An empty or null
            // result leaves offset and list unchanged and calls onLoadMoreComplete(false).
            if (result != null && result.size() > 0) {
                //允许上啦加载
                int off=Integer.parseInt(offset);
                off=off+10;
                offset=String.valueOf(off);
                list.addAll(result);
                System.out.println("list  "+list.size());
                adapter.notifyDataSetChangedEx(list);
                discuss_list01.onLoadMoreComplete(true);
            }else {
                //没有更多数据
                discuss_list01.onLoadMoreComplete(false);
            }
        }
    }
    //上拉刷新数据
    private class GetLoadDatas extends AsyncTask<Void, Void, List<Discuss>>{
        /**
         * Load-more sends the same request with the current offset, so it fetches the page after
         * the items already shown and appends it. Unlike GetDatas, it shows no progress bar.
         */
        @Override
        protected List<Discuss>  doInBackground(Void... params) {
            return GetJson(GetAllDiscuss());
        }
        @Override
        protected void onPostExecute(List<Discuss> result) {
            super.onPostExecute(result);
            if (result != null && result.size() > 0) {
                //允许上啦加载
                int off=Integer.parseInt(offset);
                off=off+10;
                offset=String.valueOf(off);
                list.addAll(result);
                System.out.println("上拉刷新");
                adapter.notifyDataSetChangedEx(list);
                discuss_list01.onLoadMoreComplete(true);
                System.out.println("上拉=====");
            }else {
                System.out.println("上拉+++++");
                //没有更多数据
                discuss_list01.onLoadMoreComplete(false);
            }
        }
    }
    //下拉刷新
    private class GetRefreshDatas extends AsyncTask<Void, Void, List<Discuss>>{
        @Override
        protected void onPreExecute() {
            // The offset is reset on the UI thread before the background request, so the request
            // asks for pager.offset=0.
            offset="0";
        }
        @Override
        protected List<Discuss>  doInBackground(Void... params) {
            try {
                // Waits two seconds before sending the request.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return GetJson(GetAllDiscuss());
        }

        @Override
        protected void onPostExecute(List<Discuss> result) {
            super.onPostExecute(result);
            if (result != null && result.size() > 0) {
                //下拉刷新
                int off=0;
                off=off+10;
                offset=String.valueOf(off);
                list.clear();
                list.addAll(result);
                System.out.println("下拉刷新");
                adapter.notifyDataSetChangedEx(list);
                discuss_list01.onRefreshComplete();
            }else {
                //没有更多数据

                discuss_list01.onRefreshComplete();
            }
        }
    }
    /**
     * Searches all categories by keyword. selstate is empty and the offset is always "0", so only
     * the first page of matches is fetched. The raw JSON is parsed in onPostExecute on the UI
     * thread.
     */
    public class SearchDiscuss extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... title01) {
            String title = title01[0];
            String json = null;
            try {
                String loadAllNoteces = "http://203.0.113.10:8889/app/webservice/discuss/doDiscussList/{companykey}/{uid}?keyword={keyword}&selstate={selstate}&pager.offset={pager.offset}"
                        .replace("{companykey}", companykey)
                        .replace("{uid}", uid).replace("{keyword}", URLEncoder.encode(title, "UTF-8"))
                        .replace("{selstate}", "").replace("{pager.offset}", "0");

                System.out.println("offset  "+offset);
                HashMap<String, String> sigParams = new HashMap<String, String>();
                sigParams.put("companykey", companykey);
                sigParams.put("uid", uid);
                sigParams.put("doDiscussList", "doDiscussList8uh");
                System.out.println("sigParams   "+sigParams);
                // This is the same signing call as in GetAllDiscuss, with the same three entries
                // in the map.
                json = HttpUtil.getUrlWithSig(loadAllNoteces,sigParams);
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("json    "+json);
            return json;

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result) {
            if (searchResults.size() != 0) {
                searchResults.clear();
            }
            // The list cleared above is then replaced by the new list that GetJson returns, so
            // only this search's matches are kept.
            searchResults=GetJson(result);
            Log.i(Tag,"长度"+searchResults.size());
            System.out.println("list03    "+searchResults);
           progress.delProgressBar();
            // 判断是否有搜索的消息
            if (searchResults != null && searchResults.size() != 0) {
                discuss_contactNoTex.setVisibility(View.GONE);
                discuss_contactListview.setVisibility(View.VISIBLE);
                //将得到的集合，传到适配器里面获取集合
                discussAdapter = new SearchDiscussAdapter(DiscussActivity.this, searchResults);
                discuss_contactListview.setAdapter(discussAdapter);

            } else {
                // When nothing matches, the result list is hidden and a "no such discussion" text
                // is shown in its place.
                discuss_contactListview.setVisibility(View.GONE);
                discuss_contactNoTex.setVisibility(View.VISIBLE);
                discuss_contactNoTex.setText("没有此讨论");

            }
        }

    }
}

/*
 * Shows the logged-in user's saved favourites in a paged list loaded from
 * "ms/collect/queryCollectList". Each page is appended to collectList, which the adapter, the
 * click handlers and the paging cursor all read. registerEventBus clears the list and reloads from
 * the start, while unregisterEventBus sends the last item's index_ to fetch the next page. A tap
 * opens a news or notice detail depending on the item type, and a long press offers to unfavourite
 * the item, removing it locally when the callback reports success.
 */
package com.talvoria.qtx.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.NewsDetailActivity;
import com.talvoria.qtx.activity.notify.NoticeDetailActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.CollectData;
import com.talvoria.qtx.model.CollectList;
import com.talvoria.qtx.model.CollectUtil;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own list callback: it is passed to collect_list.init as the ListCallback.
 */
public class CollectActivity extends BaseActivity implements CusListviewData.ListCallback{
    @BindView(R.id.collect_list)
    CusListviewData collect_list;

    CollectAdapter adapter;
    /**
     * Paging cursor. An empty value means the first page and is not sent; otherwise it holds the
     * index_ of the last loaded item.
     */
    public String index ="";

    /**
     * The adapter and both item listeners look items up here by list position, so this list and
     * the rows shown must stay in step.
     */
    List<CollectList> collectList = new ArrayList<CollectList>();//收藏列表

    // what 为 1 时结束列表加载
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            collect_list.finishLoading();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_collect);

        initView();
        adapter = new CollectAdapter();
        ExceptionView exceptionView = ExceptionView.create(this,1);
        collect_list.init(this,exceptionView,adapter);
        collect_list.refreshDelayed();
        ListView listView = collect_list.getListView();

        listView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext,R.color.common_top_line)));
        // Converts a 1 dp divider to pixels for the current screen density.
        listView.setDividerHeight(AppUtils.dpToPx(1.0F));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Type "xw" opens NewsDetailActivity with the id in extra "id_". Every other type
                // opens NoticeDetailActivity with the id in "noticeid".
                if("xw".equals(collectList.get(position).getYw_type_())){
                    intent = new Intent(CollectActivity.this, NewsDetailActivity.class);
                    intent.putExtra("id_",collectList.get(position).getYw_id_());
                }else{
                    intent = new Intent(CollectActivity.this, NoticeDetailActivity.class);
                    intent.putExtra("noticeid",collectList.get(position).getYw_id_());
                }

                startActivity(intent);
            }
        });
        // 长按事件
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                Log.i("onItemLongClick", ""+position);
                showDeleteDialog(collectList.get(position));
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });


    }

    public void initView(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        common_title.setText("我的收藏");

    }

    public void showDeleteDialog(final CollectList collect){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("是否确定删除？");
        builder.setTitle("提示");
        // The button labels are crossed over: the positive button reads 取消 (cancel) and only
        // dismisses the dialog, while the negative button reads 确定 (confirm) and does the delete.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CollectUtil collectUtil = new CollectUtil();
                CollectUtil.newsCollect(CollectActivity.this,collect.getYw_id_(),collect.getYw_type_(),"yes");
                collectUtil.setOnReceivedCollectListener(new CollectUtil.CollectListener() {
                    @Override
                    public void onReceived(String value) {
                        // "ex" is the failure value. Any other value counts as success, and the
                        // item is removed locally without reloading the list from the server.
                        if("ex".equals(value)){
                            AppUtils.showToast(CollectActivity.this,"取消收藏失败");
                        }else{
                            AppUtils.showToast(CollectActivity.this,"取消收藏成功");
                            collectList.remove(collect);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        builder.create().show();
    }

    @Override
    public void registerEventBus() {
        // The cursor and the list are reset before loading, so the request has no index and its
        // results replace the old list instead of being appended to it.
        index="";
        collectList.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void unregisterEventBus() {
        // Example: if the last loaded item has index_ "X", the next request sends index=X. An
        // empty list falls back to "", which requests the first page.
        index=collectList.isEmpty() ? "" : collectList.get(collectList.size()-1).getIndex_();
        loadData();
    }

    /**
     * Reads collectList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class CollectAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return collectList.size();
        }

        @Override
        public Object getItem(int position) {
            return collectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its ViewHolder bound only when there is no recycled view;
            // recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(CollectActivity.this).inflate(R.layout.collect_item,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            holder.collect_title.setText(collectList.get(position).getTitle_());
            holder.collect_time.setText(DateUtils.formatDateString(collectList.get(position).getTime_(),"yyyy-MM-dd HH:mm:ss"));
            holder.collect_content.setText(collectList.get(position).getContent_());
            // Uses the same "xw" rule as the click handler, so a row's icon matches the detail
            // screen it opens.
            if("xw".equals(collectList.get(position).getYw_type_())){
                holder.collect_img.setImageResource(R.drawable.activity_focus_news);
            }else{
                holder.collect_img.setImageResource(R.drawable.activity_focus_notices);
            }

            return convertView;
        }

    }

    public void loadData(){
        AppEnvironment.getInstance();
        // Without a logged-in user no request is made; the loading indicator is just stopped.
        if (AppEnvironment.getCurrentUser() == null) {
            collect_list.finishLoading();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The index parameter is sent only for later pages.
        if(!TextUtils.isEmpty(index)){
            params.put("index",index);
        }
        HttpManager.getPrimaryService().request(this,UrlConfig.getAppUrl("ms/collect/queryCollectList"),
                params, new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        collect_list.finishLoading();
                        Log.i("Utility", error);
                        AppUtils.showToast(CollectActivity.this,error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("BaseParserForWomow", response);
                        ApiResponse bean = new ApiResponse(response);
                        // A server-side failure shows its message and stops the loading indicator,
                        // leaving the list and cursor unchanged.
                        if (!bean.isSuccess()) {
                            AppUtils.showToast(CollectActivity.this,bean.getBean().getMsg());
                            collect_list.finishLoading();
                            return;
                        }

                        CollectData collectData = new CollectData();
                        new TypeToken<CollectData>() {
                            // 重写type 用于获取当前类型
                        }.getType();
                        collectData = (CollectData) bean.parseData(CollectData.class);
                        List<CollectList> data = new ArrayList<>();

                        data = collectData.getCollectList();
                        // Results are appended, which is why registerEventBus clears the list
                        // before a full refresh.
                        collectList.addAll(data);
                        adapter.notifyDataSetChanged();
                        collect_list.finishLoading();
                        // enableLoadMore is called only when the returned page has no items.
                        if(data.size()==0){
                            collect_list.enableLoadMore();
                        }
                    }
                });
    }

    /**
     * ButterKnife.bind(this, view) fills these fields through
     * CollectActivity$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.collect_img)
        ImageView collect_img;
        @BindView(R.id.collect_title)
        TextView collect_title;
        @BindView(R.id.collect_time)
        TextView collect_time;
        @BindView(R.id.collect_content)
        TextView collect_content;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

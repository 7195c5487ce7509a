/*
 * Shows the colleague-circle message list, fetched ten at a time from ms/tsq/messages and shown
 * through ColleagueCircleMsgAdapter inside a CusListviewData. When the screen is started with the
 * newMsg extra, only the first successful request asks for type 0 and titles the screen as unread;
 * onSuccess then clears firstPage, so every later request asks for type 1. registerEventBus
 * reloads from the newest message, and unregisterEventBus pages backwards from the oldest shown
 * message's create time. A successful load posts REMOVE_MSG, and a REMOVE event drops the messages
 * of the removed post.
 */
package com.talvoria.qtx.activity.colleague;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.adapter.ColleagueCircleMsgAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.event.ColleagueCircleEvent;
import com.talvoria.qtx.model.colleague.ColleagueCircleMsg;
import com.talvoria.qtx.model.colleague.ColleagueSoundInstance;
import com.talvoria.qtx.parse.ApiResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ColleagueCircleMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener,CusListviewData.ListCallback{
    @BindView(R.id.cus_lv)
    CusListviewData cus_lv;

    ColleagueCircleMsgAdapter messageAdapter;

    /**
     * Only a successful response clears this, and nothing sets it back, so an error leaves the
     * next request in unread mode.
     */
    boolean firstPage = true;//当前是否为第一页
    /**
     * The value true copied from firstPage is replaced in initList by the newMsg extra, default
     * false, before any request is made.
     */
    boolean unreadOnly = firstPage;//未读消息？
    TextView footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_colleague_circle_msg);
        initList();
        // Called last so that the adapter, footer and unreadOnly are all in place before the
        // delayed refresh.
        cus_lv.refreshDelayed();
    }

    private void initList(){
        common_title.setText("消息");
        // The adapter starts with no message list; the append path in onSuccess creates one when
        // needed.
        messageAdapter =new ColleagueCircleMsgAdapter(mContext,null);
        cus_lv.init(this,ExceptionView.create(this,1),messageAdapter);
        initFooterView();
        unreadOnly = getIntent().getBooleanExtra("newMsg",false);
        cus_lv.getListView().setDividerHeight(1);
        cus_lv.getListView().setOnItemClickListener(this);
    }
    //刷新消息数据
    private void loadMessages(final String beforeTime){
        // A null beforeTime loads the newest page and replaces the adapter's list; otherwise it is
        // sent as time and the older page is appended. Example: the first unread-mode call sends
        // limit=10 and type=0 with no time, and a later call with the last row's create time sends
        // that time, limit=10 and type=1.
        Map<String,String> params = new HashMap<>();
        if(beforeTime!=null){
            params.put("time",beforeTime);
        }
        params.put("limit","10");
        params.put("type",(firstPage && unreadOnly?"0":"1"));

        common_title.setText(firstPage && unreadOnly ? "未读消息" : "消息");
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/tsq/messages"), params, new ResultCallback() {
            @Override
            public void onError(String error) {
                cus_lv.finishLoading();
                AppUtils.showMessage(mContext, error);
            }

            @Override
            public void onSuccess(String result) {
                // Reads firstPage when the response arrives. Only the first unread-mode response
                // adds the footer; any later response removes footerView whenever the list has a
                // footer.
                if(firstPage && unreadOnly){
                    cus_lv.enableLoadMore();
                    cus_lv.getListView().addFooterView(footerView);
                }else{
                    if(cus_lv.getListView().getFooterViewsCount() > 0){
                        cus_lv.getListView().removeFooterView(footerView);
                    }
                }
                // Cleared before the result is parsed, so a response the server marks as failed
                // also ends unread mode.
                firstPage = false;
                ApiResponse ar = new ApiResponse(result);
                cus_lv.finishLoading();
                if (ar.isSuccess()) {
                    List<ColleagueCircleMsg> msgs = (List<ColleagueCircleMsg>) ar.parseData(new TypeToken<List<ColleagueCircleMsg>>() {}.getType());
                    if(!AppUtils.isEmpty(msgs)){
                        if(beforeTime==null){
                            messageAdapter.setMsgs(msgs);
                        }else{
                            if(messageAdapter.getMsgs()==null){
                                messageAdapter.setMsgs(new ArrayList<ColleagueCircleMsg>());
                            }
                            messageAdapter.getMsgs().addAll(msgs);
                        }
                        messageAdapter.notifyDataSetChanged();
                    }else{
                        // An empty or missing page leaves the shown rows unchanged and only calls
                        // enableLoadMore.
                        cus_lv.enableLoadMore();
                    }
                    //消除消息未读状态后，刷新主页面状态
                    EventBus.getDefault().post(new ColleagueCircleEvent(ColleagueCircleEvent.CircleAction.REMOVE_MSG,null));
                } else {
                    AppUtils.showMessage(mContext,ar.getBean().getMsg());
                }
            }
        });
    }

    private void initFooterView() {
        footerView = new TextView(mContext);
        footerView.setText("查看更早的消息...");
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, AppUtils.dpToPx(8.0F), 0, AppUtils.dpToPx(8.0F));
        footerView.setBackgroundColor(Color.WHITE);
        footerView.setTextColor(ContextCompat.getColor(mContext,R.color.common_text_light_grey));
        footerView.setTextSize(14f);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap calls disableLoadMore and removes the footer; it requests no messages
                // itself.
                cus_lv.disableLoadMore();
                cus_lv.getListView().removeFooterView(footerView);
            }
        });
    }

    @Override
    public void registerEventBus(){
        loadMessages(null);
    }

    @Override
    public void unregisterEventBus(){
        // With no rows there is no create time to page from, so it ends loading and falls back to
        // a delayed full refresh; otherwise it asks for messages older than the last row's
        // create_time_.
        if(messageAdapter.getCount()==0){
            cus_lv.finishLoading();
            cus_lv.refreshDelayed();
        }else{
            loadMessages(messageAdapter.getMsgAt(messageAdapter.getCount() - 1).getCreate_time_());
        }
    }

    //页面返回结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sound last started through the ColleagueSoundInstance instance, so playback
        // does not continue after the screen leaves the foreground.
        ColleagueSoundInstance.getInstance().stopLastOne();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts FRESH with a null item as the screen is destroyed.
        EventBus.getDefault().post(new ColleagueCircleEvent(ColleagueCircleEvent.CircleAction.FRESH,null));
    }

    /**
     * EventBus delivers ColleagueCircleEvent posts to this method by its name; only REMOVE is
     * handled. Every message whose tsq_id_ equals the event item's id_ is removed, and an emptied
     * list triggers a delayed refresh.
     */
    public void onEvent(ColleagueCircleEvent event){
        if(event.getAction()== ColleagueCircleEvent.CircleAction.REMOVE){
            Iterator<ColleagueCircleMsg> iterator = messageAdapter.getMsgs().iterator();
            while(iterator.hasNext()){
                ColleagueCircleMsg msg = iterator.next();
                if(msg.getTsq_id_().equals(event.getItem().getId_())){
                    iterator.remove();
                }
            }
            messageAdapter.notifyDataSetChanged();
            if(messageAdapter.getCount()==0){
                cus_lv.refreshDelayed();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ColleagueCircleMsg msg = messageAdapter.getMsgAt(position);
        ColleagueCircleDetailActivity.start(mContext, msg.getTsq_id_());
    }
}

/*
 * Shows the user's points: a total loaded by one request and a list of point entries loaded by
 * another. Each resume asks the list widget to refresh and reloads the total. The registerEventBus
 * callback reloads the list from scratch. Both requests run off the main thread and deliver their
 * parsed reply on the main thread, where the views are updated. The list loads only one page:
 * after any reply, success or error, loading stops and both load-more and pull-to-refresh are
 * turned off.
 */
package com.talvoria.qtx.activity.score;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.AccountApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.score.adapter.MyScoreAdapter;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.score.ScoreItemBean;
import com.talvoria.qtx.model.user.IntegrationAndWelfare;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class MyScoreActivity extends BaseActivity implements CusListviewData.ListCallback {

    @BindView(R.id.score)
    TextView score;
    /**
     * Built once for each activity instance, when its fields are initialised.
     */
    AccountApi api=RFUtil.initApi(AccountApi.class,false);
    ListView listView;
    /**
     * The list backing the adapter; loadScoreList replaces it on each refresh.
     */
    List<ScoreItemBean> scoreItems;
    MyScoreAdapter adapter;
    @BindView(R.id.cusListview)
    CusListviewData cusListviewData;
    View placeholderView;
    public static Intent createIntent(Context context) {
        return new Intent(context, MyScoreActivity.class);
    }
    private void loadTotalScore() {
        // map wraps each raw reply in a BaseParser. observeOn the main thread is needed because
        // onNext sets text on a view.
        api.getMyMemSomeInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map( data -> new BaseParser(data))
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        if(parser.isSuccess()){
                            // A null result leaves the shown total unchanged.
                            IntegrationAndWelfare welfare=(IntegrationAndWelfare) parser.returnObj(new com.google.gson.reflect.TypeToken<IntegrationAndWelfare>(){}.getType());
                            if(welfare!=null){
                                score.setText(String.valueOf(welfare.getMyJf()));
                            }
                        }
                        else
                            AppUtils.showToast(mContext,parser.getBaseRetrofitBean().getMsg());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }
    private void loadScoreList(boolean isRefresh){
        // A refresh makes a new empty list and adapter before sending the request, so results are
        // appended to an empty list rather than to old entries.
        if(isRefresh){
            scoreItems=new ArrayList<>();
            adapter = new MyScoreAdapter(mContext, scoreItems);
            listView.setAdapter(adapter);
        }

        api.getJfList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map( data -> new BaseParser(data))
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        if(parser.isSuccess()){
                            // This local list shadows the field, which is why the field is written
                            // as MyScoreActivity.this.scoreItems below. A null or empty result
                            // adds nothing and skips the redraw.
                            List<ScoreItemBean> scoreItems=(List<ScoreItemBean>) parser.returnObj(new com.google.gson.reflect.TypeToken<ArrayList<ScoreItemBean>>(){}.getType());
                            if(scoreItems!=null&&scoreItems.size()>0){
                                MyScoreActivity.this.scoreItems.addAll(scoreItems);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        else{
                            AppUtils.showToast(mContext,parser.getBaseRetrofitBean().getMsg());
                        }
                        // Runs after success and failure alike, so the widget offers no paging and
                        // no further pull after the first load.
                        cusListviewData.finishLoading();
                        cusListviewData.disableLoadMore();
                        cusListviewData.setFreshEnable(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error the list keeps whatever entries it already had, and the same
                        // end-of-loading steps run.
                        super.onError(throwable);
                        cusListviewData.disableLoadMore();
                        cusListviewData.finishLoading();
                        cusListviewData.setFreshEnable(false);
                    }


                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_my_score);
        common_title.setText("我的积分");
        placeholderView = ExceptionView.create(this, 1);
        cusListviewData.init(this,placeholderView,null);
        adapter = new MyScoreAdapter(mContext, scoreItems);
        // The list view belongs to the widget. The divider is a 1 dp line in the common_top_line
        // colour.
        listView=cusListviewData.getListView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext,R.color.common_top_line)));
        listView.setDividerHeight(AppUtils.dpToPx(1.0F));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only on the first start, so both the list and
        // the total are fetched again.
        cusListviewData.refreshDelayed();
        loadTotalScore();
    }

    @OnClick(R.id.rl_score_detail)
    void score_detail(View view) {
        startActivity(UserScoreListActivity.newIntent(mContext));
    }

    @OnClick(R.id.score_rule)
    void score_rule(View view) {
        startActivity(WebViewContainerActivity.getStartIntent(mContext, "积分规则", UrlConfig.getPointsRuleUrl()));
    }

    /**
     * A full reload: this list callback starts loadScoreList with a fresh list.
     */
    @Override
    public void registerEventBus() {
        loadScoreList(true);
    }

    @Override
    public void unregisterEventBus() {
        // Stops any loading indicator and turns off paging when this callback fires.
        cusListviewData.finishLoading();
        cusListviewData.disableLoadMore();
    }
}

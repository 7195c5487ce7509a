/*
 * Holds the state behind an errand approval detail screen and drives its server calls, feeding
 * results back into the activity, pager adapter and button holder. init must run first: it stores
 * the errand, holder, adapter and list position and schedules a debounced detail load on the main
 * thread. A successful load stores spDetail and refreshTabs redraws the buttons for the visible
 * page. Approving or rejecting goes through approveAndNext, which on success asks for the next
 * pending item and either reopens the activity on it or closes it. Every path that closes the
 * screen also posts an ErrandListParams event on EventBus.
 */
package com.telbelix.presenter.errand;

import android.app.AlertDialog;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.ChuxingApi;
import com.telbelix.holder.ErrandListParams;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.telbelix.view.apply.errand.adapter.ErrandDetailPagerAdapter;
import com.telbelix.view.apply.errand.holder.ButtonHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.misc.TraceManager;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.apply.ErrandSpDetail;
import com.talvoria.qtx.model.apply.MyErrand;
import com.talvoria.qtx.model.track.TraceInstance;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class ErrandDetailPresenter {
    ChuxingApi api;
    ErrandDetailActivity activity;
    ErrandSpDetail spDetail;
    MyErrand myErrand;
    String errandId;
    /**
     * Bound to the activity's main looper, so the delayed detail loads run on the UI thread.
     */
    Handler handler;
    ErrandDetailPagerAdapter adapter;
    TraceInstance.Query traceQuery;
    AlertDialog rejectDialog;
    ButtonHolder buttonHolder;
    /**
     * A value of -1 is sent to the detail request as null instead of an index.
     */
    int position;

    public ErrandDetailPresenter(ErrandDetailActivity activity) {
        api = RFUtil.initApi(ChuxingApi.class,false);
        this.activity = activity;
        this.handler = new Handler(activity.getMainLooper( ));
    }

    /**
     * Progress is dismissed on success, on a failed response and on error, so the spinner never
     * stays up after a finished request.
     */
    private void loadDetail() {
        activity.showProgress( );
        // The request is bound to the activity lifecycle, so a response that arrives after the
        // screen is gone is not delivered.
        Observable<BaseParser> observable = api.getSpCxDetail(null, errandId, "0", "1", position == -1 ? null : position)
                .compose(activity.bindToLifecycle( ));
        observable
                .subscribe(new RxObserver<BaseParser>( ) {
                    @Override
                    public void onNext(BaseParser baseParser) {
                        super.onNext(baseParser);
                        if (baseParser.isSuccess( )) {
                            spDetail = (ErrandSpDetail) baseParser.returnObj(new TypeToken<ErrandSpDetail>( ) {
                            }.getType( ));
                            refreshTabs( );
                        } else {
                            AppUtils.showMessage(activity, baseParser.getBaseRetrofitBean( ).getMsg( ));
                        }
                        activity.dismissProgress( );

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissProgress( );

                    }

                });
    }

    /**
     * 刷新模块
     */
    private void refreshTabs() {

        // Button state is reset with page -1 before being rebuilt for the visible pager item.
        // Items 0, 1 and 2 map to the plan, real and flow pages; any other index leaves the
        // buttons as reset.
        if (spDetail.isMy( )) {
            activity.initTopBar( );
        }
        buttonHolder.setCurrentPage(-1);
        switch (((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem( )) {
            case 0:
                buttonHolder.updateButtons(spDetail, R.id.page_plan);
                break;
            case 1:
                buttonHolder.updateButtons(spDetail, R.id.page_real);
                break;

            case 2:
                buttonHolder.updateButtons(spDetail, R.id.page_flow);
                break;
        }
        adapter.notifyDataSetChanged( );
        activity.hideMore(false);
        activity.scheduleHelp( );
    }

    /**
     * 待审流转
     */
    private void loadNextApproval() {
        // Unlike the other requests, this one goes through fix2Parser and is not bound to the
        // activity lifecycle.
        activity.showProgress( );
        api.getNextSp(spDetail.getBpm_id_( ))
                .compose(RFUtil.fix2Parser( ))
                .subscribe(createNextApprovalObserver( ));
    }

    private RxObserver<BaseParser> createNextApprovalObserver() {
        return new RxObserver<BaseParser>( ) {
            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess( )) {
                    HashMap<String, String> map = (HashMap<String, String>) parser.returnObj(new TypeToken<HashMap<String, String>>( ) {
                    }.getType( ));
                    // A returned "yw_id_" means another item awaits approval. The activity is
                    // pointed at a fresh MyErrand with only that id, readed is set to -1, and
                    // initViews rebuilds the screen in place. A missing map or key means nothing
                    // is left, so the screen closes.
                    if (map != null && map.get("yw_id_") != null) {
                        MyErrand errand = new MyErrand( );
                        errand.setId_(map.get("yw_id_"));
                        activity.readed = -1;
                        activity.errand = errand;
                        activity.initViews( );
                        EventBus.getDefault( ).post(new ErrandListParams( ));

                    } else {
                        AppUtils.showToast(activity, "\u5168\u90e8\u5ba1\u6279\u5904\u7406\u5b8c\u6210");
                        activity.finish( );
                        EventBus.getDefault( ).post(new ErrandListParams( ));

                    }

                } else {
                    // A failed lookup also closes the screen; the list is told to refresh on every
                    // outcome.
                    AppUtils.showToast(activity, "\u83b7\u53d6\u4e0b\u4e00\u6761\u5ba1\u6279\u5931\u8d25");
                    activity.finish( );
                    EventBus.getDefault( ).post(new ErrandListParams( ));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.finish( );
                EventBus.getDefault( ).post(new ErrandListParams( ));
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
    }

    public ErrandSpDetail getSpDetail() {
        return spDetail;
    }

    /**
     * Needs spDetail, so it can only be used after a detail load has succeeded.
     */
    public Observable<BaseParser> queryTrace(String location, long staticTime,long interval, String serverTime) {
        return api.getStaticMapUrl(spDetail.getId_( ), serverTime, null, location, staticTime, interval)
                .compose(activity.bindToLifecycle( ));
    }

    /**
     * Must be called before the delayed load fires, because refreshTabs uses buttonHolder and
     * adapter. traceQuery is created after scheduling the load; the 300 ms delay means it exists
     * by the time the load runs.
     */
    public void init(MyErrand errand, ButtonHolder buttonHolder, ErrandDetailPagerAdapter adapter, int position) {
        this.myErrand = errand;
        this.buttonHolder = buttonHolder;
        this.errandId = errand.getId_( );
        this.adapter = adapter;
        this.position = position;
        scheduleRefresh( );
        traceQuery = new TraceInstance.Query(activity);
    }

    /**
     * 销假
     */
    public void finishErrand(String reason) {
        activity.showProgress( );
        api.terminate(reason, errandId)
                .compose(activity.bindToLifecycle( ))
                .subscribe(new RxObserver<BaseParser>( ) {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        if (parser.isSuccess( )) {
                            // On success the local detail is marked with status "3" in both status
                            // fields before the screen closes and the list is told to refresh.
                            TraceManager.getInstance( ).attach(activity);
                            spDetail.setBpm_status_("3");
                            spDetail.setSpStatus("3");
                            activity.finish( );
                            EventBus.getDefault( ).post(new ErrandListParams( ));
                        } else {
                            AppUtils.showMessage(activity, parser.getBaseRetrofitBean( ).getMsg( ));
                        }
                        activity.dismissProgress( );
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissProgress( );
                    }
                });
    }

    /**
     * auditType "1" is sent by pass with an empty reason, and "2" by the reject dialog with the
     * typed reason. A failed response keeps the user on the current item.
     */
    public void approveAndNext(String auditType, String reason) {
        activity.showProgress( );
        api.approveSp(reason, spDetail.getId_( ), auditType)
                .compose(activity.bindToLifecycle( ))
                .subscribe(new RxObserver<BaseParser>( ) {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        if (parser.isSuccess( )) {
                            AppUtils.showToast(activity, "\u64cd\u4f5c\u6210\u529f\uff0c\u6b63\u5728\u8fdb\u5165\u4e0b\u4e00\u6761\u5f85\u5ba1");
                            loadNextApproval( );
                        } else {
                            AppUtils.showMessage(activity, parser.getBaseRetrofitBean( ).getMsg( ));
                        }
                        activity.dismissProgress( );
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissProgress( );
                    }
                });

    }


    public void scheduleRefresh() {
        // Clearing pending callbacks debounces the load: several calls within 300 ms produce a
        // single detail request.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            loadDetail( );
        }, 300);

    }

    public void cancelErrand(String nickName, String code) {
        activity.showProgress( );
        // Sends nickName and code to createCopyMembers. Progress is dismissed before the result is
        // checked, and the server message is shown whether or not the call succeeded. Only a
        // success reloads the detail.
        api.createCopyMembers(nickName, code)
                .compose(activity.bindToLifecycle( ))
                .subscribe(new RxObserver<BaseParser>( ) {
                    @Override
                    public void onNext(BaseParser baseParser) {
                        super.onNext(baseParser);
                        activity.dismissProgress( );
                        if (baseParser.isSuccess( )) {
                            AppUtils.showToast(activity, baseParser.getBaseRetrofitBean( ).getMsg( ));
                            scheduleRefresh( );
                        } else {
                            AppUtils.showToast(activity, baseParser.getBaseRetrofitBean( ).getMsg( ));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissProgress( );
                    }
                });
    }

    public void pass() {
        approveAndNext("1", "");
    }


    public void showRejectDialog() {
        // The dialog is built once and reused, so later opens show the same instance.
        if (rejectDialog == null) {
            rejectDialog = DefaultAlertDialog.buildEditAlert(activity, "\u8bf7\u586b\u5199\u62d2\u7edd\u7406\u7531",
                    "\u786e\u5b9a", "\u53d6\u6d88", 0, null, "\uff08\u5fc5\u586b\uff09", new DefaultAlertDialog.ButtonListener( ) {
                        @Override
                        public void onNegative() {
                            // do nothing
                        }

                        @Override
                        public void onPositive(String input) {
                            // An empty reason shows a message and sends nothing.
                            if (TextUtils.isEmpty(input)) {
                                AppUtils.showMessage(activity, "\u8bf7\u8f93\u5165\u62d2\u7edd\u7406\u7531");
                                return;
                            }
                            approveAndNext("2", input);
                        }
                    });
        }
        rejectDialog.show( );
    }

    /**
     * Only changes the loaded spDetail in memory; both mark methods need a successful detail load
     * first.
     */
    public void markUntracked() {
        spDetail.setHas_track_("0");
    }

    public void markTracked() {
        spDetail.setHas_track_("1");
    }

    public void cancelTrace() {
        // traceQuery is null until init has run.
        if (traceQuery != null) {
            traceQuery.cancel( );
        }
    }
}

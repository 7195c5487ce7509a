/*
 * Fetches an organisation's account balance prompt from FinAccountApi and caches it per orgId in
 * static maps. getBalance returns the cached value when there is one. Otherwise the first caller
 * for an orgId starts a single request through fetchBalance and marks it pending. Later callers
 * for the same orgId queue their emitters, and the one result or error is delivered to all of them
 * before the pending mark is dropped. A successful parse is cached, so later calls skip the
 * network until clearCache. showBalance is a separate path with its own cache check and request,
 * and it shows the server message on failure.
 */
package com.talvoria.qtx.custom.tools;

import android.content.Context;
import android.support.annotation.Keep;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.FinAccountApi;
import com.talvoria.qtx.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceUtil {
    //保存已获取的BalanceInfo信息，避免不必要的网络访问
    private static HashMap<String, BalanceInfo> balanceCache = new HashMap<>();
    //记录正在请求的orgId
    private static Map<String, Observable> pendingRequests = new HashMap<>();
    //按orgId排队等待的emitter
    private static Map<String, List<ObservableEmitter<BalanceInfo>>> waitingEmitters = new HashMap<>();

    /**
     * Removes and returns the queue for orgId, or a new empty list when there is none. Callers can
     * therefore loop without a null check, and the queue is gone afterwards.
     */
    private static List<ObservableEmitter<BalanceInfo>> takeWaiting(String orgId) {
        List<ObservableEmitter<BalanceInfo>> taken = waitingEmitters.remove(orgId);
        return taken != null ? taken : new ArrayList<>();
    }

    /**
     * Created lazily in getBalance; fetchBalance uses it, so fetchBalance is only reached through
     * getBalance's path.
     */
    private static FinAccountApi api;

    /**
     * The request runs on a new thread, and results arrive on the main thread. A successful parse
     * is cached before it is returned. A failed one yields the shared EMPTY_BEAN, which is not
     * cached, so the next call goes to the network again.
     */
    private static Observable<BalanceInfo> fetchBalance(String orgId) {
        return api.getAccountPromptMsg(orgId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseParser::new)
                .map(parser -> {
                    if (parser.isSuccess()) {
                        BalanceInfo balanceInfo = (BalanceInfo) parser.returnObj(new TypeToken<BalanceInfo>() {
                        }.getType());
                        AppLog.debug("添加到缓存");
                        balanceCache.put(orgId, balanceInfo);
                        AppLog.debug("从请求获取成功");
                        return balanceInfo;
                    } else {
                        AppLog.debug("从请求获取失败");
                        return BalanceInfo.EMPTY_BEAN;
                    }
                });
    }

    /**
     * Clears only the result cache; requests already pending and their queued emitters are
     * untouched.
     */
    public static void clearCache() {
        balanceCache.clear();
    }

    public static void showBalance(final Context context, String orgId) {
        // Builds its own api instance on every call rather than using the shared static one.
        FinAccountApi accountApi = RFUtil.initApi(FinAccountApi.class, false);
        Observable
                .just(orgId)
                .flatMap(_orgId -> {
                    // A cache hit skips the network. A miss sends the request and caches a
                    // successful parse; on failure it shows the server's message and emits
                    // EMPTY_BEAN.
                    BalanceInfo info = balanceCache.get(_orgId);
                    if (info != null) {
                        return Observable.just(info);
                    } else {
                        return accountApi.getAccountPromptMsg(_orgId)
                                .compose(RFUtil.fix2Parser())
                                .map(parser -> {
                                    if (parser.isSuccess()) {
                                        BalanceInfo balanceInfo = (BalanceInfo) parser.returnObj(new TypeToken<BalanceInfo>() {
                                        }.getType());
                                        balanceCache.put(_orgId, balanceInfo);
                                        return balanceInfo;
                                    } else {
                                        AppUtils.showMessage(context, parser.getBaseRetrofitBean().getMsg());
                                        return BalanceInfo.EMPTY_BEAN;
                                    }
                                });
                    }
                })
                .subscribe(new RxObserver<BalanceInfo>() {
                    @Override
                    public void onNext(final BalanceInfo balanceInfo) {
                        super.onNext(balanceInfo);
                        // The cast requires context to be a BaseActivity; any other Context throws
                        // ClassCastException here.
                        showBalanceInfo((BaseActivity) context, balanceInfo);
                    }
                });
    }

    private static void showBalanceInfo(BaseActivity activity, BalanceInfo balanceInfo) {
    }

    public static Observable<BalanceInfo> getBalance(final Context activity, final String orgId) {
        // A null orgId returns EMPTY_BEAN immediately, with no request and nothing cached.
        if (orgId == null) {
            AppLog.error("BalanceUtil.getBalance() call error. Param orgId is null");
            return Observable.just(BalanceInfo.EMPTY_BEAN);
        }
        AppLog.error("getBalance");
        if (api == null) {
            api = RFUtil.initApi(FinAccountApi.class, false);
        }
        return
                Observable
                        .just(orgId)
                        .flatMap(_orgId -> {
                            // The cache is checked when the observable is subscribed, not when
                            // getBalance is called, so a value cached in between is used.
                            BalanceInfo info = balanceCache.get(orgId);
                            if (info != null) {
                                AppLog.debug("直接取缓存");
                                return Observable.just(info);
                            } else {
                                // Observable.create defers the pending check until this inner
                                // observable is subscribed.
                                return Observable.create(emitter -> {
                                    //有正在的请求相同orgId的网络访问
                                    if (pendingRequests.get(orgId) != null) {
                                        //将emitter添加到回调队列
                                        List<ObservableEmitter<BalanceInfo>> queue = waitingEmitters.get(orgId);
                                        if (queue == null) {
                                            queue = new ArrayList<>();
                                            waitingEmitters.put(orgId, queue);
                                        }
                                        // Example: three subscribers ask for orgId "A" before the
                                        // reply arrives. The first starts fetchBalance, the second
                                        // and third are queued (queue sizes 1 and 2), and all
                                        // three receive the same BalanceInfo.
                                        queue.add(emitter);
                                        AppLog.debug("加入请求队列,队列大小" + queue.size());
                                    } else {
                                        AppLog.debug("开始请求获取");
                                        Observable<BalanceInfo> observable = fetchBalance(orgId);
                                        // Marked pending before subscribing, so calls that arrive
                                        // while the request is in flight join the queue instead of
                                        // starting another request.
                                        pendingRequests.put(orgId, observable);
                                        observable
                                                .subscribe(new RxObserver<BalanceInfo>() {
                                                    @Override
                                                    public void onNext(final BalanceInfo balanceInfo) {
                                                        super.onNext(balanceInfo);
                                                        try {
                                                            //取本次请求的结果
                                                            if (!emitter.isDisposed()) {
                                                                emitter.onNext(balanceInfo);
                                                                emitter.onComplete();
                                                            }
                                                            AppLog.debug("网络请求返回");
                                                            //取请求队列的结果
                                                            for (ObservableEmitter emitter_ : takeWaiting(orgId)) {
                                                                if (!emitter_.isDisposed()) {
                                                                    emitter_.onNext(balanceInfo);
                                                                    emitter_.onComplete();
                                                                    AppLog.debug("网络请求触发队列回调");
                                                                }
                                                            }
                                                            // Drops any queue created since the loop's take.
                                                            // Removing the pending mark then sends the next call
                                                            // for orgId through the cache, which fetchBalance
                                                            // filled if the parse succeeded.
                                                            takeWaiting(orgId);
                                                            pendingRequests.remove(orgId);
                                                        } catch (Exception e) {
                                                            ThrowableExtension.printStackTrace(e);
                                                            takeWaiting(orgId);
                                                            pendingRequests.remove(orgId);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        super.onError(e);
                                                        // On error the queue and the pending entry are
                                                        // cleared so the orgId can be requested again;
                                                        // this and the queued emitters get onError.
                                                        if (!emitter.isDisposed()) {
                                                            emitter.onError(e);
                                                        }
                                                        for (ObservableEmitter emitter_ : takeWaiting(orgId)) {
                                                            if (!emitter_.isDisposed()) {
                                                                emitter_.onError(e);
                                                            }
                                                        }
                                                        pendingRequests.remove(orgId);
                                                    }
                                                });
                                    }
                                });
                            }
                        })
                        .compose(RFUtil.fixNetThread());
    }

    @Keep
    public static class BalanceInfo {

        /**
         * One shared instance with null msg and type and isShown false. Every caller that receives
         * it gets the same mutable object, so a setter called on it affects all of them.
         */
        public static BalanceInfo EMPTY_BEAN = new BalanceInfo();
        private String msg;

        public String getMsg() {
            return msg;
        }

        public String getType() {
            return type;
        }

        public boolean isShown() {
            return isShown;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setShown(boolean shown) {
            isShown = shown;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String type;
        private boolean isShown;

    }

}

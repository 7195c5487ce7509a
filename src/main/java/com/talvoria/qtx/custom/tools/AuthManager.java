/*
 * Keeps two caches, shared across the process, that are filled from the network: the
 * organization's list of app codes, returned as an RxJava Observable, and the member's
 * authorization object, delivered through a callback. Both live in static fields, so every caller
 * shares them. clearAppCodes and clearAuth drop them so that the next call fetches again, and
 * fetchAuth also discards its cache once it is more than a day old.
 */
package com.talvoria.qtx.custom.tools;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.AuthApi;
import com.telbelix.api.ModuleApi;
import com.telbelix.model.MemAuth;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.model.main.MoreFragmentAppBean;
import com.talvoria.qtx.model.main.MoreFragmentReturnBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AuthManager {

    /**
     * Null means not loaded. A refresh whose response carries no org app list leaves the previous
     * contents in place.
     */
    private static List<String> appCodes; //应用集合

    private static MemAuth cachedAuth;
    /**
     * Time in milliseconds of the last successful auth response. It starts at 0, so the first
     * fetchAuth call sees an expired cache.
     */
    private static long authTimestamp;   //更新时间

    /**
     * Leaves authTimestamp as it is; the null cache alone makes the next fetchAuth reload.
     */
    public static void clearAuth() {
        cachedAuth = null; // 立即失效
    }

    public static Observable<List<String>> fetchAppCodes(boolean forceRefresh) {
        // With no user or organization, the stream completes without items, so subscribers get
        // neither a list nor an error.
        if(AppEnvironment.getCurrentUser() == null || AppEnvironment.getCurrentUser().getMrOrg() == null){
            AppLog.error("get auth loginuserbean mrorg is null");
            return Observable.empty();
        }
       if(appCodes != null && !forceRefresh){
           return Observable.just(appCodes);
       } else {
           return RFUtil
                   .initApi(ModuleApi.class, false)
                   .getModuleList(AppEnvironment.getCurrentUser().getMrOrg().getId_())
                   .map(parser -> {
                       // An exception thrown inside map reaches the subscriber as onError.
                       if(!parser.isSuccess()){
                           throw new Exception("用户权限信息获取失败");
                       }
                       MoreFragmentReturnBean bean = parser.returnObj(new TypeToken<MoreFragmentReturnBean>(){}.getType());
                       // If org_apps_ holds entries with codes "a" and "b", the cache is rebuilt
                       // as [a, b]. A null org_apps_ leaves appCodes untouched, so the result is
                       // the old list or, if there is none, a new empty list that is not cached.
                       if(bean.getOrg_apps_() != null){
                           appCodes = new ArrayList();
                           for (MoreFragmentAppBean appBean : bean.getOrg_apps_()) {
                               appCodes.add(appBean.getApp_code_());
                           }
                       }
                       return appCodes != null ? appCodes : new ArrayList<String>();
                   });
       }
    }

    public static void clearAppCodes(){appCodes = null;}

    public interface AuthCallback {
        void onAuthLoaded(MemAuth auth);
        void onAuthFailed(String msg);
    }

    public static void fetchAuth(String userUid, AuthCallback callback) {
        // 如果超过一天则刷新缓存
        if (System.currentTimeMillis() - authTimestamp > 86400000) {
            // 86400000 ms is 24 hours, so an auth object stored 25 hours ago is dropped here even
            // if it was never cleared.
            cachedAuth = null;
        }

        // Calls made while a request is still pending each start their own request, because the
        // cache is set only when a response arrives.
        if (cachedAuth == null) {
            RFUtil
                    .initApi(AuthApi.class, false)
                    .getMemberAuth(userUid)
                    .subscribe(new RxObserver() {
                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                // Transport errors report a null message.
                                callback.onAuthFailed(null);
                            }
                        }

                        public void handleResponse(BaseParser parser) {
                            super.onNext(parser);
                            if (parser.isSuccess()) {
                                // A successful response resets the timestamp even when the parsed
                                // object is null; in that case failure is reported with the
                                // server's message.
                                cachedAuth = parser.returnObj(new TypeToken<MemAuth>() {
                                }.getType());
                                authTimestamp = System.currentTimeMillis();
                                if (cachedAuth != null) {
                                    if (callback != null) {
                                        callback.onAuthLoaded(cachedAuth);
                                    }
                                } else if (callback != null) {
                                    callback.onAuthFailed(parser.getBaseRetrofitBean() != null
                                            ? parser.getBaseRetrofitBean().getMsg() : null);
                                }
                            } else if (callback != null) {
                                callback.onAuthFailed(parser.getBaseRetrofitBean() != null
                                        ? parser.getBaseRetrofitBean().getMsg() : null);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // RxObserver delivers untyped items; each one is cast to BaseParser
                            // and handed to handleResponse.
                            handleResponse((BaseParser) o);
                        }
                    });
        } else if (callback != null) {
            // With a cached value, the callback runs at once on the caller's thread.
            callback.onAuthLoaded(cachedAuth);
        }
    }
}

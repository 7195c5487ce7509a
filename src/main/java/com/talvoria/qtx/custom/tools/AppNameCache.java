package com.talvoria.qtx.custom.tools;

import android.text.TextUtils;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.model.main.MoreFragmentAppBean;
import com.talvoria.qtx.model.main.MoreFragmentReturnBean;
import com.telbelix.api.ModuleApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The names the current org gives its apps (app/ms/modules/list: app_code_ → app_name_), loaded
 * once and kept until clearCache.
 */
public class AppNameCache {

    private static AppNameCache instance;
    /** message tab id → code of the app behind it (as in MainMessageTabManager) */
    private static final Map<String, String> TAG_APP_CODES = new HashMap<>();

    static {
        TAG_APP_CODES.put("tag_sp", "wsp_");
        TAG_APP_CODES.put("tag_ribao", "form_");
        TAG_APP_CODES.put("tag_task", "renwu");
    }

    private Map<String, String> names;

    public static synchronized AppNameCache getInstance() {
        if (instance == null) instance = new AppNameCache();
        return instance;
    }

    private Observable<Map<String, String>> loadNames() {
        if (names != null) return Observable.just(names);
        if (AppEnvironment.getCurrentUser() == null || AppEnvironment.getCurrentUser().getMrOrg() == null) {
            return Observable.empty();
        }
        return RFUtil.initApi(ModuleApi.class, false)
                .getModuleList(AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .map(parser -> {
                    Map<String, String> map = new HashMap<>();
                    if (parser.isSuccess()) {
                        MoreFragmentReturnBean bean = parser.returnObj(new TypeToken<MoreFragmentReturnBean>() {
                        }.getType());
                        if (bean != null && bean.getOrg_apps_() != null) {
                            for (MoreFragmentAppBean app : bean.getOrg_apps_()) {
                                map.put(app.getApp_code_(), app.getApp_name_());
                            }
                        }
                        names = map;
                    }
                    return map;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Emits the app's name on the main thread; nothing when the org gives it none. */
    public Observable<String> getAppNameAsync(String appCode) {
        return loadNames().flatMap(map -> {
            String name = map.get(appCode);
            return TextUtils.isEmpty(name) ? Observable.<String>empty() : Observable.just(name);
        });
    }

    /** The cached name of the app behind a message tab, or null. */
    public String getTagAppName(String tagId) {
        String code = TAG_APP_CODES.get(tagId);
        return names == null || code == null ? null : names.get(code);
    }

    public void clearCache() {
        names = null;
    }

    /** Loads the names again now, so screens opened next find them cached. */
    public void postKqRefresh() {
        loadNames().subscribe(new RxObserver<>());
    }
}

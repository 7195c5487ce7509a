/*
 * Backs the screen for editing common apps. loadAppData requests the module list for the current
 * user's main org and stores it in appData. It then calls loadBalanceInfo on the activity, or
 * showLoadError on any failure. buildProgramList needs appData to be set and flattens it into
 * programs: the common-use section first, then the official and group sections. saveCommonApps
 * reads programs back, writes the codes marked up to preferences and closes the activity.
 */
package com.telbelix.main.tabs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.ModuleApi;
import com.telbelix.view.main.MoreFragmentChangeActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.event.CommonAppsChangedEvent;
import com.talvoria.qtx.model.Program;
import com.talvoria.qtx.model.main.MoreFragmentAppBean;
import com.talvoria.qtx.model.main.MoreFragmentReturnBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑常用应用：加载应用列表并保存用户选定的常用应用
 */
public class MoreFragmentPresenter {
    /**
     * Stays null until a successful response, and buildProgramList dereferences it without a
     * check.
     */
    public MoreFragmentReturnBean appData;
    private MoreFragmentChangeActivity view;

    public MoreFragmentPresenter(MoreFragmentChangeActivity view) {
        this.view = view;
    }

    /**
     * Rebuilt by buildProgramList and read by saveCommonApps; index 0 is always the common-use
     * title.
     */
    public List<Program> programs = new ArrayList<>();

    private ModuleApi api = RFUtil.initApi(ModuleApi.class, false);

    private RxObserver<BaseParser> createObserver() {
        return new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((BaseParser) o);
            }

            public void handleResult(BaseParser t) {
                super.onNext(t);
                if (!t.isSuccess()) {
                    AppUtils.showMessage(view, t.getBaseRetrofitBean().getMsg());
                    view.showLoadError();
                    return;
                }
                appData = (MoreFragmentReturnBean) t
                        .returnObj(new TypeToken<MoreFragmentReturnBean>() {
                        }.getType());
                if (appData == null) {
                    view.showLoadError();
                    // 切换为请求失败的状态
                } else {
                    view.loadBalanceInfo();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showLoadError();
            }
        };
    }


    public void loadAppData() {
        api.getModuleList(AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .subscribe(createObserver());
    }

    /**
     * 请求回来的数据生成Program集合
     *
     * @return
     */
    public List<Program> buildProgramList() {
        programs.clear();
        List<MoreFragmentAppBean> org_apps_ = appData.getOrg_apps_();
        List<MoreFragmentAppBean> diy_apps_ = appData.getDiy_apps_();

        // LinkedHashMap keeps insertion order for the full sections; a repeated app code replaces
        // the earlier entry's value but keeps its position.
        Map<String, Program> sortableMap = new LinkedHashMap<>();

        sortableMap.put("ID_TITLE_OFFICIAL", new Program("ID_TITLE_OFFICIAL",
                "官方应用"));
        for (MoreFragmentAppBean bean : org_apps_) {
            sortableMap.put(bean.getApp_code_(), new Program(bean));
        }
        // The group section exists only when diyapp is exactly "1"; a null diyapp leaves it out.
        if ("1".equals(appData.getDiyapp())) {
            sortableMap.put("ID_TITLE_GROUP", new Program("ID_TITLE_GROUP",
                    "团队应用"));
            for (MoreFragmentAppBean bean : diy_apps_) {
                sortableMap.put(bean.getApp_code_(), new Program(bean, true));
            }
        }

        // Falls back to the default codes when the user saved nothing under this openId.
        List<String> customAppCodes = MoreNewFragmentPresenter.getCommonAppCodes(view);// 拿到用户选定的常用应用
        programs.add(new Program("ID_TITLE_COMMON_USE", "常用应用"));
        for (String s : customAppCodes) {
            // Saved codes with no matching app are skipped.
            if (!sortableMap.containsKey(s)) continue; // 兼容常用列表里的项在全部应用列表综合中已经没有了的情况

            MoreFragmentAppBean bean = sortableMap.get(s).getAppBean();
            bean.setCommonUse(true);
            // The map entry is left in place, so a chosen app appears both here and again in its
            // full section below.
            Program p = new Program(bean);// 取出已选定的app
            p.setUp(true);
            programs.add(p);
        }
        // 没有常用应用时加一个空的占位项
        if (programs.size() == 1) {
            programs.add(new Program());
        }
        programs.addAll(sortableMap.values());
        return programs;
    }

    public void saveCommonApps() {
        List<String> ids = new ArrayList<>();
        // Only entries reporting isUp contribute; two chosen apps, for example, are joined as
        // "kq_,form_".
        for (int i = 1; i < programs.size(); i++) { // 0是title，所以从1开始
            Program pg = programs.get(i);
            if (pg.isUp()) {
                ids.add(pg.getAppBean().getApp_code_());
            }
        }
        // Written under the openId in local_app_common, the same file and key that
        // getCommonAppCodes reads, so this order becomes the other page's common section. commit
        // is synchronous, so the value is stored before the event goes out.
        SharedPreferences sp = view.getSharedPreferences("local_app_common",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString(AppEnvironment.getInstance().getOpenId(),
                TextUtils.join(",", ids));
        e.commit();
        AppUtils.showToast(view, "保存成功");
        de.greenrobot.event.EventBus.getDefault().post(new CommonAppsChangedEvent());
        view.finish();
    }
}

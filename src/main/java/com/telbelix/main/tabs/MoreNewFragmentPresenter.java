/*
 * Backs the more-apps page. loadAppData requests the module list for the current user's main org
 * and on success keeps it in appData and calls autoRegisterEventBus on the fragment; failures call
 * onLoadFailed. buildProgramList turns appData into one ordered list: the common-use title, then
 * the chosen apps moved out of the full set, or a placeholder if none were chosen. An official
 * title follows only while official apps remain, then the remaining apps, the group title, the
 * group apps and an add entry. getCommonAppCodes is the shared reader of saved codes.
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
import com.talvoria.qtx.activity.main.MoreNewFragment;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.Program;
import com.talvoria.qtx.model.main.MoreFragmentAppBean;
import com.talvoria.qtx.model.main.MoreFragmentReturnBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多应用页：加载应用列表并按常用应用排序
 */
public class MoreNewFragmentPresenter {

    /**
     * Null until a successful response, so buildProgramList must not run before that.
     */
    public MoreFragmentReturnBean appData;
    private MoreNewFragment fragment;
    public List<Program> programs = new ArrayList<>();

    private ModuleApi api = RFUtil.initApi(ModuleApi.class, false);

    public MoreNewFragmentPresenter(MoreNewFragment fragment) {
        this.fragment = fragment;
    }

    private RxObserver<BaseParser> createObserver() {
        return new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((BaseParser) o);
            }

            public void handleResult(BaseParser t) {
                super.onNext(t);
                if (!t.isSuccess()) {
                    AppUtils.showMessage(fragment.getContext(), t.getBaseRetrofitBean().getMsg());
                    fragment.onLoadFailed();
                    return;
                }
                appData = (MoreFragmentReturnBean) t.returnObj(new TypeToken<MoreFragmentReturnBean>() {
                }.getType());
                if (appData == null) {
                    fragment.onLoadFailed();
                    // 切换为请求失败的状态
                } else {
                    fragment.autoRegisterEventBus();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                fragment.onLoadFailed();
            }
        };
    }


    public void loadAppData() {
        api.getModuleList(AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .subscribe(createObserver());
    }

    /**
     * 请求回来的数据生成Program集合，有序
     *
     * @return
     */
    public List<Program> buildProgramList() {
        programs.clear();
        List<MoreFragmentAppBean> org_apps_ = appData.getOrg_apps_();
        List<MoreFragmentAppBean> diy_apps_ = appData.getDiy_apps_();
        // Group apps count only when diyapp is "1"; with no official apps and diyapp "0", for
        // example, an empty list with no titles is returned.
        if (org_apps_.size() + ("1".equals(appData.getDiyapp()) ? diy_apps_.size() : 0) == 0) {
            return programs; // 无任何数据，则不特殊处理
        }
        Map<String, Program> sortableMap = new LinkedHashMap<>();
        // Counts official apps not moved into the common section; this decides whether the
        // official title is shown.
        int officialAppCount = org_apps_.size();
        List<String> officialCodes = new ArrayList<>();
        for (MoreFragmentAppBean bean : org_apps_) {
            officialCodes.add(bean.getApp_code_());
            sortableMap.put(bean.getApp_code_(), new Program(bean));
        }
        if ("1".equals(appData.getDiyapp())) {
            sortableMap.put("ID_TITLE_GROUP", new Program("ID_TITLE_GROUP",
                    "团队应用"));
            for (MoreFragmentAppBean bean : diy_apps_) {
                sortableMap.put(bean.getApp_code_(), new Program(bean, true));
            }
            // Synthetic add entry, always placed last in the group section.
            MoreFragmentAppBean addBean = new MoreFragmentAppBean();
            addBean.setApp_code_("000000");
            addBean.setApp_name_("添加");
            sortableMap
                    .put("sanfangadd", new Program(addBean, true));
        }
        List<String> customAppCodes = getCommonAppCodes(fragment.getActivity());// 拿到用户选定的常用应用
        programs.add(new Program("ID_TITLE_COMMON_USE", "常用应用"));
        for (String s : customAppCodes) {
            if (!sortableMap.containsKey(s)) {
                continue; // 兼容常用列表里的项在全部应用列表综合中已经没有了的情况
            }
            // Moving the Program and removing its key keeps each app in one place only; a code
            // repeated in the saved list finds no key the second time and is skipped.
            programs.add(sortableMap.get(s));
            // For example, 5 official apps with 2 chosen leaves 3 and keeps the title; choosing
            // all 5 leaves 0 and drops it.
            if (officialCodes.contains(s)) {
                officialAppCount--;
            }
            sortableMap.remove(s);
        }
        // 没有常用应用时加一个空的占位项
        if (programs.size() == 1) {
            programs.add(new Program());
        }
        if (officialAppCount > 0) {// 如果官方应用数量为零，就不加这个title
            programs.add(new Program("ID_TITLE_OFFICIAL", "官方应用"));
        }
        programs.addAll(sortableMap.values());
        return programs;
    }

    /**
     * 读取用户保存的常用应用编码，没有保存时返回默认列表
     *
     * @param mContext
     * @return
     */
    public static List<String> getCommonAppCodes(Context mContext) {
        // A null context, such as a detached fragment's activity, yields no codes, so the common
        // section holds just the placeholder.
        if (mContext == null) {
            return new ArrayList<>();
        }
        SharedPreferences sp = mContext.getSharedPreferences(
                "local_app_common", Context.MODE_PRIVATE);
        // Default when nothing is saved under this openId: the six codes joined by commas.
        String omgCode = sp.getString(AppEnvironment.getInstance().getOpenId(),
                TextUtils.join(",",
                        new String[]{"kq_", "kqv2_", "wsp_", "form_", "tz_", "renwu"}));
        List<String> customAppCodes = new ArrayList<>();
        // An empty saved string splits into one empty code, which matches no app and is skipped;
        // copying into an ArrayList gives callers a list they can modify.
        customAppCodes.addAll(Arrays.asList(omgCode.split(","))); // 这样取出来的是字串数组
        return customAppCodes;
    }
}

/*
 * Keeps the tab bar of the message screen, stored per user open id as records through find, save
 * and deleteAll. loadTabs reads the user's rows off the main thread and seeds eight defaults when
 * none exist. combineTabs zips the in-use and unused lists, each filtered against the app codes
 * from AuthManager, into the shared tabs field: edit marker, in-use tabs by seq, more marker, then
 * unused tabs by seq. addTab, removeTab and saveSequence then edit that field and save, so
 * combineTabs must have emitted first or tabs is still null.
 */
package com.talvoria.qtx.activity.main.tab;

import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AuthManager;
import com.talvoria.qtx.model.main.MainMessageTabBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 消息顶部Tab标签管理类
 */

public class MainMessageTabManager {
    private String editTabLabel = "编辑标签";
    /**
     * combineTabs builds the more marker from this text, and addTab finds it by comparing
     * subtitles with the same text.
     */
    private String moreTabLabel = "点击添加更多";

    /**
     * 所有标签
     */
    public List<MainMessageTabBean> tabs;
    /**
     * 是否正在编辑标签
     */
    public boolean editing;

    /**
     * 创建默认标签
     */
    private Observable<List<MainMessageTabBean>> createDefaultTabs() {
        List<MainMessageTabBean> defaultTabs = new ArrayList<>();
        // The first four are built with true flags and numbers 0 to 3, the last four with false
        // flags and numbers 1 to 4.
        defaultTabs.addAll(Arrays.asList(
                new MainMessageTabBean("tag_message", "消息", true, true, 0, false),
                new MainMessageTabBean("tag_sp", "微审批", true, true, 1, true),
                new MainMessageTabBean("tag_ribao", "工作汇报", true, true, 2, true),
                new MainMessageTabBean("tag_task", "任务", true, true, 3, true)
        ));
        defaultTabs.addAll(Arrays.asList(
                new MainMessageTabBean("tag_richeng", "日程", false, false, 1, false),
                new MainMessageTabBean("tag_kuailiao", "快聊", false, false, 2, false),
                new MainMessageTabBean("tag_project", "项目", false, false, 3, false),
                new MainMessageTabBean("tag_okr", "OKR管理", false, false, 4, false)
        ));
        // Removes any rows for this open id first, so after the saves the user holds exactly these
        // eight.
        MainMessageTabBean.deleteAll(MainMessageTabBean.class, "open_id=?", AppEnvironment.getInstance().getOpenId());
        for (MainMessageTabBean tab : defaultTabs)
            tab.save();
        return Observable.just(defaultTabs);
    }

    /**
     * 加载所有标签
     */
    public Observable<List<MainMessageTabBean>> loadTabs() {
        // The emitted seed is ignored; it only drives the query, which runs on a new thread, and
        // results arrive on the main thread.
        return Observable
                .just("")
                .observeOn(Schedulers.newThread())
                .flatMap((params) -> {
                    List<MainMessageTabBean> dbTabs = MainMessageTabBean.find(MainMessageTabBean.class,
                            "open_id=?",
                            AppEnvironment.getInstance().getOpenId());
                    if (dbTabs.size() <= 0)
                        return createDefaultTabs();
                    return Observable.just(dbTabs);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 将指定的markBean标签置为未使用状态，并归入分组的末尾
     */
    public void removeTab(MainMessageTabBean markBean) {
        markBean.setInUse(false);
        // Example: with 10 entries the tab gets seq 7 and, after the move below, sits at the last
        // index, 9.
        markBean.setSeq(tabs.size() - 2 - 1);
        markBean.save();

        tabs.remove(markBean);
        tabs.add(markBean);
    }

    /**
     * 加载所有使用中的标签
     */
    public Observable<List<MainMessageTabBean>> loadInUseTabs() {
        return AuthManager
                .fetchAppCodes(false)
                .observeOn(Schedulers.newThread())
                .map(currentAppCodes -> {
                    // Only rows with is_in_use "1" for this open id, ordered by seq; excluded ones
                    // are dropped from the returned list.
                    List<MainMessageTabBean> tabs = MainMessageTabBean.find(MainMessageTabBean.class,
                            "open_id=? and is_in_use=?",
                            new String[]{AppEnvironment.getInstance().getOpenId(), "1"},
                            null,
                            "seq",
                            null);
                    removeExcludedTabs(tabs, currentAppCodes);
                    return tabs;
                });
    }

    /**
     * 将指定的markBean标签置为使用状态，并插入到应在的位置
     */
    public void addTab(MainMessageTabBean markBean) {
        // Requires the more marker in tabs: if no subtitle matches, moreIndex stays -1 and the
        // insert below throws IndexOutOfBoundsException.
        int moreIndex = -1;
        for (int i = 0; i < tabs.size(); i++) {
            if (moreTabLabel.equals(tabs.get(i).getSubTitle())) {
                moreIndex = i;

                markBean.setInUse(true);
                markBean.setSeq(moreIndex);
                markBean.save();

                break;
            }
        }
        // Example: [edit, A, B, more, C, D] adding C gives moreIndex 3 and seq 3; removing C
        // leaves the marker at 3, so the insert yields [edit, A, B, C, more, D].
        tabs.remove(markBean);
        tabs.add(moreIndex, markBean);
    }

    /**
     * 加载未使用中的标签
     */
    private Observable<List<MainMessageTabBean>> loadUnusedTabs() {
        return AuthManager
                .fetchAppCodes(false)
                .observeOn(Schedulers.newThread())
                .map(currentAppCodes -> {
                    List<MainMessageTabBean> tabs = MainMessageTabBean.find(MainMessageTabBean.class,
                            "open_id=? and is_in_use=?",
                            new String[]{AppEnvironment.getInstance().getOpenId(), "0"},
                            null,
                            "seq",
                            null);
                    removeExcludedTabs(tabs, currentAppCodes);
                    return tabs;
                });
    }

    /**
     * 根据当前可用的应用编码移除无权使用的标签
     * @param tabs           原所有标签
     * @param currentAppCodes 当前可用的应用编码
     */
    private static void removeExcludedTabs(List<MainMessageTabBean> tabs, List<String> currentAppCodes) {
        for (Iterator<MainMessageTabBean> it = tabs.iterator(); it.hasNext();) {
            MainMessageTabBean member = it.next();
            // Only these three tag ids depend on an app code; every other tag stays. contains
            // needs an exact element match: "wsp_" for tag_sp, "renwu" for tag_task and "form_"
            // for tag_ribao.
            switch (member.getTagId()) {
                case "tag_sp":
                    if (!currentAppCodes.contains("wsp_")) {
                        it.remove();
                        // An excluded tab is dropped from this list only. Its row stays, but a seq
                        // of 99 or less is raised to 99 and saved, so seq 2 becomes 99 while 120
                        // is kept. The other two cases do the same.
                        if (member.getSeq() <= 99) {
                            member.setSeq(99);
                            member.save();
                        }
                    }
                    break;
                case "tag_task":
                    if (!currentAppCodes.contains("renwu")) {
                        it.remove();
                        if (member.getSeq() <= 99) {
                            member.setSeq(99);
                            member.save();
                        }
                    }
                    break;
                case "tag_ribao":
                    if (!currentAppCodes.contains("form_")) {
                        it.remove();
                        if (member.getSeq() <= 99) {
                            member.setSeq(99);
                            member.save();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 执行合并标签的操作
     * @return 返回合并后的标签列表
     */
    public Observable<List<MainMessageTabBean>> combineTabs() {
        Observable<List<MainMessageTabBean>> loadInUseTabs = loadInUseTabs();
        Observable<List<MainMessageTabBean>> loadUnusedTabs = loadUnusedTabs();
        // zip pairs one emission from each load, and the combined list replaces the tabs field.
        return Observable.zip(loadInUseTabs, loadUnusedTabs, (inUseMembers, unusedMembers) -> {
            //处理标签
            tabs = new ArrayList<>();
            tabs.add(new MainMessageTabBean(editTabLabel));
            tabs.addAll(inUseMembers);
            tabs.add(new MainMessageTabBean(moreTabLabel));
            tabs.addAll(unusedMembers);
            return tabs;
        });
    }

    /**
     * 保存当前标签顺序
     */
    public void saveSequence() {
        // Index 0, the edit marker, is skipped. j runs one behind i, so index 1 gets seq 0. The
        // loop runs through the last entry.
        for (int i = 1, j = 0; i < tabs.size(); i += 1, j += 1) {
            // The more marker also receives a value and is saved like any entry. Example: [edit,
            // A, B, more, C] gives A 0, B 1, more 2, C 3.
            tabs.get(i).setSeq(j);
            tabs.get(i).save();
        }
    }
}

/*
 * Tracks which departments a user has picked and loads the department groups that
 * ChoiceDeptActivity displays. loadDepts chooses a request by loadType. Its observer stores the
 * server's map of group id to department list in deptGroups, then tells the view to draw the root.
 * Selections live in selectedDepts, keyed by department id, and change only through toggleDept or
 * setSelectedDepts.
 */
package com.telbelix.presenter.sys;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.DeptApi;
import com.telbelix.model.DeptBean;
import com.telbelix.view.sys.ChoiceDeptActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DeptChoicePresenter {

    /**
     * Null until the first successful load, and hasDeptGroup reads it directly, so group lookups
     * belong after loadRoot has been triggered.
     */
    public HashMap<String, ArrayList<DeptBean>> deptGroups;

    /**
     * Keeps insertion order, so getSelectedDepts returns departments in the order they were
     * picked.
     */
    public LinkedHashMap<String, DeptBean> selectedDepts = new LinkedHashMap<>();

    public ArrayList<DeptBean> getSelectedDepts() {
        // Returns a new list copy, or null instead of an empty list when nothing is selected.
        return selectedDepts.values().size() > 0 ? new ArrayList<>(selectedDepts.values()) : null;
    }

    /**
     * Picking an already selected department deselects it. With selectMode 1, picking A and then B
     * leaves only B. With any other mode, both stay selected.
     */
    public void toggleDept(DeptBean dept) {
        if (selectedDepts.containsKey(dept.getDeptId())) {
            selectedDepts.remove(dept.getDeptId());
        } else {
            if (selectMode == 1) selectedDepts.clear();

            selectedDepts.put(dept.getDeptId(), dept);

        }
    }

    /**
     * A null list leaves the current selection untouched. Otherwise the list replaces the
     * selection, and for duplicate ids the last bean wins.
     */
    public void setSelectedDepts(List<DeptBean> deptIds) {
        if (deptIds == null) return;
        selectedDepts.clear();
        for (DeptBean one : deptIds)
            selectedDepts.put(one.getDeptId(), one);


    }

    public boolean isSelected(String deptId) {
        return selectedDepts.containsKey(deptId);
    }

    // 1: only one department stays selected
    public int selectMode = 1;
    // 0: departments of the current organization, 1: getDeptsWithDutyLeader
    public int loadType = 0;

    DeptApi deptApi;

    private ChoiceDeptActivity view;

    public DeptChoicePresenter(ChoiceDeptActivity view) {
        deptApi = RFUtil.initApi(DeptApi.class, false);
        this.view = view;
    }

    /**
     * Any loadType other than 0 or 1 leaves obs null, so no request is sent and the view gets no
     * callback.
     */
    public void loadDepts() {
        Observable<BaseParser> obs = null;
        switch (loadType) {
            case 0:
                obs = deptApi.getDepts(AppEnvironment.getCurrentUser().getMrOrg().getId_());
                break;
            case 1:
                obs = deptApi.getDeptsWithDutyLeader();
                break;
        }
        if (obs == null) return;
        obs.subscribe(newLoadObserver());
    }

    public boolean hasDeptGroup(String groupId) {
        return deptGroups.get(groupId) != null;
    }


    public RxObserver<BaseParser> newLoadObserver() {
        return new RxObserver<BaseParser>() {
            // On success the response is parsed into group id to departments before loadRoot runs,
            // so the view sees filled data. A non-success result and a network error both end in
            // onLoadFailed.
            public void handleResult(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    deptGroups = (HashMap<String, ArrayList<DeptBean>>) parser.returnObj(new TypeToken<HashMap<String, ArrayList<DeptBean>>>() {
                    }.getType());
                    view.loadRoot();
                } else view.onLoadFailed();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onLoadFailed();
            }

            @Override
            public void onNext(BaseParser parser) {
                handleResult(parser);
            }
        };
    }

}

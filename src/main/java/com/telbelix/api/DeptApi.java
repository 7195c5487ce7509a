package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface DeptApi {

    /**
     * 得到部门负责人的部门
     *
     */
    @g.b.o(a = "app/ms/comp/select/depts/dyfzr")
    Observable<BaseParser> getDeptsWithDutyLeader();

    /**
     * 得到自己机构下的所有部门
     *
     * @param orgId 企业ID
     */
    @g.b.o(a = "app/ms/comp/select/depts")
    @g.b.e_2
    Observable<BaseParser> getDepts(
            @g.b.c_2(a = "orgId") String orgId
    );

}

/*
 * Fetches departments through Retrofit: one POST with no body, and one form-encoded POST that
 * sends orgId. The first has no fields, so it leaves out @FormUrlEncoded.
 */
package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface DeptApi {

    /**
     * 得到部门负责人的部门
     *
     */
    @retrofit2.http.POST("app/ms/comp/select/depts/dyfzr")
    Observable<BaseParser> getDeptsWithDutyLeader();

    /**
     * 得到自己机构下的所有部门
     *
     * @param orgId 企业ID
     */
    @retrofit2.http.POST("app/ms/comp/select/depts")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> getDepts(
            @retrofit2.http.Field("orgId") String orgId
    );

}

package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface FormApi {

    /**
     * 搜索我的申请
     *
     * @param time    参照时间
     * @param key     关键字
     * @param spType  审批状态
     * @param formDef 表单定义ID
     * @param st      开始日期
     * @param et      结束日期
     * @return 消息
     */
    @g.b.o(a = "app/ms/form/bpm/data/list/my")
    @g.b.e_2
    Observable<BaseRetrofitBean> getMyFormDataList(
            @g.b.c_2(a = "time") Long time,
            @g.b.c_2(a = "keyword") String key,
            @g.b.c_2(a = "spStatus") String spType,
            @g.b.c_2(a = "st") String st,
            @g.b.c_2(a = "et") String et,
            @g.b.c_2(a = "formDefId") String formDef
    );

    /**
     * 得到企业下的申请列表
     */
    @g.b.o(a = "app/ms/form/bpm/formDefs/org")
    @g.b.e_2
    Observable<BaseParser> getFormDefsByOrg(
            @g.b.c_2(a = "orgId") String orgId
    );

    /**
     * 申请抄送
     */
    @g.b.o(a = "app/ms/form/bpm/data/copyto")
    @g.b.e_2
    Observable<BaseParser> copyFormData(
            @g.b.c_2(a = "formDataId") String fdId,
            @g.b.c_2(a = "copyto") String toUserIds
    );

    /**
     * 得到表单数据详情
     */
    @g.b.o(a = "app/ms/form/bpm/data/detail")
    @g.b.e_2
    Observable<BaseParser> getFormDataDetail(
            @g.b.c_2(a = "formDataId") String fdId,
            @g.b.c_2(a = "dataType") String field,
            @g.b.c_2(a = "readTime") Long time
    );

    /**
     * 得到抄送我的申请
     *
     * @param time  时间
     * @param key   关键字
     * @param spType  审批状态
     * @param formDef  表单定义ID
     * @param st  开始时间
     * @param et  结束时间
     */
    @g.b.o(a = "app/ms/form/bpm/data/list/copyto")
    @g.b.e_2
    Observable<BaseRetrofitBean> getCopiedToFormDataList(
            @g.b.c_2(a = "time") String time, @g.b.c_2(a = "keyword") String key,
            @g.b.c_2(a = "spStatus") String spType, @g.b.c_2(a = "st") String st,
            @g.b.c_2(a = "et") String et, @g.b.c_2(a = "formDefId") String formDef
    );

    /**
     * 得到待审批列表
     *
     * @param spType 审批类型
     * @param lastId 基准值
     * @param key 关键字
     * @param spStatus 审批状态
     * @param st 开始时间
     * @param et 结束时间
     * @param formDef 表单定义Id
     *
     */
    @g.b.o(a = "app/ms/form/bpm/data/list/sp/v3")
    @g.b.e_2
    Observable<BaseRetrofitBean> getSpFormDataList(@g.b.c_2(a = "spType") String spType,
                                                   @g.b.c_2(a = "lastId") String lastId,
                                                   @g.b.c_2(a = "keyword") String key,
                                                   @g.b.c_2(a = "spStatus") String spStatus,
                                                   @g.b.c_2(a = "st") String st,
                                                   @g.b.c_2(a = "et") String et,
                                                   @g.b.c_2(a = "formDefId") String formDef);
    /**
     * 查询表单抄送人
     */
    @g.b.f_2(a = "app/ms/form/bpm/data/members/cp")
    Observable<BaseParser> getFormDataMembers(
            @g.b.t(a = "formDataId") String fdId
    );

    /**
     * 评论表单数据
     */
    @g.b.o(a = "app/ms/form/bpm/data/comments/create")
    @g.b.e_2
    Observable<BaseParser> addFormComment(
            @g.b.c_2(a = "formDataId") String fdId,
            @g.b.c_2(a = "content") String content
    );
}

package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POSTs identify a single task by rwId. Save, update and attachment upload send a
 * MultipartBody built by the caller instead. Time values typed Long are boxed, so null leaves the
 * time key out of the form. Some list calls send parameters under keys unlike their names, e.g.
 * goingPartRenwu sends queryTt as title and lasti as order. The server reads only the keys.
 */
public interface RenwuTaskApi {

    /**
     * 获取任务详情
     *
     * @param renwuId 任务ID
     * @return BaseParser
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/detail")
    Observable<BaseParser> getRenwuDetail(@Field("rwId") String renwuId);

    /**
     * 我完成的任务
     *
     * @param lastIndex 上次查询的最后下标
     * @param queryTt   查询起始时间戳
     * @return BaseParser
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/part/finish")
    Observable<BaseParser> finishPartRenwu(@Field("title") String lastIndex, @Field("time") Long queryTt);

    /**
     * 根据日期查询任务动态
     *
     * @param renwuId  任务ID
     * @param queryStr 查询的日期
     * @return BaseParser
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/dynamic")
    Observable<BaseParser> getRenwuDynamic(@Field("rwId") String renwuId, @Field("time") String queryStr);

    /**
     * 我执行的具体任务
     *
     * @param queryTt  查询时间戳
     * @param lasti    上次查询结束的索引值
     * @param orderStr 排序类型
     * @return BaseParser
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/part/going")
    Observable<BaseParser> goingPartRenwu(@Field("title") String queryTt, @Field("order") String lasti, @Field("sortType") String orderStr);

    @POST("app/ms/renwu/anon/save")
    Observable<BaseParser> saveAnonRenwu(@Body MultipartBody multipartBody);

    /**
     * @param renwuId 任务ID
     * @return BaseParser
     * @description 获取任务附件列表
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/fj")
    Observable<BaseParser> getRenwuFj(@Field("rwId") String renwuId);

    /**
     * 我发布的任务
     *
     * @param qryTt   查询标题
     * @param lasti   查询时间
     * @return BaseParser
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/publish/finish")
    Observable<BaseParser> finishPublishRenwu(@Field("title") String qryTt, @Field("time") Long lasti);

    /**
     * 删除任务附件
     *
     * @param rwId  任务ID
     * @param fjIdO 附件ID
     * @return BaseParser
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/anon/deleteFj")
    Observable<BaseParser> deleteAnonFj(@Field("rwId") String rwId, @Field("fjId") String fjIdO);

    /**
     * 我发布未完成的任务
     *
     * @param lastIndex 上次查询的最后下标
     * @param queryTt   查询起始时间戳
     * @param orderStr  排序类型
     * @return BaseParser
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/publish/going")
    Observable<BaseParser> goingPublishRenwu(@Field("title") String lastIndex, @Field("order") String queryTt, @Field("sortType") String orderStr);

    /**
     * 更新任务
     *
     * @param multipartBody
     * @return BaseParser
     */
    @POST("app/ms/renwu/anon/update")
    Observable<BaseParser> updateAnonRenwu(@Body MultipartBody multipartBody);

    /**
     * 获取任务组成员
     *
     * @param rwId 任务ID
     * @return BaseParser
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/member")
    Observable<BaseParser> getRenwuMembers(@Field("rwId") String rwId);

    /**
     * 上传附件
     *
     * @param multipartBody
     * @return BaseParser
     */
    @POST("app/ms/renwu/anon/uploadFj")
    Observable<BaseParser> uploadAnonFj(@Body MultipartBody multipartBody);

    /**
     * 完成任务
     *
     * @param renwuId 任务ID
     * @return BaseParser
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/finish")
    Observable<BaseParser> finishRenwu(@Field("rwId") String renwuId);

    /**
     * 取消完成任务
     *
     * @param renwuId 任务ID
     * @return BaseParser
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/cancelFinish")
    Observable<BaseParser> cancelFinishRenwu(@Field("rwId") String renwuId);

    /**
     * 删除任务
     *
     * @param renwuId 任务ID
     * @return BaseParser
     */
    @FormUrlEncoded
    @POST("app/ms/renwu/delete")
    Observable<BaseParser> deleteRenwu(@Field("rwId") String renwuId);
}

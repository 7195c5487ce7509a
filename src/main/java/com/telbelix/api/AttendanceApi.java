/*
 * Declares Retrofit endpoints for attendance: reading sign-in messages and day data, signing in,
 * assigning rules, groups and office-place WiFi, and querying settlement results. GET methods put
 * their arguments in the query string. Form-encoded POSTs put them in the body, and POSTs without
 * parameters send an empty body. Every call returns an RxJava Observable that issues the request
 * on subscription. The result type is either BaseRetrofitBean or BaseParser depending on the
 * endpoint, so callers must handle the type each method declares.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AttendanceApi {
    /**
     * 获取打卡部分的打卡消息
     *
     * @return
     */
    @GET("app/ms/signin/getSignMsg")
    Observable<BaseRetrofitBean> getSignMsg(@Query("openId") String openId);

    /**
     * 获取某一天的打卡数据
     *
     * @return
     * @kqDate 日期
     * @openId
     */
    @GET("app/ms/signin/kq/getDayData")
    Observable<BaseRetrofitBean> getKqDayData(@Query("kqDate") String kqDate, @Query("openId") String openId);

    /**
     * Takes no arguments and is not form-encoded, so the POST carries an empty body.
     */
    @POST("app/ms/kq/v2/rules/members/default/timesettings")
    Observable<BaseParser> setMemberDefaultTimeSettings();

    /**
     * 给组成员设置考勤规则
     */
    @FormUrlEncoded
    @POST("app/ms/kq/v2/rules/member")
    Observable<BaseParser> saveMemberKqRule(@Field("openId") String openId,
                                            @Field("kqRuleId") String kqRuleId,
                                            @Field("site") String site);

    /**
     * @param opId           准备要修改的办公地点ID
     * @param createWifiJson 新建WIFI信息
     * @param deletedWiFi    要删除的WIFI id 信息
     * @param updatedWifiJson 要更新的WIFI信息
     * @return
     */
    @FormUrlEncoded
    @POST("app/ms/kq/v2/officeplaces/wifi/update")
    Observable<BaseRetrofitBean> updateOfficePlaceWifi(@Field("opId") String opId, @Field("createWifiJson") String createWifiJson,
                                                       @Field("deletedWiFi") String deletedWiFi, @Field("updatedWifiJson") String updatedWifiJson);

    /**
     * Every argument is a String. Retrofit leaves out any form field whose value is null, so a
     * caller can omit an optional id by passing null.
     */
    @FormUrlEncoded
    @POST("app/ms/kq/v2/groups/arranage")
    Observable<BaseParser> arrangeKqGroups(@Field("members") String members,
                                           @Field("kqGroupId") String kqGroupId,
                                           @Field("kqRuleId") String kqRuleId,
                                           @Field("kqScheduleId") String kqScheduleId,
                                           @Field("settingKey") String settingKey,
                                           @Field("date") String date);

    /**
     * 上班签到打卡
     *
     * @return
     */
    @Deprecated
    @FormUrlEncoded
    @POST("app/ms/signin/doSignInV2")
    Observable<BaseRetrofitBean> doSignInV2(@Field("orgId") String orgId, @Field("vt") String vt,
                                            @Field("record_site_") String recordSite,
                                            @Field("record_type_") String recordType, @Field("tip_") String tip,
                                            @Field("imei_") String imei, @Field("kqDefId") String kqDefId,
                                            @Field("wifiSettingId") String wifiSettingId, @Field("openId") String openId);


    /**
     * The server receives the annotation keys, not the Java parameter names: day, site_, siteName
     * and the dotted wifi.id, wifi.name and wifi.macAddr. Renaming a parameter changes nothing in
     * the request, but editing an annotation value does.
     */
    @FormUrlEncoded
    @POST("app/ms/kq/v2/doSign")
    Observable<BaseParser> doKqSign(
            @Field("openId") String openId,
            @Field("orgId") String orgId,
            @Field("kqRuleId") String kqRuleId,
            @Field("day") String today,
            @Field("time") String time,
            @Field("site_") String location,
            @Field("siteName") String adress,
            @Field("wifi.id") String wifiId,
            @Field("wifi.name") String wifiSsid,
            @Field("wifi.macAddr") String wifiMac,
            @Field("imei") String imei,
            @Field("vt") String vt
    );

    /**
     * Like the other parameterless POSTs here, it sends an empty body and returns BaseParser.
     */
    @POST("app/ms/kq/v2/rules/members/list")
    Observable<BaseParser> listKqRuleMembers();

    @FormUrlEncoded
    @POST("app/ms/kq/v2/officeplaces/list")
    Observable<BaseRetrofitBean> getOfficePlaces(@Field("orgId") String orgId);

    @FormUrlEncoded
    @POST("app/ms/kq/v2/rules/members/setDefault")
    Observable<BaseParser> setDefaultRule(@Field("kqRuleId") String kqRuleId, @Field("type") String type);

    /**
     * The memberId argument is sent under the key openId, and startTime and endTime go out as st
     * and et.
     */
    @FormUrlEncoded
    @POST("app/ms/kq/v2/settlements/member/calendar")
    Observable<BaseParser> getMemberKqCalendar(@Field("openId") String memberId, @Field("st") String startTime, @Field("et") String endTime);

    @POST("app/ms/kq/v2/getMemberKqRuleType")
    Observable<BaseParser> getMemberKqRuleType();

    @FormUrlEncoded
    @POST("app//ms/kq/v2/officeplaces/info")
    Observable<BaseRetrofitBean> getOfficePlaceInfo(@Field("opId") String opId);

    /**
     * Sends the same three fields (openId, day, kqRuleId) as getMemberKqNdays; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("app/ms/kq/v2/settlements/member/day")
    Observable<BaseParser> getMemberKqDay(@Field("openId") String openId, @Field("day") String day, @Field("kqRuleId") String kqRuleId);

    /**
     * Empty-body POST returning BaseParser.
     */
    @POST("app/ms/kq/v2/groups/man/list")
    Observable<BaseParser> listKqGroupMembers();

    /**
     * Takes the same single kqGroupId field as getKqGroupMembers, which posts to the group members
     * path instead.
     */
    @FormUrlEncoded
    @POST("app/ms/kq/v2/groups/info")
    Observable<BaseParser> getKqGroupInfo(@Field("kqGroupId") String kqGroupId);

    @FormUrlEncoded
    @POST("app/ms/kq/v2/settlements/member/ndays")
    Observable<BaseParser> getMemberKqNdays(@Field("openId") String openId, @Field("day") String day, @Field("kqRuleId") String kqRuleId);

    @FormUrlEncoded
    @POST("app/ms/kq/v2/groups/info/members")
    Observable<BaseParser> getKqGroupMembers(@Field("kqGroupId") String kqGroupId);
}

/*
 * Declares Retrofit endpoints for QR code login: scanQrCode posts the scanId with a uid, and
 * sureQrCodeLogin posts the same pair plus reqTime.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QrLoginApi {

    @FormUrlEncoded
    @POST("smdl/scan")
    Observable<BaseRetrofitBean> scanQrCode(@Field("scanId") String scanId, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("smdl/sureQrCodeLogin")
    Observable<BaseRetrofitBean> sureQrCodeLogin(@Field("scanId") String scanId, @Field("uid") String uid, @Field("reqTime") String reqTime);
}

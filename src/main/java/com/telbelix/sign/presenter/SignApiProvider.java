/*
 * Zero-argument Kotlin function that builds the attendance API client through RFUtil;
 * SetDefaultSignRulePresenter passes the shared INSTANCE to lazy, so the client is built on first
 * use.
 */
package com.telbelix.sign.presenter;

import com.evroren.rxutil.net.RFUtil;
import com.telbelix.api.AttendanceApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SignApiProvider extends Lambda<AttendanceApi> implements Function0<AttendanceApi> {
   public static final SignApiProvider INSTANCE = new SignApiProvider();

   SignApiProvider() {
      super(0);
   }

   public final AttendanceApi getApi() {
      return RFUtil.initApi(AttendanceApi.class, false);
   }

   @Override
   public AttendanceApi invoke() {
      return getApi();
   }
}

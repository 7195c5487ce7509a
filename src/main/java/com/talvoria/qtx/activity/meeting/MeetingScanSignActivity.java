/*
 * Handles meeting check-in from a scanned code. onCreate pulls the meeting id, organisation id and
 * sign code out of the scanned text, then asks for fine location permission. If permission is
 * granted, locating starts under a progress indicator, and each refreshed LocationEvent stores the
 * fix and tries submitSign. If it is denied, the screen shows a settings prompt instead.
 * submitSign maps the organisation id to the user's member id and sends the QR sign request once.
 * handleSignResult then turns the returned error code into title texts and, for some codes, a
 * bottom button.
 */
package com.talvoria.qtx.activity.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.DecoderActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.LocationHelper;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.event.LocationEvent;
import com.talvoria.qtx.model.OrgInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *@描    述:会议扫码签到
 */

public class MeetingScanSignActivity extends BaseActivity{
     @BindView(R.id.tv_title_top)
     TextView tv_title_top;
     @BindView(R.id.tv_title_bottom)
     TextView tv_title_bottom;
     @BindView(R.id.btn_bottom)
     Button btn_bottom;

     /**
      * Set only in startLocating, so onDestroy stops locating only when it was started.
      */
     LocationHelper locationHelper;
     /**
      * Latest fix from a REFRESH event; submitSign needs it to carry a non-empty address.
      */
     BDLocation location;
     private String scanInfo;
     /**
      * These three stay null when the scanned text has no match; a null orgId then yields no
      * member id, and submitSign closes the screen.
      */
     private String meetingId;
     private String orgId;
     private String signCode;

     MeetingApi meetingApi = RFUtil.initApi(MeetingApi.class,false);

     public static Intent newIntent(BaseActivity context,String scanInfo){
          Intent intent = new Intent(context, MeetingScanSignActivity.class);
          // The key must match the one parseScanInfo reads back.
          intent.putExtra("key_scaninfo",scanInfo);
          return intent;
     }
     @OnClick(R.id.tv_close)
     void tv_close(){
          finish();
     }

     private void parseScanInfo(){
          scanInfo = getIntent().getStringExtra("key_scaninfo");
          try {
               // Each \w+ group takes only letters, digits or underscores, so text containing
               // meetings/sign/m1/o2/c3 gives meetingId m1, orgId o2 and signCode c3.
               Pattern pattern = Pattern.compile("meetings/sign/(\\w+)/(\\w+)/(\\w+)");
               Matcher matcher = pattern.matcher(scanInfo);

               // With several matches the loop leaves the last one's groups in place; a null extra
               // makes matcher throw, which the catch absorbs, leaving the ids null.
               while (matcher.find()){
                    meetingId = matcher.group(1);
                    orgId = matcher.group(2);
                    signCode = matcher.group(3);
               }
          }catch (Exception e){
               e.printStackTrace();
          }

     }

     /**
      * 接口-会议签到
      */
     boolean signing = false;
     private void submitSign(){

          // The first call with an address sets the flag, so later location refreshes do not submit again.
          if (signing){
               return;
          }

          // Returning here before the flag is set lets the next location refresh try again.
          if (null == location || TextUtils.isEmpty(location.getAddrStr())){
               AppUtils.showToast(mContext,"位置信息获取失败，请稍候再试");
               return;
          }
          signing = true;


          // Longitude comes first, joined by a comma, e.g. 116.4,39.9.
          String coords = location.getLongitude()+","+location.getLatitude();
          String localtion = location.getAddrStr();

          String memberId = "";
          // Takes the open id of the first of the current user's organisations whose id equals the
          // scanned orgId.
          for (OrgInfo orgInfo : AppEnvironment.getInstance().getCurrentUser().getOrgInfo()){
               if (null != orgId && orgId.equals(orgInfo.getOrgId())){
                    memberId = orgInfo.getOpenId();
                    break;
               }
          }

          // memberId stays empty when no organisation matches, and a matched open id may itself be
          // null; either way the sign is not sent and the screen closes.
          if ("".equals(memberId) || null == memberId){
               AppUtils.showToast(mContext,"签到信息获取错误");
               finish();
               return;
          }

          // The response reaches handleSignResult through onNext, after the base observer's own
          // onNext handling.
          meetingApi
              .signQr(meetingId,memberId,signCode,coords,localtion)
              .compose(RFUtil.fix2Parser())
              .subscribe(new RxObserver<BaseParser>() {
                   @Override
                   public void onNext(BaseParser baseParser) {
                        super.onNext(baseParser);

                        handleSignResult(baseParser);
                   }
              });


     }
     /**
      * 处理扫描签到的结果
      */
     private void handleSignResult(BaseParser parser){
          // Clears the progress indicator shown since startLocating.
          dismissProgress();

          // A failed response shows the server's message and closes the screen.
          if(!parser.isSuccess()){
               AppUtils.showToast(mContext,parser.getBaseRetrofitBean().getMsg());
               finish();
               return;
          }

          MeetingSignBean signBean = (MeetingSignBean) parser.returnObj(new TypeToken<MeetingSignBean>(){}.getType());
          if (null == signBean){
               AppUtils.showMessage(mContext,"系统异常");
               finish();
               return;
          }

          // The subject is shown first; several codes below overwrite it with their own text.
          tv_title_top.setText(signBean.getSubject());

          // Hidden by default; only the invalid-code case shows it again.
          btn_bottom.setVisibility(View.GONE);

          if ("ok".equals(signBean.getErrorCode())){
               tv_title_bottom.setText("签到成功");

          }else if("fail_alreadSign".equals(signBean.getErrorCode())){
               tv_title_bottom.setText("已经签到");

          }else if("fail_not_mem".equals(signBean.getErrorCode())){
               tv_title_top.setText("您非会议参会人员");
               tv_title_bottom.setText("签到失败");

          }else if("fail_rejected".equals(signBean.getErrorCode())){
               tv_title_top.setText("您已拒绝参加该会议无法签到");
               tv_title_bottom.setText("签到失败");

          }else if("fail_invalidCode".equals(signBean.getErrorCode())){
               // An expired code offers a rescan, and the early return keeps the grey colour
               // instead of the blue set at the end.
               tv_title_top.setText("会议签到二维码失效");
               tv_title_bottom.setText("请联系会议管理员刷新二维码后再签到");
               tv_title_bottom.setTextColor(ContextCompat.getColor(mContext,R.color.common_text_grey));
               btn_bottom.setVisibility(View.VISIBLE);
               btn_bottom.setText("重新扫码");
               btn_bottom.setOnClickListener(v -> {
                    openScanner();
               });

               return;

          }else if("fail_copy".equals(signBean.getErrorCode())){
               // Copy recipients get an empty status line, and the early return leaves the bottom
               // text colour unchanged.
               tv_title_top.setText("您是会议抄送人员无需签到");
               tv_title_bottom.setText("");
               return;

          }else if("fail_canceled".equals(signBean.getErrorCode())){
               tv_title_top.setText("会议已取消");
               tv_title_bottom.setText("签到失败");

          }else {
               tv_title_top.setText("数据异常");
               tv_title_bottom.setText("签到失败");
          }


          // Applied to every outcome that falls through to here, including unknown codes.
          tv_title_bottom.setTextColor(ContextCompat.getColor(mContext,R.color.common_text_blue));
     }
     private void openScanner(){
          // Opens the scanner and closes this screen, so a new scan starts a new instance with its
          // own signing flag.
          Intent intent = new Intent(mContext,DecoderActivity.class);
          mContext.startActivity(intent);
          finish();
     }
     /**
      * 申请权限后获取位置信息
      */
     private void startLocating(){

          // The indicator stays up until handleSignResult dismisses it.
          showProgress();

          locationHelper = LocationHelper.getInstance();
          locationHelper.startLocating(mContext);
     }
     /**
      * 定位权限拒绝的展示
      */
     private void showLocationDenied(){
          tv_title_top.setText("未开启定位，无法扫码签到");
          tv_title_bottom.setText("您拒绝了获取位置权限，请在应用设置中启用该权限");
          tv_title_bottom.setTextColor(ContextCompat.getColor(mContext,R.color.common_text_grey));
          // The button now opens the app settings and closes this screen.
          btn_bottom.setText("去设置");
          btn_bottom.setVisibility(View.VISIBLE);
          btn_bottom.setOnClickListener(v -> {
               PermissionUtils.openAppSettings(mContext);
               finish();
          });
     }
     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          initActivity(R.layout.activity_meeting_scan_sign);
          // Ids are parsed before permission is requested, because a location refresh can trigger
          // submitSign.
          parseScanInfo();

          PermissionUtils.requestPermission(mContext,
              "android.permission.ACCESS_FINE_LOCATION", new PermissionUtils.PermissionResultListener() {
                   @Override
                   public void onGranted() {
                        startLocating();
                   }

                   @Override
                   public void onDenied() {
                        showLocationDenied();

                   }
              });
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          if (null != locationHelper) {
               // Stops through the shared instance; the field check only tells whether locating
               // was started.
               LocationHelper.getInstance().stopLocating(mContext);
          }
     }

     /**
      * Only REFRESH stores the fix and attempts the sign; PASSIVE and any other state do nothing.
      */
     public void onEvent(LocationEvent locationEvent) {

          if (locationEvent.getState() == LocationEvent.LocationState.REFRESH) {
               location = locationEvent.getLocation();
               submitSign();

          } else if (locationEvent.getState() == LocationEvent.LocationState.PASSIVE) {
               return;
          }
     }

}

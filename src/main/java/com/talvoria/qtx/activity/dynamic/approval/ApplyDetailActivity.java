/*
 * Shows the details of one approval application: title, applicant, type, dates, remark, a colored
 * status badge, an avatar and a horizontal list of approval steps. onCreate reads the "style"
 * extra and loads the matching "key" extra into one of four fields, then calls init to fill the
 * screen. For "apply" and "file", init fills the screen straight from the passed object; for
 * "record" and "message" it fetches the application by number through getApply, which then chains
 * into getHeadPic. Each init call ends in getInfo, which fetches the step statuses and hands them
 * to the LiuchengAdapter bound to the list view.
 */
package com.talvoria.qtx.activity.dynamic.approval;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiguolong.myanotation.MyViewAnnotation;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.approval.adapter.LiuchengAdapter;
import com.talvoria.qtx.customView.approval.HorizontalListView;
import com.talvoria.qtx.domain.approval.ApplicantsapplicantJsonVoListdata;
import com.talvoria.qtx.domain.approval.Records;
import com.talvoria.qtx.domain.approval.ShenPiDatastatusJsonVodata;
import com.talvoria.qtx.domain.approval.ShenPiStateDate;
import com.talvoria.qtx.domain.approval.ShenQingDetailData;
import com.talvoria.qtx.domain.approval.UnFileJsonVoListdata;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.SigUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.setting.HeadPic;
import com.talvoria.qtx.vos.BaseInnerAc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *申请详情界面：style 为 apply、file、record（审批记录）、message（消息）
 */
public class ApplyDetailActivity extends BaseInnerAc {
    private static final String TAG = "ApplyDetailActivity";
    @MyViewAnnotation
    TextView applyState;//审批状态
    @MyViewAnnotation
    TextView applyPeople2;//申请人
    @MyViewAnnotation
    TextView applyStyle2;//申请类型
    @MyViewAnnotation
    TextView applyStart2;//申请开始时间
    @MyViewAnnotation
    TextView applyEnd2;//申请结束时间
    @MyViewAnnotation
    TextView applyMark2;//申请备注
    @MyViewAnnotation
    TextView textTitle;//标题
    @MyViewAnnotation
    HorizontalListView horizontalListView;//流程
    private LiuchengAdapter liuchengAdapter;
    @MyViewAnnotation
    ImageView ivIcon;
    /**
     * Logged-in user's id from the "users" preferences; only the "message" path sends it to
     * getApply, because "record" uses the record's own uid.
     */
    private String uid="";
    private String companykey="";
    /**
     * Starts as an empty list so the adapter has rows to draw before getInfo answers; getInfo then
     * replaces it with the server's list.
     */
    private List<ShenPiDatastatusJsonVodata> statusJsonVo=new ArrayList<>();
    /**
     * Only one of aData, fData, rData and numberId is filled, chosen by the style extra in
     * onCreate.
     */
    private ApplicantsapplicantJsonVoListdata aData;
    private UnFileJsonVoListdata fData;
    private ShenPiDatastatusJsonVodata rData;
    /**
     * Icon string taken from the passed record and forwarded to getApply.
     */
    private String images="";
    private String style;
    private String numberId="";
    /**
     * Chooses which endpoint getInfo queries: the archive lookup when true, the visible-status
     * lookup otherwise.
     */
    private boolean isFile=false;
    /**
     * Approval type code of the shown application: "0" is shown as passed, "1" as rejected, and
     * any other value, including null, as pending.
     */
    private String state;
    /**
     * Application number set synchronously by whichever init branch runs, so it is ready when
     * getInfo is called.
     */
    private String number;
    private ShenQingDetailData shenQingDetailData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabdynamic_approval_apply_detail);
        setMainTitle("申请详情");
        setRightGone();
        // The company key is read before init because every request URL and signature map embeds
        // it.
        companykey = UtilTool.getSharedPre(ApplyDetailActivity.this, "users", "companykey", "");
        uid = UtilTool.getSharedPre(this, "users", "uid", "");
        Intent intent=getIntent();
        style=intent.getStringExtra("style");
        // Defaults to false when the extra is absent, which sends getInfo to the visible-status
        // endpoint.
        isFile=intent.getBooleanExtra("isFile",false);
        // An unknown or missing style matches no branch, so init never runs and the layout stays
        // empty.
        if("apply".equals(style)){
            aData= (ApplicantsapplicantJsonVoListdata)intent.getSerializableExtra("key");
            init(style);
        }else if("file".equals(style)){
            fData= (UnFileJsonVoListdata)intent.getSerializableExtra("key");
            init(style);
        }else if("record".equals(style)){
            rData= (ShenPiDatastatusJsonVodata)intent.getSerializableExtra("key");
            init(style);
        }else if("message".equals(style)){
            numberId=intent.getStringExtra("key");
            init(style);
        }

    }

    private void init(String styles){
        // The adapter receives the empty statusJsonVo first so the horizontal list is bound before
        // any response arrives.
        liuchengAdapter=new LiuchengAdapter(ApplyDetailActivity.this);
        horizontalListView.setAdapter(liuchengAdapter);
        liuchengAdapter.setStatusJsonVo(statusJsonVo);
        if("apply".equals(style)){
            textTitle.setText(aData.getNote());
            applyPeople2.setText(aData.getName());
            applyStyle2.setText(aData.getTypeName());
            applyStart2.setText(aData.getStartdate());
            applyEnd2.setText(aData.getEnddate());
            applyMark2.setText(aData.getContent());
            // Example: approvaType "1" takes the second branch, so the badge reads rejected on the
            // disagree background; "2" falls through to pending.
            state=aData.getApprovaType();
            number=aData.getNumber();
            if("0".equals(state)){
                applyState.setText("通过");
                applyState.setBackgroundResource(R.drawable.approval_agree);
            }else if("1".equals(state)){
                applyState.setText("驳回");
                applyState.setBackgroundResource(R.drawable.approval_disagree);
            }else{
                applyState.setText("待审批");
                applyState.setBackgroundResource(R.drawable.approval_waitting);
            }
            // The avatar in the apply and file paths is the logged-in user's stored icon; the
            // {icon} placeholder in the template is replaced by that id, and the stored value must
            // be non-empty before an image load starts.
            String strIcon = UtilTool.getSharedPre(this, "users", "icon", "");
            if (strIcon != null && !"".equals(strIcon)) {
                String url = "http://203.0.113.10:8887/attach/file{icon}_l.jpg".replace("{icon}", strIcon);
                Log.i(TAG, url);
                AsynImageLoader asynImageLoader = new AsynImageLoader();
                asynImageLoader.showImageAsyn(ivIcon, url, R.drawable.setting_img, true);
            }
        }else if("file".equals(style)){
            // Same filling as the apply branch, but read from the UnFileJsonVoListdata passed in.
            textTitle.setText(fData.getNote());
            applyPeople2.setText(fData.getName());
            applyStyle2.setText(fData.getTypeName());
            applyStart2.setText(fData.getStartdate());
            applyEnd2.setText(fData.getEnddate());
            applyMark2.setText(fData.getContent());
            state=fData.getApprovaType();
            number=fData.getNumber();
            if("0".equals(state)){
                applyState.setText("通过");
                applyState.setBackgroundResource(R.drawable.approval_agree);
            }else if("1".equals(state)){
                applyState.setText("驳回");
                applyState.setBackgroundResource(R.drawable.approval_disagree);
            }else{
                applyState.setText("待审批");
                applyState.setBackgroundResource(R.drawable.approval_waitting);
            }
            String strIcon = UtilTool.getSharedPre(this, "users", "icon", "");
            if (strIcon != null && !"".equals(strIcon)) {
                String url = "http://203.0.113.10:8887/attach/file{icon}_l.jpg".replace("{icon}", strIcon);
                Log.i(TAG, url);
                AsynImageLoader asynImageLoader = new AsynImageLoader();
                asynImageLoader.showImageAsyn(ivIcon, url, R.drawable.setting_img, true);
            }
        }else if("record".equals(styles)){
            // This local uid is the record's own uid and hides the field of the same name, so
            // getApply queries on behalf of the record's user.
            String uid=rData.getUid();
            number=rData.getNumber();
            images=rData.getIcon();
            getApply(number, uid, images);
        }else if("message".equals(styles)){
            // A message carries only the application number, so the logged-in uid and stored icon
            // are used for the lookup.
            String strIcon = UtilTool.getSharedPre(this, "users", "icon", "");
            number=numberId;
            getApply(numberId,this.uid,strIcon);
        }
        // Runs right after the branch, without waiting for getApply's response; number has already
        // been set synchronously by every branch.
        getInfo(number,styles,isFile);
    }

    @Override
    public void onClick(View arg0) {
    }
    /**
     * Fills the uid, company key and number into the path, then passes the URL and a signature map
     * (company key, uid and a fixed method token) to appendUrl before sending.
     */
    private void getApply(String numbers,String uids,String images){
        String url = "http://203.0.113.10:8889/app/webservice/applicant/getApplicant/{uid}/{companykey}/{number}".replace("{uid}", uids).
                replace("{companykey}", companykey).replace("{number}", numbers);
        HashMap<String, String> sigParams = new HashMap<>();
        sigParams.put("companykey", companykey);
        sigParams.put("uid", uids);
        sigParams.put("getApplicant", "getApplicant34324");
        Log.i(TAG, appendUrl(url, sigParams));
        FinalTools.getData(true, appendUrl(url, sigParams), null, ApplyDetailActivity.this, true, new FinalTools.respones() {
            @Override
            public void toDo(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Records record=FastjsonUtil.json2object(result, Records.class);
                    // Error "0" fills the fields the same way init does; any other code is treated
                    // as a deleted application, so a toast is shown and the screen closes. An
                    // empty response leaves the screen unchanged.
                    if ("0".equals(record.getError())) {
                        ApplicantsapplicantJsonVoListdata recordApply=record.getApplicantJsonVo();
                        textTitle.setText(recordApply.getNote());
                        applyPeople2.setText(recordApply.getName());
                        applyStyle2.setText(recordApply.getTypeName());
                        applyStart2.setText(recordApply.getStartdate());
                        applyEnd2.setText(recordApply.getEnddate());
                        applyMark2.setText(recordApply.getContent());
                        state=recordApply.getApprovaType();
                        if("0".equals(state)){
                            applyState.setText("通过");
                            applyState.setBackgroundResource(R.drawable.approval_agree);
                        }else if("1".equals(state)){
                            applyState.setText("驳回");
                            applyState.setBackgroundResource(R.drawable.approval_disagree);
                        }else{
                            applyState.setText("待审批");
                            applyState.setBackgroundResource(R.drawable.approval_waitting);
                        }
                        // The avatar is requested only after a successful lookup, using the same
                        // uid the application was fetched with.
                        getHeadPic(uids,images);
                    }else{
                        UtilTool.showToast(ApplyDetailActivity.this, "此数据已删除");
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Unlike the other requests, the signature is computed here by SigUtil from the company key
     * and uid and placed directly in the sig query parameter instead of going through appendUrl.
     */
    private void getHeadPic(String uids,String images) {

        HashMap<String, String> sigParams = new HashMap<>();
        sigParams.put("companykey", companykey);
        sigParams.put("uid", uids);
        String loadUrl = "http://203.0.113.10:8889/app/webservice/user/loadIcon/{companykey}/{uid}?sig={sig}".replace("{companykey}", companykey).
                replace("{uid}", uids).replace("{sig}", SigUtil.generateSig(sigParams));
        Log.i(TAG, "显示图片路径：" + loadUrl);
        FinalTools.getData(true, loadUrl, null, ApplyDetailActivity.this,
                true, new FinalTools.respones() {
                    @Override
                    public void toDo(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            HeadPic headPic = FastjsonUtil.json2object(result, HeadPic.class);
                            // A non-zero error is ignored silently. With error "0", a non-empty
                            // icon is loaded into ivIcon with setting_img as the placeholder, and
                            // an empty icon shows the server tip followed by a load-failure
                            // message.
                            if ("0".equals(headPic.getError())) {
                                if (headPic.getIcon() != null && !"".equals(headPic.getIcon())) {
                                    String url = "http://203.0.113.10:8887/attach/file{icon}_l.jpg".replace("{icon}", headPic.getIcon());
                                    AsynImageLoader asynImageLoader = new AsynImageLoader();
                                    asynImageLoader.showImageAsyn(ivIcon, url, R.drawable.setting_img, true);
                                } else {
                                    UtilTool.showToast(ApplyDetailActivity.this, headPic.getTip() + "   头像加载失败");
                                }
                            }
                        }
                    }
                });

    }

    /**
     *   6.6 查找所有可见的审批状态
      */
    void getInfo( String id,String styles,boolean isFile){
        // Builds one of two requests. For archived items the number goes in the query string and
        // the signature map omits it; otherwise the number is part of the path and is also put
        // into the signature map alongside the method token.
        String url="";
        HashMap<String,String> urlMap=new HashMap<>();
        HashMap<String, String> sigParams;
        if(isFile){
            url= "http://203.0.113.10:8889/app/webservice/archive/findApprovalByNumber/{companykey}?number={number}".replace("{companykey}",companykey).replace("{number}",id);
            sigParams = new HashMap<>();
            sigParams.put("companykey", companykey);
            sigParams.put("findApprovalByNumber", "findApprovalByNumber23456");
        }else{
            url= "http://203.0.113.10:8889/app/webservice/approvalStatus/findStatusvisibel/{companykey}/{number}".replace("{companykey}",companykey).replace("{number}",id);
            sigParams = new HashMap<>();
            sigParams.put("companykey", companykey);
            sigParams.put("number",id);
            sigParams.put("findStatusvisibel", "findStatusvisibel324324");
        }
        Log.i(TAG, "6.6 查找所有可见的审批状态"+appendUrl(url, sigParams));
        FinalTools.getData(true, appendUrl(url, sigParams), null, ApplyDetailActivity.this,
                true, new FinalTools.respones() {
                    @Override
                    public void toDo(String result) {
                        System.out.println("#"+result);
                        if(!TextUtils.isEmpty(result))
                        {
                            ShenPiStateDate sa=FastjsonUtil.json2object(result,ShenPiStateDate.class);
                        // The new list object replaces the field, so it must be given to the
                        // adapter again before redrawing; notifyDataSetInvalidated makes the
                        // horizontal list rebuild its rows from it.
                        statusJsonVo=sa.getStatusJsonVo();
                            liuchengAdapter.setStatusJsonVo(statusJsonVo);
                            liuchengAdapter.notifyDataSetInvalidated();
                        }
                    }
                });
    }
}

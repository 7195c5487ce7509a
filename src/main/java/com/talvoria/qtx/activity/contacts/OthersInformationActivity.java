/*
 * Shows one colleague's profile: onCreate picks a source from the intent extras and network state,
 * one of three loaders fills member, and bindView copies it into the views bound by the annotated
 * fields. Both server loaders replace the cached MemberInfo row for that openid, which is the row
 * loadLocalMember later reads when offline. They also pull the colleague-circle picture paths from
 * the raw JSON. The follow checkbox posts each change and rolls it back on failure. The click
 * handlers for chat, SMS, call and trace need member to be loaded and show a toast when it is
 * still null.
 */
package com.talvoria.qtx.activity.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.trace.TraceActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.parse.ApiResponse;
import com.talvoria.qtx.model.user.MemberInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他人资料
 */
@Deprecated
public class OthersInformationActivity extends BaseActivity {

    @BindView(R.id.contact_name)
    protected TextView contact_name;
    @BindView(R.id.others_telephone)
    protected TextView others_telephone;
    @BindView(R.id.others_list_phone)
    protected TextView others_list_phone;
    @BindView(R.id.contact_position)
    protected TextView contact_position;
    @BindView(R.id.others_qq)
    protected TextView others_qq;
    @BindView(R.id.others_mail)
    protected TextView others_mail;
    @BindView(R.id.member_img)
    protected ImageView member_img;
    @BindView(R.id.others_track)
    protected TextView others_track;
    @BindView(R.id.tv_dept_name)
    protected TextView tv_dept_name;//部门名称
    @BindView(R.id.tv_others_list_workphone)
    TextView tv_others_list_workphone;
    @BindView(R.id.cb_attention)
    CheckBox cb_attention;
    @BindView(R.id.rl_attention)
    RelativeLayout rl_attention;
    @BindView(R.id.img_colleague1)
    ImageView img_colleague1;
    @BindView(R.id.img_colleague2)
    ImageView img_colleague2;
    @BindView(R.id.img_colleague3)
    ImageView img_colleague3;
    @BindView(R.id.ll_colleague_imgs)
    LinearLayout ll_colleague_imgs;
    @BindView(R.id.tv_title_attention)
    TextView tv_title_attention;
    @BindView(R.id.tv_title_colleague_imgs)
    TextView tv_title_colleague_imgs;

    /**
     * Null until one of the loaders succeeds; the click handlers test for this before using it.
     */
    private MemberInfo member;

    /**
     * Taken from the "openId" extra; when it is empty the profile can only be fetched by IM
     * account, and never from the local cache.
     */
    private String openId;

    /**
     * Taken from the "msgId" extra and sent as the "im" parameter when no openId was passed.
     */
    private String msgId;

    /**
     * The container is made visible even for an empty list, in which case no image is set. For
     * example, five paths fill the three slots with paths 0 to 2, and indexes 3 and 4 fall through
     * to continue.
     */
    private void showColleagueImages(List<String> headpics) {
        ll_colleague_imgs.setVisibility(View.VISIBLE);
        for (int i = 0; i < headpics.size(); i++) {
            ImageView img;
            if (i == 0) {
                img = img_colleague1;
            } else if (i == 1) {
                img = img_colleague2;
            } else if (i == 2) {
                img = img_colleague3;
            } else {
                continue;//只显示前三张图片。剩下的图片忽略
            }
            ImageUtils.displayImage(img, UrlConfig.resolveStaticUrl(headpics.get(i)));
        }
    }

    /**
     * Offline path: reads the row that an earlier server load saved for this openid. With no row,
     * member stays null and only a toast is shown.
     */
    private void loadLocalMember(){
        List<MemberInfo> localData = MemberInfo.find(MemberInfo.class, "OPENID=?", openId);
        if (localData != null && localData.size() > 0) {
            member = localData.get(0);
            bindView();//绑定数据
        } else {
            AppUtils.showToast(mContext, "\u672c\u5730\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u8054\u7f51\u540e\u91cd\u8bd5");
        }
    }

    /**
     * 从服务器获取用户信息
     */
    private void loadMemberFromServer() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        // The server takes the viewed person's openid under the key "otherMemId".
        map.put("otherMemId", openId);//被查看人openID
        HttpManager.getPrimaryService().sendRequest(this, UrlConfig.getAppUrl("/txl/getMemberInfo"), map, new ResultCallback() {
            @Override
            public void onError(String message) {
                AppUtils.showToast(OthersInformationActivity.this, message);
                OthersInformationActivity.this.dismissProgress();
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                member = new MemberInfo();
                Type type = new com.google.gson.reflect.TypeToken<MemberInfo>() {
                }.getType();
                // Replaces the empty MemberInfo built just above; the typed result is parsed from
                // the response envelope by ApiResponse.
                member = (MemberInfo) response.parseData(type);
                Log.i("showToast", "" + member);
                //更新员工数据
                MemberInfo.deleteAll(MemberInfo.class, "OPENID=?", member.getOpenid());
                member.save();
                List<String> headPics = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(result);
                    // Picture paths are read from the raw response text, not the parsed
                    // MemberInfo, under data.tsqPic[i].tsqPicPath.
                    JSONArray picsData = jo.getJSONObject("data").getJSONArray("tsqPic");
                    for (int i = 0; i < picsData.length(); i++) {
                        JSONObject headPicObj = (JSONObject) picsData.get(i);
                        headPics.add(headPicObj.getString("tsqPicPath"));
                    }
                } catch (JSONException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                showColleagueImages(headPics);
                bindView();//绑定页面数据
                dismissProgress();
            }
        });
    }

    /**
     * 按 IM 账号和当前机构获取用户信息
     */
    private void loadMemberByIm() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("im", msgId);
        map.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        // From here the success handling matches loadMemberFromServer: cache replacement, picture
        // paths, then bindView.
        HttpManager.getPrimaryService().sendRequest(this, UrlConfig.getAppUrl("getMemInfoByImAndOrgId"), map, new ResultCallback() {
            @Override
            public void onError(String message) {
                AppUtils.showToast(OthersInformationActivity.this, message);
                OthersInformationActivity.this.dismissProgress();
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                member = new MemberInfo();
                Type type = new com.google.gson.reflect.TypeToken<MemberInfo>() {
                }.getType();
                member = (MemberInfo) response.parseData(type);
                //更新员工数据
                MemberInfo.deleteAll(MemberInfo.class, "OPENID=?", member.getOpenid());
                member.save();
                List<String> headPics = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(result);
                    JSONArray picsData = jo.getJSONObject("data").getJSONArray("tsqPic");
                    for (int i = 0; i < picsData.length(); i++) {
                        JSONObject headPicObj = (JSONObject) picsData.get(i);
                        headPics.add(headPicObj.getString("tsqPicPath"));
                    }
                } catch (JSONException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                showColleagueImages(headPics);
                bindView();//绑定页面数据
                dismissProgress();
            }
        });
    }

    /**
     * Requires member to be non-null, since it calls getOpenid() and getSex() without checks. It
     * runs after every successful load.
     */
    public void bindView() {

        // Viewing yourself sets only the colleague-circle title. tv_title_attention is left as it
        // was because its row is hidden further down.
        if (member.getOpenid().equals(AppEnvironment.getInstance().getOpenId())) {
            tv_title_colleague_imgs.setText("\u6211\u7684\u540c\u4e8b\u5708");
        } else if (member.getSex().equals("\u7537")) {
            tv_title_colleague_imgs.setText("\u4ed6\u7684\u540c\u4e8b\u5708");
            tv_title_attention.setText("\u5173\u6ce8\u4ed6\u7684\u540c\u4e8b\u5708");
        } else if (member.getSex().equals("\u5973")) {
            tv_title_colleague_imgs.setText("\u5979\u7684\u540c\u4e8b\u5708");
            tv_title_attention.setText("\u5173\u6ce8\u5979\u7684\u540c\u4e8b\u5708");
        } else {
            tv_title_colleague_imgs.setText("\u540c\u4e8b\u5708");
            tv_title_attention.setText("\u5173\u6ce8\u540c\u4e8b\u5708");
        }

        contact_name.setText(member.getMemname());
        others_list_phone.setText(member.getPhone());
        contact_position.setText(member.getZhiwei());
        others_telephone.setText(member.getTel());
        others_qq.setText(member.getQq());
        others_mail.setText(member.getEmail());
        others_mail.setText(member.getEmail());//邮箱
        ImageUtils.displayImage(member_img, UrlConfig.resolveStaticUrl(member.getHeadpic()), ImageUtils.getHeadOptions());
        tv_others_list_workphone.setText(member.getMem_phone_());
        // Runs on the text just set, so the link spans are changed on the displayed phone numbers.
        ViewUtils.replaceUrlSpans(tv_others_list_workphone.getText());
        ViewUtils.replaceUrlSpans(others_list_phone.getText());
        tv_dept_name.setText(member.getDeptName());//部门名称
        if (member.getOpenid().equals(AppEnvironment.getInstance().getOpenId())) {//用户查看自己的信息时，隐藏关注功能
            rl_attention.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) ll_colleague_imgs.getLayoutParams()).setMargins(0, AppUtils.dpToPx(20.0F), 0, 0);//把我的同事圈往上移动
        } else {
            rl_attention.setVisibility(View.VISIBLE);
        }
        // The initial state is set before the listener is attached, so loading the profile does
        // not send a follow request.
        cb_attention.setChecked(member.getIsGz() > 0);
        cb_attention.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                // A non-null tag means a request is already running. This is what stops the
                // rollback setChecked in onError from posting a second request.
                if (compoundButton.getTag() != null) return;
                compoundButton.setTag(1);//请求进行中的标记，失败回滚选中状态时不再重复提交
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put("guanzhu_", member.getOpenid());
                // "1" is sent for follow and "2" for unfollow, keyed by the viewed member's
                // openid.
                params.put("type_", isChecked?"1":"2");
                HttpManager.getPrimaryService().submitRequest(mContext, UrlConfig.getAppUrl("ms/tsq/guanzhu"), params, new ResultCallback() {
                    @Override
                    public void onError(String message) {
                        dismissProgress();
                        // Reverting happens while the tag is still set, so the listener call it
                        // triggers returns at once. Clearing the tag only after this keeps that
                        // order.
                        cb_attention.setChecked(!isChecked);
                        cb_attention.setTag(null);
                        AppUtils.showMessage(mContext, message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissProgress();
                        cb_attention.setTag(null);
                        AppUtils.showToast(mContext, isChecked?"\u5173\u6ce8\u6210\u529f":"\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
                    }
                });
            }
        });
    }

    /**
     * common_title and back are not declared here and are used as inherited fields.
     */
    public void initTitleBar() {
        common_title.setText("\u8be6\u7ec6\u4fe1\u606f");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound by initActivity before any loader or bindView touches them.
        initActivity(R.layout.acticity_other_information);
        openId = getIntent().getStringExtra("openId");//员工openID
        msgId = getIntent().getStringExtra("msgId");
        initTitleBar();
        // Online, the server is always asked, using msgId when openId is empty. Offline, the local
        // cache is used, but only when an openId is available; otherwise the screen closes.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (TextUtils.isEmpty(openId)){
                loadMemberByIm();
            } else {
                loadMemberFromServer();
            }
        } else if (TextUtils.isEmpty(openId)){
            AppUtils.showToast(mContext, "\u7528\u6237\u4fe1\u606f\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            finish();
        } else {
            loadLocalMember();
        }
        // The trace entry is shown when the current user has either create or manager authority.
        others_track.setVisibility((AppEnvironment.getCurrentUser().isHasCreateAuthority() || AppEnvironment
                .getCurrentUser().isHasManagerAuthority()) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.others_chat)
    public void others_chat(){
        if (member == null) {
            AppUtils.showToast(mContext, "\u7528\u6237\u4fe1\u606f\u5f02\u5e38");
            return;
        }
        AppUtils.showFeatureUnderDevelopment(mContext, member.getOpenid(), member.getImUn());
    }

    @OnClick(R.id.others_message)
    public void others_message() {
        if (member == null) {
            AppUtils.showToast(mContext, "\u7528\u6237\u4fe1\u606f\u5f02\u5e38");
            return;
        }
        // When contact is not open ("0"), the tap does nothing and shows no message.
        if ("0".equals(member.getIsOpenContact())) {
            //0 表示：不开放
            return;
        }
        // Opens the SMS app addressed to member's phone with an empty body.
        Uri uri = Uri.parse("smsto:" + member.getPhone());
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", "");
        startActivity(intent);
    }

    @OnClick(R.id.others_phone)
    public void others_phone() {
        if (member == null) {
            AppUtils.showToast(mContext, "\u7528\u6237\u4fe1\u606f\u5f02\u5e38");
            return;
        }
        // Only the open-contact flag and the phone number are passed on; the dialog decides from
        // these.
        AppUtils.showCallDialog(mContext, member.getIsOpenContact(), member.getPhone());
    }

    @OnClick(R.id.others_track)
    void others_track(){
        if (member == null) {
            AppUtils.showToast(mContext, "\u7528\u6237\u4fe1\u606f\u5f02\u5e38");
            return;
        }
        // Opens the trace screen for the viewed member's openid.
        TraceActivity.start(mContext, member.getOpenid());
    }
}

/*
 * Android screen that shows the signed-in user's profile and member details and lets them be
 * edited. onCreate shows a progress dialog and fetches the user info; refreshCallback then calls
 * refreshUserInfo, which fills every view from the current user held by AppEnvironment. Text
 * fields are edited in CommitInfoActivity, started with request code 4098, and onActivityResult
 * refreshes the views when it returns. Birthday, sex and the contact switch are sent to the server
 * from this screen, and the local model changes only after the server reports success. A new
 * avatar comes from ImagePicker and passes through onPathAdded and uploadHeadPic, then a head_pic_
 * update, and is finally saved to the stored login user.
 */
package com.talvoria.qtx.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.UserProfile;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.SelfMemberInfo;
import com.talvoria.qtx.model.UserInfo;
import com.talvoria.qtx.parse.ApiResponse;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ModifyUserInfoSettingActivity extends BaseActivity implements ImagePicker.PathListener {

    /**
     * Builds the launch intent. Passing isNoHead true makes onCreate open the avatar picker
     * straight away.
     */
    public static Intent newIntent(Context mContext, boolean isNoHead) {
        Intent intent = new Intent(mContext, ModifyUserInfoSettingActivity.class);
        intent.putExtra("isNoHead", isNoHead);
        return intent;
    }

    @BindView(R.id.head_icon)
    RoundedImageView head_icon;

    @BindView(R.id.cb_self_contant)
    CheckBox cbSelfContant;

    @BindView(R.id.tv_code)
    TextView code;
    @OnClick(R.id.common_back)
    void back() {
        this.finish();
    }
    /**
     * Created on the first tap of the avatar text and reused after that. Until it exists,
     * onActivityResult has nowhere to forward results other than 4098.
     */
    ImagePicker imagePicker;
    boolean noHead;
    /**
     * Each edit row overwrites this with a new intent before starting CommitInfoActivity.
     */
    Intent commitIntent;

    /**
     * Built once by showSexDialog and reused on later taps.
     */
    AlertDialog sexDialog;

    /**
     * Copies the invite code on long press. It returns true to consume the long click only when
     * there is text to copy; with empty text it returns false and the event is not consumed.
     */
    @OnLongClick(R.id.icn_invite_code)
    boolean invite_code() {
        if (!TextUtils.isEmpty(code.getText().toString())) {
            AppUtils.copyToClipboard(mContext, code.getText().toString());
            AppUtils.showToast(mContext, "邀请码复制成功");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edit-screen results (4098) refresh the views; other results are handed to the avatar
        // picker once it exists.
        if (requestCode == 4098) {
            refreshUserInfo();
        } else if (null != imagePicker) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        } else {
            pendingKey = null;
        }
    }

    String pendingKey = AppEnvironment.phpDir;

    /**
     * Snapshot set by refreshUserInfo. Before the first refresh it is null, so the birthday picker
     * opens on today.
     */
    UserInfo userInfo;
    SelfMemberInfo memberInfo;

    /**
     * Opens a date picker preset to the stored birthday, which is split on "-". For example,
     * "1990-05-07" gives 1990, 5 and 7, and the month is set as 4 because Calendar months count
     * from zero. The maximum date is the current time, so future days cannot be picked.
     */
    @OnClick(R.id.rl_birth)
    public void onClick() {
        Calendar calendar = Calendar.getInstance();
        if (null != userInfo && null != userInfo.getBirthday_()) {
            String[] splits = userInfo.getBirthday_().split("-");
            // The stored value is used only when it has exactly three parts; otherwise the picker
            // keeps today. A part that is not a number makes Integer.valueOf throw
            // NumberFormatException.
            if (null != splits && splits.length == 3) {
                int nYear = Integer.valueOf(splits[0]);
                int nMonth = Integer.valueOf(splits[1]);
                int nDay = Integer.valueOf(splits[2]);
                calendar.set(Calendar.YEAR, nYear);
                calendar.set(Calendar.MONTH, nMonth - 1);
                calendar.set(Calendar.DAY_OF_MONTH, nDay);
            }
        }
        int defaultYear = calendar.get(Calendar.YEAR);
        int defaultMonth = calendar.get(Calendar.MONTH);
        int defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
        DefaultAlertDialog.DatePickerBuilder builder = new DefaultAlertDialog.DatePickerBuilder(mContext);
        // Joins year, month and day with dashes and pads each with the "00" pattern, so a day of 7
        // is written as "07".
        builder.setYear(defaultYear).setMonth(defaultMonth).setDay(defaultDay).setMaxDate(System.currentTimeMillis()).setListener((view, year, month, dayOfMonth) -> {
            String newBirtyday = AppUtils.formatDecimalDeprecated(year, "00") + "-" + AppUtils.formatDecimalDeprecated(month, "00") + "-" + AppUtils.formatDecimalDeprecated(dayOfMonth, "00");
            Map<String, String> params = new HashMap<>();
            params.put("birthday_", newBirtyday);
            // The server is updated first. Only on success is the cached user changed and the view
            // refreshed, so a failed call leaves the shown date as it was.
            UserProfile.setUserInfo(mContext, params, new UserProfile.UserCallback() {
                @Override
                public void onSuccess() {
                    AppEnvironment.getInstance().getCurrentUser().getUserInfo().setBirthday_(newBirtyday);
                    refreshUserInfo();
                    AppUtils.showToast(mContext, "修改成功");
                }

                @Override
                public void onError(String message) {
                    AppUtils.showToast(mContext, message);
                }
            });
        }).build().show();
    }

    /**
     * Used by the fetch in onCreate. Both branches dismiss the progress dialog that onCreate
     * opened, and an error shows a fixed network message instead of the server's text.
     */
    UserProfile.UserCallback refreshCallback = new UserProfile.UserCallback() {
        @Override
        public void onSuccess() {
            dismissProgress();
            refreshUserInfo();
        }

        @Override
        public void onError(String message) {
            dismissProgress();
            AppUtils.showToast(mContext, "网络异常");
        }
    };

    /**
     * Only closes the progress dialog, and on error it shows the server's message in a message
     * dialog.
     */
    UserProfile.UserCallback dismissCallback = new UserProfile.UserCallback() {
        @Override
        public void onSuccess() {
            dismissProgress();
        }

        @Override
        public void onError(String message) {
            dismissProgress();
            AppUtils.showMessage(mContext, message);
        }
    };

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        userInfo = AppEnvironment.getInstance().getCurrentUser().getUserInfo();
        memberInfo = AppEnvironment.getCurrentUser().getCurrentMemberInfo();
        if (null == userInfo || null == memberInfo) {
            return;
        }

        //1.个人基本信息
        tv_realName.setText(userInfo.getRealname_());
        tv_phone.setText(AppEnvironment.getInstance().getCurrentUser().getUserInfo().getPhone_());
        tv_sex.setText(userInfo.getSex_() + "");
        tv_email.setText(userInfo.getEmail_());
        tvBirth.setText(userInfo.getBirthday_());
        code.setText(userInfo.getDls_code_());

        // The resolved URL is only written to the verbose log; loadAvatar fills the image view
        // itself.
        String imageurlString = UrlConfig.resolveStaticUrl(AppEnvironment.getCurrentUser().getUserInfo().getHead_pic_());
        AppLog.verbose("图片", "tupan->" + imageurlString);
        UserProfile.loadAvatar(mContext, head_icon);

        //2.主要机构
        tvOrgName.setText(AppEnvironment.getCurrentUser().getMrOrg().getOrg_name_());

        //3.主要下属信息
        tvName.setText(memberInfo.getMem_name_());
        tvPosition.setText(memberInfo.getZhiwei_());
        tvEmail.setText(memberInfo.getEmail_());
        tvTel.setText(memberInfo.getTel_());
        tvMemPhone.setText(memberInfo.getMem_phone_());
    }


    @BindView(R.id.work_email)
    TextView tvEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    /**
     * Sends the field name as "key" and the shown text as "value". Request code 4098 makes
     * onActivityResult refresh the views when the edit screen returns.
     */
    @OnClick(R.id.rl_email)
    void rl_email() {
        commitIntent = new Intent(this, CommitInfoActivity.class);
        commitIntent.putExtra("key", "email_");
        commitIntent.putExtra("value", tv_email.getText().toString());
        startActivityForResult(commitIntent, 4098);
    }

    //个人基本信息
    //真实姓名
    @BindView(R.id.tv_real_name)
    TextView tv_realName;
    @OnClick(R.id.rl_real_name)
    void rl_real_name() {
        commitIntent = new Intent(this, CommitInfoActivity.class);
        commitIntent.putExtra("key", "realname_");
        commitIntent.putExtra("value", tv_realName.getText().toString());
        startActivityForResult(commitIntent, 4098);
    }

    //电话号码
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Started without a request code, so this screen does not refresh when it returns.
     */
    @OnClick(R.id.rl_phone)
    void rl_phone() {
        Intent intent = new Intent(this, ChangePhoneNumberActivity.class);
        startActivity(intent);
    }

    //性别
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @OnClick(R.id.rl_sex)
    void rl_sex() {
        showSexDialog();
    }

    //邮箱
    @BindView(R.id.tv_email)
    TextView tv_email;


    //生日
    @BindView(R.id.tv_birth)
    TextView tvBirth;

    //个人基本数据结束

    //主要机构
    //机构名称
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;
    @BindView(R.id.rl_org_name)
    RelativeLayout rlOrgName;
    //主要下属信息
    //姓名
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    //组织员手机号码
    @BindView(R.id.tv_mem_phone)
    TextView tvMemPhone;
    @BindView(R.id.rl_mem_phone)
    RelativeLayout rlMemPhone;
    /**
     * Member rows add "type" 1, which the personal rows leave out; CommitInfoActivity receives it
     * together with the key.
     */
    @OnClick(R.id.rl_mem_phone)
    void rl_mem_phone() {
        commitIntent = new Intent(this, CommitInfoActivity.class);
        commitIntent.putExtra("type", 1);
        commitIntent.putExtra("key", "mem_phone_");
        commitIntent.putExtra("value", tvMemPhone.getText().toString());
        startActivityForResult(commitIntent, 4098);
    }

    //职位
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.rl_position)
    RelativeLayout rlPosition;
    //邮箱
    @OnClick(R.id.rl_work_email)
    void rl_work_email() {
        commitIntent = new Intent(this, CommitInfoActivity.class);
        commitIntent.putExtra("type", 1);
        commitIntent.putExtra("key", "email_");
        commitIntent.putExtra("value", tvEmail.getText().toString());
        startActivityForResult(commitIntent, 4098);
    }

    //QQ
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @OnClick(R.id.rl_qq)
    void rl_qq() {
        commitIntent = new Intent(this, CommitInfoActivity.class);
        commitIntent.putExtra("type", 1);
        commitIntent.putExtra("key", "qq_");
        commitIntent.putExtra("value", tvQq.getText().toString());
        startActivityForResult(commitIntent, 4098);
    }
    //固定电话
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.rl_tel)
    RelativeLayout rlTel;
    @OnClick(R.id.rl_tel)
    void rl_tel() {
        commitIntent = new Intent(this, CommitInfoActivity.class);
        commitIntent.putExtra("type", 1);
        commitIntent.putExtra("key", "tel_");
        commitIntent.putExtra("value", tvTel.getText().toString());
        startActivityForResult(commitIntent, 4098);
    }

    @OnClick(R.id.rl_sign)
    void rl_sign() {
    }

    /**
     * Opens a full-size viewer on the resolved avatar URL and passes the avatar view along with
     * it.
     */
    @OnClick(R.id.head_icon)
    void seeBigImg() {
        String imageurlString = UrlConfig.resolveStaticUrl(AppEnvironment.getCurrentUser().getUserInfo().getHead_pic_());
        ImagePagerActivity.startSingleWithView(mContext, imageurlString, head_icon);
    }

    /**
     * The first tap creates a picker for one image with a square crop and this activity as its
     * path listener. Later taps reuse the same picker.
     */
    @OnClick(R.id.head_icon_text)
    void setting_head_icon() {
        if (null == imagePicker) {
            imagePicker = new ImagePicker(mContext);
            imagePicker.configure(1, ImagePicker.MODE_CROP_SQUARE);
            imagePicker.setPathListener(this);
            imagePicker.startPicking();
        } else {
            imagePicker.startPicking();
        }
    }

    /**
     * Uploads the new file together with the last path segment of the current head_pic_ as
     * oldHeadPic. For example, "upload/head/a1.jpg" gives "a1.jpg". When head_pic_ is null,
     * oldHeadPic is not sent.
     */
    private void uploadHeadPic(File file) {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("headPic", file);
        String phpPath = AppEnvironment.getCurrentUser().getUserInfo().getHead_pic_();
        if (null != phpPath) {
            String imagename = phpPath.split("/")[phpPath.split("/").length - 1];
            params.put("oldHeadPic", imagename);
        }
        String url = UrlConfig.buildUrl(UrlConfig.uploadHeadPicPath, UrlConfig.BaseUrlType.BASIC);
        HttpManager.getPrimaryService().uploadFile(getApplicationContext(), url, params, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ApiResponse response = new ApiResponse(result);
                if (response.isSuccess()) {
                    // A response can report success and still carry this failure message, so the
                    // text is compared exactly.
                    if ("图片上传失败".equals(response.getBean().getMsg())) {
                        AppUtils.showToast(getApplicationContext(), "图片上传失败");
                    } else {

                        // Only the last path segment of the returned URL is sent as head_pic_. The
                        // full URL is stored locally, both in the current user and in the saved
                        // login user.
                        String url = response.getBean().getData().toString();
                        String imagename = url.split("/")[url.split("/").length - 1];
                        AppLog.verbose("logoname", imagename);
                        Map<String, String> upadateParams = new HashMap<>();
                        upadateParams.put("head_pic_", imagename);
                        UserProfile.setUserInfo(getApplicationContext(), upadateParams, new UserProfile.UserCallback() {
                            @Override
                            public void onSuccess() {
                                AppEnvironment.getCurrentUser().getUserInfo().setHead_pic_(url);
                                AppUtils.showToast(getApplicationContext(), "修改成功");
                                // The stored login user is updated and saved so that later loads
                                // of it carry the new avatar URL.
                                UserInfo userInfo = LoginActivity.loadLoginUser().getUserInfo();
                                userInfo.setHead_pic_(url);
                                userInfo.save();
                                refreshUserInfo();
                            }

                            @Override
                            public void onError(String message) {
                                AppUtils.showToast(getApplicationContext(), "失败了，再试一次~");
                            }
                        });
                    }
                } else {
                    AppUtils.showToast(getApplicationContext(), "服务器繁忙");
                }
            }

            @Override
            public void onError(String error) {
                dismissProgress();
                AppUtils.showToast(getApplicationContext(), "网络异常");
            }
        });
    }

    /**
     * initActivity has to bind the views before head_icon and the title are used. The progress
     * dialog stays open until refreshCallback closes it. The contact switch is set from the
     * setting already cached, not from the fetch that is still running.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_modify_info_user);
        common_title.setText("个人信息");
        back.setVisibility(View.VISIBLE);

        showProgress("正在刷新信息");
        UserProfile.loadAvatar(mContext, head_icon);
        UserProfile.fetchUserInfo(mContext, refreshCallback);

        // Shows the picker at once when the caller asked for it through newIntent.
        noHead = getIntent().getBooleanExtra("isNoHead", false);
        if(noHead){
            setting_head_icon();
        }

        syncContactSwitch();
    }

    /**
     * Sends the opposite of the current checkbox state. The box is flipped only on success, so it
     * stays in step with the server, and the cached setting is then stored as "1" or "0".
     */
    @OnClick(R.id.ll_self_contant)
    void private_setting() {
        showProgress();
        UserProfile.setMemberSetting(mContext, "is_open_contact_", !cbSelfContant.isChecked(), new UserProfile.UserCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                cbSelfContant.setChecked(!cbSelfContant.isChecked());

                AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().setIs_open_contact_(cbSelfContant.isChecked() ? "1" : "0");
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                AppUtils.showMessage(mContext, message);
            }
        });
    }

    /**
     * Each path the picker reports is uploaded right away.
     */
    @Override
    public void onPathAdded(String path) {
        File file = new File(path);
        uploadHeadPic(file);
    }

    /**
     * Only "0" shows the switch as off; any other value, null included, shows it as checked.
     */
    private void syncContactSwitch() {
        if ("0".equals(AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().is_open_contact_())) {
            cbSelfContant.setChecked(false);
        } else {
            cbSelfContant.setChecked(true);
        }
    }

    /**
     * The negative button is 男 and the positive button is 女. The dialog is shown only if it is not
     * already showing, so repeated taps do not stack it.
     */
    private void showSexDialog() {
        if (sexDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("请选择");
            builder.setNegativeButton("男", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updateSex(true);
                }
            });
            builder.setPositiveButton("女", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updateSex(false);
                }
            });
            sexDialog = builder.create();
            sexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!sexDialog.isShowing()) {
            sexDialog.show();
        }
    }

    /**
     * Sends the label text as sex_ and changes the cached user and the view only after the server
     * accepts it.
     */
    private void updateSex(final boolean male) {
        Map<String, String> params = new HashMap<>();
        params.put("sex_", male ? "男" : "女");
        UserProfile.setUserInfo(mContext, params, new UserProfile.UserCallback() {
            @Override
            public void onSuccess() {
                AppEnvironment.getInstance().getCurrentUser().getUserInfo().setSex_(male ? "男" : "女");
                AppUtils.showToast(mContext, "修改成功");
                refreshUserInfo();
            }

            @Override
            public void onError(String message) {
                AppUtils.showToast(mContext, message);
            }
        });
    }
}

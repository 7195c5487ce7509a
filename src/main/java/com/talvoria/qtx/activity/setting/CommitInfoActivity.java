/*
 * Edits a single field of the current user's profile, or of their company-member record, in one
 * text box. initFromIntent reads the field key and starting value from the Intent and picks the
 * title, length filter and prefilled text. save() or the keyboard Done action then runs submit(),
 * which checks the text and sends a one-entry map through UserProfile. On success it writes the
 * value into the cached user from AppEnvironment and finishes with result 4098.
 */
package com.talvoria.qtx.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.SelfInfoInCompanyActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.UserProfile;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.UrlUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新个人信息
 */
public class CommitInfoActivity extends BaseActivity {

    /**
     * key is both the field being edited and the request parameter name; value starts as the
     * Intent's value and is replaced by the typed text on each submit, which the success callbacks
     * then cache.
     */
    private String key, value;
    /**
     * Stays -1 unless initFromIntent reads it, and with -1 submit sends nothing.
     */
    private int type = -1;// 0是个人，1是公司成员
    @BindView(R.id.et_text)
    EditText et;

    /**
     * Reused for every submit and cleared first, so it holds only the one key being saved.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_commit_info);
        // initFromIntent runs before setupViews so the prefilled text exists when setupViews
        // selects it.
        initFromIntent();
        setupViews();
    }

    @OnClick(R.id.tv_common_right_text)
    void save() {
        submit();
    }

    private void setupViews() {

        // The title bar's right-hand text serves as the save button; the binding routes its clicks
        // to save().
        tv_common_right_text.setVisibility(View.VISIBLE);
        tv_common_right_text.setText("保存");

        // Only QQ and landline get the numeric keyboard; mem_phone_ keeps the default one although
        // submit still requires digits.
        if ("qq_".equals(key) || "tel_".equals(key)) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (!TextUtils.isEmpty(et.getText().toString()))
            et.setSelection(0, et.getText().length());
        et.requestFocus();
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits like the save button and consumes the event; other editor actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    return true;
                } else
                    return false;
            }
        });
    }

    private void submit() {
        value = et.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            // Key-specific checks: realname_ and keys not listed, such as nickname_ or zhiwei_,
            // pass on the non-empty test alone; a failed check puts the message on the field and
            // returns before any request.
            if ("realname_".equals(key)) {

            } else if ("email_".equals(key)) {
                if (!UrlUtils.isEmail(value)) {
                    et.setError("请输入正确的邮箱");
                    return;
                }
            } else if ("qq_".equals(key)) {
                if (!UrlUtils.isNumeric(value)) {
                    et.setError("请输入正确的QQ号");
                    return;
                }
            } else if ("tel_".equals(key)) {
                if (!UrlUtils.isNumeric(value)) {
                    et.setError("请输入正确的座机号");
                    return;
                }
            } else if ("mem_phone_".equals(key)) {
                if (!UrlUtils.isNumeric(value)) {
                    et.setError("请输入正确的电话号");
                    return;
                }
            }

            params.clear();
            params.put(key, value);
            // Progress is shown before branching on type, so each branch below has to dismiss it.
            showProgress();

            if (type == 0) {
                UserProfile.setUserInfo(mContext,params, new UserProfile.UserCallback() {
                    @Override
                    public void onSuccess() {
                        // Only realname_, email_ and nickname_ are copied into the cached user
                        // info; other keys are sent but the cached copy is left unchanged.
                        if (key.equals("realname_")) {
                            AppEnvironment.getInstance();
                            AppEnvironment.getCurrentUser().getUserInfo().setRealname_(value);
                        } else if (key.equals("email_")) {
                            AppEnvironment.getInstance();
                            AppEnvironment.getCurrentUser().getUserInfo().setEmail_(value);
                        } else if (key.equals("nickname_")) {
                            AppEnvironment.getInstance();
                            AppEnvironment.getCurrentUser().getUserInfo().setNickname_(value);
                        }

                        AppUtils.showToast(mContext, "修改成功");

                        dismissProgress();
                        // Result 4098 is set only after a successful save; on error the screen
                        // stays open with the typed text so the user can retry.
                        setResult(4098);
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        AppUtils.showToast(mContext, error);

                        dismissProgress();
                    }
                });
            } else if (1 == type) {
                UserProfile.setSelfMemberInfo(mContext,params, new UserProfile.UserCallback() {
                    @Override
                    public void onSuccess() {
                        // The member cache is updated for mem_name_, email_, zhiwei_, qq_, tel_
                        // and mem_phone_; any other key leaves it unchanged.
                        if (key.equals("mem_name_")) {
                            AppEnvironment.getCurrentUser().getCurrentMemberInfo().setMem_name_(value);
                        } else if (key.equals("email_")) {
                            AppEnvironment.getCurrentUser().getCurrentMemberInfo().setEmail_(value);
                        } else if (key.equals("zhiwei_")) {
                            AppEnvironment.getCurrentUser().getCurrentMemberInfo().setZhiwei_(value);
                        } else if (key.equals("qq_")) {
                            AppEnvironment.getCurrentUser().getCurrentMemberInfo().setQq_(value);
                        } else if (key.equals("tel_")) {
                            AppEnvironment.getCurrentUser().getCurrentMemberInfo().setTel_(value);
                        } else if (key.equals("mem_phone_")) {
                            AppEnvironment.getCurrentUser().getCurrentMemberInfo().setMem_phone_(value);
                        }

                        AppUtils.showToast(mContext, "修改成功");
                        dismissProgress();
                        setResult(4098);
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        AppUtils.showToast(mContext, error);
                        dismissProgress();
                    }
                });
            } else {
                // With an unrecognised type nothing is sent, so only the progress indicator shown
                // above is removed.
                dismissProgress();
            }
        } else {
            et.setError("不能为空");
        }
    }

    /**
     * Sets title, hint and length cap by key; e.g. qq_ gets the title QQ and a 15-character
     * filter, while zhiwei_ and mem_name_ get a title only and unknown keys keep the layout
     * defaults.
     */
    void initFromIntent() {
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        value = intent.getStringExtra("value");
        if ("realname_".equals(key)) {
            common_title.setText("真实姓名");
            et.setHint("最多20个字");
            ViewUtils.addInputFilter(mContext, et, 20, "真实姓名");
        } else if ("email_".equals(key)) {
            common_title.setText("邮箱");
            ViewUtils.addInputFilter(mContext, et, 50, "邮箱");
        } else if ("qq_".equals(key)) {
            common_title.setText("QQ");
            ViewUtils.addInputFilter(mContext, et, 15, "QQ");
        } else if ("tel_".equals(key)) {
            common_title.setText("固话");
            ViewUtils.addInputFilter(mContext, et, 11, "固话");
        } else if ("mem_phone_".equals(key)) {
            common_title.setText("工作电话");
            ViewUtils.addInputFilter(mContext, et, 11, "工作电话");
        }

        else if ("nickname_".equals(key)) {
            common_title.setText("昵称");
            ViewUtils.addInputFilter(mContext, et, 20, "昵称");
        }

        else if ("zhiwei_".equals(key)) {
            common_title.setText("职位");
        } else if ("mem_name_".equals(key)) {
            common_title.setText("姓名");
        } else if ("tel_".equals(key)) {
            common_title.setText("电话");

            ViewUtils.addInputFilter(mContext, et, 11, "电话");
        }
        // Filters are added before the text is set, so the starting value passes through them too.
        et.setText(value);
        ActivityTracker instance = ActivityTracker.getInstance();
        // The activity at index 1 of the tracker's stack is taken as the caller, so at least two
        // tracked activities are needed or get(1) throws; type is read, defaulting to 0, only when
        // that caller is ModifyUserInfoSettingActivity or SelfInfoInCompanyActivity.
        String from = instance.getActivityStack().get(1).getClass().getName();
        if (from.equals(ModifyUserInfoSettingActivity.class.getName())
                || from.equals(SelfInfoInCompanyActivity.class.getName()))
            type = getIntent().getIntExtra("type", 0);
    }
}

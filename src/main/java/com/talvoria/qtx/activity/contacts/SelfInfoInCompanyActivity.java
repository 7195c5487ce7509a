/*
 * Shows the signed-in user's card within their organisation, and lets them edit some contact
 * fields and choose whether their contact details are open. onCreate starts an asynchronous fetch
 * of the member record and, without waiting, sets the checkbox from the cached setting. The fetch
 * callback fills the text views from the member info held on AppEnvironment's current user.
 * Tapping the email, member-phone, QQ or tel row opens CommitInfoActivity with that field's key
 * and current text, and any return from it reloads the whole record. Tapping tv_private asks the
 * server to flip is_open_contact_, and the checkbox and cached setting change only when that
 * succeeds.
 */
package com.talvoria.qtx.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.setting.CommitInfoActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.UserProfile;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.SelfMemberInfo;

public class SelfInfoInCompanyActivity extends BaseActivity {

    @BindView(R.id.tv_org_name)
    TextView tvOrgName;//单位
    @BindView(R.id.rl_org_name)
    RelativeLayout rlOrgName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.rl_position)
    RelativeLayout rlPosition;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.rl_tel)
    RelativeLayout rlTel;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_mem_phone)
    TextView tvMemPhone;
    @BindView(R.id.rl_mem_phone)
    RelativeLayout rlMemPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.sl_org)
    ScrollView slOrg;
    @BindView(R.id.cb_self_contant)
    CheckBox cbSelfContant;//联系方式设置

    /**
     * Set only by a successful fetch; it is null until then, and stays null if the current user
     * has no member info.
     */
    SelfMemberInfo memberInfo;
    /**
     * Shared by every row handler, so only the most recently built Intent is kept.
     */
    Intent commitIntent;

    /**
     * Any stored value other than "0", including null, counts as open, so the checkbox is checked
     * unless the setting is exactly "0".
     */
    private void loadContactSetting() {
        AppEnvironment.getInstance();
        if ("0".equals(AppEnvironment.getCurrentUser().getCurrentSetting().is_open_contact_())) {
            cbSelfContant.setChecked(false);
        } else {
            cbSelfContant.setChecked(true);
        }
    }

    private void loadSelfMemberInfo() {

        // The spinner shown here is dismissed on both the success path and the error path of the
        // callback.
        showProgress();
        UserProfile.fetchSelfMemberInfo(mContext, new UserProfile.UserCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                // The callback carries no data, so the result is read back from AppEnvironment's
                // current user; a null record leaves every view as it was.
                memberInfo = AppEnvironment.getCurrentUser().getCurrentMemberInfo();
                if (memberInfo == null) return;

                // The organisation name comes from getMrOrg on the current user, not from
                // memberInfo.
                tvOrgName.setText(AppEnvironment.getCurrentUser().getMrOrg().getOrg_name_());

                tvName.setText(memberInfo.getMem_name_());
                // "0" shows 女 (female); any other value, including null or empty, shows 男 (male).
                tvSex.setText("0".equals(memberInfo.getSex_()) ? "女" : "男");
                tvQq.setText(memberInfo.getQq_());

                tvPosition.setText(memberInfo.getZhiwei_());
                tvEmail.setText(memberInfo.getEmail_());

                tvTel.setText(memberInfo.getTel_());
                tvPhone.setText(memberInfo.getPhone_());
                tvMemPhone.setText(memberInfo.getMem_phone_());
            }

            @Override
            public void onError(String errMsg) {
                dismissProgress();
                AppUtils.showMessage(mContext, errMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadSelfMemberInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_my_company_info);
        common_title.setText("我的团队名片");

        // loadSelfMemberInfo only starts the fetch, so loadContactSetting runs at once from the
        // cached setting rather than from fresh data.
        loadSelfMemberInfo();
        loadContactSetting();
    }

    /**
     * Requests the opposite of the checkbox's current state; the checkbox itself changes only in
     * onSuccess. Example: the box is unchecked, so true is sent; on success the box becomes
     * checked and the cached is_open_contact_ becomes "1". On error nothing changes and the server
     * message is shown.
     */
    @OnClick({R.id.tv_private})
    void private_setting() {
        showProgress();
        UserProfile.setMemberSetting(mContext, "is_open_contact_", !cbSelfContant.isChecked(), new UserProfile.UserCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                // The flip assumes the box has not changed between the request and the reply, and
                // the cached value below is taken from the box after the flip.
                cbSelfContant.setChecked(!cbSelfContant.isChecked());
                AppEnvironment.getInstance();
                AppEnvironment.getCurrentUser().getCurrentSetting().setIs_open_contact_(cbSelfContant.isChecked() ? "1" : "0");
            }

            @Override
            public void onError(String errMsg) {
                dismissProgress();
                AppUtils.showMessage(mContext, errMsg);
            }
        });
    }

    /**
     * Opens CommitInfoActivity with type 1, key email_ and the text now shown. Request code 4098
     * is shared by all four row handlers, and onActivityResult does not tell them apart.
     */
    @OnClick({R.id.rl_email})
    void rl_email() {
        int type = 1;
        commitIntent = new Intent(this, CommitInfoActivity.class);
        commitIntent.putExtra("type", type);
        commitIntent.putExtra("key", "email_");
        commitIntent.putExtra("value", tvEmail.getText().toString());
        startActivityForResult(commitIntent, 4098);
    }

    /**
     * Same flow as rl_email, but for key mem_phone_ with the text of tvMemPhone.
     */
    @OnClick({R.id.rl_mem_phone})
    void rl_mem_phone() {
        int type = 1;
        commitIntent = new Intent(this, CommitInfoActivity.class);
        commitIntent.putExtra("type", type);
        commitIntent.putExtra("key", "mem_phone_");
        commitIntent.putExtra("value", tvMemPhone.getText().toString());
        startActivityForResult(commitIntent, 4098);
    }

    /**
     * Same flow as rl_email, but for key qq_ with the text of tvQq.
     */
    @OnClick({R.id.rl_qq})
    void rl_qq() {
        int type = 1;
        commitIntent = new Intent(this, CommitInfoActivity.class);
        commitIntent.putExtra("type", type);
        commitIntent.putExtra("key", "qq_");
        commitIntent.putExtra("value", tvQq.getText().toString());
        startActivityForResult(commitIntent, 4098);
    }

    /**
     * Same flow as rl_email, but for key tel_ with the text of tvTel.
     */
    @OnClick({R.id.rl_tel})
    void rl_tel() {
        int type = 1;
        commitIntent = new Intent(this, CommitInfoActivity.class);
        commitIntent.putExtra("type", type);
        commitIntent.putExtra("key", "tel_");
        commitIntent.putExtra("value", tvTel.getText().toString());
        startActivityForResult(commitIntent, 4098);
    }

    @OnClick({R.id.rl_sign})
    void rl_sign() {

    }


}

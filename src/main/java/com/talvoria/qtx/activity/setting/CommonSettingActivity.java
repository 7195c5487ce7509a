/*
 * Shows two on/off member settings as checkboxes and saves each change to the server. On create,
 * loadSettingState copies the current user's cached settings from AppEnvironment into the boxes. A
 * click toggles a box first. autoSign or ergomaniaMode then sends the new state through
 * UserProfile.setMemberSetting. Its callback either writes "1" or "0" back into the same cached
 * settings or flips the box back, so those cached settings are the state that loading and saving
 * share.
 */
package com.talvoria.qtx.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.UserProfile;
import com.talvoria.qtx.custom.tools.AppUtils;

public class CommonSettingActivity extends BaseActivity {

    @BindView(R.id.cb_auto_sign)
    CheckBox cb_auto_sign;

    @BindView(R.id.cb_ergomania_mode)
    CheckBox cb_ergomania_mode;

    /**
     * Only the string "0" leaves a box unchecked. Any other stored value, null included, checks
     * it, because the test is "0".equals(value).
     */
    private void loadSettingState() {
        common_title.setText("通用");

        back.setVisibility(View.VISIBLE);
        if ("0".equals(AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().isWork_madman_())) {
            cb_ergomania_mode.setChecked(false);
        } else {
            cb_ergomania_mode.setChecked(true);
        }
        if ("0".equals(AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().isAuto_clock_in_out_())) {
            cb_auto_sign.setChecked(false);
        } else {
            cb_auto_sign.setChecked(true);
        }
    }

    /**
     * By the time this runs the click has already toggled the box, so isChecked() is the state the
     * user asked for, and it is sent as the value of auto_clock_in_out_.
     */
    @OnClick(R.id.cb_auto_sign)
    public void autoSign(final CompoundButton view) {
        UserProfile.setMemberSetting(getApplicationContext(), "auto_clock_in_out_",
                view.isChecked(), new UserProfile.UserCallback() {
            @Override
            public void onSuccess() {
                if (null != view) {
                    view.setChecked(view.isChecked());
                }
                // Caching the new value keeps the settings object in step with what was saved, so
                // loadSettingState shows it on the next visit.
                AppEnvironment.getInstance().getCurrentUser().
                        getCurrentSetting().setAuto_clock_in_out_(view.isChecked() ? "1" : "0");
                AppUtils.showToast(mContext, "修改成功");
            }

            @Override
            public void onError(String code) {
                // Flipping the box back undoes the toggle the click made, since the change was not
                // saved.
                if (null != view) {
                    view.setChecked(!view.isChecked());
                }
                AppUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * Same flow as autoSign, but for the work_madman_ key and its cached field.
     */
    @OnClick(R.id.cb_ergomania_mode)
    public void ergomaniaMode(final CompoundButton view) {
        UserProfile.setMemberSetting(getApplicationContext(), "work_madman_",
                view.isChecked(), new UserProfile.UserCallback() {
            @Override
            public void onSuccess() {
                if (null != view) {
                    view.setChecked(view.isChecked());
                }
                AppEnvironment.getInstance().getCurrentUser().
                        getCurrentSetting().setWork_madman_(view.isChecked() ? "1" : "0");
                AppUtils.showToast(mContext, "修改成功");
            }

            @Override
            public void onError(String code) {
                if (null != view) {
                    view.setChecked(!view.isChecked());
                }
                AppUtils.showToast(mContext, code);
            }
        });
    }

    @OnClick(R.id.common_left)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_common_setting);
        loadSettingState();
    }

}

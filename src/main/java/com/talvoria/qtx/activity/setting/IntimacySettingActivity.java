/*
 * Shows three privacy switches for the current user and keeps them in step with the server and
 * with a cached copy of the user's settings. onCreate sets up the screen and calls
 * refreshSwitches, which reads the cached values. Each switch click sends the new state through
 * UserProfile.setMemberSetting; on success it writes "1" or "0" back into the cache, and on
 * failure it flips the switch back. A separate dialog, shown only to users with manager or create
 * authority, sends an org-wide request that also sets the contact switch and its cached value.
 */
package com.talvoria.qtx.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.UserProfile;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 亲密关系
 */
@Deprecated
public class IntimacySettingActivity extends BaseActivity {

  @BindView(R.id.cb_self_location) CheckBox cb_self_location;//是否记录轨迹
  @BindView(R.id.cb_self_contant) CheckBox cb_self_contant;//是否允许查看联系
  @BindView(R.id.cb_self_working) CheckBox cb_self_working;//是否允许工作通知
  @BindView(R.id.tv_private) TextView tv_private;//隐私设置
  /**
   * Each cached flag maps to one switch: only the exact string "0" leaves the switch off, so "1",
   * any other text or a null value turns it on.
   */
  private void refreshSwitches() {
    if ("0".equals(AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().is_open_contact_())) {
      cb_self_contant.setChecked(false);
    } else {
      cb_self_contant.setChecked(true);
    }
    if ("0".equals(AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().is_record_track_())) {
      cb_self_location.setChecked(false);
    } else {
      cb_self_location.setChecked(true);
    }
    if ("0".equals(AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().is_open_job_())) {
      cb_self_working.setChecked(false);
    } else {
      cb_self_working.setChecked(true);
    }
  }

  @OnClick(R.id.common_left)
  void back() {
    finish();
  }

  /**
   * The box has already toggled by the time this runs, so isChecked() is the requested new state.
   * The location and work handlers below follow the same pattern with their own setting keys.
   */
  @OnClick(R.id.cb_self_contant)
  void cb_self_contant(final CheckBox cb_self_contant) {
    UserProfile.setMemberSetting(getApplicationContext(), "is_open_contact_", cb_self_contant.isChecked(), new UserProfile.UserCallback() {
      @Override
      public void onSuccess() {
        if (cb_self_contant != null)
          cb_self_contant.setChecked(cb_self_contant.isChecked());
        // Caching the accepted value keeps refreshSwitches consistent with the server the next
        // time the screen is built.
        AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().setIs_open_contact_(cb_self_contant.isChecked() ? "1" : "0");
        AppUtils.showToast(mContext, "修改成功");
      }

      @Override
      public void onError(String message) {
        // Undoes the toggle the click already made, so the box shows the unchanged value again;
        // for example, a box that went from off to on is turned back off.
        if (cb_self_contant != null)
          cb_self_contant.setChecked(!cb_self_contant.isChecked());
        AppUtils.showToast(mContext, message);
      }
    });
  }

  @OnClick(R.id.cb_self_location)
  void cb_self_location(final CheckBox cb_self_location) {
    UserProfile.setMemberSetting(getApplicationContext(), "is_record_track_", cb_self_location.isChecked(), new UserProfile.UserCallback() {
      @Override
      public void onSuccess() {
        if (cb_self_location != null)
          cb_self_location.setChecked(cb_self_location.isChecked());
        AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().setIs_record_track_(cb_self_location.isChecked() ? "1" : "0");
        AppUtils.showToast(mContext, "修改成功");
      }

      @Override
      public void onError(String message) {
        // Same rollback as the contact switch: the failed change is reversed on screen and the
        // cache is left untouched.
        if (cb_self_location != null)
          cb_self_location.setChecked(!cb_self_location.isChecked());
        AppUtils.showToast(mContext, message);
      }
    });
  }

  @OnClick(R.id.cb_self_working)
  void cb_self_working(final CheckBox cb_self_working) {
    UserProfile.setMemberSetting(getApplicationContext(), "is_open_job_", cb_self_working.isChecked(), new UserProfile.UserCallback() {
      @Override
      public void onSuccess() {
        if (cb_self_working != null)
          cb_self_working.setChecked(cb_self_working.isChecked());
        AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().setIs_open_job_(cb_self_working.isChecked() ? "1" : "0");
        AppUtils.showToast(mContext, "修改成功");
      }

      @Override
      public void onError(String message) {
        if (cb_self_working != null)
          cb_self_working.setChecked(!cb_self_working.isChecked());
        AppUtils.showToast(mContext, message);
      }
    });
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActivity(R.layout.activity_intimacy_setting);
    // True when the user holds either manager or create authority.
    boolean is_manage = AppEnvironment.getCurrentUser().isHasManagerAuthority() || AppEnvironment.getCurrentUser().isHasCreateAuthority() ?
        true :
        false;
    common_title.setText("隐私");
    back.setVisibility(View.VISIBLE);
    // The org-wide contact option is hidden when envIndex is 2 or when the user has neither
    // authority, so both conditions must pass for it to show.
    tv_private.setVisibility(UrlConfig.envIndex == 2 || !is_manage ? View.GONE : View.VISIBLE);
    refreshSwitches();
  }

  /**
   * Asks whether team members' contact details are public for the whole org. Both buttons post the
   * org id to the same endpoint; the "不公开" button sends soh "h" and the "公开" button sends soh "s".
   */
  @OnClick(R.id.tv_private)
  void private_setting() {
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setMessage("是否公开团队成员联系方式");
    builder.setNegativeButton("不公开", new DialogInterface.OnClickListener() {
      public void onClick(final DialogInterface dialog, int which) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        params.put("soh", "h");
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl("setting/showHideContactWay"), params, new ResultCallback() {
          @Override
          public void onError(String message) {
            dismissProgress();
            AppUtils.showMessage(mContext, message);
          }

          @Override
          public void onSuccess(String response) {
            // The parsed reply decides whether local state changes. On a server-side refusal only
            // the message is shown, and the switch and cache stay as they were.
            ApiResponse res = new ApiResponse(response);
            if (res.isSuccess()) {
              dismissProgress();
              // Turns the personal contact switch off and stores "0", so the screen and the cache
              // match the org-wide choice just saved.
              cb_self_contant.setChecked(false);
              dialog.dismiss();
              AppUtils.showToast(mContext, res.getBean().getMsg());
              AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().setIs_open_contact_("0");
            } else {
              dismissProgress();
              AppUtils.showToast(mContext, res.getBean().getMsg());
            }
          }
        });
      }
    });
    builder.setPositiveButton("公开", new DialogInterface.OnClickListener() {
      public void onClick(final DialogInterface dialog, int which) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        params.put("soh", "s");
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl("setting/showHideContactWay"), params, new ResultCallback() {
          @Override
          public void onError(String message) {
            dismissProgress();
            AppUtils.showMessage(mContext, message);
          }

          @Override
          public void onSuccess(String response) {
            ApiResponse res = new ApiResponse(response);
            if (res.isSuccess()) {
              dismissProgress();
              // Mirror of the other branch: the contact switch goes on and the cache is set to
              // "1".
              cb_self_contant.setChecked(true);
              dialog.dismiss();
              AppUtils.showToast(mContext, res.getBean().getMsg());
              AppEnvironment.getInstance().getCurrentUser().getCurrentSetting().setIs_open_contact_("1");
            } else {
              dismissProgress();
              AppUtils.showToast(mContext, res.getBean().getMsg());
            }
          }
        });
      }
    });
    builder.create().show();
  }
}

/*
 * Shows the about page: a title, a version line, and a phone number that opens a call dialog when
 * tapped. onCreate inflates the layout through the base class and then initView fills the views.
 * Tapping the version line feeds a tap counter that can show build details.
 */
package com.talvoria.qtx.activity.sys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.JustifyTextView;

import java.util.Date;

public class AboutsActivity extends BaseActivity {

  @BindView(R.id.text)
  JustifyTextView text;

  @BindView(R.id.tv_phone)
  TextView tv_phone;

  /**
   * Looked up by id in initView rather than bound by annotation; it is the same view whose taps
   * reach tv_version.
   */
  private TextView versionText;

  /**
   * Counts taps since the start of the current three-second window; it goes back to zero when the
   * window expires or once the build info has been shown.
   */
  private int clickCount = 0;
  /**
   * Time of the first tap in the current window, not of the latest tap. Its starting value of zero
   * makes the very first tap always open a new window.
   */
  private long lastClickTime = 0;

  public static Intent createIntent(Activity mContext) {
    return new Intent(mContext, AboutsActivity.class);
  }

  @SuppressLint("SetTextI18n")
  private void initView() {
    if (common_title != null) {
      common_title.setText("关于示例应用");
    }
    versionText = findViewById(R.id.tv_version);
    versionText.setText("示例应用 V" + AppEnvironment.getInstance().getMobileNo());

    ViewUtils.setupTextRendering(tv_phone);
    tv_phone.setText("4000000000");
    tv_phone.setOnClickListener(v -> AppUtils.showCallDialog(mContext, "1", "4000000000"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActivity(R.layout.activity_about);
    // back and common_title come from the base class and are checked for null before use.
    if (back != null) {
      back.setVisibility(View.VISIBLE);
    }
    initView();
  }

  // Five taps within three seconds show the build info and, outside release mode, turn on the system log.
  @OnClick(R.id.tv_version)
  void tv_version() {
    // Example: taps at 0, 800, 1600, 2400 and 2900 ms stay inside one window, and the fifth shows
    // the toast. A tap at 3100 ms would instead reset the count and start a new window at 3100.
    if (System.currentTimeMillis() - lastClickTime > 3000) {
      clickCount = 0;
      lastClickTime = System.currentTimeMillis();
    }
    clickCount++;
    if (clickCount >= 5) {
      String versionName = "unKnown";
      try {
        // If the package lookup fails, the toast still appears with the "unKnown" placeholder.
        versionName = AppUtils.getVersionName(this);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      AppUtils.showToast(mContext, "打包时间：" + DateUtils.dateTimeFormat.format(new Date(1532684548082L))
        + "\nversionName:" + versionName);
      // The window start is not moved here, so further quick taps within the same three seconds
      // count toward another five.
      clickCount = 0;
      if (!UrlConfig.useRelease) {
        AppUtils.setDebugMode(true);
        AppLog.info("开启系统日志");
      }
    }
  }
}

/*
 * Lets the current user bind an invite code to their org. bindCode rejects an empty entry, asks
 * the user to confirm that the binding cannot be changed, then calls AccountApi.recordDlsCode with
 * the org id and the code. The reply is wrapped in a BaseParser and handled on the main thread:
 * the screen closes on success, and otherwise the server message is shown.
 */
package com.talvoria.qtx.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.AccountApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InviteNumberActivity extends BaseActivity {
  AccountApi api= RFUtil.initApi(AccountApi.class, false);

  @BindView(R.id.invite_number) EditText invite_number;

  @OnClick(R.id.bind)
  void bindCode(View view) {
    final String orgId = AppEnvironment.getCurrentUser().getMrOrg().getId_();
    // The code is read before the dialog opens, so the value sent is what was typed when the
    // button was tapped.
    final String inviteCode = invite_number.getText().toString();
    if (TextUtils.isEmpty(inviteCode)) {
      AppUtils.showToast(mContext, "邀请码不能为空");
      return;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setMessage("邀请码绑定后不可更改，确定绑定吗？");
    builder.setNegativeButton("取消", null);
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      public void onClick(final DialogInterface dialog, int which) {
        showProgress();
        // The request runs on a new thread and its results arrive on the main thread, so the
        // progress view and toasts can be updated. Each raw reply is wrapped in a BaseParser
        // before the observer sees it.
        api.recordDlsCode(orgId, inviteCode).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(BaseParser::new)
            .subscribe(new RxObserver() {
              public void handleResponse(BaseParser baseParser) {
                super.onNext(baseParser);
                dismissProgress();
                if (baseParser.isSuccess()) {
                  dismissProgress();
                  AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                  finish();
                } else {
                  AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                }
              }

              @Override public void onError(Throwable e) {
                super.onError(e);
                // Hides the progress view after the base error handling, so a failed request does
                // not leave it showing.
                dismissProgress();
              }

              // Each item is passed to handleResponse as a BaseParser, which relies on the map
              // step above.
              @Override public void onNext(Object o) {
                handleResponse((BaseParser) o);
              }
            });
      }
    });
    builder.create().show();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActivity(R.layout.invite_number_activity);
    common_title.setText("邀请码");
  }
}

/*
 * Lists the organisation's attendance addresses under the 考勤Wifi设置 title. CusListviewData shows
 * them through an adapter over a shared list, and registerEventBus refills that list from the
 * organisation's sign settings. Tapping a row opens SignAddressManagerActivity for that entry. An
 * edited entry returned with request code 257 replaces its match in place.
 */
package com.talvoria.qtx.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.adapter.SignAddressListAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.misc.SignHelper;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.parse.ApiResponse;
import com.talvoria.qtx.model.sign.SignAddress;
import com.talvoria.qtx.model.sign.SignInfo;

import java.util.ArrayList;
import java.util.List;

public class SignAddressListActivity extends BaseActivity implements AdapterView.OnItemClickListener, CusListviewData.ListCallback {

  @BindView(R.id.cus_lv)
  CusListviewData cusListviewData;
  ListView listView;
  SignAddressListAdapter adapter;
  /**
   * The adapter shares this list, so it is changed in place and followed by notifyDataSetChanged
   * rather than replaced.
   */
  List<SignAddress> addresses = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActivity(R.layout.activity_sign_address_list);
    common_title.setText("考勤Wifi设置");
    adapter = new SignAddressListAdapter(mContext, addresses);
    ExceptionView exceptionViewUtil = ExceptionView.create(this, 1);
    cusListviewData.init(this, exceptionViewUtil, adapter);
    listView = cusListviewData.getListView();
    listView.setOnItemClickListener(this);
    cusListviewData.refreshDelayed();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  /**
   * Starts this screen with the given SignInfo stored under the "signInfo" extra.
   */
  public static void launch(Context context, SignInfo signInfo) {
    Intent intent = new Intent(context, SignAddressListActivity.class);
    intent.putExtra("signInfo", signInfo);
    context.startActivity(intent);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 257 with result data is handled. The returned address replaces the first entry
    // with the same id_; an id_ not in the list changes nothing.
    if (requestCode == 257 && data != null) {
      SignAddress address = (SignAddress) data.getParcelableExtra("signAddress");
      for (int i = 0; i < addresses.size(); i++) {
        if (addresses.get(i).getId_().equals(address.getId_())) {
          addresses.set(i, address);
          adapter.notifyDataSetChanged();
          return;
        }
      }
    }
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SignAddressManagerActivity.start(mContext, addresses.get(position));
  }


  @Override
  public void registerEventBus() {
    // On a successful, parsable reply the list is cleared and refilled with the returned address
    // list. On a failed reply, a parse failure or an error, a message is shown and the current
    // entries stay.
    SignHelper.fetchOrgSignMsg(mContext, new SignHelper.SignCallback() {
      @Override
      public void onSuccess(String responseStr) {
        ApiResponse rsp = new ApiResponse(responseStr);
        if (rsp.isSuccess()) {
          SignInfo signInfo = (SignInfo) rsp.parseData(SignInfo.class);
          if (signInfo == null) {
            AppUtils.showToast(mContext, "获取信息失败");
          } else {
            addresses.clear();
            addresses.addAll(signInfo.getQueryAddressList());
            adapter.notifyDataSetChanged();
          }
        } else {
          AppUtils.showMessage(mContext, rsp.getBean().getMsg());
        }
        // Loading is marked finished on every outcome, so the list's loading state always ends.
        cusListviewData.setFinishLoading(true);
      }

      @Override
      public void onError(String exception) {
        AppUtils.showMessage(mContext, exception);
        cusListviewData.setFinishLoading(true);
      }
    });
  }

  @Override
  public void unregisterEventBus() {

  }

}

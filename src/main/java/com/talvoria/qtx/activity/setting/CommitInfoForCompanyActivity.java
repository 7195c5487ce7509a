/*
 * Edits one field of the current organisation, chosen by a key that start() or
 * startForOrgAddress() puts in the Intent. Saving first enforces a 500 ms click interval and, when
 * the organisation's is_rz_ flag is "1" or "2", asks for confirmation before submit(). submit()
 * sends the address together with its coordinates and site name through the OrgInfoApi observable,
 * and every other key as a single parameter through HttpManager; each posts a PoiEvent CHANGE on
 * success and closes. For the address key a map picker can be opened, and its result is written
 * back into address, location and siteName by onActivityResult.
 */
package com.talvoria.qtx.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.baidu.mapapi.search.core.PoiInfo;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.OrgInfoApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.map.ChooseMapLocationActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.tools.UrlUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.event.PoiEvent;
import com.talvoria.qtx.parse.ApiResponse;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新公司信息
 */
public class CommitInfoForCompanyActivity extends BaseActivity {

    /**
     * type is read from the Intent only when the caller is ModifyUserInfoSettingActivity; submit
     * never consults it.
     */
    private String key, value;
    private int type = -1;
    @BindView(R.id.et_text)
    EditText et;
    /**
     * Used only for org_address_: location holds the coordinates as "longitude,latitude" text and
     * siteName the place label; both are sent with the address and replaced by the map picker.
     */
    String address, location, siteName;
    private Map<String, String> params = new HashMap<>();
    private OrgInfoApi api = RFUtil.initApi(OrgInfoApi.class, false);

    /**
     * title becomes the screen title and value prefills the box.
     */
    public static void start(Context context, String title, String key, String value) {
        Intent intent = new Intent(context, CommitInfoForCompanyActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("title", title);
        intent.putExtra("value", value);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_common_right_text)
    void save() {

        // Taps within 500 ms of the last accepted one are dropped; the keyboard Done action also
        // passes through this check.
        if (!checkClickInterval()) return;

        // is_rz_ values "1" and "2" bring up the warning that certification must be requested
        // again; any other value, null included, submits directly.
        String isCertification = AppEnvironment.getCurrentUser().getMrOrg().getIs_rz_();
        if ("1".equals(isCertification) || "2".equals(isCertification)) {

            // The dialog is built once and reused; the positive button is set on each tap,
            // replacing the earlier listener, so it runs submit for the current text.
            if (dialog == null) {
                dialog = new AlertDialog.Builder(mContext).setMessage("修改团队信息后需重新申请企业认证，是否继续修改？")
                        .setNegativeButton("取消", null)
                        .create();
            }
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "继续修改", (dialog, which) -> {
                submit();
            });

            dialog.show();
        } else {
            submit();
        }
    }

    private void setupViews() {
        tv_common_right_text.setVisibility(View.VISIBLE);
        tv_common_right_text.setText("保存");

        if ("lxr_phone_".equals(key)) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (!TextUtils.isEmpty(et.getText().toString()))
            et.setSelection(0, et.getText().length());
        et.requestFocus();
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    save();
                    return true;
                } else
                    return false;
            }
        });
        // The map-pick link is shown only for the address key; tapping it runs tv_loc().
        if ("org_address_".equals(key))
            findViewById(R.id.tv_loc).setVisibility(View.VISIBLE);
    }

    /**
     * Unlike start(), no title or value extra is set: initFromIntent titles the screen itself and
     * prefills from the address extra.
     */
    public static void startForOrgAddress(Context context, String address, String location, String siteName) {
        Intent intent = new Intent(context, CommitInfoForCompanyActivity.class);
        intent.putExtra("key", "org_address_");
        intent.putExtra("org_address_", address);
        intent.putExtra("org_site_", location);
        intent.putExtra("org_site_name_", siteName);
        context.startActivity(intent);
    }

    private void submit() {
        value = et.getText().toString();

        // Empty text is rejected for every key, the address included.
        if (TextUtils.isEmpty(value)) {
            et.setError("不能为空");
            return;
        }

        // The address goes out with org_site_ and org_site_name_ through OrgInfoApi so the
        // coordinates are saved with it; the branch returns, so the generic request below is
        // skipped.
        if ("org_address_".equals(key)) {
            showProgress();
            address = value;
            Map<String, String> m = new HashMap<>();
            m.put("org_address_", address);
            m.put("org_site_", location);
            m.put("org_site_name_", siteName);

            api.updateOrgInfo(m, AppEnvironment.getCurrentUser().getMrOrg().getId_(),null)
                    .subscribe(new RxObserver() {
                        // onNext forwards each response here; on success a PoiInfo is rebuilt from
                        // location and siteName and posted with the CHANGE event, otherwise the
                        // server message is shown and the screen stays open.
                        public void handleResult(BaseParser parser) {
                            super.onNext(parser);
                            if (parser.isSuccess()) {
                                PoiInfo poiInfo = new PoiInfo();
                                poiInfo.location = MapTrackOverlays.parseLatLng(location);
                                poiInfo.address = siteName;
                                EventBus.getDefault().post(new PoiEvent(PoiEvent.PoiAction.CHANGE, key, value,poiInfo));
                                finish();
                            } else {
                                AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                            }
                            // Progress is removed in both outcomes, after finish() on success.
                            dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Stream errors go to RxObserver's own handling first, then progress
                            // is removed.
                            super.onError(e);
                            dismissProgress();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResult((BaseParser) o);
                        }
                    });
            return;
        } else if ("org_name_".equals(key) || "short_name_".equals(key) || "lxr_name_".equals(key)) {

        } else if ("lxr_phone_".equals(key)) {
            if (!UrlUtils.isNumeric(value)) {
                et.setError("请输入正确的手机号");
                return;
            }
        }
        showProgress();

        // Holds the edited field plus orgId, e.g. lxr_name_ mapped to the typed text and orgId to
        // the current organisation's id.
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());

        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl("updateOrgInfo"), params, new ResultCallback() {
            @Override
            public void onError(String error) {
                dismissProgress();
                AppUtils.showMessage(mContext, error);
            }

            @Override
            public void onSuccess(String resultJSON) {
                dismissProgress();

                // The raw JSON is parsed by ApiResponse; success posts a CHANGE event without a
                // PoiInfo, so listeners get only key and value.
                ApiResponse r = new ApiResponse(resultJSON);
                if (r.isSuccess()) {
                    EventBus.getDefault().post(new PoiEvent(PoiEvent.PoiAction.CHANGE, key, value));

                    finish();
                } else {
                    AppUtils.showMessage(mContext, r.getBean().getMsg());
                }
            }
        });
    }


    /**
     * The title comes from the Intent first and the address key then overrides it; length caps are
     * org_name_ 30, short_name_ 8, lxr_name_ 20, lxr_phone_ 11 and address 200.
     */
    void initFromIntent() {
        Intent intent = getIntent();
        String title = getIntent().getStringExtra("title");
        common_title.setText(title);
        key = intent.getStringExtra("key");
        value = intent.getStringExtra("value");

        if ("org_name_".equals(key)) {
            ViewUtils.addInputFilter(mContext, et, 30, title);
            et.setHint("必填");
        } else if ("short_name_".equals(key)) {
            ViewUtils.addInputFilter(mContext, et, 8, title);
            et.setHint("最多8个字,必填");
        } else if ("lxr_name_".equals(key)) {
            ViewUtils.addInputFilter(mContext, et, 20, title);
            et.setHint("必填");
        } else if ("lxr_phone_".equals(key)) {
            ViewUtils.addInputFilter(mContext, et, 11, title);
            et.setHint("必填");
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("org_address_".equals(key)) {
            common_title.setText("地址");
            ViewUtils.addInputFilter(mContext, et, 200, title);
            address = getIntent().getStringExtra("org_address_");
            location = getIntent().getStringExtra("org_site_");
            siteName = getIntent().getStringExtra("org_site_name_");
            // startForOrgAddress sends no value extra, so the box is prefilled from the address
            // extra instead.
            value = address;
        }
        et.setText(value);
        ActivityTracker instance = ActivityTracker.getInstance();
        // Index 1 of the tracker's stack is read here as well, so at least two tracked activities
        // are required.
        String from = instance.getActivityStack().get(1).getClass().getName();
        if (from.equals(ModifyUserInfoSettingActivity.class.getName()))
            type = getIntent().getIntExtra("type", 0);
    }

    @OnClick(R.id.tv_loc)
    void tv_loc() {
        // Without stored coordinates the picker gets null; otherwise it receives the saved site
        // and its parsed coordinates.
        PoiInfo poiInfo = null;

        if (!TextUtils.isEmpty(location)) {
            poiInfo = new PoiInfo();
            poiInfo.address = siteName;
            poiInfo.location = MapTrackOverlays.parseLatLng(location);
        }

        ChooseMapLocationActivity.startWithType(mContext, poiInfo, false, ChooseMapLocationActivity.TYPE_LOCATION);
    }

    long lastClickTime;
    AlertDialog dialog;

    /**
     * Accepts and records the time only when more than 500 ms have passed; taps at t and t+300 ms
     * accept the first and drop the second, since 300 is not above 500.
     */
    private boolean checkClickInterval() {
        boolean b = System.currentTimeMillis() - lastClickTime > 500;
        if (b) {
            lastClickTime = System.currentTimeMillis();
        }
        return b;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only request 39169 with result 39170 or 39171 is handled, and both read the poiInfo
        // extra.
        switch (requestCode) {
            case 39169:
                switch (resultCode) {
                    case 39170:
                    case 39171:
                        PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
                        address = poiInfo.address;
                        // siteName takes the address too, and location is stored as
                        // "longitude,latitude", e.g. longitude 116.4 and latitude 39.9 give
                        // "116.4,39.9"; only the box text changes until the user saves.
                        siteName = poiInfo.address;
                        location = poiInfo.location.longitude + "," + poiInfo.location.latitude;
                        et.setText(poiInfo.address);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_commit_info);
        // initFromIntent runs before setupViews so the prefilled text exists when setupViews
        // selects it.
        initFromIntent();
        setupViews();
    }
}

/*
 * Runs the screen where a signed-in user creates a team or company: it collects names, city,
 * industry, address, an optional invite code and an optional logo, then posts them to the server.
 * Picking a logo goes through the ImagePicker, then onPathAdded, then uploadLogo, which stores the
 * server-side name in logoName for the later submit. The map picker's result comes back through
 * poiResultListener into poiInfo. The industry picker's result comes back through onActivityResult
 * into the tag of tv_business. setUpCompany validates the form, fills defaults for blank fields
 * and calls submitCompany, which on success opens the contacts screen and finishes this one.
 */
package com.talvoria.qtx.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.support.transition.Fade;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbelix.model.CompanyType;
import com.telbelix.view.user.ChooseCompanyTypeActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.PhoneContactsActivity;
import com.talvoria.qtx.activity.map.ChooseMapLocationActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.misc.TmpLogoCleaner;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CusScrollViewWithoutFixScroll;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;
import com.talvoria.qtx.custom.widget.dialog.CityPickerDialog;
import com.talvoria.qtx.event.ResultCallback;
import com.talvoria.qtx.model.RegistCompanyBeanForTrans;
import com.talvoria.qtx.parse.ApiResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RegistCompanyActivity extends BaseActivity implements ResultCallback, ImagePicker.PathListener {
    @BindView(R.id.cusTopBar)
    CusTopBar cusTopBar;
    @BindView(R.id.company_name_short)
    CusEditText company_name_short;
    @BindView(R.id.company_name)
    CusEditText et_company_name;
    @BindView(R.id.city)
    TextView tv_city;
    @BindView(R.id.business)
    TextView tv_business;
    @BindView(R.id.et_inviteCode)
    CusEditText et_inviteCode;
    @BindView(R.id.cus_et_addr)
    CusEditText cus_et_addr;
    @BindView(R.id.company_logo)
    ImageView logo;
    @BindView(R.id.select_logo_rl)
    RelativeLayout select_logo_rl;
    @BindView(R.id.tv_uploadlogo_tip)
    TextView tv_uploadlogo_tip;
    @BindView(R.id.cus_row_companyname)
    CusTableRow cus_row_companyname;
    @BindView(R.id.cus_row_companyname_short)
    CusTableRow cus_row_companyname_short;
    @BindView(R.id.cus_row_business)
    CusTableRow cus_row_business;
    @BindView(R.id.cus_row_city)
    CusTableRow cus_row_city;
    @BindView(R.id.cus_row_address)
    CusTableRow cus_row_address;
    @BindView(R.id.cus_row_invite)
    CusTableRow cus_row_invite;
    @BindView(R.id.sv_content)
    CusScrollViewWithoutFixScroll svContent;
    @BindView(R.id.scroll_float_white)
    View scrollFloatWhite;
    private String logoName;
    private CityPickerDialog cityDialog;
    private Map<String, Object> resultMap;
    /**
     * Read from the launch intent in onCreate and passed on to the next screen after a successful
     * submit.
     */
    private boolean fromMain = false; //是否通过主界面进入此界面
    /**
     * Set only by poiResultListener; when null, submitCompany sends no coordinates or site name.
     */
    private PoiInfo poiInfo; //公司地址

    /**
     * The flag is stored under the same "fromMain" key that loadFromMainFlag reads back, and it
     * defaults to false when absent.
     */
    public static Intent createIntent(Context c, boolean fromMain) {
        Intent intent = new Intent(c, RegistCompanyActivity.class);
        intent.putExtra("fromMain", fromMain);
        return intent;
    }

    private void loadFromMainFlag() {
        Intent intent = getIntent();
        fromMain = intent.getBooleanExtra("fromMain", false);
    }

    /**
     * Shows progress until the callback fires. The bitmap is only shown in the logo view after the
     * server accepts the file, so a failed upload leaves the previous logo and logoName in place.
     */
    private void uploadLogo(File logoFile, final Bitmap logoBitmap) {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("logoPic", logoFile);
        HttpManager.getPrimaryService().uploadFile(getApplicationContext(), UrlConfig.buildUrl(UrlConfig.updateLogoPath, UrlConfig.BaseUrlType.BASIC), params, new com.talvoria.qtx.custom.http.ResultCallback() {
            @Override
            public void onError(String message) {
                dismissProgress();
                AppUtils.showToast(getApplicationContext(), "网络异常");
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(response);
                // Success needs code 1 and a message other than the upload-failed text. A code-1
                // reply that carries that text is still reported as a failure.
                if (1 == apiResponse.getBean().getCode()) {
                    if (!"图片上传失败".equals(apiResponse.getBean().getMsg())) {
                        //上传成功之前先clear之前上传的
                        if(!TextUtils.isEmpty(logoName)){
                            // Only a logo uploaded earlier in this screen is cleared, so
                            // re-picking does not leave the old temporary upload behind.
                            TmpLogoCleaner.clearTmpLogo(logoName, getApplicationContext());
                        }
                        // The server's data value becomes the logo name that submitCompany sends
                        // as logoPic.
                        logoName = apiResponse.getBean().getData().toString();
                        AppLog.verbose("logoname", logoName);
                        AppUtils.showToast(getApplicationContext(), "上传成功");
                        logo.setImageBitmap(logoBitmap);
                        tv_uploadlogo_tip.setVisibility(View.INVISIBLE);
                    } else {
                        AppUtils.showToast(getApplicationContext(), "图片上传失败");
                    }
                } else {
                    AppUtils.showToast(getApplicationContext(), "服务器繁忙");
                }
            }
        });
    }


    /**
     * Builds the form parameters from the arguments and the current user. logoPic, orgSite,
     * orgSiteName and dlsCode are added only when their source is present, so blank values are
     * never sent as empty strings.
     */
    private void submitCompany(final String companyName, String companyNameShort, String city, String industryName, String inviteCode, final String addr) {
        showProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", "tmp");
        params.put("orgName", companyName);
        params.put("shortName", companyNameShort);
        params.put("orgArea", city);
        if (!TextUtils.isEmpty(logoName)) {
            params.put("logoPic", logoName);
        }
        params.put("hy", industryName);
        params.put("creatorId", AppEnvironment.getCurrentUser().getUid());
        AppEnvironment.getInstance();
        params.put("lxrName", AppEnvironment.getCurrentUser().getUserInfo().getRealname_());
        params.put("lxrPhone", AppEnvironment.getCurrentUser().getUserPhone());
        params.put("orgAddress", addr);

        if (poiInfo != null) {
            // Sent as "longitude,latitude"; for example, longitude 116.4 and latitude 39.9 give
            // "116.4,39.9".
            params.put("orgSite", poiInfo.location.longitude + "," + poiInfo.location.latitude);
            params.put("orgSiteName", poiInfo.address);
        }

        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("dlsCode", inviteCode);
        }

        HttpManager.getPrimaryService().post(this, UrlConfig.getAppUrl("buildingOrg"), params, new com.talvoria.qtx.custom.http.ResultCallback() {
            @Override
            public void onError(String message) {
                dismissProgress();
                AppUtils.showToast(getApplicationContext(), "网络异常");
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(response);
                // Needs both code 1 and isSuccess. Code 1 without isSuccess shows the server's own
                // message, while any other code shows a generic busy message.
                if (1 == apiResponse.getBean().getCode()) {
                    if (apiResponse.isSuccess()) {
                        resultMap = (Map<String, Object>) apiResponse.parseData(new TypeToken<Map<String, Object>>() {
                        }.getType());
                        final String message = apiResponse.getBean().getMsg();
                        RegistCompanyBeanForTrans bean = new RegistCompanyBeanForTrans();
                        bean.setFromMain(fromMain);
                        bean.setMsg(message);
                        // Reads adminOpenId from the parsed data map, and string concatenation
                        // turns any value into text for the bean.
                        bean.setOpenId(""+resultMap.get("adminOpenId"));
                        startActivity(PhoneContactsActivity.createRegistIntent(mContext, bean));
                        // Finishing removes this form from the back stack, so returning from the
                        // contacts screen does not come back to it.
                        finish();
                    } else {
                        AppUtils.showToast(getApplicationContext(), apiResponse.getBean().getMsg());
                    }
                } else {
                    AppUtils.showToast(getApplicationContext(), "服务器繁忙");
                }
            }
        });
    }


    private void initViews() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setTitle("创建团队");
        registResultListener();
        //添加固定抬头的滚动监听
        svContent.addScrollListener((l, t, oldl, oldt) -> {
            // 0 is View.VISIBLE, the value used for any nonzero scroll offset.
            int visibility = 0;
            if (0 == t) {
                visibility = View.GONE;
            }
            if (visibility != scrollFloatWhite.getVisibility()) {
                ViewGroup rootView = (ViewGroup) getContentView();
                Fade trans = new Fade();
                TransitionManager.beginDelayedTransition(rootView, trans);
                scrollFloatWhite.setVisibility(visibility);
            }
        });
    }

    /**
     * Accepts only request code 0x9901 with result code 0x9902 or 0x9903. It keeps the chosen POI
     * and copies its address into the address field, which the user can still edit.
     */
    private BaseActivity.ActivityResultListener poiResultListener = (requestCode, resultCode, data) -> {
        if (requestCode == 0x9901) {
            if (resultCode == 0x9902 || resultCode == 0x9903) {
                poiInfo = data.getParcelableExtra("poiInfo");
                cus_et_addr.getEditText().setText(poiInfo.address);
            }
        }
    };

    /**
     * Registers the listener with the base activity; initViews calls this once during onCreate.
     */
    private void registResultListener() {
        addOnActivityResultListener(poiResultListener);
    }

    /**
     * The dialog reports the chosen city through onResult on this activity.
     */
    private void initCityDialog() {
        cityDialog = CityPickerDialog.getInstance(this);
        cityDialog.setListener(this);
    }

    @Override
    public void onResult(String s) {
        tv_city.setText(s);
    }

    @Override
    public void onPathAdded(String path) {
        String url = "file://" + path;
        Bitmap bm = ImageLoader.getInstance().loadImageSync(url);
        uploadLogo(new File(path), bm);
    }

    ImagePicker imagePicker;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A matching request code with RESULT_OK is treated as the industry picker's reply. The
        // CompanyType is kept as the view's tag, and setUpCompany and selectBusiness read that tag
        // back whenever the text is non-empty.
        if (AppEnvironment.requestCodeSound == requestCode && resultCode == RESULT_OK) {
            CompanyType companyType = (CompanyType) data.getExtras().get("type");
            tv_business.setText(companyType.getName());
            tv_business.setTag(companyType);
        } else {
            // Every other result goes to the image picker, but only if selectLogo has created it.
            if (imagePicker != null) {
                imagePicker.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity already sees the value while it runs.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_regist_company, false);
        // Must run before any submit, because submitCompany copies fromMain into the bean it
        // passes on.
        loadFromMainFlag();
        initCityDialog();//初始化城市选择对象
        initViews();
    }

    /**
     * Checks fields in a fixed order: short name, then invite code. It stops at the first invalid
     * one after scrolling it into view, shaking its row and focusing it if the keyboard is open.
     */
    @OnClick({R.id.set_up_company})
    public void setUpCompany() {
        String companyNameShort = company_name_short.getText().toString();

        if (!company_name_short.isInputValid(false)) {//检查简称
            company_name_short.setAlert();
            if (!ViewUtils.isViewOnScreen(mContext, cus_row_companyname_short)) {
                // Scrolls so the row's top lands 50 pixels below the top of the visible area; for
                // a row at 800 that is 750.
                svContent.smoothScrollTo(0, cus_row_companyname_short.getTop() - 50);
            }
            ViewUtils.shake(cus_row_companyname_short);
            if (isKeyboardShowing()) {
                company_name_short.getEditText().requestFocus();
            }
            return;
        }

        // A blank full name falls back to the short name, which has already passed validation.
        String companyName = TextUtils.isEmpty(et_company_name.getText().toString()) ? companyNameShort : et_company_name.getText().toString();

        // Blank city and address fields fall back to fixed default values instead of blocking
        // submission.
        String city = TextUtils.isEmpty(tv_city.getText().toString()) ? "北京-北京-东城" : tv_city.getText().toString();

        String addr = TextUtils.isEmpty(cus_et_addr.getText().toString()) ? "北京市" : cus_et_addr.getText().toString();

        if (!et_inviteCode.isInputValid(true)) {
            if (!ViewUtils.isViewOnScreen(mContext, cus_row_invite)) {
                svContent.smoothScrollTo(0, cus_row_invite.getTop() - 50);
            }
            ViewUtils.shake(cus_row_invite);
            if (isKeyboardShowing()) {
                et_inviteCode.getEditText().requestFocus();
            }
            return;
        }

        // A non-empty industry text means onActivityResult has set a CompanyType tag, so the cast
        // reads that key. An empty text sends a fixed default key.
        String industryKey = TextUtils.isEmpty(tv_business.getText().toString()) ? "hy_gb_I_64" : ((CompanyType) tv_business.getTag()).getKey();

        // Without an invite code it submits at once. With one, the user must confirm first, and
        // the code text is read again at the moment of confirmation.
        if (TextUtils.isEmpty(et_inviteCode.getText().toString())) {
            submitCompany(companyName, companyNameShort, city, industryKey, et_inviteCode.getText().toString(), addr);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("邀请码绑定后不可更改，确定绑定吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", (dialog, which) -> submitCompany(companyName, companyNameShort, city, industryKey, et_inviteCode.getText().toString(), addr));
            builder.create().show();
        }
    }

    @OnClick({R.id.tv_choose_map})
    public void tv_choose_map() {
        // Passes the current POI, if any, so the map can open at it. The result comes back through
        // poiResultListener.
        ChooseMapLocationActivity.start(mContext, poiInfo, true);
    }

    @OnClick(R.id.city)
    public void selectCity(View v) {
        cityDialog.show();
    }

    @OnClick(R.id.business)
    public void selectBusiness(View v) {
        // Passes null when no industry has been chosen yet; otherwise it passes the CompanyType
        // stored in the tag.
        ChooseCompanyTypeActivity.start(mContext, TextUtils.isEmpty(tv_business.getText().toString()) ? null : (CompanyType) tv_business.getTag());
    }

    @OnClick(R.id.company_logo)
    public void selectLogo(View v) {
        // Created on first tap and reused afterward, so onActivityResult can forward results to
        // the same instance. It is limited to the gallery, crops to a square and reports back
        // through onPathAdded.
        if (imagePicker == null) {
            imagePicker = new ImagePicker(mContext);
            imagePicker.setSourceType(ImagePicker.SourceType.GALLERY_ONLY);
            imagePicker.configure(1, ImagePicker.MODE_CROP_SQUARE);
            imagePicker.setPathListener(this);
        }
        imagePicker.startPicking();
    }
}

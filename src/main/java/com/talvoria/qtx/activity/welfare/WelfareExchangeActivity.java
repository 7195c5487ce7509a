/*
 * Shows one welfare voucher looked up by id and lets the holder redeem it. onCreate reads the id
 * from the "welfareId" extra that createIntent puts there. It then requests the holder's avatar,
 * name, department, tip, validity range and usage text and fills the views. Tapping the exchange
 * view asks for confirmation and then posts the same id to the redemption endpoint. Both requests
 * depend on the shared welfareId field, so it has to be read before either one is sent.
 */
package com.talvoria.qtx.activity.welfare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.welfare.WelfareExchange;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public class WelfareExchangeActivity extends BaseActivity {


    @BindView(R.id.img_userheader)
    ImageView img_userheader;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_use_desc)
    TextView tv_use_desc;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Starts empty and is overwritten in onCreate; getStringExtra yields null when the extra is
     * missing.
     */
    private String welfareId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_welfare_exchange);
        readWelfareId();
        initViews();
        loadExchangeInfo();
    }

    /**
     * Builds the launching intent; its extra key must match the one readWelfareId() reads.
     */
    public static Intent createIntent(Context ctx, String welfareId) {
        Intent intent = new Intent(ctx, WelfareExchangeActivity.class);
        intent.putExtra("welfareId", welfareId);
        return intent;
    }

    private void readWelfareId() {
        welfareId = getIntent().getStringExtra("welfareId");
    }

    private void loadExchangeInfo() {
        HashMap<String, String> params = new HashMap<>();
        // Both endpoints take the id under the flId key.
        params.put("flId", welfareId);

        HttpManager.getInstance().request(mContext, UrlConfig.getAppUrl("ms/fuli/getFlInfoByQrcode"), params,
                new ResultCallback() {
                    @Override
                    public void onError(String msg) {
                        AppUtils.showToast(mContext, msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        // An unsuccessful lookup shows the server message and closes the screen
                        // without filling any view.
                        if (!apiResponse.isSuccess()) {
                            AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                            finish();
                            return;
                        }

                        WelfareExchange exchange = (WelfareExchange) apiResponse.parseData(new TypeToken<WelfareExchange>() {
                        }.getType());
                        // The avatar path is resolved to a full URL before loading.
                        ImageUtils.loadImage(img_userheader, UrlConfig.resolveStaticUrl(exchange.getHead_pic_()));

                        tv_userName.setText(exchange.getMem_name_());
                        tv_position.setText(exchange.getDept_name_());
                        tv_tip.setText(exchange.getFl_tip_());
                        // Validity is shown as start and end joined by a dash, e.g. fl_st_ "A" and
                        // fl_et_ "B" give "A-B".
                        tv_time.setText(exchange.getFl_st_() + "-" + exchange.getFl_et_());
                        tv_use_desc.setText(exchange.getFl_descript_());
                    }
                }
        );

    }

    /**
     * Closes the screen without redeeming.
     */
    @OnClick(R.id.img_back)
    void img_back() {
        finish();
    }

    private void initViews() {

    }

    /**
     * Redemption needs an explicit confirm: the positive button calls useWelfare(), and the
     * negative one only dismisses the dialog.
     */
    @OnClick(R.id.tv_exchange)
    void show_exchange() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否兑换？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                useWelfare();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    void useWelfare() {
        // Only redemption shows a progress indicator, not the initial lookup, and both callbacks
        // below dismiss it.
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("flId", welfareId);

        HttpManager.getInstance().request(mContext, UrlConfig.getAppUrl("ms/fuli/useFlByQrcode"), params,
                new ResultCallback() {
                    @Override
                    public void onError(String msg) {
                        dismissProgress();
                        AppUtils.showToast(mContext, msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        dismissProgress();
                        // The server message is shown on success and failure alike; only success
                        // closes the screen, so a failed redemption can be tried again.
                        AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                        if (apiResponse.isSuccess()) {
                            finish();
                        }
                    }
                }
        );

    }

}

/*
 * Shows the result of one welfare event for the current user: onCreate inflates the layout, starts
 * the detail request for the event id passed in the "hdId" extra, then restyles the top bar. The
 * request callback fills the shared welfareBean and won fields. It picks either the not-won or the
 * won layout, writes the taken/total counter and hands the winner list to WelfareDetailsAdapter
 * for the list view. The check button reads won, so it only leads to MyWelfareActivity after a
 * successful response has set it to true.
 */
package com.talvoria.qtx.activity.welfare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.welfare.adapter.WelfareDetailsAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.welfare.WelfareBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import android.support.v4.content.ContextCompat;

public class WelfareDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_welfare_details)
    TextView details;
    @BindView(R.id.tv_welfare_success)
    TextView success;
    @BindView(R.id.tv_check)
    TextView check;
    @BindView(R.id.tv_welfare)
    TextView welfare;
    @BindView(R.id.tv_welfare_fail)
    TextView fail;
    @BindView(R.id.tv_welfare_count)
    TextView count;
    @BindView(R.id.lv_welfare_details)
    ListView lv_welfare;


    private WelfareDetailsAdapter adapter;
    private WelfareBean welfareBean;
    /**
     * Stays false until a successful response reports a win; check() reads it to decide whether
     * the button navigates or disables itself.
     */
    boolean won;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_welfare_details);
        // A missing extra gives null here, and that null is put into the request parameters as is.
        loadWelfareDetails(getIntent().getStringExtra("hdId"));
        initTopBar();
    }

    private void initTopBar() {
        // Sizes the back arrow to its intrinsic minimum size, because setCompoundDrawables draws
        // nothing for a drawable without bounds; back and common_title come from BaseActivity.
        Drawable leftDrawable = ContextCompat.getDrawable(mContext, R.drawable.welfare_return);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        back.setCompoundDrawables(leftDrawable, null, null, null);
        // Both bar containers become transparent and the divider line is hidden, so the screen
        // background shows behind the white title.
        findViewById(R.id.top_bar).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.common_top_bar).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.top_top_line).setVisibility(View.GONE);
        common_title.setText("福利详情");
        common_title.setTextColor(Color.WHITE);
    }

    /**
     * Before a win is known, a tap disables the button, so later taps do nothing; after a win, a
     * tap opens the user's welfare list.
     */
    @OnClick(R.id.tv_check)
    void check() {
        if (won) {
            check.setEnabled(true);
            Intent intent = new Intent(WelfareDetailsActivity.this, MyWelfareActivity.class);
            startActivity(intent);
        } else {
            check.setEnabled(false);
        }
    }

    private void loadWelfareDetails(String hdId) {

        // Both callbacks dismiss the progress indicator, so each outcome of the request clears it.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("hdId", hdId);

        HttpManager.getInstance().request(mContext, UrlConfig.getAppUrl("ms/fuli/hdDetail"), params, new ResultCallback() {
            @Override
            public void onSuccess(final String response) {

                dismissProgress();

                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    welfareBean = (WelfareBean) apiResponse.parseData(new TypeToken<WelfareBean>() {
                    }.getType());

                    // A flag of 0 means no win: show the red miss message and leave won false; any
                    // other value shows the prize name and sets won to true.
                    if (welfareBean.getIs_zj_() == 0) {
                        welfare.setVisibility(View.VISIBLE);
                        welfare.setText("很遗憾您没有抢到");
                        welfare.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_red_welfare));
                        check.setVisibility(View.VISIBLE);
                        check.setText("这次没抢到，下次继续抢");
                        won = false;
                        // The counter is winners so far over the prize total, e.g. three entries
                        // in zjList and zj_num_ of 10 give 已抢福利3/10个.
                        count.setText(new StringBuilder().append("已抢福利").append(String.valueOf(welfareBean.getZjList().size())).append("/").append(String.valueOf(welfareBean.getZj_num_())).append("个").toString());
                    } else {
                        success.setVisibility(View.VISIBLE);
                        details.setVisibility(View.VISIBLE);
                        details.setText(welfareBean.getJp_name_());
                        check.setVisibility(View.VISIBLE);
                        won = true;
                        count.setText(new StringBuilder().append("已抢福利").append(String.valueOf(welfareBean.getZjList().size())).append("/").append(String.valueOf(welfareBean.getZj_num_())).append("个").toString());
                    }

                    // The adapter is rebuilt from the winner list on each successful load.
                    adapter = new WelfareDetailsAdapter(mContext, welfareBean.getZjList());
                    lv_welfare.setAdapter(adapter);

                } else {
                    // On a failed API status the server's message is shown and the views keep
                    // their layout defaults.
                    AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
                }
            }

            @Override
            public void onError(final String msg) {
                dismissProgress();
                AppUtils.showMessage(mContext, msg);
            }
        });

    }

}

/*
 * Shows one organization's sign statistics as a pie chart and switches between a morning sign-in
 * chart and an evening sign-out chart with two radio tabs. onCreate reads the requested type, and
 * loadStatistic then fetches the numbers for the current user's organization into statistic. On
 * success it draws the morning chart directly or checks rb2, whose listener recolors the tabs and
 * draws the evening chart. Both chart methods read statistic, so they only run once it is loaded.
 * A failed, unsuccessful or unparseable response shows a toast and closes the activity.
 */
package com.talvoria.qtx.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.sign.SignStatisticBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;

public class SignStatisticActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Assigned by SignStatisticActivity_ViewBinding from the layout's views.
     */
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb1_state)
    View rb1_state;
    @BindView(R.id.rb2_state)
    View rb2_state;

    /**
     * Any value other than 0 leads to the evening chart.
     */
    private int statisticType = 0;//(0=早签到,1=晚签退)
    /**
     * Stays null until a response parses; the chart methods dereference it.
     */
    private SignStatisticBean statistic = null;

    /**
     * The "type" key must match the one read in readTypeFromIntent.
     */
    public static Intent getStartIntent(Context context, int statisticType) {
        Intent intent = new Intent(context, SignStatisticActivity.class);
        intent.putExtra("type", statisticType);
        return intent;
    }

    private void loadStatistic() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        // The only parameter is the current user's organization id.
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl(""), map, new ResultCallback() {
            @Override
            public void onSuccess(String result) {

                ApiResponse response = new ApiResponse(result);
                // The progress indicator is dismissed before the result is checked, so it goes
                // away on every outcome.
                dismissProgress();
                if (!response.isSuccess()) {
                    AppUtils.showToast(mContext, response.getBean().getMsg());
                    finish();
                    return;
                }
                // A successful response whose data does not parse into the bean is treated like a
                // failure below.
                statistic = (SignStatisticBean) response.parseData(new TypeToken<SignStatisticBean>() {
                }.getType());
                if (statistic == null) {
                    AppUtils.showToast(mContext, response.getBean().getMsg());
                    finish();
                    return;
                }
                // For the evening type, checking rb2 goes through onCheckedChanged, so the tab
                // colors and chart change together.
                if (statisticType == 0) {
                    showMorningChart();
                } else {
                    rb2.setChecked(true);
                }
            }

            @Override
            public void onError(String error) {
                dismissProgress();
                AppUtils.showToast(mContext, error);
                finish();
            }
        });
    }

    /**
     * Builds five parallel arrays, where entry i of data, colors and labels describes one slice
     * and one legend row. A new drawable is made on every call and reads the ImageView's size when
     * drawn.
     */
    private void showMorningChart() {
        int[] colors = new int[]{
                Color.parseColor(""),
                Color.parseColor(""),
                Color.parseColor(""),
                Color.parseColor(""),
                Color.parseColor(""),
        };
        int[] data = new int[]{
                statistic.getQdOk(),//(早签到成功数量)
                statistic.getOther(),
                statistic.getChidao(),//(迟到数量)
                statistic.getQingjia(),//(请假数量)
                statistic.getChuxing(),//(出行数量)
        };
        String[] labels = new String[]{
                "",
                "",
                "",
                "",
                "",
        };
        ImageView view = (ImageView) findViewById(R.id.image_placeholder);
        PieChartDrawable drawable = new PieChartDrawable(this, view, labels, data, colors,
                R.drawable.act_signstatistic_morning);
        view.setImageDrawable(drawable);
    }

    /**
     * Same layout as the morning chart, with the sign-out count first, the early-leave count third
     * and the evening icon; the other three entries are shared.
     */
    private void showEveningChart() {
        int[] colors = new int[]{
                Color.parseColor(""),
                Color.parseColor(""),
                Color.parseColor(""),
                Color.parseColor(""),
                Color.parseColor(""),
        };
        int[] data = new int[]{
                statistic.getQtOk(),//(晚签退成功数量)
                statistic.getOther(),
                statistic.getZaotui(),//(早退数量)
                statistic.getQingjia(),//(请假数量)
                statistic.getChuxing(),//(出行数量)
        };
        String[] labels = new String[]{
                "",
                "",
                "",
                "",
                "",
        };
        ImageView view = (ImageView) findViewById(R.id.image_placeholder);
        PieChartDrawable drawable = new PieChartDrawable(this, view, labels, data, colors,
                R.drawable.act_signstatistic_evening);
        view.setImageDrawable(drawable);
    }

    private void readTypeFromIntent() {
        // Falls back to 0, the morning chart, when the extra is missing.
        statisticType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other ids leave the tabs and chart unchanged.
        switch (checkedId) {
            case R.id.rb1:
                rb1.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_blue));
                rb2.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_light_grey));
                rb1_state.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_text_blue));
                rb2_state.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_top_line));
                showMorningChart();
                break;
            case R.id.rb2:
                rb1.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_light_grey));
                rb2.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_blue));
                rb1_state.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_top_line));
                rb2_state.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_text_blue));
                showEveningChart();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_sign_statistic);

        // Registered before loadStatistic so the rb2.setChecked call in the success callback
        // reaches the listener.
        rg.setOnCheckedChangeListener(this);
        common_title.setText("");
        // Read before the request starts because the callback branches on statisticType.
        readTypeFromIntent();
        loadStatistic();
    }
}

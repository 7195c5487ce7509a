/*
 * Shows two attendance rankings for the current user's organisation and switches between them with
 * a radio group: rb1 loads the zlwz ranking and rb2 loads the sign-in-time ranking. onCreate loads
 * the zlwz list first; onCheckedChanged empties the list and labels, sets signInTimeMode and
 * starts the matching request. Each success callback fills the user's own row (time, name, head)
 * and installs its adapter only if signInTimeMode still names its own list. onItemClick reads
 * signInTimeMode to pick which adapter supplies the tapped member's id, then opens that member's
 * info screen.
 */
package com.talvoria.qtx.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.activity.sign.adapter.SignInRankListAdapter;
import com.talvoria.qtx.activity.sign.adapter.ZlwzRankListAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.model.sign.SignIn;
import com.talvoria.qtx.model.sign.SignInRankInfo;
import com.talvoria.qtx.model.sign.SignZLWZRankInfo;
import com.talvoria.qtx.model.sign.ZlwzUserRank;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 考勤勤奋排行类
 */
public class SignRankActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.lv)
    ListView lv;
    /**
     * Bound but never written by this class; the user's own figures go into time and name instead.
     */
    @BindView(R.id.rank)
    TextView rank;
    @BindView(R.id.head_icon)
    ImageView head;
    /**
     * Shows the user's own rank line (the text after "我的排名:"). It is cleared on each tab switch
     * and filled by whichever callback answers.
     */
    @BindView(R.id.rank_name)
    TextView name;
    /**
     * Shows the user's own value for the selected ranking: accumulated duration for the zlwz list,
     * or today's sign-in time for the other.
     */
    @BindView(R.id.rank_time)
    TextView time;
    /**
     * false selects the zlwz list (rb1) and true the sign-in-time list (rb2). The default false
     * matches the first load in onCreate. Both callbacks check it before setting an adapter, so a
     * late reply for the other tab is dropped.
     */
    boolean signInTimeMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sign_rank);
        // Listeners are attached only after initActivity, because that call precedes the first use
        // of the bound fields.
        rg.setOnCheckedChangeListener(this);
        common_title.setText("员工勤奋榜");
        lv.setOnItemClickListener(this);
        // The first load calls the loader directly rather than through a checked-change event, so
        // signInTimeMode keeps its default false.
        loadZlwzRankList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewUtils.applyListPadding(lv, R.id.head_icon);
        // lv is nulled here; the callbacks test it for null before giving it an adapter.
        this.lv = null;
        System.gc();
    }

    @OnClick(R.id.common_left)
    void back() {
        finish();
    }

    /**
     * Each adapter is replaced on every successful load of its own list and is kept so onItemClick
     * can read rows by position.
     */
    ZlwzRankListAdapter zlwzRankAdapter;
    SignInRankListAdapter signInRankAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the adapter by mode works because lv only ever holds the adapter of the current
        // mode: onCheckedChanged clears it and the callbacks are guarded by mode.
        CompanyUserInfoActivity.startForOpenId(signInTimeMode ? signInRankAdapter.getSignAt(position).getMem_id_() : zlwzRankAdapter.getItemAt(position).getMem_id_(), mContext);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clearing the adapter and labels first means rows from the previous tab cannot be shown
        // or tapped while the new request is in flight.
        lv.setAdapter(null);
        time.setText("");
        name.setText("");
        switch (checkedId) {
            case R.id.rb1:
                signInTimeMode = false;
                loadZlwzRankList();
                break;
            case R.id.rb2:
                signInTimeMode = true;
                loadSignInTimeRankList();
                break;
            default:
                break;
        }
    }

    /**
     * 加载员工勤奋榜
     */
    private void loadZlwzRankList() {
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        // The ranking is scoped to the current user's organisation id, which is the only request
        // parameter.
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        HttpManager.getPrimaryService()
                .sendRequest(mContext, UrlConfig.getAppUrl("ms/signin/zlwzRankList"), params, new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        // On a network error only the toast and progress change; the list and
                        // labels stay as onCheckedChanged left them.
                        AppUtils.showToast(mContext, "网络异常");
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (mContext != null) {
                            // Returns before dismissProgress, so a finishing activity's views are
                            // never touched.
                            if (mContext.isFinishing()) {
                                return;
                            }
                            dismissProgress();
                            ApiResponse apiResponse = new ApiResponse(response);
                            if (apiResponse.isSuccess()) {
                                SignZLWZRankInfo rankInfo = (SignZLWZRankInfo) apiResponse.parseData(new TypeToken<SignZLWZRankInfo>() {
                                }.getType());
                                if (rankInfo != null) {
                                    // rankInfo is already non-null here. Element 0 of
                                    // getZlwzUserRank() is shown as the user's own total and rank;
                                    // an empty or null list shows the "暂无" placeholders.
                                    if (rankInfo == null || rankInfo.getZlwzUserRank() == null || rankInfo.getZlwzUserRank().size() <= 0) {
                                        time.setText("累计时长: 暂无");
                                        name.setText("我的排名: 暂无");
                                    } else {
                                        time.setText("累计时长: " + ((ZlwzUserRank) rankInfo.getZlwzUserRank().get(0)).getZlwz());
                                        name.setText("我的排名: " + ((ZlwzUserRank) rankInfo.getZlwzUserRank().get(0)).getRank());
                                    }
                                    // The head image always comes from the logged-in user's
                                    // profile picture, not from the ranking data.
                                    ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(AppEnvironment.getCurrentUser().getUserInfo().getHead_pic_()), head);
                                    // An empty list or a destroyed view gives a toast. Otherwise
                                    // the adapter is set only while still in zlwz mode, so a reply
                                    // arriving after a switch to rb2 is discarded.
                                    if (rankInfo == null || rankInfo.getZlwzRankList() == null || rankInfo.getZlwzRankList().size() <= 0 || lv == null) {
                                        //暂无排名信息
                                        AppUtils.showToast(mContext, "暂无排名信息");
                                    } else if (!signInTimeMode) {
                                        zlwzRankAdapter = new ZlwzRankListAdapter(mContext, rankInfo.getZlwzRankList());
                                        lv.setAdapter(zlwzRankAdapter);
                                    }
                                } else {
                                    // A reply that parses to null resets the labels and the head
                                    // image but shows no toast, unlike an empty ranking list.
                                    time.setText("累计时长: 暂无");
                                    name.setText("我的排名: 暂无");
                                    head.setImageResource(R.drawable.default_head_icon);
                                }
                            } else {
                                // A server-side failure shows the server's message, or a generic
                                // text when the message is null.
                                String error = apiResponse.getBean().getMsg();
                                AppUtils.showToast(mContext, error == null ? "获取数据失败" : error);
                            }
                        }
                    }
                });
    }

    /**
     * 加载员工签到排名
     */
    private void loadSignInTimeRankList() {
        showProgress();

        Map<String, String> params = new HashMap<String, String>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());

        HttpManager.getPrimaryService()
                .sendRequest(mContext, UrlConfig.getAppUrl("ms/signin/signInTimeRankList"), params, new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        AppUtils.showToast(mContext, "网络异常");
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // the views are unbound once the activity is closed
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        ApiResponse apiResponse = new ApiResponse(response);
                        if (apiResponse.isSuccess()) {
                            SignInRankInfo rankInfo = (SignInRankInfo) apiResponse.parseData(new TypeToken<SignInRankInfo>() {
                            }.getType());
                            // A null rankInfo is handled in the same branch as an empty user list,
                            // so the head image and the "no ranking" toast still follow below.
                            if (rankInfo == null || rankInfo.getSignInTimeUserRank() == null
                                    || rankInfo.getSignInTimeUserRank().size() <= 0) {
                                time.setText("签到时间: 暂无");
                                name.setText("我的排名: 暂无");
                            } else {
                                // The sign-in time is shown in both branches. The rank number
                                // appears only when getQd_is_hf_() equals "1"; any other value,
                                // including null, shows the late-today text in its place.
                                if ("1".equals(((SignIn) rankInfo.getSignInTimeUserRank().get(0)).getQd_is_hf_())) {
                                    time.setText("签到时间: " + ((SignIn) rankInfo.getSignInTimeUserRank().get(0)).getQd_time_());
                                    name.setText("我的排名: " + ((SignIn) rankInfo.getSignInTimeUserRank().get(0)).getRank());
                                } else {
                                    time.setText("签到时间: " + ((SignIn) rankInfo.getSignInTimeUserRank().get(0)).getQd_time_());
                                    name.setText("我的排名: " + "今日迟到");
                                }
                            }
                            ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(AppEnvironment.getCurrentUser().getUserInfo().getHead_pic_()), head);
                            // The null-or-empty test repeats the rankInfo check because a null
                            // rankInfo also reaches this point. The adapter is installed only
                            // while rb2's mode is still selected.
                            if (rankInfo == null || rankInfo.getSignInTimeRankList() == null || rankInfo.getSignInTimeRankList().size() <= 0 || lv == null) {
                                //暂无排名信息
                                AppUtils.showToast(mContext, "暂无排名信息");
                            } else if (signInTimeMode) {
                                signInRankAdapter = new SignInRankListAdapter(mContext, rankInfo.getSignInTimeRankList());
                                lv.setAdapter(signInRankAdapter);
                            }
                        } else {
                            String error = apiResponse.getBean().getMsg();
                            AppUtils.showToast(mContext, error == null ? "获取数据失败" : error);
                        }
                        dismissProgress();
                    }
                });
    }
}

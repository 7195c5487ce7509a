/*
 * Shows one vote's details and decides where the enter button leads. onCreate takes a serialized
 * VoteListBean from the intent if one is present, otherwise only an id string, then loadVote
 * fetches the vote from the server, replaces the vote field and fills in the image, title, time
 * range and description. enter compares the vote's start and end times with the current clock,
 * then either shows a toast that the vote has not started, opens the in-progress page, or opens a
 * signed page through openVoteWebView. A QuestionEvent with FINISH_QUESTION_DETAIL closes the
 * screen.
 */
package com.talvoria.qtx.activity.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.safe.MobileSafeTools;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.event.QuestionEvent;
import com.talvoria.qtx.model.vote.VoteListBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 投票详情
 */
public class VoteDetailActivity extends BaseActivity {
    @BindView(R.id.iv_vote)
    ImageView iv_vote;
    @BindView(R.id.tv_vote_name)
    TextView tv_vote_name;
    @BindView(R.id.tv_vote_time)
    TextView tv_vote_time;
    @BindView(R.id.tv_vote_detail)
    TextView tv_vote_detail;
    @BindView(R.id.btn_enter)
    Button btn_enter;
    VoteListBean vote;

    String voteId;

    /**
     * Builds a launch intent that carries only the id; onCreate falls back to that extra when no
     * VoteListBean extra is present.
     */
    public static Intent newIntent(Context context, String voteId) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("", voteId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_vote_detail);

        common_title.setText("");
        // A bean passed in by the list screen supplies the id directly and lets enter work before
        // loadVote returns; without it, vote stays null until the response arrives.
        vote = (VoteListBean) getIntent().getSerializableExtra("VoteListBean");
        voteId = vote != null ? vote.getId_() :
                getIntent().getStringExtra("");

        loadVote();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showVote(VoteListBean vote) {
        // The stored picture path is resolved to a full URL by UrlConfig, and the time line joins
        // the start and end strings.
        ImageUtils.displayImage(iv_vote, UrlConfig.resolveStaticUrl(vote.getShow_pic_()), ImageUtils.getVoteOptions());
        tv_vote_name.setText(vote.getTitle_());
        tv_vote_time.setText(""+vote.getSt_() + "" + vote.getEt_());
        tv_vote_detail.setText(vote.getDescript_());

    }

    /**
     * Used when the vote is outside its start-to-end window: the org id, open id, vote id and
     * question id go both into map and into the query string, MobileSafeTools.signParams(map) adds
     * a signature over them, and the current time is appended so each URL differs.
     */
    private void openVoteWebView(){
        HashMap<String, String> map = new HashMap<>();
        // Dereferences vote, so it needs a non-null vote; enter checks this before calling.
        String orgID = AppEnvironment.getCurrentUser().getMrOrg().getId_();
        String openid = AppEnvironment.getInstance().getOpenId();
        String id_ = vote.getId_();
        String tpqiID = vote.getTp_qi_id_();

        map.put("orgId",orgID);
        map.put("openId",openid);
        map.put("" ,id_);
        map.put("",tpqiID);
        map.put("type" ,"1");
        startActivity(WebViewContainerActivity.getStartIntent(this,
                "" ,
                UrlConfig.fileUrl("" + openid +
                        "&orgId=" + orgID+
                        "" + id_+
                        "" +tpqiID+
                        "" + MobileSafeTools.signParams(map)+
                        "" + System.currentTimeMillis())));
    }
    public void loadVote() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("", voteId);
        // On success the parsed bean overwrites vote, so later taps on enter use the server data;
        // an error or a failed response only shows a message and leaves any bean from the intent
        // in place.
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl(""), map, new ResultCallback() {
            @Override
            public void onError(String msg) {
                AppUtils.showMessage(mContext, msg);
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse mApiResponse = new ApiResponse(result);
                if (mApiResponse.isSuccess()) {
                    vote = (VoteListBean) mApiResponse.parseData(new TypeToken<VoteListBean>() {
                    }.getType());
                    showVote(vote);
                } else {
                    AppUtils.showMessage(mContext, mApiResponse.getBean().getMsg());
                }
            }
        });
    }


    @OnClick(R.id.btn_enter)
    void enter() {
        final boolean isManagerAuthority = AppEnvironment.getCurrentUser().isHasManagerAuthority() ||
                AppEnvironment.getCurrentUser().isHasCreateAuthority();

        boolean showAnswer = vote != null && "1".equals(vote.getResult_is_show_());

        if (vote == null) {
            AppUtils.showToast(mContext, "该投票不存在");
        } else {
            try {
                // Appends ':00' to both stored times before parsing them with the shared format; a
                // ParseException is only printed, so a malformed time makes the tap do nothing.
                Date working = DateUtils.dateTimeFormat.parse(vote.getSt_() + ":00");
                Date end = DateUtils.dateTimeFormat.parse(vote.getEt_() + ":00");

                //开始时间
                long startTime = working.getTime();
                //结束时间
                long endTime = end.getTime();
                //当前时间
                long now = System.currentTimeMillis();
                //当前时间小于投票开始时间 即未到投票时间
                if (startTime > now) {
                    AppUtils.showToast(mContext, "该投票尚未开始");
                } else  {  //投票未结束情况
            // Example: start 10:00, end 12:00. At 09:30 the start check above shows a toast; at
            // 11:00 both bounds hold and the anno/tp page opens with the vote id and question id
            // as path segments; at 12:30 the else branch calls openVoteWebView. The end bound is
            // inclusive.
            if (endTime >= now && startTime <= now) {
                startActivity(WebViewContainerActivity.getStartIntent(this,
                        "",
                        UrlConfig.fileUrl("anno/tp/" + vote.getId_() + "/"
                                + vote.getTp_qi_id_()
                                + "?openId=" + AppEnvironment.getInstance().getOpenId()
                                + "&orgId=" + AppEnvironment.getCurrentUser().getMrOrg().getId_()
                                + "" + System.currentTimeMillis())));

            } else {
                    openVoteWebView();
             }
}

            } catch (ParseException e) {
                e.printStackTrace();
            }
       }
    }


    @Override
    public void finish() {
        returnToMainIfHasNoParentAct();
        super.finish();
    }

    // 收到QuestionEvent事件后关闭详情页
    public void onEvent(QuestionEvent event) {
        // A FINISH_QUESTION_DETAIL event closes the screen through the overridden finish, so the
        // base-class step above runs as well.
        if (event.getAction() == QuestionEvent.QuestionAction.FINISH_QUESTION_DETAIL) {
            finish();
        }
    }
}

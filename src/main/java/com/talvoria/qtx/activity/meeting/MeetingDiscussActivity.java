/*
 * Shows the comment list for one meeting and lets the user post a new comment. onCreate reads the
 * meeting id from the intent, builds the adapter over the comments list and asks the list to
 * refresh. registerEventBus clears the list and fetches comments with no time cursor, while
 * unregisterEventBus fetches the page older than the last comment shown. Each request starts on a
 * new thread, and its result is handled on the main thread by an RxObserver. That observer either
 * appends a page or inserts a posted comment at the top, then notifies the adapter.
 */
package com.talvoria.qtx.activity.meeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.meeting.adapter.MeetingDiscussAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.OrgInfoCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.event.CommentPostedEvent;
import com.talvoria.qtx.model.meeting.MeetingComment;

import android.support.v4.content.ContextCompat;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to cusLv.init as its ListCallback, together with an ExceptionView and the adapter.
 */
public class MeetingDiscussActivity extends BaseActivity implements CusListviewData.ListCallback {
    /**
     * mtgId is null until onCreate reads it from the intent; every request passes it as the
     * meeting id.
     */
    String mtgId;
    OrgInfoCache helper;
    MeetingDiscussAdapter adapter;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    @BindView(R.id.cus_lv)
    CusListviewData cusLv;
    @BindView(R.id.rl_discuss)
    RelativeLayout rlDiscuss;

    /**
     * Created at field initialization, before onCreate runs, and also handed to the adapter.
     */
    MeetingApi api = RFUtil.initApi(MeetingApi.class, false);

    /**
     * The extra key "mtgId" must match the key onCreate reads with getStringExtra.
     */
    public static void start(Context mContext, String mtgId) {
        Intent intent = new Intent(mContext, MeetingDiscussActivity.class);
        intent.putExtra("mtgId", mtgId);
        mContext.startActivity(intent);
    }

    @Override
    public void registerEventBus() {
        // Clears the list and notifies the adapter before the request, so stale comments are gone
        // while the fresh load runs. The null second argument means no time cursor, unlike the
        // older-page load below.
        comments.clear();
        adapter.notifyDataSetChanged();

        // observeOn moves the observer to the main thread, which it needs because it touches the
        // adapter and views. subscribeOn starts the request on a new thread.
        api.listComments(mtgId, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(createLoadObserver());

    }

    @Override
    public void unregisterEventBus() {
        // Does nothing when no comment is shown, since there is no last item to take a time from.
        // For example, with 20 comments shown the cursor is getTime_() of the item at index 19.
        if(adapter.getCount()>0){
            // load the comments older than the last one shown
            String time= adapter.getComment(adapter.getCount()-1).getTime_();
            api.listComments(mtgId, time)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(createLoadObserver());
        }

    }

    /**
     * Handed to the adapter, and every change to it below is followed by notifyDataSetChanged.
     */
    List<MeetingComment> comments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_meeting_discuss);
        common_title.setText("评论列表");
        // Passes a limit of 500 for the comment field.
        ViewUtils.addInputFilter(mContext, etComment, 500);
        etComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables submit only while the field holds at least one character.
                // TextUtils.isEmpty checks length only, so whitespace alone counts as content.
                if (TextUtils.isEmpty(s)) {
                    btnSubmit.setEnabled(false);

                } else {
                    btnSubmit.setEnabled(true);
                }
            }
        });
        mtgId = getIntent().getStringExtra("mtgId");
        helper = OrgInfoCache.getInstance();
        adapter = new MeetingDiscussAdapter(mContext, comments,api);
        cusLv.init(this, ExceptionView.create(mContext,1), adapter);
        cusLv.getListView().setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.common_top_line)));
        cusLv.getListView().setDividerHeight(AppUtils.dpToPx(1.0F));
        cusLv.refreshDelayed();
        // The empty check repeats the watcher's rule, so a click with an empty field shows a toast
        // instead of sending a request.
        btnSubmit.setOnClickListener((view->{
            String content = etComment.getText().toString();
            if(TextUtils.isEmpty(content)){
                AppUtils.showToast(mContext,"评论不能为空");
            }else{
                // The progress indicator shown here is dismissed in handleSubmitResult once a
                // response arrives.
                showProgress();
                api.createComment(mtgId,content)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(createSubmitObserver(content));
            }
        }));
    }

    /**
     * content is captured so the new comment can be shown locally from the text that was sent,
     * even though the input field is cleared first.
     */
    private RxObserver<BaseRetrofitBean> createSubmitObserver(String content){
        return new RxObserver<BaseRetrofitBean>() {
            @Override
            public void onNext(BaseRetrofitBean baseRetrofitBean) {
                handleSubmitResult(baseRetrofitBean);
            }

            // Calls super.onNext before parsing, then dismisses progress. The response message and
            // CommentPostedEvent are both emitted whether or not the post succeeded.
            public void handleSubmitResult(BaseRetrofitBean baseRetrofitBean) {
                super.onNext(baseRetrofitBean);
                BaseParser parser = new BaseParser(baseRetrofitBean);
                dismissProgress();
                if (parser.isSuccess()) {
                    etComment.setText("");
                    String result = parser.getResponseStr();

                    // If the response lacks "id", the JSONException leaves idd null and the list
                    // is refreshed from the server instead of a local copy being inserted. If only
                    // "time" is missing, idd is already set and the comment is inserted with a
                    // null time.
                    String idd =null;
                    String time =null;
                    try {
                        idd = new JSONObject(result).getString("id");
                        time = new JSONObject(result).getString("time");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(TextUtils.isEmpty(idd)){
                        cusLv.refreshDelayed();
                    }else{
                        // Inserted at index 0 so the new comment appears at the top, built from
                        // the current user's open id, member name, head picture and uid.
                        comments.add(0, new MeetingComment(idd,mtgId,content,time, AppEnvironment.getInstance().getOpenId(),"",
                                AppEnvironment.getCurrentUser().getCurrentMemberInfo().getMem_name_(),
                                AppEnvironment.getCurrentUser().getUserInfo().getHead_pic_(),
                                AppEnvironment.getCurrentUser().getUid()));
                        adapter.notifyDataSetChanged();
                    }
                }
                AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                // Posted on the default EventBus so subscribers elsewhere can react to a comment
                // being sent.
                EventBus.getDefault().post(new CommentPostedEvent());
            }
        };
    }

    private RxObserver<BaseRetrofitBean> createLoadObserver() {
        return new RxObserver<BaseRetrofitBean>() {
            @Override
            public void onNext(BaseRetrofitBean baseRetrofitBean) {
                handleLoadResult(baseRetrofitBean);
            }

            // Appends a non-empty page and passes false to setFinishLoading; an empty or null page
            // passes true instead. On a failed response only the message is shown, so the list and
            // its finished flag stay as they were.
            public void handleLoadResult(BaseRetrofitBean baseRetrofitBean) {
                super.onNext(baseRetrofitBean);
                BaseParser parser = new BaseParser(baseRetrofitBean);
                if (parser.isSuccess()) {
                    // The TypeToken carries the List<MeetingComment> element type, which a plain
                    // class literal would lose to erasure.
                    List<MeetingComment> list = (List<MeetingComment>) parser.returnObj(new TypeToken<List<MeetingComment>>() {
                    }.getType());
                    if(!AppUtils.isEmpty(list)){
                        comments.addAll(list);
                        adapter.notifyDataSetChanged();
                        cusLv.setFinishLoading(false);
                    }else{
                        cusLv.setFinishLoading(true);
                    }
                } else {
                    AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                }
            }
        };
    }
}

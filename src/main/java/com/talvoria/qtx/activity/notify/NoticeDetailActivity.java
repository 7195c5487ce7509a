package com.talvoria.qtx.activity.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.NoticeApi2;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.PeopleReadingActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.NoticeBean;
import com.talvoria.qtx.model.NoticeMain;

/**
 * One notice (通知): title, time, sender, content and how many members have read it. The id comes
 * in the "noticeid" extra (createIntent/newIntent, CollectActivity, FindSearchNoticesActivity);
 * the unread count opens PeopleReadingActivity for that notice.
 */
public class NoticeDetailActivity extends BaseActivity {

    NoticeApi2 api = RFUtil.initApi(NoticeApi2.class, false);
    String noticeId;

    public static Intent createIntent(Context context, String noticeId) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("noticeid", noticeId);
        return intent;
    }

    public static Intent newIntent(Context context, String noticeId) {
        return createIntent(context, noticeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.notices_detail, false);
        noticeId = getIntent().getStringExtra("noticeid");
        findViewById(R.id.notices_Detail_back).setOnClickListener(v -> finish());
        findViewById(R.id.notices_unread).setOnClickListener(v -> startActivity(
                new Intent(mContext, PeopleReadingActivity.class).putExtra("nId", noticeId)));
        loadDetail();
    }

    private void loadDetail() {
        showProgress();
        api.getNoticeDetail(noticeId)
                .compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        dismissProgress();
                        if (!parser.isSuccess()) {
                            AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                            return;
                        }
                        NoticeBean bean = (NoticeBean) parser.returnObj(new TypeToken<NoticeBean>() {
                        }.getType());
                        if (bean.getNoticeMain() != null && !bean.getNoticeMain().isEmpty()) {
                            NoticeMain main = bean.getNoticeMain().get(0);
                            setText(R.id.notices_detail_title, main.getTitle_());
                            setText(R.id.notices_detail_time, main.getCreate_time_());
                            setText(R.id.notices_detail_name, main.getMem_name_());
                            setText(R.id.notices_detail_content, main.getContent_());
                        }
                        if (bean.getNoticeReadMsg() != null && !bean.getNoticeReadMsg().isEmpty()) {
                            NoticeBean.NoticeReadMsg readMsg = bean.getNoticeReadMsg().get(0);
                            setText(R.id.notices_read_num, String.valueOf(readMsg.getReadnum()));
                            setText(R.id.notices_unread_num, String.valueOf(readMsg.getNotreadnum()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                    }
                });
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}

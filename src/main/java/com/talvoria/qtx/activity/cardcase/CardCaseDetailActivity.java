/*
 * Shows the detail screen for one business card. onCreate reads the card id and flag that
 * newIntent put into the intent and sets up the title bar with a share action. loadData then
 * requests the card through CardApi; a successful response is parsed into a CardCaseNormalItem,
 * saved through CardCaseRepository, and drawn by showCardCase, which also stores it in item. The
 * share, phone and bottom-button click handlers all return early until item is set. The bottom
 * button's collect toggle updates item, the screen and the repository only after the server
 * reports success. The load subscription is kept in disposable and disposed in onDestroy.
 */
package com.talvoria.qtx.activity.cardcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.CardApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.cardcase.repository.CardCaseRepository;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.activity.share.CreateNewImActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.cardcase.CardCaseNormalItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CardCaseDetailActivity extends BaseActivity {

    /**
     * These are the intent extra keys. newIntent writes them and readIntentExtras reads them, so
     * both must use the same pair.
     */
    private static String EXTRA_CARD_ID = "KEY_CARDID";
    private static String EXTRA_FLAG = "KEY_FLAG";


    public static Intent newIntent(Context context, String cardId, String flag) {
        Intent intent = new Intent(context, CardCaseDetailActivity.class);
        intent.putExtra(EXTRA_CARD_ID, cardId);
        intent.putExtra(EXTRA_FLAG, flag);
        return intent;
    }

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * The API object is created when the instance's fields are initialized, which is before
     * onCreate runs.
     */
    CardApi api = RFUtil.initApi(CardApi.class, false);

    @BindView(R.id.tv_mail)
    TextView tv_mail;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.btn_bottom)
    Button btn_bottom;
    @BindView(R.id.img_header)
    ImageView img_header;
    /**
     * Holds the ExceptionView that showEmpty last put into rl_empty, so a later call can remove it
     * before adding a new one.
     */
    private ExceptionView loadingDialog;

    private String cardId;
    private String flag;
    /**
     * item stays null until the first successful load. Every click handler checks it before using
     * card data.
     */
    private CardCaseNormalItem item;

    /**
     * Holds only the subscription from loadData, stored in onSubscribe. The collect request's
     * subscription is not kept here.
     */
    Disposable disposable;

    private void initTitle() {
        common_title.setText("名片详情");
        back.setVisibility(View.VISIBLE);
        tv_common_right_text.setVisibility(View.VISIBLE);
        tv_common_right_text.setText("分享");
    }

    @OnClick(value = R.id.tv_common_right_text)
    void common_right(View view) {
        // The share intent needs the loaded name, so the share action does nothing before the card
        // has loaded.
        if (item == null) return;
        startActivity(CreateNewImActivity.newCardIntent(mContext, cardId, item.getXm()));
    }


    private void showCardCase(CardCaseNormalItem item) {
        this.item = item;
        tv_name.setText(item.getXm());
        tv_company.setText(item.getoName());
        // An empty or missing email shows the placeholder "暂无" after the label instead of a blank.
        String emailS = "邮箱：" + (TextUtils.isEmpty(item.getEmail()) ? "暂无" : item.getEmail());
        tv_mail.setText(emailS);
        // The text must be set first, because getWrappedText takes the TextView itself; the
        // returned text then replaces what was set.
        tv_mail.setText(ViewUtils.getWrappedText(tv_mail));
        String phoneS = "电话：" + (TextUtils.isEmpty(item.getTel()) ? "暂无" : item.getTel());
        Spannable spannable = new SpannableString(phoneS);
        // grey out the "电话：" label
        spannable.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(
                                mContext,
                                R.color.common_text_light_grey)),
                0, 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span indices 0 to 3 cover 电, 话 and the full-width colon, so the number itself keeps the
        // default color.
        tv_phone.setText(spannable);
        tv_position.setText(item.getJob());

        // Your own card ("1" in isMe) hides the button. Otherwise isSc picks the label. Because
        // showCardCase runs again after each toggle, the label always follows the current state.
        if ("1".equals(item.getIsMe())) {
            btn_bottom.setVisibility(View.GONE);
        } else {
            if ("1".equals(item.getIsSc())) {
                btn_bottom.setVisibility(View.VISIBLE);
                btn_bottom.setText("取消收藏");
            } else {
                btn_bottom.setVisibility(View.VISIBLE);
                btn_bottom.setText("收藏名片");
            }
        }
        String hp_url = UrlConfig.resolveStaticUrl(item.getHp());
        ImageUtils.displayImage(img_header, hp_url);
        // Each showCardCase call replaces this listener, so a tap opens the picture URL of the
        // latest rendering.
        img_header.setOnClickListener(v -> ImagePagerActivity.startSingle(mContext, hp_url));
    }


    /**
     * Replaces the screen content with an ExceptionView whose button closes the activity, and
     * hides the share action. The -1, -1 size values are MATCH_PARENT for both width and height.
     */
    private void showEmpty(String msg) {
        if (loadingDialog != null) {
            if (rl_empty.isAttachedToWindow()) {
                rl_empty.removeView(loadingDialog);
            }
        }
        loadingDialog = ExceptionView.create(mContext, 12);
        ExceptionView.setButtonClickFunction((v) -> finish());

        loadingDialog.setMessage(msg);
        rl_empty.addView(loadingDialog, -1, -1);
        tv_common_right_text.setVisibility(View.GONE);
    }

    @OnClick(value = R.id.tv_phone)
    void tv_phone() {
        // There is no call dialog until a card with a non-empty phone number has loaded.
        if (item == null || TextUtils.isEmpty(item.getTel())) return;
        AppUtils.showCallDialog(mContext, "1", item.getTel());
    }

    /**
     * Shows progress and sends the card id, the current user's organization id, flag and the user
     * id. The request runs on a new thread, and results are delivered on the main thread. flatMap
     * sorts the response before map parses it, so map only ever sees successful responses.
     */
    private void loadData() {
        showProgress();
        api.lookCard(cardId, AppEnvironment.getCurrentUser().getMrOrg().getId_(), flag,
                AppEnvironment.getInstance().getUserInfo().getUserId())
                .flatMap(new Function<BaseParser, ObservableSource<BaseParser>>() {
                    // failures are handled on the UI thread and end the stream without an item
                    @Override
                    public ObservableSource<BaseParser> apply(BaseParser baseParser) throws Exception {
                        // A success passes through unchanged. Data equal to "fail_no_data" purges
                        // the card's local copy and shows the empty view; any other failure shows
                        // a toast with the message and closes the screen. The "" + prefix turns
                        // null data into "null", so equals cannot throw.
                        if (baseParser.isSuccess()) return Observable.just(baseParser);
                        else if (("" + baseParser.getBaseRetrofitBean().getData())
                                .equals("fail_no_data")
                                ) {
                            runOnUiThread(() -> {
                                CardCaseRepository.purgeByCardId(cardId);
                                showEmpty("" + baseParser.getBaseRetrofitBean().getMsg());
                                dismissProgress();
                            });

                        } else
                            runOnUiThread(() -> {
                                dismissProgress();
                                AppUtils.showToast(mContext, "" + baseParser.getBaseRetrofitBean().getMsg());
                                finish();
                            });
                        // The empty stream completes with no item, so the observer's onNext never
                        // runs for a failure. That is why dismissProgress is called inside both
                        // runOnUiThread blocks.
                        return Observable.empty();
                    }
                })
                .map(baseParser -> (CardCaseNormalItem) baseParser.returnObj(new TypeToken<CardCaseNormalItem>() {
                }.getType()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createObserver());
    }

    private void readIntentExtras() {
        cardId = getIntent().getStringExtra(EXTRA_CARD_ID);
        flag = getIntent().getStringExtra(EXTRA_FLAG);
    }

    /**
     * onNext is reached only for parsed successes: it hides progress, stores the item through the
     * repository and renders it. onError only passes the error to RxObserver.
     */
    private RxObserver<CardCaseNormalItem> createObserver() {
        return new RxObserver<CardCaseNormalItem>() {
            @Override
            public void onNext(CardCaseNormalItem result) {
                super.onNext(result);
                dismissProgress();
                CardCaseRepository.updateDetailAsync(result);
                showCardCase(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }
        };
    }

    @OnClick(value = R.id.btn_bottom)
    void btn_bottom() {
        if (item == null) return;
        // toggles the collected state: "1" collects, "0" removes
        final String s = "1".equals(item.getIsSc()) ? "0" : "1";
        // Sends the target state s, the current user id and the card id. Nothing changes locally
        // until the response arrives.
        api.collectCard(AppEnvironment.getInstance().getUserInfo().getUserId(), s, item.getCardId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser result) {
                        super.onNext(result);
                        // The "fail_noBindWx" failure shows a dialog whose positive button opens
                        // the help page. It returns before the toast, so the collected state is
                        // left as it was.
                        if (!result.isSuccess() && "fail_noBindWx".equals(result.getBaseRetrofitBean().getData())) {
                            DefaultAlertDialog.buildDefaultAlert(
                                    mContext,
                                    "您未绑定微信小程序，绑定后可将名片收藏到我的名片夹中",
                                    "如何绑定？",
                                    "放弃",
                                    new DefaultAlertDialog.ButtonListener() {
                                        @Override
                                        public void onPositive(String inputContent) {
                                            mContext.startActivity(
                                                    WebViewContainerActivity.getStartIntent(
                                                            mContext,
                                                            "如何绑定小程序名片",
                                                            UrlConfig.helpPath + "bangdingwxmp.html"));
                                        }

                                        @Override
                                        public void onNegative() {
                                        }
                                    }).show();
                            return;
                        }
                        AppUtils.showToast(mContext, result.getBaseRetrofitBean().getMsg());
                        // For example, isSc "0" gives s "1". On success, item is updated,
                        // showCardCase changes the button to "取消收藏", and the repository receives
                        // the changed item.
                        if (result.isSuccess()) {
                            item.setIsSc(s);
                            showCardCase(item);
                            CardCaseRepository.updateDetailAsync(item);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any network error on the collect request closes the whole screen.
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_card_case_detail);
        // cardId and flag must be read before loadData, which sends them in the request.
        readIntentExtras();
        initTitle();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onSubscribe has stored the
        // subscription.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}

/*
 * Collects a title, body text, optional images and attachments, and sends them as a news item
 * either as a contribution for approval or as a direct publication, the mode coming from an int
 * extra set by start. onCreate resolves the mode before inflating the layout. Contribute mode then
 * hides the channel, copy-to and checkbox rows, while upload mode also fetches the channel list
 * that feeds a wheel dialog. send validates the title and then the content, builds a parameter map
 * with numbered file entries on a background thread, and hands it to a mode-specific observer.
 * That observer posts a multipart body, and a shared result observer posts NewsUploadedEvent and
 * finishes on success. Copy-to picks come back through one activity-result listener, registered
 * once, and end up in the orgIds parameter.
 */
package com.talvoria.qtx.activity.news;

import de.greenrobot.event.EventBus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.NewsApi;
import com.telbelix.model.ChoicePeopleOrCarBean;
import com.telbelix.view.news.HistoryNewsActivity;
import com.telbelix.view.sys.ChoicePeopleOrCarActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.adapter.PickBeanWheelAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AttachmentPicker;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;
import com.talvoria.qtx.custom.widget.dialog.BottomDialogFactory;
import com.talvoria.qtx.custom.widget.wheel.WheelView;
import com.talvoria.qtx.custom.widget.wheel.adapter.ArrayWheelAdapter;
import com.talvoria.qtx.event.NewsUploadedEvent;
import com.talvoria.qtx.model.news.NewsTypeBean;
import com.talvoria.qtx.model.task.CommonPickBean;
import com.talvoria.qtx.parse.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 投稿与头条上传页面
 */
public class UploadNewsActivity extends BaseActivity {
    @BindView(R.id.cus_top_bar)
    CusTopBar cusTopBar;
    @BindView(R.id.photo_choose_gv)
    GridView gv;
    @BindView(R.id.et_title)
    CusEditText et_title;
    @BindView(R.id.et_content)
    CusEditText et_content;
    @BindView(R.id.cus_row_title)
    CusTableRow cus_row_title;
    @BindView(R.id.cus_row_content)
    CusTableRow cus_row_content;
    @BindView(R.id.files_lv)
    NoScrollListView files_lv;
    @BindView(R.id.tv_news_type)
    TextView tv_news_type;
    @BindView(R.id.sv_content)
    NestedScrollView sv_content;
    @BindView(R.id.tv_choose_copy)
    TextView tv_choose_copy;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.cb_isAddMain)
    CheckBox cb_isAddMain;
    @BindView(R.id.cb_isCanShare)
    CheckBox cb_isCanShare;


    /**
     * Stays null until the channel request succeeds, and choiceNewsType returns silently while it
     * is null. Contribute mode never sends that request, so its picker never opens. When filled,
     * index 0 is always the default entry with an empty code.
     */
    private  List<CommonPickBean> newsTypeItems;
    private final int defaultValue = 1;
    /**
     * Passed to bindGridView in both modes; as a public static it is shared by every instance of
     * this screen.
     */
    public static int gridColumns = 1;

    private AttachmentPicker fileList;
    private ImagePicker photoPicker;

    private static final String KEY_TYPE = "KEY_TYPE";

    /**
     * Left null when the intent value matches no UploadType; resolveNewsType only logs that case,
     * and onCreate then runs neither setup branch.
     */
    private UploadType newsType;
    Handler handler = new Handler();
    /**
     * Created at field initialisation and used both for the copy-to organisation list and for the
     * final submitNews or publishNews call.
     */
    NewsApi apiService = RFUtil.initApi(NewsApi.class, true);

    /**
     * The int value, not the enum, travels in the intent extra; resolveNewsType maps it back by
     * scanning values(). A missing extra reads as 0, which is CONTRIBUTE.
     */
    public enum UploadType {
        CONTRIBUTE(0), UPLOAD(1);
        private int value;

        UploadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static void start(Context context, UploadType type) {
        Intent starter = new Intent(context, UploadNewsActivity.class);
        starter.putExtra(KEY_TYPE, type.getValue());
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);

        // Must run before the mode branch below, because newsType is read immediately after the
        // layout is set.
        resolveNewsType();
        initActivity(R.layout.activity_upload_news, false);

        if (newsType == UploadType.CONTRIBUTE) {
            setupContributeView();
        } else if (newsType == UploadType.UPLOAD) {
            // Only starts an asynchronous request; setupUploadView runs at once, while the channel
            // list is still loading.
            loadNewsChannels();
            setupUploadView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes only the direct entries of AppEnvironment.phpDir. A non-empty subdirectory is
        // not removed, because File.delete fails on it.
        File fileDir = new File(AppEnvironment.phpDir);
        if (fileDir.exists()) {
            File[] files = fileDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                f.delete();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("SysConstanceUtil", "onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("SysConstanceUtil", "onPause");
    }

    private void resolveNewsType() {
        Intent intent = getIntent();
        // Default 0 makes an intent without the extra behave as CONTRIBUTE.
        int type_flag = intent.getIntExtra(KEY_TYPE, 0);

        for (UploadType type : UploadType.values()) {
            if (type.getValue() == type_flag) {
                newsType = type;
                break;
            }
        }

        if (newsType == null) {
            AppLog.error("currentNewsType is null");
        }
    }

    private void setupContributeView() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setTitle("投稿");
        cusTopBar.setMenuText(true, "历史投稿", v -> HistoryNewsActivity.start(mContext, 0));

        fileList = new AttachmentPicker(mContext, files_lv);
        fileList.setupList();
        photoPicker = new ImagePicker(mContext, gv);
        photoPicker.bindGridView(gridColumns, ImagePicker.MODE_CROP_WIDE);

        // 投稿，隐藏栏目选择部分
        findViewById(R.id.cusrow_newstype).setVisibility(View.GONE);
        findViewById(R.id.v_line_newstype).setVisibility(View.GONE);
        findViewById(R.id.cusrow_copyto).setVisibility(View.GONE);
        findViewById(R.id.v_line_copyto).setVisibility(View.GONE);
        findViewById(R.id.tv_desc_coptyto).setVisibility(View.GONE);
        // With these rows hidden, both checkboxes stay unchecked, so send uses lbt_ "0" and
        // sharable_ "0" and skips the image check. orgIds is an empty string unless a copy-to
        // selection was made.
        findViewById(R.id.rl_isAddMain).setVisibility(View.GONE);
        findViewById(R.id.rl_isCanShare).setVisibility(View.GONE);

        btn_send.setText("提交管理审批");
    }

    private void setupUploadView() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setTitle("头条上传");

        // Same picker setup as contribute mode; the photo grid uses the wide crop mode and
        // gridColumns columns.
        fileList = new AttachmentPicker(mContext, files_lv);
        fileList.setupList();
        photoPicker = new ImagePicker(mContext, gv);
        photoPicker.bindGridView(gridColumns, ImagePicker.MODE_CROP_WIDE);
    }

    /**
     * Built lazily on the first tap and then reused, so its wheel keeps the array copied from
     * newsTypeItems at creation time.
     */
    private Dialog newsTypeDialog = null;

    @OnClick(R.id.tv_news_type)
    void choiceNewsType() {
        if (newsTypeItems == null) {
            return;
        }
        if (newsTypeDialog == null) {
            newsTypeDialog = createNewsTypeDialog();
        }
        if (!newsTypeDialog.isShowing()) {
            newsTypeDialog.show();
        }
    }


    /**
     * selectedPeopleIds is handed to the picker as the preselection. The result listener fills
     * selectedPeopleNames with each returned bean's getId_(), and send joins it into orgIds.
     */
    private HashSet<String> selectedPeopleIds = new HashSet<>();
    private ArrayList<String> selectedPeopleNames = new ArrayList<>();
    /**
     * Makes sure the result listener below is added on the first successful load only, even when
     * the copy-to row is tapped many times.
     */
    private boolean copyToListenerAdded;

    @OnClick(R.id.cusrow_copyto)
    public void cusrow_copyto() {
        showProgress();
        // The progress shown here is dismissed by the observer on both its error and its next
        // path.
        apiService.listSubmitableOrgs(AppEnvironment.getCurrentUser().getUserInfo().getUserId()).subscribe(createCopyToObserver());
    }

    @OnClick(R.id.img_share_help)
    public void img_share_help() {
        AppUtils.showToast(mContext, "勾选后，此头条可被分享其他平台被更多人查看");
    }


    private void loadNewsChannels() {
        showProgress();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        parameters.put("m", "2");

        HttpManager.RequestService httpManager = HttpManager.getPrimaryService();
        // Sends the current user's org id and m=2; the reply becomes the channel list with a
        // default entry in front.
        httpManager.sendRequest(mContext, UrlConfig.getAppUrl("ms/news/v2/getNewsChannel"), parameters, new ResultCallback() {
            @Override
            public void onError(String error) {
                AppUtils.showToast(mContext, error);
                dismissProgress();
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                dismissProgress();
                if (response.isSuccess()) {
                    List<NewsTypeBean> newsList = response.parseData(new TypeToken<List<NewsTypeBean>>() {
                    }.getType());
                    // A null parse is treated as an empty list, leaving only the default entry.
                    if (null == newsList) {
                        newsList = new ArrayList<>();
                    }
                    // Example: a reply with channels A (code a) and B (code b) gives [默认栏目/"",
                    // A/a, B/b]. Picking index 0 then sets an empty tag, so send posts channel_
                    // "".
                    newsTypeItems = new ArrayList<>();
                    CommonPickBean defaultItem = new CommonPickBean();
                    defaultItem.setDc("");
                    defaultItem.setDn("默认栏目");
                    newsTypeItems.add(defaultItem);

                    for (NewsTypeBean news : newsList) {
                        CommonPickBean item = new CommonPickBean();
                        item.setDc(news.getCode_());
                        item.setDn(news.getName_());
                        newsTypeItems.add(item);
                    }
                } else {
                    AppUtils.showToast(mContext, response.getBean().getMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to both pickers in turn; both exist in either mode once newsType was
        // resolved.
        photoPicker.onActivityResult(requestCode, resultCode, data);
        fileList.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * A raw RxObserver whose onNext casts the item to BaseParser and passes it to handleNext.
     */
    private RxObserver<BaseParser> createCopyToObserver() {
        return new RxObserver() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                AppUtils.showToast(mContext, "抄送到其他团队数据加载失败，请稍候再试");
            }

            public void handleNext(BaseParser parser) {
                super.onNext(parser);
                dismissProgress();
                if (!parser.isSuccess()) {
                    AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                    return;
                }
                // The candidate organisations the picker offers.
                ArrayList<ChoicePeopleOrCarBean> copyItems = (ArrayList<ChoicePeopleOrCarBean>) parser.returnObj(new TypeToken<ArrayList<ChoicePeopleOrCarBean>>() {
                }.getType());

                boolean allowChooseParent;
                allowChooseParent = true;
                // Opens the picker with request code 1 and the current selection, so earlier
                // choices show as selected.
                Intent intent = ChoicePeopleOrCarActivity.newIntent(mContext, selectedPeopleIds, 0, false, selectedPeopleNames, "抄送的团队", allowChooseParent, "", 100, copyItems);
                startActivityForResult(intent, 1);
                // One listener serves every later tap, so a result is handled once.
                if (copyToListenerAdded) return;
                copyToListenerAdded = true;
                // Example: two returned beans with ids "7" and "9" and sub names X and Y make
                // selectedPeopleNames [7, 9] and the label "X,Y". send later posts orgIds "7,9".
                addOnActivityResultListener((requestCode, resultCode, data) -> {
                    if (requestCode == 1) {
                        // A result with no data, no extras or no value under the return key leaves
                        // the earlier selection and label unchanged.
                        if (data != null && data.getExtras() != null && data.getExtras().get(ChoicePeopleOrCarActivity.getReturnDataKey()) != null) {
                            String json = data.getExtras().getString(ChoicePeopleOrCarActivity.getReturnDataKey());
                            List<ChoicePeopleOrCarBean> beans = new Gson().fromJson(json, new TypeToken<ArrayList<ChoicePeopleOrCarBean>>() {
                            }.getType());
                            List<String> names = new ArrayList<>();
                            selectedPeopleNames.clear();
                            names.clear();
                            for (ChoicePeopleOrCarBean b : beans) {
                                selectedPeopleNames.add(b.getId_());
                                names.add(b.getSubName());
                            }
                            tv_choose_copy.setText(TextUtils.join(",", names));
                        }
                    }
                });

            }

            @Override
            public void onNext(Object o) {
                handleNext((BaseParser) o);
            }
        };
    }

    /**
     * Returns the title, or null after reacting to the invalid field. The row is scrolled to 50 px
     * above its top when off screen and marked with an alert. After 200 ms the row shakes and, if
     * the keyboard is up, its edit text takes focus.
     */
    private String validateTitle() {
        if (et_title.isInputValid(false)) {
            return et_title.getText().toString();
        }
        if (!ViewUtils.isViewOnScreen(mContext, cus_row_title)) {
            sv_content.scrollTo(0, cus_row_title.getTop() - 50);
        }
        et_title.setAlert();

        handler.postDelayed(() -> {
            // 跳转到标题上面
            ViewUtils.shake(cus_row_title);
            if (isKeyboardShowing()) {
                et_title.getEditText().requestFocusFromTouch();
            }
        }, 200);

        return null;
    }

    /**
     * Same flow as validateTitle, applied to the content row.
     */
    private String validateContent() {
        if (et_content.isInputValid(false)) {
            return et_content.getText().toString();
        }
        if (!ViewUtils.isViewOnScreen(mContext, cus_row_content)) {
            sv_content.scrollTo(0, cus_row_content.getTop() - 50);
        }
        et_content.setAlert();

        handler.postDelayed(() -> {
            ViewUtils.shake(cus_row_content);
            if (isKeyboardShowing()) {
                et_content.getEditText().requestFocusFromTouch();
            }
        }, 200);

        return null;
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.btn_send)
    void send() {
        // Validation stops at the first invalid field, so only one row alerts per tap.
        String title = validateTitle();
        if (title == null) {
            return;
        }

        String content = validateContent();
        if (content == null) {
            return;
        }

        // lbt_
        // 如果轮播图参数为1前台一定要传至少一个上传图片
        String lbtParam = cb_isAddMain.isChecked() ? "1" : "0";
         // The tag is the channel code set by the wheel dialog; if no channel was ever confirmed,
         // the tag is null and channel_ becomes "".
         String channel = tv_news_type.getTag() == null ? "" : tv_news_type.getTag() + "";
        // Turning on the carousel flag requires at least one picked image, or nothing is sent.
        if ("1".equals(lbtParam) && photoPicker.getPathList().size() <= 0) {
            AppUtils.showToast(mContext, "添加到轮播图时必须上传图片");
            return;
        }

        // 头条可被分享、其他平台可浏览 1是可分享、0是不可分享
        String shareParam = cb_isCanShare.isChecked() ? "1" : "0";

        showProgress("上传中");
        // The map is built only on subscription, on a new thread. Because observeOn is also a new
        // thread, the mode observer starts its network call off the main thread.
        Observable observable = Observable.just("").subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).map(o -> {
            Map<String, Object> params = new HashMap<>();
            params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
            params.put("title_", title);
            params.put("content_", content);
            params.put("lbt_", lbtParam);
            params.put("channel_", channel);
            params.put("sharable_", shareParam);

            // index is increased before the put, so keys start at 1. Example: two attachments give
            // FJ_1 and FJ_2, and the first image goes to TP_1 from path index 0.
            int index = 0;
            while (fileList.getSelectedFiles() != null &&
                    index < fileList.getSelectedFiles().size()) {
                String path = fileList.getSelectedFiles().get(index);
                File file = new File(path);
                index++;
                params.put("FJ_" + index, file);
            }

            index = 0;
            while (photoPicker.getPathList() != null &&
                    index < photoPicker.getPathList().size()) {
                index++;
                params.put("TP_" + index, new File(photoPicker.getPathList().get(index - 1)));
            }
            // Empty when no copy-to pick was made, since join of an empty list gives "".
            params.put("orgIds", TextUtils.join(",", selectedPeopleNames));
            return params;
        });


        RxObserver<Map<String, Object>> observer;
        // Picks the observer by mode; the default case returns without subscribing, so nothing is
        // built or sent.
        switch (newsType) {
            case CONTRIBUTE: // 投稿
                observer = createContributeObserver();
                break;
            case UPLOAD: // 上传
                observer = createUploadObserver();
                break;
            default:
                return;
        }

        observable.subscribe(observer);
    }

    private RxObserver<Map<String, Object>> createContributeObserver() {
        return new RxObserver() {
            // Sends the map through submitNews as a multipart body built by RFUtil. The server
            // reply goes to the shared result observer, which dismisses the progress.
            public void handleNext(Map<String, Object> objStrMap) {
                super.onNext(objStrMap);
                apiService
                        .submitNews(RFUtil.buildUploadFileBody(objStrMap))
                        .subscribe(createResultObserver());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                AppUtils.showToast(mContext, "投稿失败，请稍候重试");
            }

            @Override
            public void onNext(Object o) {
                handleNext((Map<String, Object>) o);
            }
        };
    }

    private RxObserver<Map<String, Object>> createUploadObserver() {
        return new RxObserver() {
            // Same flow as the contribute observer, but through publishNews, with the same error
            // text.
            public void handleNext(Map<String, Object> objStrMap) {
                super.onNext(objStrMap);
                apiService
                        .publishNews(RFUtil.buildUploadFileBody(objStrMap))
                        .subscribe(createResultObserver());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                AppUtils.showToast(mContext, "投稿失败，请稍候重试");
            }

            @Override
            public void onNext(Object o) {
                handleNext((Map<String, Object>) o);
            }
        };
    }

    private RxObserver<BaseParser> createResultObserver() {
        return new RxObserver() {
            // The server message is shown whether or not the call succeeded. Only on success is
            // NewsUploadedEvent posted and the screen finished.
            public void handleNext(BaseParser baseParser) {
                super.onNext(baseParser);
                dismissProgress();
                AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                if (baseParser.isSuccess()) {
                    EventBus.getDefault().post(new NewsUploadedEvent());
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                AppUtils.showToast(mContext, "上传失败");
            }

            @Override
            public void onNext(Object o) {
                handleNext((BaseParser) o);
            }
        };
    }


    /**
     * Builds a bottom dialog with a five-row wheel over the channel items. Confirm writes the
     * chosen name as the text and the code as the tag, and send reads that tag.
     */
    private Dialog createNewsTypeDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_business_picker_view, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("请选择栏目");
        Dialog dialog = new BottomDialogFactory().createBottomDialog(this, view);

        WheelView wv = (WheelView) view.findViewById(R.id.wv);
        ArrayWheelAdapter adapter = new PickBeanWheelAdapter(this, newsTypeItems
                .toArray(new CommonPickBean[newsTypeItems.size()]));
        adapter.setTextColor(Color.BLACK);
        wv.setViewAdapter(adapter);
        wv.setVisibleItems(5);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(v -> {
            // The list holds at least the default entry whenever this dialog exists, since
            // choiceNewsType requires it non-null.
            if (newsTypeItems.size() > 0) {
                String typeName = newsTypeItems.get(wv.getCurrentItem()).getDn();
                tv_news_type.setText(typeName);
                tv_news_type.setTag(newsTypeItems.get(wv.getCurrentItem()).getDc());
            }
            // Dismisses through the field, which choiceNewsType assigns right after this method
            // returns and before any click can happen.
            newsTypeDialog.dismiss();
        });

        return dialog;
    }

    /**
     * Tapping anywhere on the row flips the checkbox, the same as tapping the box itself.
     */
    @OnClick(R.id.rl_isAddMain)
    void rl_isAddMain() {
        cb_isAddMain.setChecked(!cb_isAddMain.isChecked());
    }

    @OnClick(R.id.rl_isCanShare)
    void rl_isCanShare() {
        cb_isCanShare.setChecked(!cb_isCanShare.isChecked());
    }

}

/*
 * Shows one work report: reads the report id, name, data type and read time from the launching
 * Intent, fetches the report record, fills the creator header and loads the report page into the
 * embedded web view. Whether the current user's open id equals the report creator decides between
 * showing the right-hand menu (edit, delete, copy) and showing the creator's contact row. Comments
 * are typed or picked from quick-comment chips and posted to the server; afterwards the page
 * either refreshes its comments through JavaScript or reloads. Choosing copy recipients goes
 * through a people-picker activity, and on return the report is copied and edit and delete are
 * disabled.
 */
package com.talvoria.qtx.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.FormApi2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceLauncher;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.webview.WebViewCallback;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.custom.widget.popup.PopupMenu;
import com.talvoria.qtx.custom.widget.popup.PopupMenuView;
import com.talvoria.qtx.event.ActionEvent;
import com.talvoria.qtx.model.apply.CommonMemberInfo;
import com.talvoria.qtx.model.report.ReportDetailBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 汇报详情
 */

public class  WorkReportDetailActivity extends BaseActivity{
    @BindView(R.id.member_img)
    ImageView img;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.position)
    TextView position;

    @BindView(R.id.webview)
    CusWebView cusWebView;

    @BindView(R.id.et_comment)
    EditText comment;

    @BindView(R.id.rl_creator)
    RelativeLayout rl_creator;

    @BindView(R.id.line_creator)
    View line_creator;

    @BindView(R.id.line_webView)
    View line_webView;

    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;

    @BindView(R.id.bottom_comment)
    RelativeLayout bottom_comment;

    @BindView(R.id.line_tag)
    View line_tag;

    @BindView(R.id.line_comment)
    View line_comment;

    @BindView(R.id.tag)
    HorizontalScrollView tag;

    @BindView(R.id.scroll)
    ScrollView scrollView;

    @BindView(R.id.mask_view)
    RelativeLayout maskView;


    /**
     * Preset phrases shown as tappable chips; filled by addCommentTags.
     */
    List<String>  quickComments;

    String reportName;
    String formDataId;
    String dataType;


    ReportDetailBean reportDetail;

    Prefs prefs;


    /**
     * Key in the "masks" preferences; a stored value of 1 means the first-use overlay has already
     * been shown once.
     */
    private final String maskKey = "ReportDetailActivity_Mask_1";

    FormApi2 formApi = RFUtil.initApi(FormApi2.class,false);

    PopupMenu popupMenu;
    /**
     * Starts true and is set from the detail response; its value is handed to the edit and delete
     * items only when the popup menu is first built, so later changes reach an existing menu only
     * through disableItemsByName.
     */
    boolean editable=true;

    /**
     * Request code for the people picker; onActivityResult compares against this field with this.
     * because its parameter has the same name.
     */
    private int requestCode = 1;
    /**
     * Members from the last pick; handed to the picker as the current selection and replaced from
     * PeopleChoiceState when it returns.
     */
    ArrayList<CommonMemberInfo> selectedMembers = new ArrayList<>();


    /**
     * The extra keys here must stay identical to the ones initData reads back.
     */
    public static Intent newIntent(Context context, String formDataId,String reportName, String dataType,long readtime) {
        Intent intent = new Intent(context, WorkReportDetailActivity.class);
        intent.putExtra("formDataId", formDataId);
        intent.putExtra("reportName", reportName);
        intent.putExtra("dataType", dataType);
        intent.putExtra("readtime",readtime);

        return intent;
    }

    /**
     * Falls back to 0 when the launching Intent carries no read time; sent with the detail
     * request.
     */
    long readTime;

    private void initData() {
        reportName = getIntent().getStringExtra("reportName");
        formDataId = getIntent().getStringExtra("formDataId");
        dataType = getIntent().getStringExtra("dataType");
        readTime = getIntent().getLongExtra("readtime",0);
        // Sets the screen title from the loaded page's title, using reportName when the page gives
        // an empty or null title.
        cusWebView.setmCusWebViewCallback(new WebViewCallback() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                common_title.setText(TextUtils.isEmpty(s) ? reportName : s);
            }
        });

        loadReportDetail();
        cusWebView.applyCacheMode(false);
        addCommentTags();
    }

    /**
     * toMembers is the comma-joined member id list built in onActivityResult. Either outcome shows
     * the server's message; only success reloads the page so it reflects the copy, and an error
     * just dismisses the progress.
     */
    private void copyReportTo(String formDataId, String toMembers) {
        showProgress();
        formApi.copyFormData(formDataId,toMembers).compose(bindToLifecycle()).subscribe(new RxObserver() {
            @Override
            public void onNext(Object obj) {
                // Casts the emission to BaseParser and delegates; every request in this class uses
                // the same onNext/handleResponse shape.
                handleResponse((BaseParser) obj);
            }
            public void handleResponse(BaseParser baseParser) {
                super.onNext(baseParser);

                dismissProgress();
                if (baseParser.isSuccess()) {
                    AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                    cusWebView.reload();
                } else {
                    AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());

                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgress();
            }
        });
    }

    /**
     * Builds one styled TextView chip per preset phrase, five in all, and appends them to
     * ll_comment.
     */
    private void addCommentTags() {
        quickComments = new ArrayList<>();
        quickComments.add("赞！");
        quickComments.add("加油！");
        quickComments.add("优秀员工！");
        quickComments.add("辛苦了，休息一下！");
        quickComments.add("仍有不足，还需努力！");

        for (int i = 0; i < quickComments.size(); i++) {
            final TextView view = new TextView(mContext);
            view.setText(quickComments.get(i));
            // setBackground exists only from API 16, so older devices take the
            // setBackgroundDrawable branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_item_checked));
            } else {
                view.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_item_checked));
            }
            view.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_blue));
            // 8dp padding on every side plus an 8dp left margin keeps the chips spaced in the
            // horizontal row.
            view.setPadding(AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(8.0F), 0, 0, 0);
            view.setLayoutParams(params);
            view.setOnClickListener(view1 -> {
                // Inserts at the cursor rather than appending: with "Hi" typed and the cursor at
                // 2, tapping "加油！" gives "Hi加油！".
                int start = comment.getSelectionStart();
                comment.getText().insert(start, view.getText().toString());
            });
            ll_comment.addView(view);
        }
    }

    /**
     * Fetches the report by formDataId, dataType and readTime; on success it fills the header,
     * loads the page and sets the creator-only layout and editable flag, and on failure it closes
     * the screen.
     */
    private void loadReportDetail() {
        showProgress();

        formApi.getFormDataDetail(formDataId, dataType, readTime).compose(bindToLifecycle()).subscribe(new RxObserver() {
            @Override
            public void onNext(Object obj) {
                handleResponse((BaseParser) obj);
            }
            public void handleResponse(BaseParser baseParser) {
                super.onNext(baseParser);

                dismissProgress();
                if (baseParser.isSuccess()) {
                    // Converts the response into ReportDetailBean; the contact, chat and header
                    // code all read from this field afterwards.
                    reportDetail = (ReportDetailBean) baseParser.returnObj(new TypeToken<ReportDetailBean>() {
                    }.getType());
                    ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(reportDetail.getCreator_headpic_()), img);
                    name.setText(reportDetail.getCreator_name_());
                    position.setText(reportDetail.getCreator_deptName_());
                    // Loading the page also triggers the title callback set in initData.
                    cusWebView.loadUrl(UrlConfig.fileUrl(reportDetail.getForm_data_url_()));

                    //判断当前用户
                    if (AppEnvironment.getInstance().getOpenId().equals(reportDetail.getCreator_())) {
                        // The creator sees the menu button and not their own contact row and
                        // separator lines.
                        right.setVisibility(View.VISIBLE);
                        right.setImageResource(R.drawable.right_menu_icon);
                        rl_creator.setVisibility(View.GONE);
                        line_creator.setVisibility(View.GONE);
                        line_webView.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                        //第一次编辑状态，加遮住
                        if (prefs.getInt(maskKey, 0) != 1) {
                            maskView.setVisibility(View.VISIBLE);
                            prefs.putInt(maskKey, 1);
                        }
                    }else{
                        right.setVisibility(View.GONE);
                        rl_creator.setVisibility(View.VISIBLE);
                        line_creator.setVisibility(View.VISIBLE);
                        line_webView.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                    }
                    //判断是否能编辑
                    if ("1".equals(reportDetail.getEditable_())){
                        editable = true;
                    }else {
                        editable = false;
                    }
                } else {
                    //提示
                    AppUtils.showMessage(mContext, baseParser.getBaseRetrofitBean().getMsg());
                    //刷新列表
                    EventBus.getDefault().post(new ActionEvent(ActionEvent.Action.REFRESH));
                    //关闭页面
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgress();
            }
        });
    }

    /**
     * Builds the menu once and reuses it on later taps, so each item's enabled flag is fixed at
     * first build unless disabled by name later.
     */
    private void showPopupMenu(View view) {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(mContext, new PopupMenuView.MenuItem("编辑", view1 -> {
                // Switches the page into its edit view via the page's toFormEditView function, and
                // hides the comment bar, chips and menu button so editing happens only in the
                // page.
                cusWebView.runJavaScript("toFormEditView()");
                bottom_comment.setVisibility(View.GONE);
                tag.setVisibility(View.GONE);
                right.setVisibility(View.GONE);

                line_tag.setVisibility(View.GONE);
                line_comment.setVisibility(View.GONE);

                popupMenu.dismiss();

            },editable), new PopupMenuView.MenuItem("删除", view1 -> {
                // Only the positive button deletes; on success REFRESH is posted and the screen
                // closes, otherwise the server message is shown.
                DefaultAlertDialog.buildDefaultAlert(mContext, "确定删除？", "确定", "取消", new DefaultAlertDialog.ButtonListener() {
                    @Override
                    public void onPositive(String clickMsg) {
                        showProgress();
                        formApi.deleteFormData(formDataId).compose(bindToLifecycle()).subscribe(new RxObserver() {
                            @Override
                            public void onNext(Object obj) {
                                handleResponse((BaseParser) obj);
                            }
                            public void handleResponse(BaseParser baseParser) {
                                super.onNext(baseParser);

                                dismissProgress();
                                if (baseParser.isSuccess()) {
                                    EventBus.getDefault().post(new ActionEvent(ActionEvent.Action.REFRESH));
                                    AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                                    finish();
                                } else {
                                    AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                dismissProgress();
                            }
                        });
                    }

                    @Override
                    public void onNegative() {

                    }
                }).show();
                popupMenu.dismiss();
            },editable), new PopupMenuView.MenuItem("选择抄送", view1 -> {
                // An empty id set is passed, together with selectedMembers from the previous pick.
                HashSet<String> preSelectedMemids = new HashSet<>();
                startActivityForResult(PeopleChoiceLauncher.createIntentSimple(mContext, preSelectedMemids, 0, false,
                        selectedMembers, "选择汇报抄送人员", true), requestCode);
                popupMenu.dismiss();
            },true));
        }
        popupMenu.show(view);
    }

    @OnClick(R.id.img_phone)
    void phone(View view){
        // The phone, message and chat handlers read reportDetail, so they rely on a successful
        // detail load having set it.
        AppUtils.showCallDialog(mContext, reportDetail.getIs_open_contact_(), reportDetail.getCreator_phone_());

    }

    @OnClick(R.id.img_message)
    void message(View view){
        AppUtils.sendSms(mContext, reportDetail.getIs_open_contact_(), reportDetail.getCreator_phone_());
    }

    @OnClick(R.id.img_chat)
    void chat(View view) {
        AppUtils.showFeatureUnderDevelopment(mContext, reportDetail.getCreator_(), reportDetail.getCreator_imUn_());
    }

    @OnClick(R.id.mask_view)
    void maskView(){
        maskView.setVisibility(View.GONE);
    }


    @OnClick(R.id.send)
    void send(View view) {
        // Rejects an empty field only; text made of spaces passes this check and is sent.
        if (TextUtils.isEmpty(comment.getText().toString())) {
            AppUtils.showToast(mContext, "点评内容不能为空");
            return;
        }

        showProgress();

        formApi.commentFormData(formDataId,comment.getText().toString()).compose(bindToLifecycle()).subscribe(new RxObserver() {
            @Override
            public void onNext(Object obj) {
                handleResponse((BaseParser) obj);
            }
            public void handleResponse(BaseParser baseParser) {
                super.onNext(baseParser);

                dismissProgress();
                if (baseParser.isSuccess()) {
                    // Reads commentRefreshBy from the raw response; "h5" lets the page refresh its
                    // own comment list, and any other or missing value reloads the whole page.
                    JsonObject response = new JsonParser().parse(baseParser.getResponseStr()).getAsJsonObject();
                    String commentRefreshBy = "";
                    if (response.get("commentRefreshBy") != null) {
                        commentRefreshBy = response.get("commentRefreshBy").getAsString();
                    }
                    if ("h5".equals(commentRefreshBy)) {
                        cusWebView.runJavaScript("seeView.commentsRefresh();");
                    } else {
                        cusWebView.reload();
                    }
                    AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                    // The field is cleared only on success, so failed text stays for another try.
                    comment.setText(null);
                } else {
                    AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());

                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgress();
            }
        });
    }

    @OnClick(R.id.common_right)
    void right(View view) {
        showPopupMenu(view);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_report_detail);
        // initData runs after initActivity so the bound views it uses already exist.
        initData();
        prefs = Prefs.get(mContext,"masks");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the code matches, data is non-null and PeopleChoiceState holds a
        // selection; the result code itself is not checked, and the members come from that static
        // state rather than the Intent.
        if (requestCode == this.requestCode && data != null && PeopleChoiceState.getSelectedMembers()!=null) {
            this.selectedMembers = PeopleChoiceState.getSelectedMembers();
            if(selectedMembers!=null&&selectedMembers.size()>0){
                List<String> names = new ArrayList<>();
                List<String> uIds = new ArrayList<>();
                for (CommonMemberInfo companyMem : this.selectedMembers) {
                    names.add(companyMem.getName());
                    uIds.add(companyMem.getMemId());
                }
                // Member ids "a" and "b" become the string "a,b".
                copyReportTo(formDataId,TextUtils.join(",",uIds));
                 //删除、编辑操作不可用
                editable = false;
                if(popupMenu!=null){
                    popupMenu.disableItemsByName(new String[]{"编辑"});
                    popupMenu.disableItemsByName(new String[]{"删除"});
                }
            }else{
                // An empty selection just reloads the page.
                cusWebView.reload();

            }
        }
    }
}

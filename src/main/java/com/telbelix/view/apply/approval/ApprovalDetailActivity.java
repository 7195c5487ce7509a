/*
 * Shows one approval form. The form id, report name, data type and read time come from the
 * launching Intent, and ApprovalDetailPresenter loads the detail from them. showDetail then fills
 * the creator header and loads the form page into a CusWebView, whose page title becomes the
 * screen title. When the current user created the form, a right-hand menu offers editing through
 * page JavaScript or choosing CC recipients. Otherwise the creator header with phone, message and
 * chat buttons is shown. Chosen recipients return through onActivityResult, are read from
 * PeopleChoiceState and are submitted as comma-joined member ids.
 */
package com.telbelix.view.apply.approval;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbelix.model.AppprovalDetailBean;
import com.telbelix.c.approval.ApprovalDetailPresenter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceLauncher;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.webview.WebViewCallback;
import com.talvoria.qtx.custom.widget.popup.PopupMenu;
import com.talvoria.qtx.custom.widget.popup.PopupMenuView;
import com.talvoria.qtx.event.ActionEvent;
import com.talvoria.qtx.model.apply.CommonMemberInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ApprovalDetailActivity extends BaseActivity {
    @BindView(R.id.member_img)
    ImageView img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.webview)
    CusWebView cusWebView;
    @BindView(R.id.rl_creator)
    RelativeLayout rl_creator;
    @BindView(R.id.line_creator)
    View line_creator;


    ApprovalDetailPresenter presenter;

    String formDataId;
    String reportName;

    /**
     * Recomputed at the end of showDetail and passed as the edit item's third argument. The menu
     * is built only once, so the value at the first menu open is the one it keeps.
     */
    boolean revocable;
    /**
     * Built lazily on the first tap of the right button and reused after that.
     */
    PopupMenu popupWindow;
    @BindView(R.id.line_webView)
    View line_webView;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.ll_approval)
    LinearLayout ll_approval;
    @BindView(R.id.et_comment)
    EditText comment;
    String dataType;
    /**
     * Holds -1 when the launching Intent carried no "readtime" extra.
     */
    long readTime;

    /**
     * The extra keys must match the ones initData reads; note that the read-time key is the
     * lowercase "readtime".
     */
    public static Intent createIntent(Context context, String formDataId, String reportName, String dataType, long readTime) {
        Intent intent = new Intent(context, ApprovalDetailActivity.class);
        intent.putExtra("formDataId", formDataId);
        intent.putExtra("reportName", reportName);
        intent.putExtra("dataType", dataType);
        intent.putExtra("readtime", readTime);
        return intent;
    }

    /**
     * Needs presenter to be set already, since it starts the load. Cache mode is switched after
     * the load request; the page itself is loaded later, in showDetail.
     */
    private void initData() {
        reportName = getIntent().getStringExtra("reportName");
        formDataId = getIntent().getStringExtra("formDataId");
        dataType = getIntent().getStringExtra("dataType");
        readTime = getIntent().getLongExtra("readtime", -1);
        cusWebView.setmCusWebViewCallback(new WebViewCallback() {
            @Override
            public void onReceivedTitle(final WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page with an empty title keeps the report name as the screen title.
                ApprovalDetailActivity.this.common_title.setText(TextUtils.isEmpty(title) ? reportName : title);
            }
        });

        presenter.loadDetail(formDataId, dataType, readTime);
        cusWebView.applyCacheMode(false);
    }

    /**
     * The edit item calls the page's toFormEditView() and hides the right button. The CC item
     * opens the people chooser with an empty set, preselects the current selectedMembers, and uses
     * requestCode so onActivityResult can recognise the result.
     */
    private void showRightMenu(View view) {
        if (popupWindow == null) {
            PopupMenuView.MenuItem item = new PopupMenuView.MenuItem("编辑", v -> {
                cusWebView.runJavaScript("toFormEditView()");
                right.setVisibility(View.GONE);
                popupWindow.dismiss();
            }, revocable);
            PopupMenuView.MenuItem item2 = new PopupMenuView.MenuItem("选择抄送", v -> {
                HashSet<String> set = new HashSet<>();
                startActivityForResult(PeopleChoiceLauncher.createIntentSimple(mContext, set, 0, false,
                        selectedMembers, "选择汇报抄送人员", true),
                        requestCode);
                popupWindow.dismiss();
            }, true);
            popupWindow = new PopupMenu(mContext, item, item2);
        }

        popupWindow.show(view);
    }


    public void refreshWebView() {
        cusWebView.reload();
    }

    /**
     * Receives the loaded bean. It branches on whether the signed-in openId equals the creator id:
     * the creator gets the menu button and a full-height web view, and anyone else gets the
     * creator header and separators.
     */
    public void showDetail(AppprovalDetailBean data) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(data.getCreator_headpic_()), img);
        name.setText(data.getCreator_name_());
        position.setText(data.getCreator_deptName_());
        cusWebView.loadUrl(UrlConfig.fileUrl(data.getForm_data_url_()));
        if (AppEnvironment.getInstance().getOpenId().equals(data.getCreator_())) {
            right.setVisibility(View.VISIBLE);
            right.setImageResource(R.drawable.right_menu_icon);
            rl_creator.setVisibility(View.GONE);
            line_creator.setVisibility(View.GONE);
            line_webView.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            // Fills the space below the top bar, for example 1920 screen - 72 status bar - 144 top
            // bar = 1704 px.
            float webViewMinHeight = AppUtils.getScreenHeight(mContext) - AppUtils.getStatusBarHeight(mContext) - getResources().getDimension(R.dimen.height_top_bar);
            cusWebView.setMinimumHeight((int) webViewMinHeight);
            cusWebView.requestLayout();
        } else {
            revocable = false;
            right.setVisibility(View.GONE);
            rl_creator.setVisibility(View.VISIBLE);
            line_creator.setVisibility(View.VISIBLE);
            line_webView.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            // The header's height is known only after layout, so the sizing waits for the first
            // global layout pass.
            final ViewTreeObserver observer = rl_creator.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on its first call, so the sizing runs only once; the
                    // removal method was renamed at API 16.
                    if (Build.VERSION.SDK_INT >= 16) {
                        observer.removeOnGlobalLayoutListener(this);
                    } else {
                        observer.removeGlobalOnLayoutListener(this);
                    }
                    // Same as the creator case, minus the measured header height and a 13 dp gap.
                    float webViewMinHeight = AppUtils.getScreenHeight(mContext) - AppUtils.getStatusBarHeight(mContext) - getResources().getDimension(R.dimen.height_top_bar) - rl_creator.getMeasuredHeight() - AppUtils.dpToPx(13.0F);
                    cusWebView.setMinimumHeight((int) webViewMinHeight);
                    cusWebView.requestLayout();
                }
            });
        }
        // Overrides the false set in the else branch. It is true only for the creator with bpm
        // status "2" or "3", so a creator with status "1" gets false.
        revocable = AppEnvironment.getInstance().getOpenId().equals(data.getCreator_()) && (data.getBpm_status_().equals("2") || data.getBpm_status_().equals("3")) ? true : false;
        AppLog.error("isshow----", String.valueOf(revocable));
    }

    /**
     * The presenter is created before initData because initData calls loadDetail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_approval_detail);
        presenter = new ApprovalDetailPresenter(this);
        initData();
    }


    /**
     * Closes this screen when a BACK_TO_FORM action arrives; other actions are ignored.
     */
    public void onEvent(ActionEvent event) {
        if (event.getAction() == ActionEvent.Action.BACK_TO_FORM) {
            this.finish();
        }
    }

    @OnClick(R.id.img_phone)
    void phone(View v) {
        presenter.callCreatorPhone();
    }

    @OnClick(R.id.img_message)
    void message(View v) {
        presenter.callCreatorPhoneWithContext();
    }

    @OnClick(R.id.img_chat)
    void chat(View v) {
        presenter.startImChat();
    }

    @OnClick(R.id.common_right)
    void right(View view) {
        showRightMenu(view);
    }

    /**
     * Links the chooser launch in showRightMenu to its result here.
     */
    private int requestCode = 1;
    /**
     * Passed to the chooser as the preselection and replaced by the chooser's result.
     */
    ArrayList<CommonMemberInfo> selectedMembers = new ArrayList<>();

    /**
     * Acts only on this screen's request code with non-null data; the result code is not checked.
     * An empty selection just reloads the page. Otherwise the member ids are joined, for example
     * "a" and "b" become "a,b", and submitted with formDataId.
     */
    @Override
    protected void onActivityResult(int requestCode_, int resultCode, Intent data) {
        super.onActivityResult(requestCode_, resultCode, data);

        if (requestCode_ == requestCode && data != null) {
            List<CommonMemberInfo> selectedMembers1 = PeopleChoiceState.getSelectedMembers();

            if (selectedMembers1 != null) {
                selectedMembers = PeopleChoiceState.getSelectedMembers();
                if (selectedMembers == null || selectedMembers.size() <= 0)
                    cusWebView.reload();
                else {
                    List<String> names = new ArrayList<>();
                    String openids = "";
                    List<String> members = new ArrayList<>();
                    for (CommonMemberInfo member : selectedMembers) {
                        names.add(member.getName());
                        members.add(member.getMemId());
                    }
                    openids =TextUtils.join(",",members );
                    presenter.submitApproval(formDataId, openids);
                }
            }
        }
    }

    @Override
    public void finish() {
        // 检查父界面是否存在，判断是否需要跳转到主界面
        returnToMainIfHasNoParentAct();
        super.finish();
    }

    /**
     * Hands the comment field and the web view to the presenter, which reads and submits the text.
     */
    @OnClick(R.id.send)
    void send(View v) {
        presenter.submitComment(comment, formDataId, cusWebView);
    }

}

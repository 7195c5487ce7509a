/*
 * Drives ApprovalDetailActivity. loadDetail fetches the form record and keeps it in the public
 * detail field, which callCreatorPhone, startImChat and callCreatorPhoneWithContext read
 * afterwards, so those need a prior successful load. submitComment and submitApproval post to
 * FormApi under a progress dialog that is dismissed on every response or error, then refresh the
 * web content on success. All requests are bound to the activity lifecycle.
 */
package com.telbelix.c.approval;

import android.text.TextUtils;
import android.widget.EditText;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.FormApi;
import com.telbelix.model.AppprovalDetailBean;
import com.telbelix.view.apply.approval.ApprovalDetailActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.event.ActionEvent;

import de.greenrobot.event.EventBus;

public class ApprovalDetailPresenter {
    ApprovalDetailActivity view;
    FormApi api = RFUtil.initApi(FormApi.class, false);
    /**
     * Null until loadDetail succeeds, then set from the parsed response before showDetail is
     * called.
     */
    public AppprovalDetailBean detail;

    public ApprovalDetailPresenter(ApprovalDetailActivity view) {
        this.view = view;
    }

    public void callCreatorPhone() {
        AppUtils.showCallDialog(view, detail.getIs_open_contact_(), detail.getCreator_phone_());
    }

    public void startImChat() {
        AppUtils.showFeatureUnderDevelopment(view, detail.getCreator_(), detail.getCreator_imUn_());
    }

    public void submitComment(final EditText commentInput, String id, final CusWebView webView) {
        // Empty input is rejected locally with a toast, before any progress dialog or request
        // starts.
        if (TextUtils.isEmpty(commentInput.getText().toString())) {
            AppUtils.showToast(view, "评论内容不能为空");
            return;
        }
        view.showProgress();
        api.addFormComment(id, commentInput.getText().toString()).compose(view.bindToLifecycle()).subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser o) {
                super.onNext(o);
                view.dismissProgress();
                if (o.isSuccess()) {
                    // The raw response string is parsed again as JSON to read commentRefreshBy. A
                    // missing key maps to an empty string, which takes the reload branch.
                    JsonObject resultJson = new JsonParser().parse(o.getResponseStr()).getAsJsonObject();
                    String commentRefreshBy = resultJson.get("commentRefreshBy")==null?"":resultJson.get("commentRefreshBy").getAsString();
                    // the server decides whether the page refreshes its comments itself or is reloaded
                    if ("h5".equals(commentRefreshBy)) {
                        webView.runJavaScript("seeView.commentsRefresh();");
                    } else {
                        webView.reload();
                    }
                    AppUtils.showToast(view, o.getBaseRetrofitBean().getMsg());
                    // Input is cleared only after success, so a failed post keeps the typed text.
                    commentInput.setText(null);
                } else {
                    AppUtils.showToast(view, o.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissProgress();
            }
        });
    }

    public void submitApproval(String id, String report_detail) {
        view.showProgress();
        api.copyFormData(id, report_detail).compose(view.bindToLifecycle()).subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser o) {
                super.onNext(o);
                view.dismissProgress();
                if (o.isSuccess()) {
                    AppUtils.showToast(view, o.getBaseRetrofitBean().getMsg());
                    // On success the server message is shown and the activity reloads its web
                    // view; on failure only the message is shown.
                    view.refreshWebView();
                } else {
                    AppUtils.showToast(view, o.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissProgress();
            }
        });
    }

    public void callCreatorPhoneWithContext() {
        AppUtils.sendSms(view, detail.getIs_open_contact_(), detail.getCreator_phone_());
    }

    public void loadDetail(String formDataId, String source, long msgReceiptUpdateTime) {
        view.showProgress();
        api.getFormDataDetail(formDataId, source, Long.valueOf(msgReceiptUpdateTime)).compose(view.bindToLifecycle()).subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser o) {
                super.onNext(o);
                view.dismissProgress();
                if (o.isSuccess()) {
                    detail = o.returnObj(new TypeToken<AppprovalDetailBean>() {}.getType());
                    view.showDetail(detail);
                } else {
                    // A failed load shows the message, posts a REFRESH ActionEvent on the default
                    // EventBus and closes the screen without assigning detail.
                    AppUtils.showMessage(view, o.getBaseRetrofitBean().getMsg());
                    EventBus.getDefault().post(new ActionEvent(ActionEvent.Action.REFRESH));
                    view.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network errors only dismiss the progress dialog; the activity stays open and
                // showDetail is never called.
                view.dismissProgress();
            }
        });
    }
}

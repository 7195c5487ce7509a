/*
 * Loads the teams the current user may submit to, opens the chooser activity with that list, and
 * reports the picked teams back. load() shows progress and subscribes to the API call. On success
 * the observer parses the response, starts the chooser for a result under requestCode, and
 * registers a result listener on the host activity once. When a result arrives, the picked entries
 * replace orgNames with their ids, and the callback receives their sub-names joined by commas. On
 * a failed response or an error the progress is dismissed and a toast is shown.
 */
package com.telbelix.chooser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.Gson;
import com.telbelix.api.NewsApi;
import com.telbelix.model.ChoicePeopleOrCarBean;
import com.telbelix.view.sys.ChoicePeopleOrCarActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class TeamSelectPresenter  {

    /**
     * Receives the picked team names as one comma-separated string, for example "A,B" for two
     * picks.
     */
    public interface TeamSelectCallback {
        void onTeamsSelected(String teamNames);
    }

    private final BaseActivity activity;

    private final int requestCode;
    private final TeamSelectCallback callback;


    private NewsApi api;

    private final HashSet<String> selectedIds;

    // 已选团队的 id
    private final ArrayList<String> orgNames;

    /**
     * Stops load() from adding a second result listener when it runs again; without it each reload
     * would stack another listener, and the callback would fire once per listener for a single
     * result.
     */
    private boolean resultListenerAdded;


    /**
     * Returns the live list, not a copy; the result listener clears and refills it on each pick.
     */
    public final ArrayList<String> getOrgNames() {
        return this.orgNames;
    }


    private final RxObserver<BaseParser> createObserver() {
        return (RxObserver) (new RxObserver() {
            public void handleParser(BaseParser baseParser) {
                super.onNext(baseParser);
                activity.dismissProgress();
                if (baseParser.isSuccess()) {

                    // Parses the server's list of selectable teams so it can be handed to the
                    // chooser.
                    final ArrayList<ChoicePeopleOrCarBean> list = baseParser.returnObj(new ChoicePeopleOrCarListTokenAlt().getType());

                    Intent intent = ChoicePeopleOrCarActivity.newIntent(activity, selectedIds, 0, false, orgNames, "抄送的团队",
                            true, "", 100, list);

                    // The chooser reports back through onActivityResult with this requestCode,
                    // which the listener below checks.
                    activity.startActivityForResult(intent, requestCode);

                    if (!resultListenerAdded) {
                    resultListenerAdded = true;
                    activity.addOnActivityResultListener((BaseActivity.ActivityResultListener) (new BaseActivity.ActivityResultListener() {
                        @Override
                        public final void onActivityResult2(int requestCode, int resultCode, Intent data) {
                            // Ignores results for other requests and results without extras, for
                            // example when the chooser closes without returning data.
                            if (requestCode == TeamSelectPresenter.this.requestCode && data != null && data.getExtras() != null) {
                                Bundle bundle = data.getExtras();

                                // Proceeds only when the chooser put its JSON payload under the
                                // return-data key.
                                if (!(bundle.get(com.telbelix.view.sys.ChoicePeopleOrCarActivity.getReturnDataKey()) == null)) {
                                    Gson gson = new Gson();
                                    bundle = data.getExtras();

                                    List list = (List) gson.fromJson(bundle.getString(com.telbelix.view.sys.ChoicePeopleOrCarActivity.getReturnDataKey()), (new ChoicePeopleOrCarListToken()).getType());
                                    ArrayList orgNameList = new ArrayList();
                                    // Clears the previous picks so the list holds only the latest
                                    // selection instead of growing across repeated picks.
                                    getOrgNames().clear();
                                    orgNameList.clear();
                                    Iterator iterator = list.iterator();

                                    while (iterator.hasNext()) {
                                        ChoicePeopleOrCarBean bean = (ChoicePeopleOrCarBean) iterator.next();
                                        getOrgNames().add(bean.getId_());
                                        orgNameList.add(bean.getSubName());
                                    }

                                    // Example: picks with sub-names "Sales" and "Ops" produce
                                    // "Sales,Ops"; an empty pick list produces an empty string.
                                    TeamSelectPresenter.this.callback.onTeamsSelected(TextUtils.join((CharSequence) ",", (Iterable) orgNameList));
                                }
                            }
                        }
                    }));
                    }

                } else {
                    // The server reported failure, so its message is shown and the chooser is not
                    // opened.
                    BaseRetrofitBean baseRetrofitBean = baseParser.getBaseRetrofitBean();
                    AppUtils.showToast(activity, baseRetrofitBean.getMsg());
                }
            }

            public void onError(Throwable e) {
                super.onError(e);
                activity.dismissProgress();
                // This failure toast uses a static context from an imported SDK class rather than
                // the activity.
                AppUtils.showToast(UMSLEnvelopeBuild.mContext, "抄送到其他团队数据加载失败，请稍候再试");
            }

            public void onNext(Object o) {
                this.handleParser((BaseParser) o);
            }
        });
    }

    /**
     * Shows progress, which the observer dismisses on success, on failure and on error.
     */
    public final void load() {
        this.activity.showProgress();
        api.listSubmitableOrgs(AppEnvironment.getCurrentUser().getUserInfo().getUserId()).subscribe((Observer) createObserver());
    }

    public TeamSelectPresenter(int requestCode, BaseActivity baseActivity, TeamSelectCallback callback) {
        super();
        this.requestCode = requestCode;
        this.activity = baseActivity;
        this.callback = callback;

        api = RFUtil.initApi(NewsApi.class, false);

        selectedIds = new HashSet<String>();
        orgNames = new ArrayList<String>();
    }


}

/*
 * Decides which organization or department the team board shows. The choice is kept in the static
 * fields orgId and orgShortName, which every instance shares and which are also reachable through
 * the Companion instance setings. loadDept shows progress and then either takes the id and short
 * name straight from the current user's organization and refreshes the view, or requests
 * departments with duty leaders. In the second case the observer from createDeptObserver picks the
 * first department. That observer clears orgId first, so an empty orgId afterwards means no
 * department was found and the activity is finished.
 */
package com.telbelix.presenter.board;

import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.DeptApi;
import com.telbelix.model.DeptBean;
import com.telbelix.view.board.TeamBoardActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.CompanyBean;
import com.talvoria.qtx.model.LoginUserBean;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;

public final class TeamBoardPresenter {

    private final TeamBoardActivity view;

    private DeptApi api;

    /**
     * Set from the current organization's short name by the static initializer, then overwritten
     * by loadDept or the department observer.
     */
    public static String orgShortName;

    /**
     * Empty until loadDept or the department observer sets it; the observer uses an empty value
     * after a load as its failure signal.
     */
    public static String orgId = "";

    public static final String getOrgShortName() {
        return orgShortName;
    }

    public static final void setOrgShortName(String shortName) {
        orgShortName = shortName;
    }

    public static final String getOrgId() {
        return orgId;
    }

    public static final void setOrgId(String id) {
        orgId = id;
    }

    /**
     * Instance-style access to the static orgId and orgShortName; each method forwards to the
     * matching static accessor, and setOrgId rejects null through checkParameterIsNotNull.
     */
    public static final class Companion {
        public final String getOrgShortName() {
            return TeamBoardPresenter.getOrgShortName();
        }

        public final void setOrgShortName(String shortName) {
            TeamBoardPresenter.setOrgShortName(shortName);
        }

        public final String getOrgId() {
            return TeamBoardPresenter.getOrgId();
        }

        public final void setOrgId(String id) {
            Intrinsics.checkParameterIsNotNull(id, "<set-?>");
            TeamBoardPresenter.setOrgId(id);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The only Companion instance; the department observer reads and writes the shared fields
     * through it.
     */
    public static final Companion setings = new Companion(null);

    static {
        // Runs once when the class is loaded, so the current user and its organization must
        // already exist by then; each checkExpressionValueIsNotNull throws if its value is null.
        LoginUserBean it = AppEnvironment.getCurrentUser();
        Intrinsics.checkExpressionValueIsNotNull(it, "SysConstanceUtil.getLoginUserBean()");
        CompanyBean mrOrg = it.getMrOrg();
        Intrinsics.checkExpressionValueIsNotNull(mrOrg, "SysConstanceUtil.getLoginUserBean().mrOrg");
        orgShortName = mrOrg.getShort_name_();
    }

    /**
     * Rejects null; the department observer calls this with the first department it receives.
     */
    public final void setDept(DeptBean dept) {
        Intrinsics.checkParameterIsNotNull(dept, "<set-?>");
        this.dept = dept;
    }

    public TeamBoardPresenter(TeamBoardActivity mActivity) {
        Intrinsics.checkParameterIsNotNull(mActivity, "mActivity");

        this.view = mActivity;
        this.api = RFUtil.initApi(DeptApi.class, false);
    }

    public final void loadDept() {
        this.view.showProgress();
        LoginUserBean user = AppEnvironment.getCurrentUser();
        Intrinsics.checkExpressionValueIsNotNull(user, "SysConstanceUtil.getLoginUserBean()");
        // Users with create or manager authority need no network call: the organization itself
        // becomes the board's target and refresh is called right away.
        if (user.isHasCreateOrManagerAuthority()) {
            LoginUserBean user1 = AppEnvironment.getCurrentUser();
            Intrinsics.checkExpressionValueIsNotNull(user1, "SysConstanceUtil.getLoginUserBean()");
            CompanyBean mrOrg = user1.getMrOrg();
            Intrinsics.checkExpressionValueIsNotNull(mrOrg, "SysConstanceUtil.getLoginUserBean().mrOrg");
            String id = mrOrg.getId_();
            Intrinsics.checkExpressionValueIsNotNull(id, "SysConstanceUtil.getLoginUserBean().mrOrg.id_");
            orgId = id;
            LoginUserBean user2 = AppEnvironment.getCurrentUser();
            Intrinsics.checkExpressionValueIsNotNull(user2, "SysConstanceUtil.getLoginUserBean()");
            CompanyBean mrOrg2 = user2.getMrOrg();
            Intrinsics.checkExpressionValueIsNotNull(mrOrg2, "SysConstanceUtil.getLoginUserBean().mrOrg");
            orgShortName = mrOrg2.getShort_name_();
            this.view.refresh();
        } else {
            DeptApi deptApi = this.api;
            Intrinsics.checkExpressionValueIsNotNull(deptApi, "api");
            // The cast matches the raw RxObserver that createDeptObserver builds; the observer
            // either refreshes or finishes the view.
            deptApi.getDeptsWithDutyLeader().subscribe((Observer) this.createDeptObserver());
        }
    }

    /**
     * Returns a raw RxObserver whose onNext casts each item to BaseParser and passes it to
     * handleResult.
     */
    public final RxObserver<BaseParser> createDeptObserver() {

        return new RxObserver() {

            public void handleResult(BaseParser baseParser) {
                Intrinsics.checkParameterIsNotNull(baseParser, "baseParser");
                // super.onNext is still called, so RxObserver's own handling runs before the
                // result is read.
                super.onNext(baseParser);
                // Reset before parsing, so an unsuccessful response or an empty department list
                // leaves orgId empty for the check below.
                setings.setOrgId("");
                if (baseParser.isSuccess()) {
                    HashMap<String, ArrayList<DeptBean>> map = baseParser.returnObj(new DeptMapType().getType());
                    ArrayList<DeptBean> list = (ArrayList) map.get("");

                    // Only the first department is used: its id and name replace orgId and
                    // orgShortName, and it becomes dept. With a list of two departments, the
                    // second is ignored.
                    if (list != null && list.size() > 0) {
                        Companion companion = setings;
                        Object first = list.get(0);
                        Intrinsics.checkExpressionValueIsNotNull(first, "it.get(0)");
                        String deptId = ((DeptBean) first).getDeptId();
                        Intrinsics.checkExpressionValueIsNotNull(deptId, "it.get(0).deptId");
                        companion.setOrgId(deptId);
                        companion = setings;
                        first = list.get(0);
                        Intrinsics.checkExpressionValueIsNotNull(first, "it.get(0)");
                        String deptName = ((DeptBean) first).getDeptName();
                        companion.setOrgShortName(deptName);
                        first = list.get(0);
                        Intrinsics.checkExpressionValueIsNotNull(first, "it.get(0)");
                        TeamBoardPresenter.this.setDept((DeptBean) first);
                    }
                }

                // TextUtils.isEmpty is true for null or empty text, so this covers both the
                // unsuccessful and the empty-list case; the activity is finished instead of being
                // shown without a target.
                if (TextUtils.isEmpty(setings.getOrgId())) {
                    AppUtils.showToast(TeamBoardPresenter.this.getView(), "数据获取失败");
                    TeamBoardPresenter.this.getView().finish();
                } else {
                    TeamBoardPresenter.this.getView().refresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                super.onError(e);
                AppUtils.showToast(TeamBoardPresenter.this.getView(), "数据获取失败");
                TeamBoardPresenter.this.getView().finish();
            }

            @Override
            public void onNext(Object baseParser) {
                this.handleResult((BaseParser) baseParser);
            }
        };
    }

    /**
     * Null until the department observer finds one; stays null on the authority path of loadDept.
     */
    public DeptBean dept;

    public final TeamBoardActivity getView() { return this.view; }
}

/*
 * Drives the bottom action bar of the errand detail screen as the user swipes between the plan,
 * real and flow pages. onPageScrolled rounds the pager position to the nearer page. When that page
 * changes, it asks hasPageButtons whether the page has actions and has updateButtons fill the
 * pending left and right texts and listeners, then setButtons pushes them onto the two buttons.
 * Between pages the bar fades and slides with the scroll offset. Which buttons appear depends on
 * whether the errand is the viewer's own, on its bpm status and, on the real page, on its summary
 * state.
 */
package com.telbelix.view.apply.errand.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelix.model.ErrandReport;
import com.telbelix.presenter.errand.ErrandDetailPresenter;
import com.telbelix.view.apply.errand.AddErrandReportActivity;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.field.FieldSignActivity;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.apply.ErrandSpDetail;
import com.talvoria.qtx.model.apply.MyErrand;

public class ButtonHolder {
    ErrandDetailActivity activity;
    ErrandDetailPresenter presenter;
    @BindView(R.id.btn_left) Button btnLeft;
    @BindView(R.id.btn_right) Button btnRight;
    @BindView(R.id.ll_bottom) LinearLayout llBottom;
    Context context;
    /**
     * Built lazily by showReasonDialog on first use and reused on every later call.
     */
    AlertDialog reasonDialog;
    /**
     * Pixel height for 40dp, cached on the first slide; zero means it has not been computed yet.
     */
    private int bottomHeight;
    /**
     * Result of hasPageButtons for the page last selected in onPageScrolled; it gates the slide-in
     * and is returned to the caller.
     */
    boolean hasBottomButtons;
    /**
     * -1 matches no pager position, so the first onPageScrolled call always rebuilds the buttons.
     */
    int currentPage = -1;
    /**
     * Pending button state: the set*Button methods fill these fields, updateButtons clears them,
     * and setButtons applies them to the views.
     */
    String leftText = null;
    String rightText = null;
    View.OnClickListener leftListener = null;
    View.OnClickListener rightListener = null;
    /**
     * Passed to the sign-in screen; the report buttons use the ErrandSpDetail given to their
     * setters instead.
     */
    MyErrand errand;

    public ButtonHolder(ErrandDetailActivity activity, ErrandDetailPresenter presenter, MyErrand errand) {
        this.activity = activity;
        this.context = activity;
        this.presenter = presenter;
        this.errand = errand;
        // Looks up the bound views in the activity's window, so the activity's layout must already
        // be set when this runs.
        ButterKnife.bind(this, activity);
    }

    /**
     * Predicts whether updateButtons would produce any button for the page by following the same
     * branches; a null errand yields false. Example: an own errand on the real page with bpm
     * status "1", is_sum_ "1" and a summary present gives false, while the same errand with no
     * summary gives true.
     */
    public static boolean hasPageButtons(ErrandSpDetail errand, int targetPage) {
        if (errand == null) return false;

        if (errand.isMy()) {

            if (targetPage == R.id.page_plan) {
                final String bpm_status_ = errand.getBpm_status_();
                if ("0".equals(bpm_status_)) {
                    return true;
                } else {
                    if ("1".equals(bpm_status_)) {
                        return true;
                    }
                }
            } else if (targetPage == R.id.page_real) {
                final String bpm_status_ = errand.getBpm_status_();
                final String is_sum_ = errand.getIs_sum_();
                ErrandReport cx_sumup_ = errand.getCx_sumup_();

                // Only statuses "0" and "1" offer a summary action; any other status falls through
                // to false.
                if ("0".equals(bpm_status_) || "1".equals(bpm_status_)) {
                    if ("0".equals(is_sum_)) {
                        return true;
                    } else {
                        if (cx_sumup_ == null) {
                            return true;
                        }

                        if ("1".equals(is_sum_)) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            } else if (targetPage == R.id.page_flow) {
                final String isNeedMeSp = errand.getIsNeedMeSp();
                final String bpm_status_ = errand.getBpm_status_();
                if ("1".equals(isNeedMeSp) && "0".equals(bpm_status_)) {
                    return true;
                }
            }

        } else {
            // For other people's errands, each page has actions only while the viewer is asked to
            // approve and the status is "0".
            if (targetPage == R.id.page_plan) {
                final String bpm_status_ = errand.getBpm_status_();
                final String isNeedMeSp = errand.getIsNeedMeSp();
                if ("1".equals(isNeedMeSp) && "0".equals(bpm_status_)) {
                    return true;
                }

            } else if (targetPage == R.id.page_real) {
                final String bpm_status_ = errand.getBpm_status_();
                final String isNeedMeSp = errand.getIsNeedMeSp();
                if ("1".equals(isNeedMeSp) && "0".equals(bpm_status_)) {
                    return true;
                }

            } else if (targetPage == R.id.page_flow) {
                final String isNeedMeSp = errand.getIsNeedMeSp();
                final String bpm_status_ = errand.getBpm_status_();
                if ("1".equals(isNeedMeSp) && "0".equals(bpm_status_)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps pager positions 0, 1 and 2 to the page ids. Any other position gives 0, which no branch
     * matches, so such a position gets no buttons.
     */
    private int getPageId(int position) {
        if (position == 0) {
            return R.id.page_plan;
        } else if (1 == position) {
            return R.id.page_real;
        } else if (2 == position) {
            return R.id.page_flow;
        }
        return 0;
    }

    /**
     * Each setter fills only one side, so one left and one right call build a full pair; a later
     * call on the same side overwrites the earlier one.
     */
    public void setTerminateButton() {
        rightText = "终止流程";
        // The reason dialog, not this listener, is what calls finishErrand.
        rightListener = view -> showReasonDialog();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setSignInButton() {
        leftText = "出行签到";
        leftListener = view -> FieldSignActivity.start(context, errand);
    }

    public void setContinueReportButton(ErrandSpDetail errand) {
        leftText = "继续编辑出行总结";
        leftListener = view -> context.startActivity(AddErrandReportActivity.newIntent(context, errand));
    }

    public void setFillReportButton(ErrandSpDetail errand) {
        leftText = "填写出行总结";
        leftListener = view -> context.startActivity(AddErrandReportActivity.newIntent(context, errand));
    }

    public void setRejectButton() {
        rightText = " 拒绝";
        rightListener = view -> presenter.showRejectDialog();
    }

    public void setAgreeButton() {
        leftText = "同意";
        leftListener = view -> presenter.pass();
    }

    /**
     * An empty or null text hides that button and leaves its old listener attached; otherwise the
     * button is shown with the given text and listener.
     */
    public void setButtons(String leftText, View.OnClickListener leftListener,
                           String rightText, View.OnClickListener rightListener){

        AppLog.verbose("changeText " + leftText + " , " + rightText);

        if (!TextUtils.isEmpty(leftText)) {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(leftText);
            btnLeft.setOnClickListener(leftListener);
        } else {
            btnLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightText);
            btnRight.setOnClickListener(rightListener);
        } else {
            btnRight.setVisibility(View.GONE);
        }

    }

    /**
     * Slides the bar in over offsets 0 to 0.5, which are doubled into 0..1. Example: offset 0.25
     * gives alpha 0.5 and a translation of half the height; 0.5 gives full opacity at translation
     * 0.
     */
    public void slideBottomBar(float offset) {
        llBottom.setVisibility(View.VISIBLE);
        if (bottomHeight == 0) {
            bottomHeight = AppUtils.dpToPx(40);
        }
        llBottom.setAlpha(1 * offset * 2);
        llBottom.setTranslationY(bottomHeight - bottomHeight * offset * 2);
    }

    /**
     * Mirror of slideBottomBar. Offset 0 leaves the bar fully shown in place; 0.25 gives alpha 0.5
     * and half the height down; near 0.5 the bar is almost transparent and a full height down.
     */
    public void slideBottomBarBack(float offset) {
        llBottom.setVisibility(View.VISIBLE);
        if (bottomHeight == 0) {
            bottomHeight = AppUtils.dpToPx(40);
        }
        llBottom.setAlpha(1 - 1 * offset * 2);
        llBottom.setTranslationY(bottomHeight * offset * 2);
    }

    /**
     * Takes the pager's scroll position and offset and returns whether the page the scroll is
     * closer to has buttons.
     */
    public boolean onPageScrolled(ErrandSpDetail errand, int position, float positionOffset) {
        AppLog.verbose("onPageChanged " + position + " __ offset " + positionOffset);
        // Rounds to the nearer page: position 0 with offset 0.7 counts as page 1.
        if (positionOffset >= 0.5) {
            position++;
        }
        // Buttons are rebuilt only when the rounded page changes, so repeated scroll callbacks
        // within one page leave them alone.
        if (currentPage != position) {
            currentPage = position;
            hasBottomButtons = hasPageButtons(errand, getPageId(position));
            updateButtons(errand, getPageId(position));
            setButtons(leftText, leftListener, rightText, rightListener);
        }

        // While resting on the first page, the stored buttons are reapplied even when the page did
        // not change.
        if (positionOffset == 0 && position == 0) {
            setButtons(leftText, leftListener, rightText, rightListener);
        }

        // In the first half of a swipe the bar slides out. In the second half it slides back in
        // only if the target page has buttons; otherwise it stays as the first half left it.
        if (positionOffset < 0.5) {
            slideBottomBarBack(positionOffset);
        } else {
            if (hasBottomButtons) {
                slideBottomBar(positionOffset - 0.5f);
            }
        }

        return hasBottomButtons;
    }

    /**
     * Clears the pending state first, so a null errand or an unmatched case leaves both buttons
     * hidden at the next setButtons.
     */
    public void updateButtons(ErrandSpDetail errand, int page) {
        leftText = null;
        rightText = null;
        leftListener = null;
        rightListener = null;

        if (errand == null) return;

        if (errand.isMy()) {

            if (page == R.id.page_plan) {
                final String bpm_status_ = errand.getBpm_status_();
                // With status "0" the right side is always terminate; the left side is agree when
                // the viewer must approve, and sign-in otherwise.
                if ("0".equals(bpm_status_)) {
                    setTerminateButton();
                    if ("1".equals(errand.getIsNeedMeSp())) {
                        setAgreeButton();
                    } else {
                        setSignInButton();
                    }
                } else if ("1".equals(bpm_status_)) {
                    setSignInButton();
                }
            } else if (page == R.id.page_real) {
                final String bpm_status_ = errand.getBpm_status_();
                final String is_sum_ = errand.getIs_sum_();
                ErrandReport cx_sumup_ = errand.getCx_sumup_();

                // is_sum_ "0" or a missing summary object asks to fill a summary; an existing
                // summary with is_sum_ other than "1" offers to continue; is_sum_ "1" with a
                // summary leaves no button.
                if ("0".equals(bpm_status_) || "1".equals(bpm_status_)) {
                    if ("0".equals(is_sum_)) {
                        setFillReportButton(errand);

                    } else {
                        if (cx_sumup_ == null) {
                            setFillReportButton(errand);
                        } else if (!"1".equals(is_sum_)) {
                            setContinueReportButton(errand);
                        }
                    }
                }

            } else if (page == R.id.page_flow) {
                final String isNeedMeSp = errand.getIsNeedMeSp();
                final String bpm_status_ = errand.getBpm_status_();
                if ("1".equals(isNeedMeSp) && "0".equals(bpm_status_)) {
                    setAgreeButton();
                    setTerminateButton();
                }
            }

        } else {
            // Other people's errands get agree on the left and reject on the right on every page,
            // under the same approval condition.
            if (page == R.id.page_plan) {
                final String isNeedMeSp = errand.getIsNeedMeSp();
                final String bpm_status_ = errand.getBpm_status_();
                if ("1".equals(isNeedMeSp) && "0".equals(bpm_status_)) {
                    setAgreeButton();
                    setRejectButton();
                }

            } else if (page == R.id.page_real) {
                final String isNeedMeSp = errand.getIsNeedMeSp();
                final String bpm_status_ = errand.getBpm_status_();
                if ("1".equals(isNeedMeSp) && "0".equals(bpm_status_)) {
                    setAgreeButton();
                    setRejectButton();
                }

            } else if (page == R.id.page_flow) {
                final String isNeedMeSp = errand.getIsNeedMeSp();
                final String bpm_status_ = errand.getBpm_status_();
                if ("1".equals(isNeedMeSp) && "0".equals(bpm_status_)) {
                    setAgreeButton();
                    setRejectButton();

                }
            }
        }

    }

    /**
     * A positive press with empty text shows a toast and does not call finishErrand; a negative
     * press does nothing in this listener.
     */
    public void showReasonDialog() {
        if (null == reasonDialog) {
            reasonDialog = DefaultAlertDialog.buildEditAlert(activity, "请填写理由", "确定", "取消", 300, "", new DefaultAlertDialog.ButtonListener() {
                @Override
                public void onPositive(String content) {
                    if (!TextUtils.isEmpty(content)) {
                        presenter.finishErrand(content);
                    } else {
                        AppUtils.showToast(context, "请输入理由");
                    }

                }

                @Override
                public void onNegative() {
                }
            });
        }
        reasonDialog.show();
    }
}

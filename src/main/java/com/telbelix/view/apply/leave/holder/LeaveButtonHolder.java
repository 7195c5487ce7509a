package com.telbelix.view.apply.leave.holder;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telbelix.leave.presenter.LeaveDetailPresenter;
import com.telbelix.view.apply.leave.LeaveDetailActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.apply.LeaveSpDetail;
import com.talvoria.qtx.model.apply.MyLeave;

/**
 * The two bottom buttons of the leave detail pager (page 0 form, page 1 flow), written from its
 * callers after the errand ButtonHolder: the applicant may withdraw a pending leave, the approver
 * agrees or rejects.
 */
public class LeaveButtonHolder {
    LeaveDetailActivity activity;
    LeaveDetailPresenter presenter;
    MyLeave leave;
    Button btnLeft;
    Button btnRight;
    LinearLayout llBottom;
    AlertDialog reasonDialog;
    int currentPage = -1;
    boolean hasBottomButtons;
    String leftText, rightText;
    View.OnClickListener leftListener, rightListener;

    public LeaveButtonHolder(LeaveDetailActivity activity, LeaveDetailPresenter presenter, MyLeave leave) {
        this.activity = activity;
        this.presenter = presenter;
        this.leave = leave;
        btnLeft = activity.findViewById(R.id.btn_left);
        btnRight = activity.findViewById(R.id.btn_right);
        llBottom = activity.findViewById(R.id.ll_bottom);
    }

    public static boolean hasPageButtons(LeaveSpDetail detail, int page) {
        if (detail == null || !"0".equals(detail.getBpm_status_())) return false;
        if (detail.isMy() && page == R.id.page_form) return true;
        return "1".equals(detail.getIsNeedMeSp());
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void updateButtons(LeaveSpDetail detail, int page) {
        leftText = rightText = null;
        leftListener = rightListener = null;
        if (hasPageButtons(detail, page)) {
            if ("1".equals(detail.getIsNeedMeSp())) {
                leftText = "同意";
                leftListener = v -> presenter.agree();
            }
            if (detail.isMy()) {
                rightText = "撤销申请";
                rightListener = v -> showReasonDialog();
            } else {
                rightText = "拒绝";
                rightListener = v -> presenter.showRejectDialog();
            }
        }
        setButtons();
    }

    void setButtons() {
        hasBottomButtons = leftText != null || rightText != null;
        llBottom.setVisibility(hasBottomButtons ? View.VISIBLE : View.GONE);
        btnLeft.setVisibility(leftText == null ? View.GONE : View.VISIBLE);
        btnLeft.setText(leftText);
        btnLeft.setOnClickListener(leftListener);
        btnRight.setVisibility(rightText == null ? View.GONE : View.VISIBLE);
        btnRight.setText(rightText);
        btnRight.setOnClickListener(rightListener);
    }

    /**
     * Recomputes the buttons once the page is more than half scrolled in, and fades the bar.
     */
    public void onPageChanged(LeaveSpDetail detail, int position, float offset) {
        if (offset >= 0.5) position++;
        if (currentPage != position) {
            currentPage = position;
            updateButtons(detail, position == 0 ? R.id.page_form : R.id.page_flow);
        }
        llBottom.setAlpha(hasBottomButtons ? Math.abs(1 - offset * 2) : 0);
    }

    void showReasonDialog() {
        if (reasonDialog == null) {
            reasonDialog = DefaultAlertDialog.buildEditAlert(activity, "请填写理由", "确定", "取消", 300, "", new DefaultAlertDialog.ButtonListener() {
                @Override
                public void onPositive(String content) {
                    if (!TextUtils.isEmpty(content)) {
                        presenter.withdraw(content);
                    } else {
                        AppUtils.showToast(activity, "请输入理由");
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

/*
 * Displays attendance results as a two-level list of RuleModel items: type 1 rows are rule titles
 * and type 2 rows are single sign records. Each bind passes through convert and bindRule to
 * ViewHolder.init, which branches on the item type, looks up that layout's views and fills them.
 * For a record it shows the actual sign time relative to the record's day and the expected time
 * with a same-day or next-day label. It also picks a status colour from the status code and the
 * current clock. Title rows show an up or down arrow that follows the item's open flag.
 */
package com.telbelix.view.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.extensions.DensityUtils;
import com.telbelix.model.KqSettlementDetail;
import com.telbelix.model.RuleModel;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class SignCalendarAdapter extends BaseMultiItemQuickAdapter<RuleModel, SignCalendarAdapter.ViewHolder> {

    public SignCalendarAdapter(List data) {
        super(data);
        // Types 1 and 2 map to the title and record layouts; init branches on the same numbers, so
        // the two must stay in step.
        addItemType(1, R.layout.item_sign_calendar_title);
        addItemType(2, R.layout.item_sign_calendar_item);
    }

    /**
     * Exposes the base adapter's protected mContext to the inner holder, whose constructor needs
     * it to load drawables.
     */
    public static final Context contextOf(SignCalendarAdapter adapter) {
        return adapter.mContext;
    }

    protected void bindRule(SignCalendarAdapter.ViewHolder viewHolder, RuleModel body) {
        viewHolder.init(body);
    }

    @Override
    public void convert(ViewHolder baseViewHolder, RuleModel ruleModel) {
        bindRule(baseViewHolder,ruleModel);
    }

    public final class ViewHolder extends BaseViewHolder {

        /**
         * One holder class serves both layouts, so init looks its views up again on every bind,
         * and fields for the other layout may be stale or null.
         */
        private final int COLOR_POINT_GREY = Color.parseColor("#d2d2d2");
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvExceptTime;
        private TextView tvStatus;
        private Drawable arrowDown,arrowUp;
        private View vPoint;

        public ViewHolder(View view) {
            super(view);
            // Both arrows are loaded once per holder; setCompoundDrawables, used for title rows,
            // does not size drawables itself, so each arrow goes through DensityUtils.withBounds
            // first.
            arrowDown = ContextCompat.getDrawable(contextOf(SignCalendarAdapter.this), R.drawable.arrow_grey_down);
            if(arrowDown!=null)
                arrowDown = DensityUtils.withBounds(arrowDown);
            arrowUp = ContextCompat.getDrawable(contextOf(SignCalendarAdapter.this), R.drawable.arrow_grey_up);
            if(arrowUp!=null)
                arrowUp = DensityUtils.withBounds(arrowUp);

        }

        public final void init(RuleModel item) {
            if (item.getItemType() == 2) {
                this.tvTime = (TextView) DensityUtils.findItemTextView(this, R.id.tv_time);
                this.tvExceptTime = (TextView) DensityUtils.findItemTextView(this, R.id.tv_except_time);
                this.tvStatus = (TextView) DensityUtils.findItemTextView(this, R.id.tv_status);
                this.vPoint = DensityUtils.findItemView(this, R.id.v_point);
                KqSettlementDetail kqSettlementDetail = item.getKqSettlementDetail();
                // -1 marks a record with no actual sign; otherwise the actual sign time is an
                // offset that is added to getDay to give the absolute time.
                if (-1L != kqSettlementDetail.getActualSignTime()) {
                    long signTime = kqSettlementDetail.getActualSignTime() + kqSettlementDetail.getDay();
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(kqSettlementDetail.getDay());
                    // Year times 1000 plus day-of-year gives an ordered day key because
                    // day-of-year never exceeds 366: day 365 of year Y gives Y*1000+365, and day 1
                    // of year Y+1 gives Y*1000+1001, a difference of 636, which counts as a later
                    // day.
                    int du = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
                    c.setTimeInMillis(signTime);
                    int compareDay = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR) - du;
                    String time = DateUtils.timeFormat.format(new Date(signTime));
                    // A positive difference means the sign fell on a later calendar day (次日, next
                    // day) and a negative one an earlier day (昨日, previous day); the same day
                    // shows the bare time.
                    if (compareDay > 0) {
                        if (tvTime != null)
                            tvTime.setText("次日 " + time);
                    } else if (compareDay < 0) {
                        if (tvTime != null)
                            tvTime.setText("昨日 " + time);
                    } else if (tvTime != null) {
                        tvTime.setText(time);
                    }
                } else {
                    // Without an actual sign, sign type 0 shows 未签到 (not signed in) and any other
                    // type shows 未签退 (not signed out).
                    if (tvTime != null)
                        tvTime.setText(Intrinsics.areEqual("0", kqSettlementDetail.getSignType()) ? "未签到" : "未签退");
                }

                // A fresh grey oval is set on each record bind, so a recycled row does not keep a
                // dot drawable from an earlier item.
                GradientDrawable vPointDrawable = new GradientDrawable();
                vPointDrawable.setShape(GradientDrawable.OVAL);
                vPointDrawable.setColor(COLOR_POINT_GREY);
                ViewCompat.setBackground(vPoint, vPointDrawable);

                // The expected time is an offset from the day: below 86400000 ms, such as 32400000
                // for 09:00, it is labelled 当日 (same day); otherwise it is 次日, so 90000000 reads
                // as 01:00 on the next day.
                String dayDesc = "次日";
                long signTime = kqSettlementDetail.getExpectSignTime();
                // one day in milliseconds
                if (signTime < 86400000) {
                    dayDesc = "当日";
                }

                // The format receives the absolute time, so an offset past one day still prints
                // the clock time on the following day.
                String hourMinutes = DateUtils.hourMinuteFormat.format(new Date(signTime + item.getKqSettlementDetail().getDay()));
                // Sign type 0 reads as 上班 (start of work) and any other type as 下班 (end of work).
                String workDesc = Intrinsics.areEqual("0", kqSettlementDetail.getSignType()) ? "上班" : "下班";
                if (tvExceptTime != null)
                    tvExceptTime.setText(dayDesc + hourMinutes + workDesc);

                if (tvStatus != null)
                    tvStatus.setText(kqSettlementDetail.getResult());

                // Edge of the allowed window: for sign type 0 it is the expected time minus
                // getBefore, otherwise plus getAfter because the subtracted value is negated. An
                // offset of 32400000 with before 1800000 gives getDay plus 30600000.
                long specSignTime = kqSettlementDetail.getExpectSignTime() + kqSettlementDetail.getDay() - (Intrinsics.areEqual(kqSettlementDetail.getSignType(), "0") ? kqSettlementDetail.getBefore() : -kqSettlementDetail.getAfter());


                int color = 0;
                // Status 1 is green and 0 red. Status -1 is red once specSignTime has passed, and
                // before then red only if an actual sign exists. Any other status leaves color at
                // 0.
                if (Intrinsics.areEqual(kqSettlementDetail != null ? kqSettlementDetail.getStatus() : null, "1")) {
                    color = Color.parseColor("#29d798");
                } else if (Intrinsics.areEqual(kqSettlementDetail != null ? kqSettlementDetail.getStatus() : null, "0")) {
                    color = Color.parseColor("#fe0000");
                } else if (Intrinsics.areEqual(kqSettlementDetail != null ? kqSettlementDetail.getStatus() : null, "-1") && specSignTime > System.currentTimeMillis()) {
                    if (kqSettlementDetail != null && kqSettlementDetail.getActualSignTime() == -1L) {
                        color = 0;
                    } else {
                        color = Color.parseColor("#fe0000");
                    }
                } else if (Intrinsics.areEqual(kqSettlementDetail != null ? kqSettlementDetail.getStatus() : null, "-1") && specSignTime <= System.currentTimeMillis()) {
                    color = Color.parseColor("#fe0000");
                }

                // Color 0 doubles as the hidden state: the badge is removed from layout and its
                // background replaced by an empty ColorDrawable, so a recycled row drops any
                // earlier outline.
                if (color == 0) {
                    if (tvStatus != null)
                        tvStatus.setVisibility(View.GONE);
                    ViewCompat.setBackground(tvStatus, new ColorDrawable());
                } else {
                    if (tvStatus != null)
                        tvStatus.setVisibility(View.VISIBLE);
                    if (tvStatus != null)
                        tvStatus.setTextColor(color);
                    // Badge outline: a 1 px stroke in the status colour with 8 dp rounded corners,
                    // built on each bind so every row gets its own drawable.
                    GradientDrawable tvStatusDrawable = new GradientDrawable();
                    tvStatusDrawable.setShape(GradientDrawable.RECTANGLE);
                    tvStatusDrawable.setCornerRadius((float) AppUtils.dpToPx(8.0f));
                    tvStatusDrawable.setStroke(1, color);
                    ViewCompat.setBackground(tvStatus, tvStatusDrawable);
                }
            } else if (item.getItemType() == 1) {
                this.tvTitle = (TextView) DensityUtils.findItemTextView(this, R.id.tv_title);
                if (tvTitle != null)
                    tvTitle.setText(item.getKqSettlementInfo().getKqRuleName());
                // An arrow appears only for titles whose settlement info has a non-empty id,
                // pointing up when the item is open and down when it is closed.
                if (!TextUtils.isEmpty(item.getKqSettlementInfo().getId_())) {
                    if (item.isOpen()) {
                        if (tvTitle != null)
                            tvTitle.setCompoundDrawables(null, null, arrowUp, null);
                    } else {
                        if (tvTitle != null)
                            tvTitle.setCompoundDrawables(null, null, arrowDown, null);
                    }
                } else {
                    // Clearing the drawables matters for recycled holders, which may still carry
                    // an arrow from an earlier title.
                    if (tvTitle != null)
                        tvTitle.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

}

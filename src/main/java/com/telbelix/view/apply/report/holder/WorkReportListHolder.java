/*
 * Binds one row of a report list and wires its click behaviour, choosing between two layouts by
 * the type passed to initView. With type 1 the row shows a form icon, opens the report detail on
 * click and offers deletion on long press. Deletion calls the form API and, on success, posts a
 * REFRESH event through EventBus. Any other type shows the creator's avatar, name and department,
 * styles the title by read state, and opens the detail with the flag "1" and the read time.
 * ButterKnife must bind the views in the constructor before initView runs.
 */
package com.telbelix.view.apply.report.holder;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbelix.api.FormApi2;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.report.WorkReportDetailActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.event.ActionEvent;
import com.talvoria.qtx.model.report.MyReportBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkReportListHolder extends BaseViewHolder {
    @BindView(R.id.report_icon) ImageView icon;
    @BindView(R.id.report_name) TextView name;
    @BindView(R.id.tv_time) TextView time;
    @BindView(R.id.report_summary) TextView summary;
    @BindView(R.id.creator_name) TextView creator_name;

    Context context;
    /**
     * Each holder builds its own FormApi2 instance here; only the delete request uses it.
     */
    FormApi2 api = RFUtil.initApi(FormApi2.class, false);

    public WorkReportListHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Kept for the colour lookups in initView; the click handlers use itemView.getContext()
        // instead, and their casts to Activity and BaseActivity require that context to be a
        // BaseActivity.
        context = view.getContext();
    }

    /**
     * Runs on every bind, so each branch sets visibility, colour and listeners again to replace
     * whatever a recycled row carried.
     */
    public void initView(MyReportBean report, int type) {
        boolean isReport = (type == 1);

        name.setText(report.getDef_name_());
        summary.setText(report.getSummary_());

        try {
            // The create time must match "yyyy-MM-dd HH:mm"; on a ParseException the error is only
            // logged and the time view is not set in this call.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(report.getCreate_time_());
            String timeStr = DateUtils.formatRelativeTime(date);
            time.setText(timeStr);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (isReport) {//我的汇报列表
            name.setTextColor(ContextCompat.getColor(context, R.color.common_dark_grey));
            ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(report.getForm_def_icon_()), icon);
            creator_name.setVisibility(View.GONE);
            // The detail for the user's own list is opened with a null flag and read time 0,
            // unlike the other branch.
            itemView.setOnClickListener(view -> itemView.getContext().startActivity(WorkReportDetailActivity.newIntent(itemView.getContext(), report.getId_(), report.getDef_name_(), null, 0)));
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DefaultAlertDialog.buildDefaultAlert((Activity) itemView.getContext(), "确定删除？\n删除后该汇报将无法恢复", "确定", "取消", new DefaultAlertDialog.ButtonListener() {
                        @Override
                        public void onPositive(String s) {
                            ((BaseActivity)itemView.getContext()).showProgress();
                            // The progress indicator shown just above is dismissed in both
                            // handleResult and onError, so either outcome clears it.
                            api.deleteFormData(report.getId_()).subscribe(new RxObserver() {
                                public void handleResult(BaseParser parser) {
                                    super.onNext(parser);
                                    ((BaseActivity)itemView.getContext()).dismissProgress();
                                    if (parser.isSuccess()) {
                                        AppUtils.showToast(itemView.getContext(), parser.getBaseRetrofitBean().getMsg());
                                        // Posting REFRESH lets whatever list listens reload
                                        // without this holder holding the adapter; the server
                                        // message is toasted in both outcomes.
                                        EventBus.getDefault().post(new ActionEvent(ActionEvent.Action.REFRESH));
                                    } else {
                                        AppUtils.showToast(itemView.getContext(), parser.getBaseRetrofitBean().getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    ((BaseActivity)itemView.getContext()).dismissProgress();
                                }

                                @Override
                                public void onNext(Object o) {
                                    // Every emitted item is cast to BaseParser and routed through
                                    // handleResult.
                                    handleResult((BaseParser) o);
                                }
                            });
                        }

                        @Override
                        public void onNegative() {

                        }
                    }).show();
                    // Returning true consumes the long press, so no click follows when the finger
                    // lifts.
                    return true;
                }
            });
        } else {
            ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(report.getCreator_head_pic_()), icon);
            creator_name.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Two trailing spaces separate the name from the department, and the span offsets
            // below count them. Example: creator "Ab" gives "Ab  " of length 4, and department
            // "Sales" of length 5 makes the span cover 4 to 9.
            String creatorName = report.getCreator_name_() + "  ";
            String deptName = report.getDept_name_();
            builder.append(creatorName);
            String tmp = "" + creatorName;
            builder.append(deptName);
            int nameStart = tmp.length();
            int nameEnd = nameStart + deptName.length();
            // Both spans share this range, so only the department text takes the hint colour and
            // shrinks to 0.8 of the base size.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_text_hint)), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.8f), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tmp += deptName;
            creator_name.setText(builder);

            // A read time of 0 marks the report as unread, drawn dark grey with fake bold;
            // otherwise the title is light grey and not bold.
            if (report.getRead_time_() == 0) {
                name.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.common_dark_grey));
                name.getPaint().setFakeBoldText(true);
            } else {
                name.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.common_text_light_grey));
                name.getPaint().setFakeBoldText(false);
            }
            itemView.setOnClickListener(v -> {
                // The title is greyed before the detail opens so the row already looks read on
                // return; the bold flag stays until the next bind.
                name.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.common_text_light_grey));
                itemView.getContext().startActivity(WorkReportDetailActivity.newIntent(itemView.getContext(), report.getId_(), report.getDef_name_(), "1", report.getRead_time_()));
            });
        }
    }
}

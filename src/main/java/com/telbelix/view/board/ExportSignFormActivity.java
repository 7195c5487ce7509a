/*
 * Screen for exporting attendance spreadsheets: it takes a start date, an end date and a
 * department, builds a download URL for one of four export endpoints, and hands it to
 * DownloadHelper. Both dates start as the "time" extra, and the department starts from the intent
 * extras and can be replaced by the department picker's result. Each download id the helper
 * returns is stored in downloadFiles. A receiver registered in onCreate listens for the system's
 * download-complete broadcast, opens the matching file and drops its entry; onDestroy unregisters
 * it.
 */
package com.telbelix.view.board;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.telbelix.model.DeptBean;
import com.telbelix.view.sys.ChoiceDeptActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.DownloadHelper;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.download.CommonDownLoadFile;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 导出考勤表界面
 */

public class ExportSignFormActivity extends BaseActivity {
    @BindView(R.id.cusTopBar) CusTopBar cusTopBar;
    @BindView(R.id.tv_time_st) TextView time_st;
    @BindView(R.id.tv_time_et) TextView time_et;
    @BindView(R.id.tv_depart) TextView depart;
    @BindView(R.id.sv_content) CusScrollView sv_content;
    @BindView(R.id.rl_time) RelativeLayout rl_time;
    @BindView(R.id.cus_row_time) CusTableRow cus_row_time;
    @BindView(R.id.cus_row_depart) CusTableRow cus_row_depart;
    //导出表的下载方法
    private DownloadHelper downloader = new DownloadHelper();
    /**
     * Maps DownloadManager ids to the files queued from this screen, so completions of unrelated
     * downloads are ignored.
     */
    private Map<Long, CommonDownLoadFile> downloadFiles = new HashMap<>();
    private BroadcastReceiver downloadReceiver;
    Calendar calendar;
    /**
     * Passed to the picker so it can show the current selection, then replaced by the picker's
     * result.
     */
    private ArrayList<DeptBean> selectedDepts = new ArrayList<>();

    /**
     * Request code matched in onActivityResult to recognise the department picker's result.
     */
    private int deptRequestCode = 7753;
    String deptId;
    String deptName;
    /**
     * Holds the "time" extra that seeds both date fields.
     */
    String startTime;

    public static Intent newIntent(Context context, String month, String deptId, String deptName){
        Intent intent = new Intent(context, ExportSignFormActivity.class);
        intent.putExtra("time", month);
        intent.putExtra("deptId", deptId);
        intent.putExtra("deptName", deptName);
        return intent;
    }

    /**
     * The name embeds the department and the dates currently shown in the two fields, plus the
     * current time from DateUtils.dateTimeFormat, giving prefix_department(start至end)_time.xls.
     */
    private String buildFileName(String preName) {
        String timeStr = DateUtils.dateTimeFormat.format(new Date());
        String postfix =  ".xls";
        return preName + "_" + deptName + "(" + time_st.getText() + "至" + time_et.getText() + ")" + "_" + timeStr + postfix;
    }

    private void showDatePicker(TextView textView, boolean isStart) {

        // Starts from now; the field's current date replaces it below when it parses.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String curQueryStartDateStr = textView.getText().toString();

        // An empty field or an unparsable date leaves the picker on today's date; a parse error is
        // only logged.
        if(!TextUtils.isEmpty(curQueryStartDateStr)) {

            try {
                calendar.setTime(DateUtils.dateFormat.parse(curQueryStartDateStr));
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }else {
            calendar.setTime(new Date());
        }

        DefaultAlertDialog.DatePickerBuilder datePickerBuilder = new DefaultAlertDialog.DatePickerBuilder(mContext);
        datePickerBuilder.setTitle(isStart ? "请选择开始时间" : "请选择结束时间");
        datePickerBuilder.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based and goes to the picker unchanged.
        datePickerBuilder.setMonth(calendar.get(Calendar.MONTH));
        datePickerBuilder.setDay(calendar.get(Calendar.DATE));
        datePickerBuilder.setListener((view1, year, monthOfYear, dayOfMonth) -> {
            // The picker's month is zero-based, so 1 is added before formatting; month index 2
            // becomes 3. Reopening the picker parses this text with DateUtils.dateFormat.
            textView.setText(view1.getYear() + "-" + AppUtils.formatDecimalDeprecated(view1.getMonth() + 1, "00") + "-" + AppUtils.formatDecimalDeprecated(view1.getDayOfMonth(), "00"));
        });
        datePickerBuilder.build().show();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_export_form, false);
        // The receiver is registered here and removed in onDestroy, so completions are handled
        // only while this screen exists.
        registerDownloadReceiver();
        initData();
    }

    private void initData() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setTitle("导出考勤表");
        startTime = getIntent().getStringExtra("time");
        deptId = getIntent().getStringExtra("deptId");
        deptName = getIntent().getStringExtra("deptName");
        depart.setText(deptName);
        // Both ends of the range start at the same value; buildQueryString reads the text fields,
        // not startTime.
        time_st.setText(startTime);
        time_et.setText(startTime);
    }

    /**
     * Sends the two fields' texts as they are, as "st=<start>&et=<end>"; after a change, both
     * texts come from the date picker's format.
     */
    private String buildQueryString() {
        String st = "st=" + time_st.getText().toString();
        String et = "et=" + time_et.getText().toString();
        return st + "&" + et;
    }

    @OnClick(R.id.tv_time_st)
    void setTime_st(View view) {
        showDatePicker(time_st , true);
    }

    @OnClick(R.id.tv_time_et)
    void setTime_et(View view) {
        showDatePicker(time_et , false);
    }

    @OnClick(R.id.tv_depart)
    void depart(View view) {
        Intent intent;
        // Users with create or manager authority get the single-type picker from createIntent;
        // others get the multi-select picker. Both receive the current selection.
        if (AppEnvironment.getCurrentUser().isHasCreateOrManagerAuthority()) {//管理员权限
            intent = ChoiceDeptActivity.createIntent(mContext, 1, selectedDepts, 0);
        } else {
            intent = ChoiceDeptActivity.createMultiSelectIntent(mContext, selectedDepts);
        }
        startActivityForResult(intent, deptRequestCode);
    }

    @OnClick(R.id.tv_collect_form)
    void collect_form(View view) {
        CommonDownLoadFile downloadFile = new CommonDownLoadFile();
        // The four export methods differ only in endpoint path and file-name prefix. Each passes
        // openId, orgId, deptId, the date range and a millisecond timestamp ts, which makes each
        // request URL distinct.
        String sb = UrlConfig.getFileRoot() + "/anno/kanban/group/export/exportCollectView?" +
                "openId=" + AppEnvironment.getInstance().getOpenId()
                + "&orgId=" + AppEnvironment.getCurrentUser().getMrOrg().getId_()
                + "&deptId=" + deptId
                + "&" + buildQueryString()
                + "&ts=" + System.currentTimeMillis();
        downloadFile.setFilePath(sb);
        downloadFile.setOriginal_name_(buildFileName("考勤汇总表"));
        // The callback stores the id so the receiver can match the finished download back to this
        // file.
        downloader.downloadWithCallback(mContext, downloadFile, id -> downloadFiles.put(id, downloadFile));
    }

    @OnClick(R.id.tv_detail_form)
    void detail_form(View view) {
        CommonDownLoadFile downloadFile = new CommonDownLoadFile();
        String sb = UrlConfig.getFileRoot() + "/anno/kanban/group/export/exportDetailV2View?" +
                "openId=" + AppEnvironment.getInstance().getOpenId()
                + "&orgId=" + AppEnvironment.getCurrentUser().getMrOrg().getId_()
                + "&deptId=" + deptId
                + "&" + buildQueryString()
                + "&ts=" + System.currentTimeMillis();
        downloadFile.setFilePath(sb);
        downloadFile.setOriginal_name_(buildFileName("考勤明细表") );
        downloader.downloadWithCallback(mContext, downloadFile, id -> downloadFiles.put(id, downloadFile));
    }

    @OnClick(R.id.tv_leave)
    void leave(View view) {
        CommonDownLoadFile downloadFile = new CommonDownLoadFile();
        String sb = UrlConfig.getFileRoot() + "/anno/kanban/group/export/qjExportView?" +
                "openId=" + AppEnvironment.getInstance().getOpenId()
                + "&orgId=" + AppEnvironment.getCurrentUser().getMrOrg().getId_()
                + "&deptId=" + deptId
                + "&" + buildQueryString()
                + "&ts=" + System.currentTimeMillis();
        downloadFile.setFilePath(sb);
        downloadFile.setOriginal_name_(buildFileName("人员请假记录")) ;
        downloader.downloadWithCallback(mContext, downloadFile, id -> downloadFiles.put(id, downloadFile));
    }

    @OnClick(R.id.tv_errand)
    void errand(View view) {
        CommonDownLoadFile downloadFile = new CommonDownLoadFile();
        String sb = UrlConfig.getFileRoot() + "/anno/kanban/group/export/cxExportView?" +
                "openId=" + AppEnvironment.getInstance().getOpenId()
                + "&orgId=" + AppEnvironment.getCurrentUser().getMrOrg().getId_()
                + "&deptId=" + deptId
                + "&" + buildQueryString()
                + "&ts=" + System.currentTimeMillis();
        downloadFile.setFilePath(sb);
        downloadFile.setOriginal_name_(buildFileName("人员出行记录"));
        downloader.downloadWithCallback(mContext, downloadFile, id -> downloadFiles.put(id, downloadFile));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base class.
        if (requestCode != deptRequestCode) return;
        // The selection is read from a static on ChoiceDeptActivity, not from the returned Intent.
        // Only the first selected department becomes deptId and deptName, and an empty list keeps
        // the previous department.
        if (ChoiceDeptActivity.getSelectedDepts() != null) {
            selectedDepts = ChoiceDeptActivity.getSelectedDepts();
            if (selectedDepts != null && selectedDepts.size() > 0) {
                deptId = selectedDepts.get(0).getDeptId();
                deptName = selectedDepts.get(0).getDeptName();
                depart.setText(deptName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }

    public void registerDownloadReceiver() {
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults to -1 when the extra is absent, which matches no stored id.
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadFiles.get(downloadApkId) != null) {
                    AppUtils.showToast(mContext, "下载成功");
                    // The file is opened before its entry is removed, since the same map lookup
                    // supplies it.
                    downloader.openFile(downloadFiles.get(downloadApkId), mContext);
                    downloadFiles.remove(downloadApkId);
                }
            }
        };
        // A failed registration is only logged; downloads still start, but their completion would
        // not open the file.
        try {
            mContext.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    public void unregisterDownloadReceiver() {
        // Skipped if no receiver was created; unregister errors, such as for a receiver that
        // failed to register, are logged instead of crashing onDestroy.
        if (downloadReceiver != null) {
            try {
                mContext.unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

}

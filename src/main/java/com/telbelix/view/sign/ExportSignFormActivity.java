/*
 * A screen for exporting attendance spreadsheets: the user picks a start date, an end date and a
 * department, then taps one of four buttons, each of which asks DownloadHelper to fetch a
 * different server export. Each button builds the request URL from the current user, the
 * department and the two date fields, names the file with getFileName, and stores the returned
 * download id in fileMap. A BroadcastReceiver, registered in onCreate and unregistered in
 * onDestroy, waits for DownloadManager completion broadcasts, opens the file whose id is in
 * fileMap, and then drops that entry. The department comes back from ChoiceDeptActivity through
 * onActivityResult and replaces deptId and deptName.
 */
package com.telbelix.view.sign;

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
import com.talvoria.qtx.custom.tools.AppLog;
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

public class ExportSignFormActivity extends BaseActivity {
    @BindView(R.id.topBar)
    CusTopBar cusTopBar;
    @BindView(R.id.sv_content)
    CusScrollView sv_content;
    @BindView(R.id.cus_row_time)
    CusTableRow cus_row_time;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.tv_time_st)
    TextView time_st;
    @BindView(R.id.tv_time_et)
    TextView time_et;
    @BindView(R.id.cus_row_depart)
    CusTableRow cus_row_depart;

    @BindView(R.id.tv_depart)
    TextView depart;
    /**
     * Rebuilt on every showDatePicker call, so it only holds the seed date of the latest dialog.
     */
    Calendar calendar;
    /**
     * Initial date from the launching intent; both date fields start with it, so the default range
     * is a single day.
     */
    String time;
    String deptId;
    String deptName;
    private DownloadHelper downloader = new DownloadHelper();
    // 下载文件
    private Map<Long, CommonDownLoadFile> fileMap = new HashMap<Long, CommonDownLoadFile>();
    private BroadcastReceiver downloadReceiver;
    // 选中的部门
    private ArrayList<DeptBean> selectedDepts = new ArrayList<>();
    /**
     * Passed to startActivityForResult in depart and compared in onActivityResult to recognise the
     * department picker's result.
     */
    private int requestCode = 7753;

    /**
     * Produces type_dept(start至end)_now.xls, with now formatted by DateUtils.dateTimeFormat; for
     * example type T, department D and dates S and E give "T_D(S至E)_<now>.xls".
     */
    private String getFileName(String type) {
        StringBuilder sb = new StringBuilder();
        sb.append(type).append("_").append(deptName).append("(").append(time_st.getText()).append("至").append(time_et.getText())
                .append(")").append("_").append(DateUtils.dateTimeFormat.format(new Date())).append(".xls");
        return sb.toString();
    }

    /**
     * Uses the department id from the intent or the picker, falling back to the current user's
     * organisation id when none is set.
     */
    private String getDeptParam() {
        return TextUtils.isEmpty(deptId) ? String.valueOf(AppEnvironment.getCurrentUser().getMrOrg().getId_()) : deptId;
    }

    /**
     * Seeds the dialog with the date already in the field, parsed by DateUtils.dateFormat; an
     * empty field or a failed parse leaves the calendar at today.
     */
    private void showDatePicker(final TextView textView, boolean isStart) {
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String date = textView.getText().toString();
        if (!TextUtils.isEmpty(date)) {
            try {
                calendar.setTime(DateUtils.dateFormat.parse(date));
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            calendar.setTime(new Date());
        }
        DefaultAlertDialog.DatePickerBuilder dayBuilder = new DefaultAlertDialog.DatePickerBuilder(mContext);
        dayBuilder.setTitle(isStart ? "请选择开始时间" : "请选择结束时间");
        dayBuilder.setYear(calendar.get(Calendar.YEAR));
        dayBuilder.setMonth(calendar.get(Calendar.MONTH));
        dayBuilder.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // DatePicker months are zero-based, so one is added, and month and day are padded to two
        // digits: month index 0 and day 5 give "-01-05" after the year.
        dayBuilder.setListener((view, year, monthOfYear, dayOfMonth) -> textView.setText(view.getYear() + "-" + AppUtils.formatDecimalDeprecated(view.getMonth() + 1, "00") + "-" + AppUtils
                .
                        formatDecimalDeprecated(view.getDayOfMonth(), "00")));

        dayBuilder.build().show();
    }

    private void initData() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setTitle("导出考勤表");
        time = getIntent().getStringExtra("time");
        deptId = getIntent().getStringExtra("deptId");
        deptName = getIntent().getStringExtra("deptName");
        depart.setText(deptName);
        time_st.setText(time);
        time_et.setText(time);

    }

    @OnClick(R.id.tv_time_st)
    void setTime_st(View view) {
        showDatePicker(time_st, true);
    }

    @OnClick(R.id.tv_time_et)
    void setTime_et(View view) {
        showDatePicker(time_et, false);
    }

    /**
     * 文件下载接收器
     */
    public void registerDownloadReceiver() {
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without a download id yields -1, which is never a key in fileMap.
                long completeDownLoadFileId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (fileMap.get(completeDownLoadFileId) != null) {
                    AppUtils.showToast(mContext, "下载成功");
                    downloader.openFile(fileMap.get(completeDownLoadFileId), mContext);
                    // Removing the entry means a repeated completion broadcast for the same id
                    // does not open the file again.
                    fileMap.remove(completeDownLoadFileId);
                }
            }
        };

        try {
            // A registration failure is only logged; downloadReceiver stays set, and
            // unregisterDownloadReceiver catches the exception that follows.
            mContext.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 注销下载receiver
     */
    public void unregisterDownloadReceiver() {
        // Skips unregistering when registerDownloadReceiver never ran.
        if (downloadReceiver != null) {
            try {
                mContext.unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 考勤汇总表
     */
    @OnClick(R.id.btn_collect_form)
    void collect_form(View view) {
        // The summary export; the other three export methods follow the same steps and differ only
        // in endpoint path and file name prefix.
        CommonDownLoadFile commonDownLoadFile = new CommonDownLoadFile();
        // st and et are sent as the raw field text, and ts is the current time in milliseconds, so
        // two requests never share a URL.
        commonDownLoadFile.setFilePath(UrlConfig.getFileRoot() + "/anno/kanban/group/export/exportCollectView?openId=" + AppEnvironment.getInstance().getOpenId() +
                "&orgId=" + AppEnvironment.getCurrentUser().getMrOrg().getId_() + "&deptId=" + getDeptParam()
                + "&st=" + time_st.getText() + "&et=" + time_et.getText() + "&ts=" + System.currentTimeMillis());
        AppLog.error("-------------"+commonDownLoadFile.getFilePath());
        commonDownLoadFile.setOriginal_name_(getFileName("考勤汇总表"));
        // The callback receives the DownloadManager id, and storing it here is what lets the
        // completion receiver find and open this file.
        downloader.downloadWithCallback(mContext, commonDownLoadFile, downloadId -> {
            fileMap.put(downloadId, commonDownLoadFile);
        });

    }

    /**
     * 考勤明细表
     */
    @OnClick(R.id.btn_detail_form)
    void detail_form(View view) {
        // The detail export, with the same URL parameters and download tracking as collect_form.
        CommonDownLoadFile commonDownLoadFile = new CommonDownLoadFile();
        commonDownLoadFile.setFilePath(UrlConfig.getFileRoot() + "/anno/kanban/group/export/exportDetailV2View?openId=" + AppEnvironment.getInstance().getOpenId() +
                "&orgId=" + AppEnvironment.getCurrentUser().getMrOrg().getId_() + "&deptId=" + getDeptParam()
                + "&st=" + time_st.getText() + "&et=" + time_et.getText() + "&ts=" + System.currentTimeMillis());
        AppLog.error("-------------"+commonDownLoadFile.getFilePath());
        commonDownLoadFile.setOriginal_name_(getFileName("考勤明细表"));
        downloader.downloadWithCallback(mContext, commonDownLoadFile, downloadId -> {
            fileMap.put(downloadId, commonDownLoadFile);
        });

    }

    /**
     * 人员请假记录
     */
    @OnClick(R.id.btn_leave)
    void leave(View view) {
        // The leave-record export, with the same URL parameters and download tracking as
        // collect_form.
        CommonDownLoadFile commonDownLoadFile = new CommonDownLoadFile();
        commonDownLoadFile.setFilePath(UrlConfig.getFileRoot() + "/anno/kanban/group/export/qjExportView?openId=" + AppEnvironment.getInstance().getOpenId() + "&orgId=" +
                AppEnvironment.getCurrentUser().getMrOrg().getId_() + "&deptId=" + getDeptParam()
                + "&st=" + time_st.getText() + "&et=" + time_et.getText() + "&ts=" + System.currentTimeMillis());
        AppLog.error("-------------"+commonDownLoadFile.getFilePath());
        commonDownLoadFile.setOriginal_name_(getFileName("人员请假记录"));
        downloader.downloadWithCallback(mContext, commonDownLoadFile, downloadId -> {
            fileMap.put(downloadId, commonDownLoadFile);
        });

    }

    /**
     * 人员出行记录
     */
    @OnClick(R.id.btn_errand)
    void errand(View view) {
        // The travel-record export, with the same URL parameters and download tracking as
        // collect_form.
        CommonDownLoadFile commonDownLoadFile = new CommonDownLoadFile();
        commonDownLoadFile.setFilePath(UrlConfig.getFileRoot() + "/anno/kanban/group/export/cxExportView?openId=" + AppEnvironment.getInstance().getOpenId() + "&orgId=" +
                AppEnvironment.getCurrentUser().getMrOrg().getId_() + "&deptId=" + getDeptParam() +
                "&st=" + time_st.getText() + "&et=" + time_et.getText() + "&ts=" + System.currentTimeMillis());
        AppLog.error("-------------"+commonDownLoadFile.getFilePath());
        commonDownLoadFile.setOriginal_name_(getFileName("人员出行记录"));
        downloader.downloadWithCallback(mContext, commonDownLoadFile, downloadId -> {
            fileMap.put(downloadId, commonDownLoadFile);
        });

    }

    @OnClick(R.id.tv_depart)
    void depart(View view) {
        // Users with create or manager authority get the picker built by createIntent with
        // arguments 1 and 0, and everyone else gets the multi-select picker; both receive the
        // current selection.
        Intent intent = AppEnvironment.getCurrentUser().isHasCreateOrManagerAuthority() ? ChoiceDeptActivity.createIntent(mContext,
                1, selectedDepts, 0) : ChoiceDeptActivity.createMultiSelectIntent
                (mContext, selectedDepts);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not consulted; the selection is read from ChoiceDeptActivity's
        // static getter, and only its first department is applied.
        if (requestCode == this.requestCode) {
            if (ChoiceDeptActivity.getSelectedDepts() != null) {
                selectedDepts = ChoiceDeptActivity.getSelectedDepts();
                if (selectedDepts != null && selectedDepts.size() > 0) {
                    deptId = selectedDepts.get(0).getDeptId();
                    deptName = selectedDepts.get(0).getDeptName();
                    depart.setText(deptName);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_export_form, false);
        // The receiver is registered before any export button can be tapped, so no completion
        // broadcast is missed.
        registerDownloadReceiver();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with registerDownloadReceiver in onCreate.
        unregisterDownloadReceiver();
    }
}

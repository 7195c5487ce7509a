/*
 * Shows a "work report" screen whose layout gets one extra view added from ExceptionView at
 * startup, after the base activity setup has bound the layout.
 */
package com.talvoria.qtx.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.widget.ExceptionView;

public class DeleteWorkReportActivity extends BaseActivity {
    @BindView(R.id.linear_delete_report)
    LinearLayout report;
    View divider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_delete_report);
        common_title.setText("工作汇报");

        // The view is created with a code of 13, which is passed as it stands, and it is added to
        // the end of the bound LinearLayout.
        divider = ExceptionView.create(this, 13);
        report.addView(divider);
    }
}

package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.dialog.ChangeCompanyFragment;
import com.talvoria.qtx.event.ChangeCompanyEvent;

public class CusChangeCompanyTopbar extends RelativeLayout {

    private TextView shortNameView;
    ImageView redPointView;

    public CusChangeCompanyTopbar(Context context) {
        super(context);
    }

    public CusChangeCompanyTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusChangeCompanyTopbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void showChangeCompanyDialog(final FragmentActivity ctx, final int currentIndex) {
        if (!AppUtils.isActivityAlive(ctx)) {
            return;
        }
        try {
            FragmentManager fm = ctx.getSupportFragmentManager();
            ChangeCompanyFragment changeCompanyFragment = ChangeCompanyFragment.newInstance(currentIndex);
            changeCompanyFragment.show(fm, "changeCompany");
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        //发送切换公司事件
        de.greenrobot.event.EventBus.getDefault().post(new ChangeCompanyEvent());
    }

    public void refreshView() {
        if (redPointView == null) {
            return;
        }
        redPointView.setVisibility(UnreadCountCache.countUnreadOthers() + UnreadCountCache.userYqjrCount > 0 ? View.VISIBLE : View.GONE);

        if (com.talvoria.qtx.custom.config.AppEnvironment.getCurrentUser() != null
                && AppEnvironment.getCurrentUser().getMrOrg() != null) {
            shortNameView.setText(AppEnvironment.getCurrentUser().getMrOrg().getShort_name_());
        } else {
            AppLog.error("SysConstanceUtil.getLoginUserBean() data null or mrOrg is null. Set shortname error.");
        }
    }

    public void setup(final FragmentActivity context, final int currentIndex) {
        shortNameView = (TextView) findViewById(R.id.company_shortname);
        ImageView changeTag = (ImageView) findViewById(R.id.img_right_change_company);
        redPointView = (ImageView) findViewById(R.id.img_redpoint);

        changeTag.setOnClickListener(v -> showChangeCompanyDialog(context, currentIndex));
        shortNameView.setOnClickListener(v -> showChangeCompanyDialog(context, currentIndex));

        refreshView();
    }
}

/*
 * Builds one page of a team board that shows a department's attendance in a web view, with a date
 * bar above it. The constructor inflates the layout, binds the two views and hooks the date bar.
 * loadDepartment then loads the page URL for today's date, and each later date change asks the
 * loaded page, through a script call, to show that day. The shared date format gives the URL
 * parameter and the script argument the same yyyy-MM-dd form.
 */
package com.telbelix.view.board.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBarForTeam;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TeamBoardAttendanceBaseViewHolder {
    @BindView(R.id.cus_breadview)
    CusWebView cus_breadview;
    @BindView(R.id.cus_date_bar)
    DateChooseTopBarForTeam dateChooseTopBar;

    private View rootView;
    public Context context;


    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public TeamBoardAttendanceBaseViewHolder(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.viewpager_item_teamboard_attendance, null);
        ButterKnife.bind(this, rootView);
        setupDateBar();
    }

    // Asks the loaded page to show the data of the chosen day
    private void loadDateInfo(Calendar calendar) {
        // The formatted text holds only digits and dashes, so it can sit inside the single quotes
        // of the script call with no escaping.
        String dateStr = dateFormat.format(calendar.getTime());
        // The page loaded by loadDepartment must already define loadInfo for this call to have any
        // effect.
        cus_breadview.runJavaScript("loadInfo('" + dateStr + "')");
    }

    private void setupDateBar() {
        // The listener is cleared first and set again only after today's date is chosen, so
        // nothing this holder does runs during that first setCurrentDate.
        dateChooseTopBar.setOnDateChangeListener(null);
        Calendar today = Calendar.getInstance();
        dateChooseTopBar.setCurrentDate(today);
        dateChooseTopBar.setOnDateChangeListener(date -> {
            loadDateInfo(date);
        });
    }

    public View getView() {
        return rootView;
    }

    public void loadDepartment(String orgNum) {

        Calendar today = Calendar.getInstance();
        dateChooseTopBar.setCurrentDate(today);
        // The date parameter uses the same format as the script call, so the first view matches
        // what choosing today on the bar would load.
        String detUrl = UrlConfig.getFileRoot() + "/anno/kanban/group/kaoqin?deptId=" + orgNum
                + "&date=" + dateFormat.format(today.getTime());
        cus_breadview.loadUrl(detUrl);
    }
}

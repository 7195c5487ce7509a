/*
 * Shows a paged list of welfare draws, lets the user open a coupon dialog for a tapped item, and
 * runs a draw against the server. loadList posts to the list endpoint and appends the results to
 * the adapter, either from the start or after the last loaded item's index. onItemClick stores the
 * tapped item in selectedItem and builds a CouponDialog whose state comes from that item. Every
 * dialog receives handler, and the codes handled there act on selectedItem, for example by running
 * drawWelfare or opening the details screen. drawWelfare reads the start and end differences in
 * the server reply to choose which dialog state to show.
 */
package com.talvoria.qtx.activity.welfare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.welfare.adapter.WelfareListAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppNameCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.coupon.CouponDialog;
import com.talvoria.qtx.model.welfare.WelfareListItem;
import com.talvoria.qtx.model.welfare.WelfareResult;
import com.talvoria.qtx.parse.ApiResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 福利列表
 */
public class WelfareListActivity extends BaseActivity implements AdapterView.OnItemClickListener, CusListviewData.ListCallback {
    @BindView(R.id.refresh_view)
    CusListviewData listviewData;

    WelfareListAdapter adapter;
    CouponDialog couponDialog;

    ListView listView;

    /**
     * Item last tapped in the list. It is assigned only in onItemClick, and handler codes 1 to 4
     * and the reply in drawWelfare read it, so those paths rely on a tap having set it first.
     */
    private WelfareListItem selectedItem;

    /**
     * Parses an item's start time string into a Date for the countdown shown in the WILL state.
     */
    private SimpleDateFormat dateFormat = DateUtils.dateTimeFormat;

    /**
     * Receives the message codes for this screen and is handed to each CouponDialog created here.
     * Code 0 reloads the list, 1 draws for the selected item, 2 shows an in-progress dialog and
     * reloads, and 3 and 4 both open the details screen for the selected item and close any open
     * dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    listviewData.refreshDelayed();
                    break;
                case 1://抽奖
                    drawWelfare(selectedItem.getHd_id_());
                    break;
                case 2:
                    // Replaces couponDialog with a fresh in-progress dialog for the same selected
                    // item; the list refresh that follows lets the rows pick up a changed state.
                    couponDialog = new CouponDialog(handler);
                    couponDialog.setState(CouponDialog.STATE.ING);
                    couponDialog.show(getFragmentManager(), selectedItem.getHd_id_());
                    listviewData.refreshDelayed();
                    break;
                case 3://福利详情
                    Intent i1 = new Intent(mContext, WelfareDetailsActivity.class);
                    i1.putExtra("hdId", selectedItem.getHd_id_());
                    startActivity(i1);
                    // couponDialog stays null until a dialog has been built, so the check skips
                    // the dismiss when none exists.
                    if (couponDialog != null)
                        couponDialog.dismiss();
                    break;
                case 4://福利详情
                    Intent i2 = new Intent(mContext, WelfareDetailsActivity.class);
                    i2.putExtra("hdId", selectedItem.getHd_id_());
                    startActivity(i2);
                    if (couponDialog != null)
                        couponDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public void registerEventBus() {
        // Empties the adapter and redraws before loading with no cursor, so the first page
        // replaces the old rows instead of following them.
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadList(null);
    }

    @Override
    public void unregisterEventBus() {
        // Cursor for the next page is the index_ of the item at position getCount() minus 1. With
        // 20 rows loaded, the 20th row's index is sent; with no rows the cursor stays null and the
        // first page is requested.
        String latIndex = null;
        if (!AppUtils.isEmpty(adapter.getItems())) {
            latIndex = ((WelfareListItem) adapter.getItems().get(adapter.getCount() - 1)).getIndex_();
        }
        loadList(latIndex);
    }

    // 加载数据
    private void loadList(String lasti) {
        // lasti is added only when non-empty, so null or an empty string asks the server for the
        // list from the start.
        HashMap<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(lasti))
            param.put("lasti", lasti);
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/fuli/getCanCyHdList"), param,
                new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        // finishLoading runs on error as well as on success, so the list leaves
                        // its loading state either way.
                        listviewData.finishLoading();
                        AppUtils.showMessage(mContext, error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        ApiResponse response = new ApiResponse(result);
                        if (response.isSuccess()) {
                            List<WelfareListItem> items = (List<WelfareListItem>) response.parseData(new TypeToken<List<WelfareListItem>>() {
                            }.getType());
                            // A null or empty page adds nothing and calls enableLoadMore instead;
                            // a non-empty page is appended after the existing rows.
                            if (AppUtils.isEmpty(items)) {//没有数据时
                                listviewData.enableLoadMore();
                            } else {
                                adapter.getItems().addAll(items);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            String msg = response.getBean().getMsg();
                            AppUtils.showMessage(mContext, msg);
                        }
                        listviewData.finishLoading();
                    }
                });
    }

    // 抽福利
    private void drawWelfare(String lbId) {
        // Progress is shown before the request and dismissed first thing in both callbacks.
        showProgress();
        HashMap<String, String> param = new HashMap<>();
        param.put("hdId", lbId);
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/fuli/chouFuli"), param, new ResultCallback() {
            @Override
            public void onError(String error) {
                dismissProgress();
                AppUtils.showMessage(mContext, error);
            }

            @Override
            public void onSuccess(String result) {
                dismissProgress();

                ApiResponse response = new ApiResponse(result);
                if (response.isSuccess()) {

                    WelfareResult welfareResult = (WelfareResult) response.parseData(new TypeToken<WelfareResult>() {
                    }.getType());

                    // When both differences are negative, the draw window is treated as open: an
                    // empty prize type gives a LATE dialog, and otherwise a SUCCESS dialog shows
                    // the prize type, the item's tip and the prize name. Outside that case, a
                    // non-negative stDiff gives a WILL dialog with a countdown and a non-negative
                    // etDiff gives a LATE dialog.
                    if (welfareResult.getEtDiff() < 0 && welfareResult.getStDiff() < 0) {
                        if (TextUtils.isEmpty(welfareResult.getJp_type_()))
                            couponDialog = new CouponDialog(handler, CouponDialog.STATE.LATE);
                        else
                            couponDialog = new CouponDialog(handler, welfareResult.getJp_type_(),
                                    selectedItem.getTip_(), welfareResult.getJp_name_(), CouponDialog.STATE.SUCCESS);
                        couponDialog.show(getFragmentManager(), selectedItem.getHd_id_());
                        // The list is reloaded after a completed draw so the row shows its new
                        // state.
                        listviewData.refreshDelayed();
                    } else {
                        if (welfareResult.getStDiff() >= 0) {//即将开始
                            couponDialog = new CouponDialog(handler, CouponDialog.STATE.WILL);
                            long diff = 0;
                            try {
                                // Countdown in milliseconds is the item's start time minus now, so
                                // a start 90 seconds away gives 90000. If the string does not
                                // parse, diff stays 0.
                                diff = dateFormat.parse(selectedItem.getHd_st_()).getTime() - new Date().getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            couponDialog.setRemainingMillis(diff);
                            couponDialog.show(getFragmentManager(), selectedItem.getHd_id_());

                        } else if (welfareResult.getEtDiff() >= 0) {//结束
                            couponDialog = new CouponDialog(handler, CouponDialog.STATE.LATE);
                            couponDialog.show(getFragmentManager(), selectedItem.getHd_id_());
                            listviewData.refreshDelayed();
                        } else {
                            String msg = response.getBean().getMsg();
                            AppUtils.showMessage(mContext, msg);
                        }
                    }
                } else {
                    String msg = response.getBean().getMsg();
                    AppUtils.showMessage(mContext, msg);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.returnToMainIfHasNoParentAct();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initActivity(R.layout.activity_welfare_list);

        // A fixed title is set first and is replaced when the cached app name for key fl_ arrives
        // asynchronously.
        common_title.setText("抢福利");
        AppNameCache.getInstance().getAppNameAsync("fl_").subscribe(new RxObserver() {
            @Override
            public void onNext(Object o) {
                setTitle((String) o);
            }

            // Forwards to the base observer's onNext before updating the title text.
            public void setTitle(String name) {
                super.onNext(name);
                common_title.setText(name);
            }
        });

        // 显示右边菜单
        tv_common_right_text.setVisibility(View.VISIBLE);
        tv_common_right_text.setText("我的福利");

        showHelp("抢福利");

        // The red dot on the right menu shows only while flqGetCount is above zero; tapping the
        // menu hides it again.
        if (UnreadCountCache.flqGetCount > 0) {
            common_red_point.setVisibility(View.VISIBLE);
        } else {
            common_red_point.setVisibility(View.GONE);
        }

        // The adapter starts with an empty list, and rows arrive only through loadList.
        adapter = new WelfareListAdapter(mContext, new ArrayList<WelfareListItem>());

        ExceptionView exceptionView = ExceptionView.create(this, 1);
        // The same adapter goes to the list container and is also set on its ListView, so both see
        // the rows that loadList appends.
        listviewData.init(this, exceptionView, adapter);

        listView = listviewData.getListView();
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);

        // Starts the first load; handler code 0 and finished draws use the same call to reload.
        listviewData.refreshDelayed();

        // 显示福利帮助
        int[] resIds = {R.drawable.bangzhu_50, R.drawable.bangzhu_51};
        AppUtils.showGuideIfNeeded(this, resIds, "抢福利");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item ends the tap without changing selectedItem.
        WelfareListItem item = adapter.getWelfareItem(position);
        if (item == null) return;

        selectedItem = item;

        // An item already won skips the dialog and goes straight to the details screen.
        if (selectedItem.getRealState() == CouponDialog.STATE.SUCCESS) {//有奖
            //福利详情
            Intent i = new Intent(mContext, WelfareDetailsActivity.class);
            i.putExtra("hdId", selectedItem.getHd_id_());
            startActivity(i);
            return;
        }

        // Other states get a new dialog configured for that state; a state outside the listed
        // cases returns without showing anything.
        couponDialog = new CouponDialog(handler);
        switch (item.getRealState()) {
            case LATE://已经结束
                couponDialog.setContent(item.getHd_type_());
                couponDialog.setState(CouponDialog.STATE.LATE);
                break;
            case ING://正在进行中
                couponDialog.setState(CouponDialog.STATE.ING);
                couponDialog.setTipText(item.getHdDescriptionForShow());
                couponDialog.setTitleText(item.getTip_());
                couponDialog.setContent(item.getHd_type_());
                break;
            case WILL://即将开始
                couponDialog.setState(CouponDialog.STATE.WILL);
                long diff = 0;
                try {
                    // Same countdown rule as in drawWelfare: start time minus now in milliseconds,
                    // or 0 when the start time does not parse.
                    diff = dateFormat.parse(item.getHd_st_()).getTime() - new Date().getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                long remaining = item.getRealState() == CouponDialog.STATE.WILL ? diff : 0;
                couponDialog.setRemainingMillis(remaining);
                couponDialog.setContent(item.getHd_type_());
                break;
            case SUCCESS://抽中，有奖品
                couponDialog.setState(CouponDialog.STATE.SUCCESS);
                couponDialog.setContent(item.getHd_type_());
                break;
            default:
                return;
        }
        couponDialog.show(getFragmentManager(), item.getHd_id_());
    }

    /**
     * Bound through WelfareListActivity_ViewBinding, which wraps this handler in a
     * DebouncingOnClickListener.
     */
    @OnClick(R.id.tv_common_right_text)
    void tv_common_right_text() {
        //隐藏小红点
        common_red_point.setVisibility(View.GONE);

        //我的福利
        Intent i = new Intent(mContext, MyWelfareActivity.class);
        startActivity(i);
    }
}

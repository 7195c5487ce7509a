/*
 * Shows one type of pending messages for an organisation and user as a list grouped by business
 * name, and lets the user mark every message of that type as read in one action. createIntent
 * packs orgId, openId and type into extras, and onCreate reads them back before it builds the
 * title and the adapter. loadData posts a request, parseSubList flattens the grouped JSON into
 * beans, and then the adapter is notified and the right-hand title text is updated. The beans list
 * is the single instance handed to the adapter and is only mutated in place. Tapping the
 * right-hand text opens a confirmation dialog, which leads to confirmAllMessages and closes the
 * screen when that succeeds.
 */
package com.talvoria.qtx.activity.secretary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.ColleagueCircleActivity;
import com.talvoria.qtx.activity.secretary.adapter.SecretarySubListAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.secretary.SecretarySubListBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecretarySubListActivity extends BaseActivity implements CusListviewData.ListCallback {
    @BindView(R.id.lv_tasklist)
    protected CusListviewData cusListviewData;

    /**
     * Filled from the intent extras in readIntentExtras; each is null if the starting intent did
     * not carry that key.
     */
    private String orgId;
    private String openId;
    private String type;

    private View emptyView;
    /**
     * Created in onCreate; the loadData and confirm callbacks rely on it being set by then.
     */
    SecretarySubListAdapter adapter = null;

    /**
     * Handed to the adapter in onCreate, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<SecretarySubListBean> beans = new ArrayList<>();

    /**
     * The extra keys here must match the ones read in readIntentExtras.
     */
    public static Intent createIntent(Context context, String orgId, String openId, String type) {
        Intent intent = new Intent(context, SecretarySubListActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("openId", openId);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Expects a JSON array of group objects, each with a string "yw_name_" and an array
     * "yw_data_", and flattens every item into one bean. For example, groups A with 2 items and B
     * with 1 item give 3 beans: A[0] and B[0] are flagged to show a header, and their tot values
     * are 2, 2 and 1. A missing key or a non-array value makes the Gson accessors throw.
     */
    private List<SecretarySubListBean> parseSubList(String dataString) {
        List<SecretarySubListBean> subTaskList= new ArrayList<>();
        GsonBuilder builder = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss");
        builder.registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
            @Override
            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                return serializeDouble(src, typeOfSrc, context);
            }

            public JsonElement serializeDouble(Double src, Type typeOfSrc, JsonSerializationContext context) {
                // Whole doubles become integers: 3.0 is written as 3, while 2.5 stays 2.5.
                if (src == src.intValue()) {
                    return new JsonPrimitive(src.intValue());
                } else {
                    return new JsonPrimitive(src);
                }
            }
        });
        Gson gson = builder.create();
        JsonArray jsonElements = gson.fromJson(dataString, JsonElement.class).getAsJsonArray();
        for (int i=0;i< jsonElements.size(); i++) {
            JsonObject asJsonObject = jsonElements.get(i).getAsJsonObject();
            String yw_name_ = asJsonObject.get("yw_name_").getAsString();
            JsonArray bodyList = asJsonObject.getAsJsonArray("yw_data_");
            int tot = bodyList.size();
            for (int j=0;j<bodyList.size();j++) {
                JsonObject bodyBean = bodyList.get(j).getAsJsonObject();
                SecretarySubListBean secretaryBean = new SecretarySubListBean();
                secretaryBean.setGroupName(yw_name_);
                // Only the first item of each group shows the group header, so the rows of one
                // group stay contiguous in the list.
                secretaryBean.setNeedShowGroupHeader(j == 0);
                secretaryBean.setYw_id_(bodyBean.get("yw_id_").getAsString());
                secretaryBean.setCreate_time_(bodyBean.get("create_time_").getAsString());
                secretaryBean.setTitle_(bodyBean.get("title_").getAsString());
                secretaryBean.setYw_type_(bodyBean.get("yw_type_").getAsString());
                // Every bean stores the size of its own group, not the total across all groups.
                secretaryBean.setTot(tot);
                subTaskList.add(secretaryBean);
            }
        }
        return subTaskList;
    }



    private void readIntentExtras() {
        orgId = getIntent().getStringExtra("orgId");
        openId = getIntent().getStringExtra("openId");
        type = getIntent().getStringExtra("type");
    }

    /**
     * When isUpAction is true, the list is emptied before the results are appended, so the call
     * replaces the content; when false, the new items are appended to the existing ones.
     */
    private void loadData(final boolean isUpAction) {
        Map<String, String> map = new HashMap<>();
        map.put("time", ColleagueCircleActivity.getLastTime(mContext));
        map.put("orgId", orgId);
        map.put("openId", openId);
        map.put("yw_types", type);
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl("ms/txm/works/daiban"), map, new ResultCallback() {
            @Override
            public void onError(String errMsg) {
                cusListviewData.finishLoading();
                AppUtils.showMessage(mContext, errMsg);
            }

            @Override
            public void onSuccess(String data) {
                ApiResponse apiResponse = new ApiResponse(data);
                // Clearing happens before the success check, so a refresh whose response is not
                // successful still leaves the list empty.
                if (isUpAction) {
                    beans.clear();
                }
                if (apiResponse.isSuccess()) {
                    apiResponse.getDataString();
                    List<SecretarySubListBean> subList = parseSubList(apiResponse.getDataString());
                    // An empty parse result leaves beans unchanged.
                    if (subList != null && subList.size() != 0) {
                        beans.addAll(subList);
                    }
                    // Any successful response ends paging (enableLoadMore sets no more data): the
                    // list comes whole in one answer.
                    cusListviewData.enableLoadMore();

                } else {
                    AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
                }
                // Runs for both successful and unsuccessful responses; in onError only the loading
                // state is ended and the adapter is not notified.
                cusListviewData.finishLoading();
                adapter.notifyDataSetChanged();
                //更新上方控件
                updateRightText();
            }
        });

    }

    private void initTitle() {
        common_title.setText("消息");
        updateRightText();
    }

    /**
     * Hides the text when the list is empty. Otherwise it is shown only for the types "xw" and
     * "tz", and for any other type its visibility is left as it was. It is first called from
     * initTitle while beans is still empty, so the text starts hidden.
     */
    private void updateRightText() {
        if (beans != null && beans.size() == 0) {
            tv_common_right_text.setVisibility(View.GONE);
        } else {
            if (type.equals("xw") || type.equals("tz")) {
                tv_common_right_text.setText("一键阅读");
                tv_common_right_text.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The prompt text is chosen by type: "xw" gets the headline wording and every other type gets
     * the notice wording. Only the positive button does anything.
     */
    @OnClick(R.id.tv_common_right_text)
    void tv_common_right_text() {
        String msg = "";
        if ("xw".equals(type)) {
            msg = "未读头条中可能有与您相关的内容，请确认是否一键阅读?";
        } else {
            msg = "未读通知中可能有与您相关的内容，请确认是否一键阅读?";
        }
        DefaultAlertDialog.buildDefaultAlert(mContext, msg, "确定(-100积分)", "取消", new DefaultAlertDialog.ButtonListener() {
            @Override
            public void onPositive(String name) {
                    confirmAllMessages();
            }

            @Override
            public void onNegative() {

            }
        }).show();
    }

    /**
     * 一键确认当前类型的全部消息
     */
    private void confirmAllMessages() {
        // The progress indicator is dismissed in both callbacks. On success the server message is
        // shown and the activity finishes.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("ywTypes", type);
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl("ms/txm/confirmMsgs"), map, new ResultCallback() {
            @Override
            public void onError(String errMsg) {
                dismissProgress();
                AppUtils.showMessage(mContext, errMsg);
            }

            @Override
            public void onSuccess(String data) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(data);
                AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
                if (apiResponse.isSuccess()) {
                    finish();
                }
            }
        });
    }


    /**
     * Loads with isUpAction true, which replaces the list.
     */
    @Override
    public void registerEventBus() {
        loadData(true);
    }

    /**
     * Loads with isUpAction false, which appends to the current list.
     */
    @Override
    public void unregisterEventBus() {
        loadData(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitle touches the title views. readIntentExtras must
        // run before the adapter is built, because the adapter takes orgId.
        super.initActivity(R.layout.activity_secretary_sub_list);

        readIntentExtras();

        initTitle();

        emptyView = ExceptionView.create(this, 1);

        adapter = new SecretarySubListAdapter(mContext, beans, orgId);
        cusListviewData.init(this, emptyView, adapter);

        // The default divider is removed first, and then a 1dp height is set.
        cusListviewData.getListView().setDivider(null);
        cusListviewData.getListView().setDividerHeight(AppUtils.dpToPx(1.0F));
    }

    @Override
    protected void onResume() {
        super.onResume();
        cusListviewData.refreshDelayed();
    }
}

/*
 * Shows a paged list of score records in a CusListviewData. loadScores posts a lastTime cursor to
 * the queryJfList endpoint and merges the returned ScoreItemBean rows into scoreList. The inner
 * ScoreListAdapter holds that same list object and draws it on notifyDataSetChanged.
 * registerEventBus starts a fresh load and unregisterEventBus fetches the next page. A request
 * error or an unsuccessful response shows a toast and closes the screen.
 */
package com.talvoria.qtx.activity.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.score.ScoreItemBean;
import com.talvoria.qtx.parse.ApiResponse;

import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 积分明细.
 */
public class UserScoreListActivity extends BaseActivity implements CusListviewData.ListCallback {

    /**
     * Builds an explicit Intent that starts this activity; it carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, UserScoreListActivity.class);
    }

    @BindView(R.id.lv_scorelist)
    CusListviewData lv_scorelist;

    /**
     * Shared with the adapter by reference, so rows added or cleared here appear on the next
     * notifyDataSetChanged.
     */
    private List<ScoreItemBean> scoreList = new ArrayList<>();
    private ScoreListAdapter adapter;

    private void initView() {
        common_title.setText("积分明细");

        ExceptionView exceptionView = ExceptionView.create(this, 1);
        adapter = new ScoreListAdapter(mContext, scoreList);
        // Passes this activity as the list callback, along with the empty-state view and the
        // adapter.
        lv_scorelist.init(this, exceptionView, adapter);
        lv_scorelist.refreshDelayed(); // 自动刷新
        // Removes the stock divider, then sets the divider height to the pixel size of 1dp.
        lv_scorelist.getListView().setDivider(null);
        lv_scorelist.getListView().setDividerHeight(AppUtils.dpToPx(1.0F));
    }

    /**
     * 获取数据
     * @param isRefresh 是刷新还是添加更多
     */
    private void loadScores(final boolean isRefresh) {

        HashMap<String,String> param = new HashMap<>();
        // A refresh sends "-1" as lastTime. Loading more sends the time_ of the last row held, or
        // "-1" when scoreList is empty.
        param.put("lastTime", (isRefresh || scoreList.isEmpty()) ? "-1" : scoreList.get(scoreList.size()-1).getTime_());
        // On error, the message is shown as a toast and the activity finishes.
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl("queryJfList"), param, new ResultCallback() {
            @Override
            public void onError(String error) {
                AppUtils.showToast(mContext, error);
                finish();
            }

            @Override
            public void onSuccess(String response) {

                ApiResponse apiResponse = new ApiResponse(response);
                if (!apiResponse.isSuccess()) {
                    AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                    finish();
                    return;
                }

                // Parses the payload as an ArrayList of ScoreItemBean; the check below treats null
                // and empty the same way.
                List<ScoreItemBean> retrievedScoreList = apiResponse.parseData(new TypeToken<ArrayList<ScoreItemBean>>() {}.getType());
                // The list is cleared only after a successful response and before the empty check,
                // so a refresh that returns no rows leaves the list empty.
                if(isRefresh) scoreList.clear();

                // With no new rows, loading is ended and enableLoadMore is called. With rows, 10
                // held plus 10 received gives 20, and the time_ of the 20th sets the next
                // lastTime.
                if (retrievedScoreList==null || retrievedScoreList.size()<=0){
                    lv_scorelist.finishLoading();
                    lv_scorelist.enableLoadMore();
                } else {
                    scoreList.addAll(retrievedScoreList);
                    lv_scorelist.finishLoading();
                }
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView uses lv_scorelist and common_title, so it runs only after initActivity has been
        // given the layout.
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_userscore_list);
        initView();
    }

    @Override
    public void registerEventBus() {
        // Reloads from the start: lastTime is "-1", and scoreList is cleared once the response
        // succeeds.
        loadScores(true);
    }

    @Override
    public void unregisterEventBus() {
        // Fetches the page after the last held row and appends it.
        loadScores(false);
    }


    /* ****************************************************************************** */
    /* ****************************************************************************** */
    /* ****************************************************************************** */
    /* ****************************** 适配器 ****************************************** */

    class ScoreListAdapter extends BaseAdapter {

        private Context context;
        private List<ScoreItemBean> scoreList;

        public ScoreListAdapter(Context context, List<ScoreItemBean> scoreList) {
            this.context = context;
            this.scoreList = scoreList;
        }

        @Override
        public int getCount() {
            if(scoreList!=null) return scoreList.size();
            return 0;
        }

        public ScoreItemBean getScoreItem(int position) {
            // Returns null only for a null list; a position outside the list throws from List.get.
            if (scoreList!=null) return scoreList.get(position);
            return null;
        }

        @Override
        public Object getItem(int position) {
            return getScoreItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change when rows shift after a refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder holder;

            // A row is inflated only when no recycled view is offered. The holder is stored as the
            // view's tag, so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_scorelist_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ScoreItemBean scoreItem = getScoreItem(position);

            // Positive values get a leading plus and the score_add colour, so 5 shows "+5". Zero
            // and negative values are shown as they are in light grey, so 0 shows "0" and -3 shows
            // "-3".
            if(scoreItem.getJf_val_()>0){
                holder.tv_score.setText("+"+scoreItem.getJf_val_()+"");
                holder.tv_score.setTextColor(ContextCompat.getColor(context, R.color.common_text_score_add));
            } else {
                holder.tv_score.setText(""+scoreItem.getJf_val_()+"");
                holder.tv_score.setTextColor(ContextCompat.getColor(context, R.color.common_text_light_grey));
            }
            holder.tv_scoreType.setText(scoreItem.getGetWay());
            holder.tv_time.setText(scoreItem.getTime_());

            return convertView;
        }

        class ViewHolder {

            @BindView(R.id.tv_score)
            public TextView tv_score;
            @BindView(R.id.tv_scoreType)
            public TextView tv_scoreType;
            @BindView(R.id.tv_time)
            public TextView tv_time;

            public ViewHolder(View view) {
                // Fills the three annotated fields from view; a missing id or a wrong view type
                // makes the binding fail.
                ButterKnife.bind(this, view);
            }

        }

    }

}

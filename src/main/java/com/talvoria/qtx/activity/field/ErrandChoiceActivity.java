/*
 * Lets the user pick at most one of their own trip records from a paged server list and returns it
 * to the caller. newIntent can carry an already chosen record, which onCreate restores into
 * selectedErrand. The adapter's checkbox handler changes selectedErrand, and sure() sends it back
 * with result code 1. Pages are requested with the id of the last loaded record: registerEventBus
 * reloads from the first page, and unregisterEventBus appends the next page. The add button opens
 * the trip form for a result, and tapping a row opens that trip's detail screen.
 */
package com.talvoria.qtx.activity.field;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.telbelix.view.apply.errand.AddErrandActivity;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.apply.MyErrand;
import com.talvoria.qtx.parse.ApiResponse;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ErrandChoiceActivity extends BaseActivity implements AdapterView.OnItemClickListener, CusListviewData.ListCallback {

    @BindView(R.id.lv_tasklist)
    protected CusListviewData cusListviewData;

    ListView listView;
    private List<MyErrand> errands = new ArrayList<>();
    ErrandListAdapterForChoice adapter;

    private MyErrand selectedErrand;

    /**
     * A null errand adds no extra, so the screen opens with nothing checked.
     */
    public static Intent newIntent(Context context, MyErrand errand) {
        Intent intent = new Intent(context, ErrandChoiceActivity.class);
        if(errand != null){
            intent.putExtra("choiceErrand", (Serializable)errand);
        }
        return intent;
    }
    private void loadSelectedErrand(){
        // Both the intent and the extra are checked, so a missing selection leaves selectedErrand
        // null.
        if(null != getIntent() && null != getIntent().getSerializableExtra("choiceErrand")){
            this.selectedErrand = (MyErrand)getIntent().getSerializableExtra("choiceErrand");
        }
    }
    /**
     * A first load clears the list and sends lastId "-1"; a later load sends the id of the last
     * record held. For example, with 20 records loaded it sends errands.get(19).getId_().
     */
    private void loadErrands(boolean isFirst) {
        HashMap<String, String> params = new HashMap<>();
        String lastId = "-1";
        // A later load with an empty list also sends "-1", but its results are appended rather
        // than replacing anything.
        if (!isFirst && errands.size() > 0) {
            lastId = errands.get(errands.size() - 1).getId_();
        }
        if (isFirst) {
            errands.clear();
            // The new adapter holds this same list instance, so the addAll in the callback shows
            // up after notifyDataSetChanged.
            adapter = new ErrandListAdapterForChoice(mContext,errands);
            listView.setAdapter(adapter);
        }
        params.put("lastId", lastId);
        HttpManager.getPrimaryService().request(this, UrlConfig.getAppUrl("ms/chuxing/getMyCxList"), params, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                ApiResponse apiResponse = new ApiResponse(result);
                if (apiResponse.isSuccess()) {
                    List<MyErrand> results = (List<MyErrand>) apiResponse.parseData(new TypeToken<List<MyErrand>>() {
                    }.getType());
                    // An empty or null page adds nothing and only resets the list widget's loading
                    // state; a non-empty page is appended and redrawn.
                    if (null != results && results.size() > 0) {
                        errands.addAll(results);
                        adapter.notifyDataSetChanged();
                        cusListviewData.finishLoading();
                    } else {
                        cusListviewData.finishLoading();
                        cusListviewData.enableLoadMore();
                    }
                } else {
                    cusListviewData.finishLoading();
                    cusListviewData.enableLoadMore();
                    // A failed API response shows the server's message, and a transport error
                    // shows the raw error string.
                    AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                }
            }

            @Override
            public void onError(String result) {
                AppUtils.showToast(mContext, result);
                cusListviewData.finishLoading();
                cusListviewData.enableLoadMore();
            }
        });
    }

    @OnClick(R.id.common_right)
    void add() {
        // Opens the add-trip form for a result under request code 11.
        startActivityForResult(new Intent(ErrandChoiceActivity.this, AddErrandActivity.class), 11);
    }

    @Override
    public void registerEventBus() {
        loadErrands(true);
    }

    @Override
    public void unregisterEventBus() {
        loadErrands(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_task_choice);
        loadSelectedErrand();
        // The exception view is passed to the list widget in init below, which must run before
        // getListView is read.
        ExceptionView exceptionView = ExceptionView.create(this, 1);
        common_title.setText("我的出行");
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.top_bar_add);
        cusListviewData.init(this, exceptionView, null);
        listView = cusListviewData.getListView();
        cusListviewData.setDividerStyle(ContextCompat.getColor(mContext, R.color.common_top_line), AppUtils.dpToPx(1.0F));
        cusListviewData.getListView().setOnItemClickListener(this);
    }

    //详情页
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position indexes straight into the adapter's list, and the matching record's
        // id opens its detail screen.
        startActivity(ErrandDetailActivity.createIntent(ErrandChoiceActivity.this,adapter.getErrand(i).getId_()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the list widget is asked for a delayed refresh.
        cusListviewData.refreshDelayed();
    }
    @OnClick(R.id.sure)
    void sure(){
        // Result code 1 is returned even when nothing is selected; the intent then simply has no
        // "choiceErrand" extra.
        Intent intent = new Intent();
        if(this.selectedErrand != null){
            intent.putExtra("choiceErrand",(Serializable)this.selectedErrand);
        }
        this.setResult(1,intent);
        finish();
    }
    class ErrandListAdapterForChoice extends BaseAdapter {
        private List<MyErrand> errands;
        private Context context;

        /**
         * The adapter keeps a reference to the activity's list, not a copy, so appends made
         * elsewhere change what it shows.
         */
        public ErrandListAdapterForChoice( Context context,List<MyErrand> errands) {
            this.errands = errands;
            this.context = context;
        }
        public MyErrand getErrand(int i){
            if(null != errands){
                return errands.get(i);
            }else{
                return null;
            }
        }

        @Override
        public int getCount() {
            if (null != errands) {
                return errands.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return getErrand(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is just the position.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Standard view recycling: a new row is inflated and bound once, and later rows reuse
            // the holder stored in the view's tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_leave_list_forchoice, null);
                holder = new ViewHolder();
                ButterKnife.bind(holder,convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            final MyErrand a = errands.get(i);

            final SimpleDateFormat sdf = DateUtils.minuteFormat;
            // Parsing the start time acts as a gate. If getSt_() does not match minuteFormat, the
            // ParseException skips all binding for this row, and a recycled view keeps its
            // previous content.
            try {
                final Date st_ = sdf.parse(a.getSt_());
                final Calendar c = Calendar.getInstance();
                c.setTime(st_);
                holder.name.setText(a.getMudi_());
                holder.time.setText(a.getSt_() + " - " + a.getEt_());
                final String status = a.getBpm_status_();
                // Status "1" shows green, "2" and "3" show red, and any other value, null
                // included, shows the blue under-review label.
                if ("1".equals(status)) {  //已同意
                    holder.state.setText("通过");
                    holder.state.setBackgroundResource(R.drawable.round_green_bg);
                } else if ("2".equals(status)) { //不同意
                    holder.state.setText("未通过");
                    holder.state.setBackgroundResource(R.drawable.round_red_bg);
                } else if ("3".equals(status)) { //终止
                    holder.state.setText("终止");
                    holder.state.setBackgroundResource(R.drawable.round_red_bg);
                } else {
                    holder.state.setText("审核中");
                    holder.state.setBackgroundResource(R.drawable.round_blue_bg);
                }

                // Selection is matched by id, not object identity, so a record restored from the
                // intent still checks the row with the same id.
                if( null != selectedErrand && selectedErrand.getId_().equals(a.getId_())){
                    holder.img_choice.setImageResource(R.drawable.checkbox_checked);
                }else{
                    holder.img_choice.setImageResource(R.drawable.checkbox_unchecked);
                }

                holder.img_choice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the checked row clears the selection. Otherwise rejected ("2")
                        // and terminated ("3") trips are refused with a toast, and any other trip
                        // replaces the previous selection, keeping at most one chosen.
                        if( null != selectedErrand && a.getId_().equals(selectedErrand.getId_())){
                            selectedErrand = null;
                        }else{
                            if ("2".equals(status)) { //不同意
                                AppUtils.showToast(mContext,"无法关联已拒绝的出行，请重新选择");
                                return;
                            }


                            if ("3".equals(status)) {//终止
                                AppUtils.showToast(mContext,"无法关联已终止的出行，请重新选择");
                                return;
                            }

                            selectedErrand = a;
                        }
                        // Redrawing every row updates all checkboxes, including the one that was
                        // just unchecked.
                        notifyDataSetChanged();
                    }
                });

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Fields are filled by the generated ViewHolder binding when ButterKnife.bind runs in
         * getView.
         */
        public class ViewHolder {

            @BindView(R.id.img_choice)
            ImageView img_choice;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.state)
            TextView state;
        }
    }

}

/*
 * Renders WelfareListItem activities and decides, row by row, whether each one is waiting to
 * start, running, ended or already joined by the user. getView parses the item's start, end and
 * server times with the shared DateUtils.dateTimeFormat and compares them. It writes the chosen
 * CouponDialog.STATE back into the item through setRealState, then sets the state icon, text and
 * colour to match. That state is set only when a row is bound, so code that reads it through
 * getWelfareItem or getItems sees it only for rows already shown.
 */
package com.talvoria.qtx.activity.welfare.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.coupon.CouponDialog;
import com.talvoria.qtx.model.welfare.WelfareListItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WelfareListAdapter extends BaseAdapter{

    private Activity activity;

    /**
     * This refers to the shared DateUtils.dateTimeFormat object itself, so every parse here uses
     * that object's pattern.
     */
    private SimpleDateFormat dateFormat = DateUtils.dateTimeFormat;

    /**
     * Kept by reference: clear empties the caller's own list.
     */
    private List<WelfareListItem> items;

    public WelfareListAdapter(Activity activity, List<WelfareListItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public WelfareListItem getWelfareItem(int index){
        // Returns null for a list AppUtils.isEmpty calls empty; an out-of-range position in a
        // non-empty list still throws from List.get.
        if(AppUtils.isEmpty(items)){
            return null;
        }
        return items.get(index);
    }

    /**
     * Only empties the list; the caller must notify the adapter for the view to change.
     */
    public void clear(){
        if(!AppUtils.isEmpty(items)){
            items.clear();
        }
    }

    public List<WelfareListItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return AppUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getWelfareItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_welfare_list,null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        WelfareListItem item = getWelfareItem(position);

        Date ksDate = null;
        Date endDate = null;
        Date serverDate = null;
        //抽奖时间没到或者正在抽奖才显示抽奖时间

        String status = item.getStatus_();
        // The dates are parsed in order. A parse failure prints the stack trace and leaves that
        // date and every later one null.
        try {
            ksDate = dateFormat.parse(item.getHd_st_());
            endDate = dateFormat.parse(item.getHd_et_());
            serverDate = dateFormat.parse(item.getServer_time_());
        } catch (ParseException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // diff is the start time minus the server time, in milliseconds, and stays 0 when either
        // is null. Example: start 10:00:00 and server 09:59:00 give diff 60000, meaning a future
        // start.
        long diff = 0;
        if(ksDate != null && serverDate != null){
            diff = ksDate.getTime() - serverDate.getTime();
        }
        String str_winner = "共" + item.getZj_num_() + "件 ";
        String state = "";
        // Green is the starting colour and only the waiting branch keeps it; every other branch
        // replaces it with grey or red.
        int color = Color.parseColor("#41c141");
        //如果参与时间为空,说明没有参加抽奖
        if(TextUtils.isEmpty(item.getGet_time_())){
            // Status codes 2, 3 and 0 force the ended state, whatever the dates say.
            if("2".equals(status) || "3".equals(status) || "0".equals(status)){
                item.setRealState(CouponDialog.STATE.SUCCESS);
                color = Color.parseColor("#c3c3c3");
                holder.img_state.setImageResource(R.drawable.coupon_state_ed);
                holder.tv_state.setText(str_winner +"已结束");
            }else if(diff >= 0){    //当前时间在抽奖时间之前,表示正在等待
                // A diff of exactly 0 also counts as waiting, so a start equal to the server time
                // still shows the start time and the start label.
                item.setRealState(CouponDialog.STATE.WILL);
                holder.img_state.setImageResource(R.drawable.coupon_state_will);
                holder.tv_state.setText(str_winner + item.getHd_st_() + " 开抢");
            }else if(endDate.getTime() > serverDate.getTime()){ //结束时间在服务器时间之后,表示正在抽奖
                // Reached when the start has passed and the end is still after the server time;
                // for example, start 09:00, server 10:00 and end 11:00 show the end time in red.
                item.setRealState(CouponDialog.STATE.ING);
                state = "结束时间：";
                color = Color.parseColor("#fc353a");
                holder.img_state.setImageResource(R.drawable.coupon_state_ing);
                holder.tv_state.setText(str_winner +  state + item.getHd_et_());
            }else { //表示抽奖已结束
                // The start and end are both at or before the server time, so the row shows the
                // same grey ended state as the status codes above.
                item.setRealState(CouponDialog.STATE.SUCCESS);
                color = Color.parseColor("#c3c3c3");
                holder.img_state.setImageResource(R.drawable.coupon_state_ed);
                holder.tv_state.setText(str_winner + "已结束");
            }
        }else {
            // A non-empty getGet_time_ overrides every status and date: the row shows the
            // participated icon, red text and the SUCCESS state.
            item.setRealState(CouponDialog.STATE.SUCCESS);
            color = Color.parseColor("#fc353a");
            state = "已参与";
            holder.img_state.setImageResource(R.drawable.coupon_participated);
            holder.tv_state.setText(str_winner + state);
        }

        // The colour is applied once, after the branches, so every path resets the text colour on
        // a recycled row.
        holder.tv_state.setTextColor(color);

        holder.tv_title.setText(item.getTip_());
        holder.tv_tip.setText(item.getHdDescriptionForShow());
        // Only LATE and DXXJ set a type icon; any other type shows no type icon.
        switch (item.getHdFirstWelfareType()){
            case "LATE":
                holder.img_type.setImageResource(R.drawable.coupon_type_baitiao);
                break;
            case "DXXJ":
                holder.img_type.setImageResource(R.drawable.coupon_type_errand);
                break;
            default:
                holder.img_type.setImageDrawable(null);
                break;
        }
        return convertView;
    }

    /**
     * Its fields are assigned directly by WelfareListAdapter$ViewHolder_ViewBinding, so they must
     * stay non-private.
     */
    class ViewHolder{

        @BindView(R.id.img_type)
        ImageView img_type;

        @BindView(R.id.img_state)
        ImageView img_state;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_tip)
        TextView tv_tip;

        @BindView(R.id.tv_state)
        TextView tv_state;

    }
}

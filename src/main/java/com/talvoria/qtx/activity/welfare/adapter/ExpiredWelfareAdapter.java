/*
 * Fills the header of a welfare row that can no longer be used, through MyWelfareAdapter's holder
 * and context. It matches the exchanged-welfare header except that the time line shows a label
 * followed by getFl_et_.
 */
package com.talvoria.qtx.activity.welfare.adapter;

import android.content.Context;
import android.view.View;

import android.support.v4.content.ContextCompat;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.model.welfare.Welfare;

import java.util.List;

/**
 * @see 已吧不能用的福利
 */

public class ExpiredWelfareAdapter extends MyWelfareAdapter {

    public ExpiredWelfareAdapter(Context context, List<Welfare> list) {
        super(context, list);
    }

    @Override
    protected void bindHeader(int position, MyWelfareAdapter.ViewHolder holder, Welfare welfare) {
        holder.name.setText(welfare.getFl_name_());
        holder.name.setTextColor(ContextCompat.getColor(context,R.color.common_text_light_grey));
        holder.time.setText("失效期 : " + welfare.getFl_et_());
        // Both the use-time line and the use control are hidden, so an expired row offers no
        // action.
        holder.useTime.setVisibility(View.GONE);
        holder.use.setVisibility(View.GONE);
        // Only LATE and DXXJ set a grey head icon; other types leave the image as it was.
        switch (welfare.getFl_type_()){
            case "LATE":
                holder.head.setImageResource(R.drawable.coupon_type_baitiao_gray);
                break;
            case "DXXJ":
                holder.head.setImageResource(R.drawable.coupon_type_errand_gray);
                break;
        }
    }
}

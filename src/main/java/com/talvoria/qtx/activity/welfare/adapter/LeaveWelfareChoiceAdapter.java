/*
 * Adapts a list of Welfare objects for the welfare choice list in a leave application, reusing row
 * views through a ViewHolder kept in each row's tag. Each row shows the name, the expiry date, a
 * fixed icon and a remaining-days label, with the use button and the details panel hidden.
 */
package com.talvoria.qtx.activity.welfare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.model.welfare.Welfare;

import java.util.List;

/**
 * 申请休假->福利选择 的适配器
 */
public class LeaveWelfareChoiceAdapter extends BaseAdapter {
    Context context;
    List<Welfare> welfares;
    LayoutInflater inflater;

    public LeaveWelfareChoiceAdapter(Context context, List<Welfare> welfares) {
        this.context = context;
        this.welfares = welfares;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null when no list is set; an index outside the list throws from List.get.
     */
    public Welfare getWelfare(int pos) {
        if (welfares == null) return null;
        return welfares.get(pos);
    }

    /**
     * 设置新数据
     *
     * @param welfares
     */
    public void setWelfares(List<Welfare> welfares) {
        this.welfares = welfares;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (welfares == null) return 0;
        return welfares.size();
    }

    @Override
    public Object getItem(int i) {
        return getWelfare(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and bound once, and recycled rows reuse the ViewHolder stored in
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_welfare_my, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Welfare welfare = getWelfare(i);
        viewHolder.tvWelfareName.setText(welfare.getFl_name_());

        viewHolder.tvWelfareTime.setText("失效期 : " + welfare.getFl_et_());

        viewHolder.ivWelfareMyHead.setImageResource(R.drawable.coupon_type_errand);
        // The use button and the details panel are hidden for every row in this list.
        viewHolder.use.setVisibility(View.GONE);
        viewHolder.ll.setVisibility(View.GONE);
        // The remaining-days label shows only for 1 to 3 days: 2 gives 仅剩2天, while 0, negative
        // values and 4 or more hide it.
        if (welfare.getDays_() <= 3 && welfare.getDays_() > 0) {
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText("仅剩" + String.valueOf(welfare.getDays_()) + "天");
        } else {
            viewHolder.tvTime.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_welfare_my_head)
        ImageView ivWelfareMyHead;
        @BindView(R.id.tv_welfare_name)
        TextView tvWelfareName;
        @BindView(R.id.tv_welfare_time)
        TextView tvWelfareTime;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.use)
        TextView use;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.relative)
        RelativeLayout relative;
        @BindView(R.id.tv_welfare_details)
        TextView tvWelfareDetails;
        @BindView(R.id.ll)
        LinearLayout ll;

        /**
         * ButterKnife fills the fields from the row view through
         * LeaveWelfareChoiceAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

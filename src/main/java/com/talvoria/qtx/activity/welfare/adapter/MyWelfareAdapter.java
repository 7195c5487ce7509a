/*
 * Adapts the user's Welfare list into rows that each have a header and an expandable details
 * panel. getView recycles rows through the ViewHolder tag. bindHeader then fills the name, expiry,
 * remaining days, icon and use button action by welfare type. bindDetails fills the description
 * and shows the panel only for the row at selectedPosition.
 */
package com.talvoria.qtx.activity.welfare.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelix.view.apply.leave.AddLeaveActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.welfare.SignWelfareDetailActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.welfare.Welfare;

import java.util.List;

public class MyWelfareAdapter extends BaseAdapter {
    Context context;
    List<Welfare> welfares;
    DisplayMetrics displayMetrics;
    // 选中的item
    int selectedPosition = -1;

    public MyWelfareAdapter(Context context, List<Welfare> welfares) {
        this.context = context;
        this.welfares = welfares;

        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Only stores the position; the rows on screen change once the list is redrawn, for example
     * through notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 头部区域
     */
    protected void bindHeader(final int position, ViewHolder holder, final Welfare welfare) {
        holder.name.setText(welfare.getFl_name_());
        holder.time.setText("失效期 : " + welfare.getFl_et_());
        // Remaining days show only for 1 to 3, so 3 gives 仅剩3天 and 4 hides the label.
        if (welfare.getDays_() <= 3 && welfare.getDays_() > 0) {
            holder.useTime.setVisibility(View.VISIBLE);
            holder.useTime.setText("仅剩" + String.valueOf(welfare.getDays_()) + "天");
        } else {
            holder.useTime.setVisibility(View.GONE);
        }

        // The use button is visible for every type, and what it does depends on fl_type_.
        holder.use.setVisibility(View.VISIBLE);
        switch (welfare.getFl_type_()) {
            case "DXXJ":// 带薪休假
                holder.head.setImageResource(R.drawable.coupon_type_errand);
                holder.use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(context, AddLeaveActivity.class);
                        context.startActivity(it);

                    }
                });
                break;
            case "LATE":// 白条包
                holder.head.setImageResource(R.drawable.coupon_type_baitiao);
                holder.use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The welfare is looked up by position at tap time rather than captured
                        // when the row is bound.
                        SignWelfareDetailActivity.start(context, getWelfare(position).getId_());
                    }
                });
                break;
            default:
                // Cleared so a recycled row does not keep the previous item's action or icon.
                holder.head.setImageDrawable(holder.defaultHead);
                holder.use.setOnClickListener(null);
                break;
        }
    }

    /**
     * Returns null for a null or empty list; otherwise an out-of-range position throws from
     * List.get.
     */
    public Welfare getWelfare(int position) {
        if (AppUtils.isEmpty(welfares)) {
            return null;
        }
        return welfares.get(position);
    }

    /**
     * 底部区域
     */
    protected void bindDetails(int position, ViewHolder holder, Welfare welfare) {
        holder.tv_welfare_details.setText(welfare.getFl_descript_());

        LinearLayout ll = holder.ll;
        // 计算view的宽度
        int parentWidth = (int) (displayMetrics.widthPixels - displayMetrics.density * 10);
        // A height spec of 0 is MeasureSpec.UNSPECIFIED, so the panel reports its full content
        // height at that width.
        ll.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY), 0);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
        if (selectedPosition == position) {
            params.bottomMargin = 0;
            ll.setVisibility(View.VISIBLE);
        } else {
            // Rows other than the selected one get a bottom margin of minus the measured height
            // and are hidden, while the selected row gets margin 0 and is shown. With the default
            // selectedPosition of -1, no row is expanded.
            params.bottomMargin = -ll.getMeasuredHeight();
            ll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        if (AppUtils.isEmpty(welfares)) {
            return 0;
        }
        return welfares.size();
    }

    @Override
    public Object getItem(int position) {
        return getWelfare(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_welfare_my, parent, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            // Captured once per inflated row, before any binding changes the image, so bindHeader
            // can restore it for types without their own icon.
            holder.defaultHead = holder.head.getDrawable();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly; getCount keeps positions within its size.
        Welfare welfare = welfares.get(position);
        bindHeader(position, holder, welfare);
        bindDetails(position, holder, welfare);

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.iv_welfare_my_head)
        ImageView head;
        // The head image the layout gives a newly inflated row
        Drawable defaultHead;
        @BindView(R.id.tv_welfare_name)
        TextView name;
        @BindView(R.id.tv_welfare_time)
        TextView time;
        @BindView(R.id.use)
        TextView use;
        @BindView(R.id.tv_time)
        TextView useTime;
        @BindView(R.id.ll)
        LinearLayout ll;
        //详细描述
        @BindView(R.id.tv_welfare_details)
        TextView tv_welfare_details;
    }
}

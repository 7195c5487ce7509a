/*
 * Shows FieldClusterItem records in a BaseQuickAdapter list, one row per member with avatar, name
 * and that day's sign-in count. createBaseViewHolder returns the inner ViewHolder, and convert
 * casts each holder back to it and binds it with the item and the adapter's current Calendar.
 * Tapping a row opens FieldInfoSelfActivity for that record and calendar.
 */
package com.talvoria.qtx.activity.field.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.field.FieldInfoSelfActivity;
import com.talvoria.qtx.activity.field.cluster.FieldClusterItem;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.util.Calendar;
import java.util.List;

public class ClusterAdapter extends BaseQuickAdapter {

    /**
     * The day context handed to each row's click target; setCalendar replaces it.
     */
    Calendar calendar;

    public ClusterAdapter(int layoutId, List<FieldClusterItem> items, Calendar calendar) {
        super(layoutId, items);
        this.calendar = calendar;
    }

    protected class ViewHolder extends BaseViewHolder{

        @BindView(R.id.head_icon)
        ImageView headIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.arrow)
        ImageView arrow;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The listener keeps the Calendar reference it got at bind time, so rows already bound
         * keep the old one after setCalendar until they are bound again. The click casts the row's
         * context to Activity, so the list has to live in an Activity.
         */
        private void initializeViews(final FieldClusterItem item, final Calendar calendar) {
            name.setText(item.getRecord().getMem_name_());
            ImageUtils.displayImage(headIcon, UrlConfig.resolveStaticUrl(item.getRecord().getHead_pic_()), ImageUtils.getHeadOptions());
            count.setText("当日签到"+ item.getRecord().getRecord_count_() +"次");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FieldInfoSelfActivity.startFromRecord((Activity)itemView.getContext(), item, calendar);
                }
            });
        }
    }

    protected void bindItem(ViewHolder holder, FieldClusterItem item) {
        holder.initializeViews(item, calendar);
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Both casts depend on createBaseViewHolder below and on every item being a
        // FieldClusterItem.
        bindItem((ViewHolder) baseViewHolder, (FieldClusterItem) o);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }
}

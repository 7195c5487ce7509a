/*
 * Shows a list of office places, one row per OfficePlaceInfoBean with its name and site name, and
 * opens the Wi‑Fi settings screen for a place when its row is tapped. BaseQuickAdapter calls
 * convert for each row, and convert passes the bean through bindItem to the holder's init, so a
 * subclass can override bindItem to change how rows are filled.
 */
package com.telbelix.view.sign.adapter;

import android.app.Activity;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.OfficePlaceInfoBean;
import com.telbelix.view.sign.WifiSettingActivity;
import com.talvoria.qtx.activity.R;

import java.util.List;

/**
 * 描述：打卡地点设置
 */

public class SignWifiSettingAdapter extends BaseQuickAdapter<OfficePlaceInfoBean, SignWifiSettingAdapter.ViewHolder> {

    public SignWifiSettingAdapter(int layoutResId, List<OfficePlaceInfoBean> data) {
        super(layoutResId, data);
    }

    protected void bindItem(ViewHolder holder, OfficePlaceInfoBean data) {
        holder.init(data);
    }

    @Override
    protected void convert(ViewHolder holder, OfficePlaceInfoBean data) {
        bindItem(holder, data);
    }

    @Keep
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.sign_name)
        TextView name;
        @BindView(R.id.sign_address)
        TextView address;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void init(OfficePlaceInfoBean officeInfo) {
            name.setText(officeInfo.getName_());
            address.setText(officeInfo.getSite_name_());

            // The row's context is cast to Activity, so the list must be inflated from an Activity
            // context. The listener is reset on every bind, so a recycled row opens the place it
            // currently shows.
            itemView.setOnClickListener(v -> WifiSettingActivity.start((Activity) itemView.getContext(), officeInfo));

        }
    }

}

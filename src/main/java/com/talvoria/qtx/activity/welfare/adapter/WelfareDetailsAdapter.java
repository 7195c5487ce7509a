/*
 * Shows a list of ZJInfo winner entries, one row each. A row holds the member name, an avatar
 * loaded by ImageLoader, a formatted time, the prize name, and a marker shown only on the current
 * user's own entry. The constructor keeps the caller's list reference, so the rows reflect later
 * changes to that list once the adapter is refreshed.
 */
package com.talvoria.qtx.activity.welfare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.model.welfare.ZJInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖名单
 */

public class WelfareDetailsAdapter extends BaseAdapter {
    /**
     * The empty list here is always replaced by the constructor argument.
     */
    private List<ZJInfo> infos = new ArrayList<ZJInfo>();
    private Context context;

    public WelfareDetailsAdapter(Context context, List infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        // A list that AppUtils.isEmpty reports as empty yields zero rows.
        return AppUtils.isEmpty(infos) ? 0 : infos.size();
    }

    @Override
    public Object getItem(int i) {
        return AppUtils.isEmpty(infos) ? null : infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent; the holder is bound once and kept in the tag, so recycled
            // rows skip the view lookups.
            view = LayoutInflater.from(context).inflate(R.layout.item_welfare_details, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ZJInfo info = infos.get(i);
        holder.name.setText(info.getMem_name_());
        // The head picture path goes through UrlConfig.resolveStaticUrl before ImageLoader
        // displays it in the avatar view.
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(info.getHead_pic_()), holder.head);
        String time = info.getGet_time_();
        // The raw getGet_time_ string is passed to DateUtils.formatDateString with the yyyy-MM-dd
        // HH:mm:ss pattern, and the result is displayed.
        time = DateUtils.formatDateString(time,"yyyy-MM-dd HH:mm:ss");
        holder.time.setText(time);
        holder.welfare_name.setText(info.getJp_name_());
        // Both branches set the visibility, so a recycled row never keeps the marker from another
        // entry. The marker is visible only when getOpenid_ equals the open id held by
        // AppEnvironment.
        if(!info.getOpenid_().equals(AppEnvironment.getInstance().getOpenId()))
            holder.my.setVisibility(View.GONE);
        else
            holder.my.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Its fields are assigned directly by WelfareDetailsAdapter$ViewHolder_ViewBinding, so they
     * must not be private.
     */
    public class ViewHolder {
        @BindView(R.id.tv_welfare_name)
        TextView name;

        @BindView(R.id.tv_welfare_time)
        TextView time;

        @BindView(R.id.tv_my)
        TextView my;

        @BindView(R.id.welfare_name)
        TextView welfare_name;

        @BindView(R.id.iv_welfare_details_head)
        ImageView head;
    }

}

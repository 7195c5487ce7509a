/*
 * Shows each member's sign-in state for a meeting. A member without a sign time gets a sign button
 * when allowSign or forceSign was passed at construction, and a signed member shows the time
 * instead. A distance note appears only above 200. Tapping the button asks the hosting
 * MeetingSignActivity to submit a sign for that member, and tapping the picture opens the member's
 * profile.
 */
package com.talvoria.qtx.activity.meeting.adapter;

import android.content.Context;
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
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.activity.meeting.MeetingSignActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.meeting.MeetingSignBean;

import java.util.List;

public class MeetingSignListAdapter extends BaseAdapter {

    private Context context;
    private List<MeetingSignBean> signs;
    private boolean allowSign = false;
    private boolean forceSign = false;

    public MeetingSignListAdapter(Context context, List<MeetingSignBean> signs, boolean allowSign, boolean forceSign) {
        this.context = context;
        this.signs = signs;
        this.allowSign = allowSign;
        this.forceSign = forceSign;
    }

    @Override
    public int getCount() {
        // There is no null guard here, unlike the other list adapters, so signs must not be null.
        return signs.size();
    }

    @Override
    public Object getItem(int index) {
        return signs.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // A null parent drops the root layout params in meetingsign_list_item.
            convertView = LayoutInflater.from(context).inflate(R.layout.meetingsign_list_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MeetingSignBean sign = signs.get(position);
        ImageUtils.displayImage(vh.imgHeader, UrlConfig.resolveStaticUrl(sign.getHead_pic_()));
        vh.position.setText(sign.getZhiwei_());
        vh.tvName.setText(sign.getRealname_());
        // A null or zero-length sign time counts as not signed yet, and the time view is hidden.
        if (TextUtils.isEmpty(sign.getSign_time_())) {
            if (allowSign || forceSign) {
                vh.tvSign.setVisibility(View.VISIBLE);
            } else {
                vh.tvSign.setVisibility(View.GONE);
            }
            vh.tvTime.setVisibility(View.GONE);
        } else {
            vh.tvSign.setVisibility(View.GONE);
            vh.tvTime.setVisibility(View.VISIBLE);
            vh.tvTime.setText(sign.getSign_time_());
        }
        // Strictly greater than: a distance of 201 shows the note, while 200 hides it.
        if (sign.getSign_distance_() > 200) {
            vh.tvDistance.setVisibility(View.VISIBLE);
            vh.tvDistance.setText("签到距离：" + sign.getSign_distance_() + "m");
        } else {
            vh.tvDistance.setVisibility(View.GONE);
        }
        // The cast requires the constructor's context to be a MeetingSignActivity. The listener is
        // set even on a hidden button, but a GONE view takes no taps.
        vh.tvSign.setOnClickListener(v -> ((MeetingSignActivity) context).submitSign("1", sign.getMem_id_(), null, null, "0"));
        // Set on each bind, so a recycled row opens the profile of the member it now shows.
        vh.imgHeader.setOnClickListener(v -> CompanyUserInfoActivity.startForOpenId(sign.getMem_id_(), context));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_header)
        ImageView imgHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.position)
        TextView position;
        @BindView(R.id.tv_sign)
        TextView tvSign;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

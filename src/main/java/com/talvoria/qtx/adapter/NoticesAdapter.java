/*
 * Renders notices as list rows with a title, summary, tag, time and attachment marker. The tag's
 * border and text take their colour from the notice's comma-separated colour value, and the title
 * is styled by the notice's read flag. A holder is bound with ButterKnife once per inflated row
 * and reused through the view's tag. getCount and getItem return zero and null when
 * AppUtils.isEmpty reports the list empty.
 */
package com.talvoria.qtx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.model.NoticeList;

import java.text.SimpleDateFormat;
import java.util.List;

public class NoticesAdapter extends BaseAdapter {
    private Context context;
    private List<NoticeList> notices;

    public NoticesAdapter(Context context, List<NoticeList> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return AppUtils.isEmpty(notices) ? 0 : notices.size();
    }

    @Override
    public Object getItem(int position) {
        return AppUtils.isEmpty(notices) ? null : notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_list, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NoticeList item = notices.get(position);
        SimpleDateFormat sdf = DateUtils.minuteFormat;
        viewHolder.title.setText(item.getTitle_());
        viewHolder.tag.setText(item.getTag_name_());
        // The creation time is formatted by DateUtils.formatDateString with the pattern yyyy-MM-dd
        // HH:mm:ss.
        viewHolder.time.setText(DateUtils.formatDateString(item.getCreate_time_(), "yyyy-MM-dd HH:mm:ss"));
        viewHolder.summary.setText(item.getSummary_());
        // mutate gives this row's tag its own drawable state, so changing the stroke does not
        // recolour the tags of other rows that share the same background resource; the cast
        // requires the background to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable)viewHolder.tag.getBackground().mutate();
        // The colour must hold at least three comma-separated integers. For example, "255,128,0"
        // gives Color.rgb(255, 128, 0) for both the 1dp border and the tag text. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric or space-padded parts throw
        // NumberFormatException.
        String [] strs_bgcolor = item.getBg_color_().split(",");
        drawable.setStroke(AppUtils.dpToPx(1.0F), Color.rgb(Integer.parseInt(strs_bgcolor[0]), Integer.parseInt(strs_bgcolor[1]), Integer.parseInt(strs_bgcolor[2])));
        strs_bgcolor = item.getBg_color_().split(",");
        viewHolder.tag.setTextColor(Color.rgb(Integer.parseInt(strs_bgcolor[0]), Integer.parseInt(strs_bgcolor[1]), Integer.parseInt(strs_bgcolor[2])));
        // The marker shows when the notice has at least one of either count, for example fjnum 0
        // and tpnum 2.
        if (item.getFjnum() > 0 || item.getTpnum() > 0)
            viewHolder.file.setVisibility(View.VISIBLE);
        else
            viewHolder.file.setVisibility(View.GONE);
        // Both branches set colour and weight, so a recycled row never keeps the previous notice's
        // read styling; readflag must not be null, since equals is called on it.
        if (item.getReadflag().equals("Y")) {
            viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.common_text_light_grey));// 灰色
            viewHolder.title.getPaint().setFakeBoldText(false);// 字体不加粗
        } else {
            viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.common_dark_grey));// 深灰色
            viewHolder.title.getPaint().setFakeBoldText(true);// 字体加粗
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.notice_title)
        TextView title;
        @BindView(R.id.notice_summary)
        TextView summary;
        @BindView(R.id.notice_file)
        TextView file;
        @BindView(R.id.notice_tag)
        TextView tag;
        @BindView(R.id.notice_time)
        TextView time;
    }
}

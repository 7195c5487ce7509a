/*
 * Lists FieldMemberInfo entries in a ListView-style BaseAdapter, each row showing avatar, real
 * name and the day's sign-in count. getView inflates item_field_org_list only when no recycled
 * view is passed in and keeps the ViewHolder in the view's tag. bindView then refills avatar, name
 * and count for the position, so a recycled row does not keep an earlier member's text in those
 * views.
 */
package com.talvoria.qtx.activity.field.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.field.FieldMemberInfo;

import java.util.List;

public class FieldListDistribtionAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * This is the caller's own list reference, so later edits to that list change what the adapter
     * shows.
     */
    List<FieldMemberInfo> members;

    public FieldListDistribtionAdapter(Context context, List<FieldMemberInfo> list){
        this.context = context;
        this.members = list;
        inflater = LayoutInflater.from(context);
    }

    private void bindView(int position, ViewHolder holder){
        FieldMemberInfo member = getMember(position);
        ImageUtils.displayImage(holder.headIcon, UrlConfig.resolveStaticUrl(member.getHead_pic_()), ImageUtils.getHeadOptions());
        holder.tvName.setText(member.getRealname_());
        holder.tvInfo.setText("当日签到"+ member.getRecord_count() +"次");
    }

    static class ViewHolder{
        @BindView(R.id.head_icon)
        ImageView headIcon;
        @BindView(R.id.img_arrow)
        ImageView imgArrow;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_info)
        TextView tvInfo;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns null when AppUtils.isEmpty reports the list empty; otherwise position must lie in
     * 0..size-1, or List.get throws.
     */
    public FieldMemberInfo getMember(final int position){
        if(AppUtils.isEmpty(members)){
            return null;
        }
        return members.get(position);
    }

    @Override
    public int getCount() {
        if(AppUtils.isEmpty(members)){
            return 0;
        }
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not follow a member when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_field_org_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The holder is read from the tag in both cases, so a freshly inflated row and a recycled
        // one take the same path.
        holder = (ViewHolder) convertView.getTag();
        bindView(position,holder);
        return convertView;
    }
}

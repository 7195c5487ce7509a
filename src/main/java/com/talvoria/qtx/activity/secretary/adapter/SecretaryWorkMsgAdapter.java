/*
 * Shows counted work categories as rows with a name, a red count badge and an arrow. It matches
 * SecretaryWorkMsg2Adapter except for its layout and the lack of a top line; rows are recycled
 * through the holder kept in the view tag.
 */
package com.talvoria.qtx.activity.secretary.adapter;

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
import com.talvoria.qtx.model.secretary.SecretaryWorkMsg;

import java.util.List;

/**
 * 小秘书统计应用
 */
public class SecretaryWorkMsgAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * A null list gives zero rows.
     */
    private List<SecretaryWorkMsg.CountListBean> countList;

    public SecretaryWorkMsgAdapter(Context context, List<SecretaryWorkMsg.CountListBean> countList) {
        this.context = context;
        this.countList = countList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (countList == null) return 0;
        return countList.size();
    }

    @Override
    public Object getItem(int position) {
        return getCountListBean(position);
    }

    /**
     * A null list gives null; otherwise List.get throws for positions outside the list.
     */
    public SecretaryWorkMsg.CountListBean getCountListBean(int position) {
        if (countList == null) return null;
        return countList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With a null parent the inflater applies no parent layout params to the root; the holder
        // is stored as the tag so that later calls skip the view lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_secretary_work_msg_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SecretaryWorkMsg.CountListBean bean = getCountListBean(position);
        bindItem(bean, holder);
        return convertView;
    }

    private void bindItem(SecretaryWorkMsg.CountListBean bean, ViewHolder holder) {
        holder.text.setText(bean.getYw_name_());
        int count = bean.getYw_count_();
        holder.tvRedPoint.setText(String.valueOf(count));
        // Badge visibility is reset on every bind, so a recycled row that had a count does not
        // keep its badge for a zero. Example: 12 shows "12", 0 hides it.
        if (count > 0) {
            holder.tvRedPoint.setVisibility(View.VISIBLE);
        } else {
            holder.tvRedPoint.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_red_point)
        TextView tvRedPoint;
        @BindView(R.id.arrow)
        ImageView arrow;
        @BindView(R.id.text)
        TextView text;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

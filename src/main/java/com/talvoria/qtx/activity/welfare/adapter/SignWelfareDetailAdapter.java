/*
 * Lists WelfareSign records as single text rows and marks one position as selected. Callers
 * replace the data with setSigns and pick the highlighted row with setSelectedPosition. getView
 * reads both values each time it binds a row. Neither setter calls notifyDataSetChanged, so the
 * caller must refresh the list for a change to appear.
 */
package com.talvoria.qtx.activity.welfare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.model.welfare.WelfareSign;

import java.util.List;

public class SignWelfareDetailAdapter extends BaseAdapter {

    /**
     * -1 matches no row position, so no row starts out selected.
     */
    int selectedPosition = -1;
    Context context;
    List<WelfareSign> signs;
    LayoutInflater inflater;

    public SignWelfareDetailAdapter(Context context, List<WelfareSign> signs) {
        this.context = context;
        this.signs = signs;
        this.inflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSigns(List<WelfareSign> signs) {
        this.signs = signs;
    }

    public WelfareSign getSign(int position){
        // A null list gives null instead of throwing, but a position outside a non-null list still
        // throws from List.get.
        if(signs == null){
            return null;
        }
        return signs.get(position);
    }


    @Override
    public int getCount() {
        if(signs == null){
            return 0;
        }
        return this.signs.size();
    }

    @Override
    public Object getItem(int position) {
        return getSign(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when there is no view to reuse, and its holder is stored in the
        // tag so recycled rows find it there.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_sign_welfare_time,parent,false);
            viewHolder =  new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WelfareSign item = getSign(position);
        // A null item produces an empty string, so a recycled row does not keep the text of the
        // row it last showed.
        String content = "";
        if(item != null){
            // The text joins getKq_date_, a fixed label and getQd_time_, with spaces on both sides
            // of the label.
            content = item.getKq_date_() + " 迟到 " + item.getQd_time_();
        }

        viewHolder.tvContent.setText(content);
        // Only the selected position is enabled. Every other row is disabled, including a recycled
        // view that was enabled for the previous selection.
        viewHolder.tvContent.setEnabled(selectedPosition == position);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view){
            // Fills tvContent through SignWelfareDetailAdapter$ViewHolder_ViewBinding, so the
            // field must stay non-private.
            ButterKnife.bind(this,view);
        }
    }
}

/*
 * Shows a list of JoinInfo records as rows, each with an avatar, name, department, join time,
 * image and attachment counts, and a checkbox. The checkbox works in one of two modes. In fixed
 * mode, only the row whose member id equals checkedMemId shows a checked, disabled box. In
 * single-choice mode, a click listener records one checkedPosition and redraws the list. Callers
 * set checkedMemId or selectable before the list is drawn, and read getCheckedPosition to get the
 * choice.
 */
package com.talvoria.qtx.activity.reward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.reward.JoinInfo;

import java.util.List;

public class RewardJoinInfoAdapter extends BaseAdapter {

    private String checkedMemId;
    /**
     * Index of the chosen row in single-choice mode; -1 means nothing is chosen.
     */
    private int checkedPosition=-1;
    private List<JoinInfo> joinInfos;
    private Context context;
    private boolean selectable;

    public RewardJoinInfoAdapter(Context context, List<JoinInfo> infoList) {
        this.context = context;
        joinInfos = infoList;
    }

    /**
     * Returns null when AppUtils.isEmpty reports the list empty; otherwise the index must be in
     * range.
     */
    public JoinInfo getJoinInfo(int position) {
        if (AppUtils.isEmpty(joinInfos)) {
            return null;
        }
        return joinInfos.get(position);
    }

    public List<JoinInfo> getJoinInfos() {
        return joinInfos;
    }

    public void setCheckedMemId(String checkedMemId) {
        this.checkedMemId = checkedMemId;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public int getCount() {
        if (AppUtils.isEmpty(joinInfos)) {
            return 0;
        }
        return joinInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getJoinInfo(position);
    }

    /**
     * Row ids are just positions, so an id follows the index and not the record when the list
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled row carries its ViewHolder in its tag, so the views are looked up once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reward_join_info, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JoinInfo joinInfo = getJoinInfo(position);
        holder.name.setText(joinInfo.getMem_name_());
        holder.department.setText(joinInfo.getDept_name_());
        // Keeps the first 16 characters of the join time; a null time shows as empty text.
        holder.time.setText(joinInfo.getJoin_time_() != null ? joinInfo.getJoin_time_().substring(0, 16) : "");
        ImageUtils.displayImage(holder.head_icon, UrlConfig.resolveStaticUrl(joinInfo.getHead_pic_()), ImageUtils.getHeadOptions());
        // An empty or null count shows as 0 in both the image and attachment labels.
        holder.img_num.setText("图片(" + (TextUtils.isEmpty(joinInfo.getTp_num_()) ? "0" : joinInfo.getTp_num_()) + ")");
        holder.file_num.setText("附件(" + (TextUtils.isEmpty(joinInfo.getFj_num_()) ? "0" : joinInfo.getFj_num_()) + ")");

        // Fixed mode applies when checkedMemId is set or selectable is true. With selectable true
        // and no id set, no row matches, so every box is hidden.
        if (!TextUtils.isEmpty(checkedMemId) || selectable) {
            if (joinInfo.getMem_id_().equals(checkedMemId)) {
                holder.cb.setChecked(true);
                holder.cb.setEnabled(false);
                holder.cb.setVisibility(View.VISIBLE);
            } else {
                holder.cb.setVisibility(View.INVISIBLE);
            }
        } else {
            // A new listener is set on every bind, so a recycled box reports the position it now
            // shows.
            holder.cb.setOnClickListener(new CheckClickListener(position, holder.cb));
            // Example: the user clicks row 1, then row 2. checkedPosition becomes 2, so the redraw
            // leaves row 1 unchecked and only row 2 checked.
            if (checkedPosition == position) {
                holder.cb.setChecked(true);
            } else {
                holder.cb.setChecked(false);
            }
        }
        return convertView;
    }

    class CheckClickListener implements View.OnClickListener {
        private int position;
        private CheckBox checkBox;
        public CheckClickListener(int position, CheckBox checkBox) {
            this.position = position;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            // The box has already toggled when onClick runs. If the box is now unchecked, the
            // choice is cleared to -1 instead of keeping this position.
            checkedPosition = checkBox.isChecked() ? position : -1;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        @BindView(R.id.cb)
        CheckBox cb;
        @BindView(R.id.head_icon)
        ImageView head_icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.department)
        TextView department;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.file_num)
        TextView file_num;
        @BindView(R.id.img_num)
        TextView img_num;
    }
}

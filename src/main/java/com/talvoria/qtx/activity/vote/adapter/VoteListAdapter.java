/*
 * Turns a list of VoteListBean items into item_current_vote rows that show a title, a time, a
 * state label and a participant count. getView reuses recycled rows through a tagged ViewHolder
 * and colours the title and label according to zt_ and isCanyu_. It then picks one of two
 * RelativeLayout arrangements, depending on whether the title and count together are wider than
 * the screen. The adapter keeps a reference to the caller's list rather than a copy, so changes to
 * that list appear after notifyDataSetChanged.
 */
package com.talvoria.qtx.activity.vote.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.vote.VoteListBean;

import java.util.List;

public class VoteListAdapter extends BaseAdapter {
    List<VoteListBean> items;
    Context context;
    public VoteListAdapter(List<VoteListBean> items,Context context){
        this.items=items;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView is not asked for any position.
        if (AppUtils.isEmpty(items)) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (AppUtils.isEmpty(items)) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_current_vote, null);
            viewHolder = new ViewHolder();
            // Fills the holder's fields from the new row view, and the tag lets later recycled
            // views return the same holder without a lookup.
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position must be within the list; the adapter does no bounds check here.
        final VoteListBean voteListBean = items.get(position);
        viewHolder.tv_vname.setText(voteListBean.getTitle_());
        // The label is made visible first because a recycled row may have had it hidden by the zt_
        // 2 branch.
        viewHolder.vote_state.setVisibility(View.VISIBLE);
        // Colours and label text are set only in the matching branches, so a row whose zt_ and
        // isCanyu_ match none of them keeps the colours of the view it recycled.
        if (voteListBean.getZt_() == 1 && voteListBean.getIsCanyu_().equals("0")) {
            viewHolder.tv_vname.setTextColor(ContextCompat.getColor(context, R.color.common_dark_grey));
            viewHolder.vote_state.setText("");
            viewHolder.vote_state.setTextColor(ContextCompat.getColor(context, R.color.common_text_blue));
        }
        if (voteListBean.getZt_() == 1 && voteListBean.getIsCanyu_().equals("1")) {
            viewHolder.tv_vname.setTextColor(ContextCompat.getColor(context, R.color.common_dark_grey));
            viewHolder.vote_state.setText("");
            viewHolder.vote_state.setTextColor(ContextCompat.getColor(context, R.color.common_btn_complete));
        }
        // zt_ 0 greys both the title and the label.
        if (voteListBean.getZt_() == 0) {
            viewHolder.tv_vname.setTextColor(ContextCompat.getColor(context, R.color.common_text_light_grey));
            viewHolder.vote_state.setText("");
            viewHolder.vote_state.setTextColor(ContextCompat.getColor(context, R.color.common_text_light_grey));
            viewHolder.tv_partake.setVisibility(View.GONE);
        }
        // zt_ 2 greys the title and hides the label.
        if (voteListBean.getZt_() == 2) {
            viewHolder.tv_vname.setTextColor(ContextCompat.getColor(context, R.color.common_text_light_grey));
            viewHolder.vote_state.setVisibility(View.GONE);
            viewHolder.vote_state.setTextColor(ContextCompat.getColor(context, R.color.common_text_light_grey));
        }
        // Rows with zt_ 0 show st_; every other row shows et_.
        if (voteListBean.getZt_() == 0) {
            viewHolder.tv_vtime.setText("" + voteListBean.getSt_());
        } else {
            viewHolder.tv_vtime.setText("" + voteListBean.getEt_());
        }
        // The count is made visible and filled for every row.
        viewHolder.tv_partake.setVisibility(View.VISIBLE);
        viewHolder.tv_partake.setText("" + voteListBean.getCanyuMembers_() + "");

        RelativeLayout.LayoutParams layoutParamsTV;
        // Example: a 500 px title and a 300 px count on a 720 px screen total 800 > 720, so the
        // label is pinned to the right edge and the title is laid out to its left; otherwise the
        // label sits just right of the title with a 4 dp gap.
        if (AppUtils.measureWidth(viewHolder.tv_vname) + AppUtils.measureWidth(viewHolder.tv_partake) > AppUtils.screenWidth) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_vname);
            layoutParams.setMargins(0, 0, AppUtils.dpToPx(8f), 0);
            viewHolder.vote_state.setLayoutParams(layoutParams);
            int paddingH = AppUtils.dpToPx(2f);
            viewHolder.vote_state.setPadding(0, 0, AppUtils.pxToDp(8f), paddingH);
            layoutParamsTV = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsTV.addRule(RelativeLayout.LEFT_OF, R.id.vote_state);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_vname);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_vname);
            layoutParams.setMargins(AppUtils.dpToPx(4f), 0, 0, 0);
            viewHolder.vote_state.setLayoutParams(layoutParams);
            int paddingH = AppUtils.dpToPx(2f);
            viewHolder.vote_state.setPadding(0, 0, 0, paddingH);
            layoutParamsTV = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Both arrangements give the title the same 8 dp left and top margins.
        layoutParamsTV.setMargins(AppUtils.dpToPx(8f), AppUtils.dpToPx(8f), 0, 0);
        viewHolder.tv_vname.setLayoutParams(layoutParamsTV);
        return convertView;
    }

    /**
     * Keeps a row's four views so recycled rows skip the view lookup; its fields are filled by
     * ButterKnife.bind in getView.
     */
    class ViewHolder {
        @BindView(R.id.tv_vname)
        TextView tv_vname;
        @BindView(R.id.tv_vtime)
        TextView tv_vtime;
        @BindView(R.id.vote_state)
        TextView vote_state;
        @BindView(R.id.tv_partake)
        TextView tv_partake;

    }
}

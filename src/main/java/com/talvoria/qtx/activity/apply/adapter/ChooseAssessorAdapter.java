/*
 * Draws the approver list for the assessor screen: each Member row shows its first person's head
 * picture, name and job title, a remove button, and connector lines to the rows above and below.
 * The list is the one passed in, so removals made here change the caller's list. Rows are
 * recycled, with the ViewHolder kept as the view's tag.
 */
package com.talvoria.qtx.activity.apply.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.apply.Member;
import com.talvoria.qtx.model.apply.MemberInfoForAssessor;

import java.util.List;

public class ChooseAssessorAdapter extends BaseAdapter {
    /**
     * Shared with the owning screen; getView reads getMems().get(0), so each Member needs at least
     * one entry.
     */
    private List<Member> members;
    private Context context;

    public ChooseAssessorAdapter(Context context, List<Member> members) {
        this.context=context;
        this.members = members;
    }

    /**
     * Returns the live list; adding to it and then calling notifyDataSetChanged shows the new
     * rows.
     */
    public List<Member> getMembers() {
        return members;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        if (members == null) return 0;
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        if (members == null) return null;
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_choose_assessor,null);
            viewHolder=new ViewHolder();
            // Binding fills the holder's fields from this row, and the tag lets a recycled view
            // reuse the holder.
            ButterKnife.bind(viewHolder,convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        Member member = members.get(position);

        // Both relation buttons are hidden on every row.
        viewHolder.and.setVisibility(View.GONE);
        viewHolder.or.setVisibility(View.GONE);
        // A new listener is set on each bind, so a recycled view removes the position it now
        // shows, then the list redraws.
        viewHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                members.remove(position);
                notifyDataSetChanged();
            }
        });

        // The first row hides its top connector and the last row its bottom one; with 3 rows, row
        // 0 hides the top, row 2 hides the bottom, and row 1 shows both.
        viewHolder.v_line_top.setVisibility(position==0?View.INVISIBLE:View.VISIBLE);
        viewHolder.v_line_bottom.setVisibility(position==members.size()-1?View.INVISIBLE:View.VISIBLE);

        final View itemView= convertView;
        final ViewHolder viewHolder1 = viewHolder;

        // stretch the connector line to the item's measured height once laid out
        convertView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so it runs once per bind;
                // below JELLY_BEAN only the older method name exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // ll_line is set to the row's measured height, so the vertical connector spans the
                // whole row.
                int measuredHeight = itemView.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = viewHolder1.ll_line.getLayoutParams();
                layoutParams.height=measuredHeight;
                viewHolder1.ll_line.setLayoutParams(layoutParams);
                viewHolder1.ll_line.requestLayout();
            }
        });

        // The last row also hides its bottom divider.
        if (position==members.size()-1){
            viewHolder.v_bottom_line.setVisibility(View.GONE);
        }else {
            viewHolder.v_bottom_line.setVisibility(View.VISIBLE);
        }
        // The stored head picture value is resolved to a full URL before loading.
        ImageUtils.displayImage(viewHolder.head_icon, UrlConfig.resolveStaticUrl(member.getMems().get(0).getHeadpic()));

        // indexCount tracks where the job title starts in the text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(member.getMems().get(0).getName());
        int indexCount = 0;
        indexCount += member.getMems().get(0).getName().length();
        // A null job title is treated as empty.
        String pos = member.getMems().get(0).getZhiwei()==null?"":member.getMems().get(0).getZhiwei();
        // The newline is added only when there is a title, so a row with no title has just the
        // name on one line.
        if (pos.length() > 0) {
            ssb.append("\n");
            indexCount += 1;
        }
        ssb.append(pos);
        // The inline += moves indexCount to the title's end; for a 4-character name and
        // 3-character title, the colour span covers 5 to 8 and indexCount becomes 8.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_dark_grey)),
                indexCount, indexCount += pos.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at indexCount minus the title length, so the 0.8 size span covers the same range
        // as the colour span, 5 to 8 in that example.
        ssb.setSpan(new RelativeSizeSpan(0.8f), indexCount - pos.length(), indexCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.names.setText(ssb);


        return convertView;

    }
    /**
     * Fields are filled by ButterKnife.bind in getView.
     */
    public class ViewHolder {
        @BindView(R.id.v_bottom_line)
        View v_bottom_line;
        @BindView(R.id.ll_line)
        LinearLayout ll_line;
        @BindView(R.id.v_line_top)
        View v_line_top;
        @BindView(R.id.v_line_bottom)
        View v_line_bottom;
        @BindView(R.id.names)
        TextView names;
        @BindView(R.id.btn_or)
        Button or;
        @BindView(R.id.btn_and)
        Button and;
        @BindView(R.id.remove)
        ImageView remove;
        @BindView(R.id.head_icon)
        ImageView head_icon;

    }

}

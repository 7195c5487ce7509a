/*
 * Feeds a list of ColleagueCircleItem entries to six row layouts, each registered under a numeric
 * item type, and binds every row through a TextOnlyHolder. The callback given to the constructor
 * is handed to each holder as it binds, so clicks inside a row reach the owner. When showDate is
 * on, a row gets a date label only where its creation day differs from the row above it. Otherwise
 * the holder gets the bare item.
 */
package com.talvoria.qtx.activity.colleague.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.adapter.holder.TextOnlyHolder;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.model.colleague.ColleagueCircleItem;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ColleagueCircleAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Shared by every row; bindItem passes it to each holder on every bind, so a reused holder
     * never keeps an old one.
     */
    ColleagueCircleCallback callback;
    /**
     * False by default, so rows bind through setData and no date lookup runs until
     * setShowDate(true); changing it affects rows as they are next bound.
     */
    boolean showDate;

    public ColleagueCircleAdapter(List<ColleagueCircleItem> data, ColleagueCircleCallback callback) {
        super(data);
        this.callback = callback;
        addItemType(146, R.layout.item_calleague_circle_text_only);
        addItemType(147, R.layout.item_calleague_circle_text_image);
        addItemType(148, R.layout.item_calleague_circle_text_image_m);
        addItemType(150, R.layout.item_calleague_circle_text_video);
        addItemType(149, R.layout.item_calleague_circle_text_sound);
        addItemType(151, R.layout.item_calleague_circle_text_url);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Both casts assume the adapter only ever holds ColleagueCircleItem data and
        // TextOnlyHolder holders; any other type throws ClassCastException here.
        bindItem((TextOnlyHolder) holder, (ColleagueCircleItem) item);
    }

    /**
     * Returns the item's raw create time as the label, or null when no label should show. Both
     * times are parsed and cut back to local midnight before comparing, so a previous item at
     * 23:50 and this one at 00:10 the next day differ and get a label, while 09:00 and 17:00 on
     * the same day match and give null.
     */
    private String getDateLabel(int position) {
        ColleagueCircleItem previous, today;
        // The first row has nothing above it, so it skips the comparison and returns its own
        // create time.
        if (position == 0) {// 第一项，直接显示时间
        } else {// 对比
            previous = (ColleagueCircleItem) this.getItem(position - 1);
            String preString = previous.getCreate_time_();

            today = (ColleagueCircleItem) this.getItem(position);
            String todayString = today.getCreate_time_();
            if (TextUtils.isEmpty(todayString)) return null;
            if (preString == null) return null;

            Calendar preDate = null, todayDate = null;
            try {
                Date date1 = DateUtils.dateTimeFormat.parse(preString);
                Date date2 = DateUtils.dateTimeFormat.parse(todayString);

                preDate = Calendar.getInstance();
                preDate.setTime(date1);
                preDate.set(Calendar.HOUR_OF_DAY, 0);
                preDate.set(Calendar.MINUTE, 0);
                preDate.set(Calendar.SECOND, 0);
                preDate.set(Calendar.MILLISECOND, 0);

                todayDate = Calendar.getInstance();
                todayDate.setTime(date2);
                todayDate.set(Calendar.HOUR_OF_DAY, 0);
                todayDate.set(Calendar.MINUTE, 0);
                todayDate.set(Calendar.SECOND, 0);
                todayDate.set(Calendar.MILLISECOND, 0);
            } catch (ParseException e) {
                // A parse failure leaves one or both calendars null, which the check below turns
                // into no label.
                e.printStackTrace();
            }
            if (todayDate == null || preDate == null || todayDate.getTime().getTime() == preDate.getTime().getTime())
                return null;
        }
        return ((ColleagueCircleItem) this.getItem(position)).getCreate_time_();
    }

    protected void bindItem(final TextOnlyHolder holder, ColleagueCircleItem data) {
        holder.setColleagueCircleCallback(callback);

        if (showDate) {
            // The holder's current position, less the header row, is used to look up the previous
            // item for the date comparison.
            holder.setSingleData(data, getDateLabel(holder.getAdapterPosition() - getHeaderLayoutCount()));
        } else {
            holder.setData(data);
        }
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public interface ColleagueCircleCallback {
        void onItemClick(View v, TextOnlyHolder holder);

        void onNameClick(View v, TextOnlyHolder holder);

        void onReplyNameClick(View v, TextOnlyHolder holder, String name, String userId);

        void onCommentDelete(View v, TextOnlyHolder holder, String commentId);

        void onPraiseChanged(View v, TextOnlyHolder holder, boolean isPraise);
    }
}

/*
 * Binds one list row per hour value: the row shows the hour as two digits and gives that hour's
 * track points from trackPointsByHour to a TrackView. It also tells the view how the hour relates
 * to the hours of startTime and endTime through a pair of highlight codes. The three fields are
 * read at bind time, so they must be set before any row binds. The path is convert, then
 * bindHourHolder, then TraceTimeHolder.init.
 */
package com.talvoria.qtx.activity.trace.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.trace.api.track.TrackPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.TrackView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TraceTimeLineAdapter extends BaseQuickAdapter<Integer,TraceTimeLineAdapter.TraceTimeHolder>{
    long startTime;
    long endTime;
    Map<Integer,List<TrackPoint>> trackPointsByHour;

    protected TraceTimeLineAdapter(){
        super(0);
    }

    @Override
    protected void convert(TraceTimeHolder viewHolder, Integer time){
        bindHourHolder(viewHolder, time);
    }

    protected void bindHourHolder(TraceTimeHolder holder, Integer time){
        holder.init(time);
    }
    class TraceTimeHolder extends  BaseViewHolder{

        public TraceTimeHolder(View view){
            super(view);
        }

        public void init(Integer time){
            String hour = AppUtils.formatDecimalDeprecated(time,"00");
            final TextView tv = (TextView)getView(R.id.tv);
            final TrackView line = (TrackView)getView(R.id.line);
            tv.setText(hour);

            // Gets null when the map has no entry for this hour.
            line.setTrackPoints(trackPointsByHour.get(time));
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(startTime);
            // Only the hour of day is compared, so the calendar date of startTime and endTime
            // plays no part in the codes.
            int startH = cal.get(Calendar.HOUR_OF_DAY);
            int startM = cal.get(Calendar.MINUTE);
            int startS = cal.get(Calendar.SECOND);

            cal.setTimeInMillis(endTime);
            int endH = cal.get(Calendar.HOUR_OF_DAY);
            int endM = cal.get(Calendar.MINUTE);
            int endS = cal.get(Calendar.SECOND);

            // 起始小时之后为0，等于起始小时为1，其余为-1
            int from = -1, to =-1;
            if(time > startH){
                from = 0;
            }else if (time == startH){
                from = 1;
            }
            // The to code mirrors from against the end hour: 0 before it, 1 at it, -1 after it.
            // For a range from 09:30 to 14:10, hour 9 gives (1,0), hour 12 gives (0,0), hour 14
            // gives (0,1) and hour 15 gives (0,-1).
            if(time < endH){
                to = 0;
            }else if (time == endH){
                to = 1;
            }
            line.setHighlight(from, to);
        }
    }
}

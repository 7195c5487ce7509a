/*
 * Draws each track point as a horizontal line placed by its locTime within a 3600 cycle, and can
 * overlay a yellow band. setTrackPoints and setHighlight store data and invalidate, onLayout
 * records the size, and onDraw paints and rebuilds pointsByY. paint is created only in
 * onFinishInflate, so drawing relies on the view being inflated from XML.
 */
package com.talvoria.qtx.custom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.trace.api.track.TrackPoint;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轨迹视图，按轨迹点在一小时内的时间位置纵向绘制，并可高亮一段区间。
 */
@SuppressLint("AppCompatCustomView")
public class TrackView extends View {
    Paint paint;

    public TrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared on every draw so pointsByY holds only the current points. Keys are y truncated
        // to int, so points on the same pixel row keep only the last one.
        pointsByY.clear();
        if (trackPoints != null) {
            paint.setColor(Color.parseColor("#34aadc"));
            for (TrackPoint trackPoint : trackPoints) {
                long time = trackPoint.getLocTime();
                // Example: with height 720 and locTime 5400, 5400 % 3600 = 1800, so y = 1800 * 720
                // / 3600 = 360, the middle.
                float y = (time % 3600) * height / 3600;
                canvas.drawLine(0, y, width, y, paint);
                // 在map里记录,计算不同时间到y轴的距离
                pointsByY.put((int) y, trackPoint);
            }
        }
        // Passing -1 for either bound hides the band; the bounds are pixel y values, not times.
        if (-1 != highlightStart && -1 != highlightEnd) {
            paint.setColor(Color.YELLOW);
            canvas.drawRect(0, highlightStart, width, highlightEnd, paint);
        }
    }

    int highlightStart;
    int highlightEnd;

    public void setHighlight(int start, int end) {
        highlightStart = start;
        highlightEnd = end;
        invalidate();
    }

    //轨迹点集合
    List<TrackPoint> trackPoints;
    //以相对y轴距离来记录时间
    Map<Integer, TrackPoint> pointsByY = new HashMap<>();

    public void setTrackPoints(List<TrackPoint> trackPoints) {
        this.trackPoints = trackPoints;
        invalidate();
    }

    float width;
    float height;

    protected void onFinishInflate() {
        super.onFinishInflate();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#34aadc"));
        paint.setStrokeWidth(AppUtils.dpToPx(1.0F));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }


    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is recorded only when the bounds change, and invalidate redraws with the new scale.
        if (changed) {
            width = right - left;
            height = bottom - top;
            invalidate();
        }
    }
}

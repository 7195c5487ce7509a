/*
 * A RelativeLayout that paints a list of vertical line segments, solid or dashed, in its own
 * onDraw; a ViewGroup runs that before drawing its children, so the lines sit behind them. Callers
 * add segments through addLine or addLines and remove them with clearLines, and each change
 * invalidates the view. A segment with length 0 runs for the view's height, and one with a
 * negative length is skipped. The layout-wide lineWidth stands in for any segment whose stroke
 * width is 0.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ODRelativeLayout extends RelativeLayout {
    /**
     * Drawn in insertion order, so later segments paint over earlier ones.
     */
    List<LineSegment> lines = new ArrayList<>();
    Paint paint;
    /**
     * Starts at 0 until setLineWidth is called. A Paint stroke width of 0 draws a one-pixel
     * hairline.
     */
    int lineWidth;

    private DashPathEffect dashEffect;
    /**
     * Records the bounds passed to the last onLayout that reported a change.
     */
    int left,top,right,bottom;
    public ODRelativeLayout(Context context) {
        super(context);
        initPaint();
    }

    public ODRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ODRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // ViewGroups skip onDraw by default; without this, no line would appear.
        setWillNotDraw(false);
        paint = new Paint();
        // Dashes are 7dp on and 2dp off, starting 2dp into the pattern.
        dashEffect= new DashPathEffect(new float[]{AppUtils.dpToPx(7f), AppUtils.dpToPx(2f)}, AppUtils.dpToPx(2f));
    }

    public void clearLines(){
        this.lines.clear();
        invalidate();
    }

    /**
     * Draws downward from (sx, sy) for length pixels, using the current lineWidth as its stroke.
     */
    public void addLine(int sx, int sy, int length, int color){
        addLine(sx, sy, length, color,lineWidth);
    }

    /**
     * Each add triggers invalidate, so adding many lines one at a time redraws for each; addLines
     * redraws once.
     */
    public void addLine(int sx, int sy, int length, int color, int strokeWidth){
        LineSegment lineSegment = new LineSegment(sx, sy, length, color,strokeWidth);
        this.lines.add(lineSegment);
        invalidate();
    }

    public void addLine(LineSegment l){
        this.lines.add(l);
        invalidate();
    }

    public void addLines(List<LineSegment> lines){
        this.lines.addAll(lines);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (LineSegment line: lines){
            // For example, startY 10 and length 0 in a 200 px tall view run from 10 to 210, and
            // the part past the bottom edge is clipped.
            if (line.length<0){
                continue;
            }
            // reset clears the previous segment's dash effect, so a solid line after a dashed one
            // stays solid.
            paint.reset();
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.color);
            // A segment stroke of 0 falls back to the layout-wide lineWidth.
            paint.setStrokeWidth(line.strokeWidth==0?lineWidth:line.strokeWidth);

            if (line.dashed){
                paint.setPathEffect(dashEffect);
                Path p = new Path();
                p.moveTo(line.startX,line.startY);
                p.lineTo(line.startX,line.startY+(line.length>0?line.length:getHeight()));
                canvas.drawPath(p,paint);
            }else {
                canvas.drawLine(line.startX,line.startY,line.startX,line.startY+(line.length>0?line.length:getHeight()),paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(changed){
            this.left = l;
            this.top = t;
            this.right = r;
            this.bottom = b;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Plain values fixed at construction; the five-argument constructor leaves dashed false.
     */
    public static class LineSegment{
        private float startX,startY,length;
        private int color,strokeWidth;
        private boolean dashed = false;
        public LineSegment(float startX, float startY, float length, int color,int strokeWidth) {
            this.startX = startX;
            this.startY = startY;
            this.length = length;
            this.color = color;
            this.strokeWidth = strokeWidth;
        }

        public LineSegment(float startX, float startY, float length, int color,int strokeWidth,boolean dashed) {
            this.startX = startX;
            this.startY = startY;
            this.length = length;
            this.color = color;
            this.strokeWidth = strokeWidth;
            this.dashed = dashed;
        }
    }
}

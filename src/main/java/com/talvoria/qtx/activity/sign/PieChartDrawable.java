/*
 * Draws a pie chart, its legend and a round center icon onto a canvas, sized from a host view
 * rather than from the drawable's own bounds. draw sets the shared state (total, outerBounds,
 * outlineBounds, legendOffset) and then paints in this order: a background, the filled slices in a
 * width-by-width square, legend rows below that square, the icon with its dashed and solid rings,
 * and last the percentage labels through drawSlices and drawLabel. Slices and labels walk values
 * in the same order, summing angles from 0 degrees and skipping zero entries while still advancing
 * the index. So each label sits on its own slice, and colors are picked by index modulo
 * colors.length.
 */
package com.talvoria.qtx.activity.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

import com.talvoria.qtx.custom.tools.AppUtils;

import java.text.DecimalFormat;

public class PieChartDrawable extends Drawable {
    Context context;
    /**
     * Only its width and height are used, in draw; the pie square is view-width on each side and
     * the legend goes below it.
     */
    View view;
    int[] colors;//colors
    int[] values;//values
    String[] labels;//labels
    int iconResId;
    /**
     * Sum of values, rebuilt on every draw and then read by drawSlices for percentages.
     */
    int total;
    int left = 0;
    int top = 0;
    /**
     * right and bottom are overwritten with the view width in each draw; left and top stay 0,
     * which drawLabel relies on when it puts the pie center at radius + padding.
     */
    int right = 500;
    int bottom = 500;
    int legendOffset = 0;
    /**
     * Inset of the pie from the square's edges, in pixels.
     */
    int padding = AppUtils.dpToPx(60);
    RectF outerBounds;
    /**
     * outerBounds grown by 15 px on each side; the dashed circle is drawn on it.
     */
    RectF outlineBounds;
    Paint paint;
    private float logoSize = AppUtils.dpToPx(100);//中心Logo大小

    /**
     * The arrays are kept by reference, so later changes by the caller show on the next draw;
     * values, colors and labels are read by shared index.
     */
    public PieChartDrawable(Context context, View view, String[] labels, int[] values,
                            int[] colors, int iconResId) {
        this.context = context;
        this.view = view;
        this.values = values;
        this.colors = colors;
        this.labels = labels;
        this.iconResId = iconResId;
        paint = new Paint();
    }

    /**
     * Draws one slice's label: a short line outward from the rim at the slice's middle angle, a 50
     * dp horizontal run pointing away from the pie, and black text beside the bend. For radius
     * 100, padding 60 and a middle angle of 0, the line runs from (260, 160) to (290, 160) and
     * then right.
     */
    private void drawLabel(Canvas canvas, float startAngle, float endAngle, String text,
                           float radius, int color) {
        float margin = 30;
        float spaceBetweenTextAndLine = AppUtils.dpToPx(50);
        float startAngle2 = startAngle;
        // the label line starts and bends at the middle angle of the slice
        float endAngle2 = startAngle2 + Math.abs(endAngle - startAngle2) / 2;
        // Point on the rim; the pie center is (radius + padding, radius + padding) because
        // outerBounds starts at padding with left and top at 0.
        float startX = (float) (radius + radius * Math.cos(Math.toRadians(endAngle2)) + padding);
        float startY = (float) (radius + radius * Math.sin(Math.toRadians(endAngle2)) + padding);
        // Same direction, margin pixels past the rim; this is where the line bends.
        float endX = (float) (radius + (radius + margin) * Math.cos(Math.toRadians(endAngle2))
                + padding);
        float endY = (float) (radius + (radius + margin) * Math.sin(Math.toRadians(endAngle2))
                + padding);
        TextPaint txtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        txtPaint.setColor(color);
        txtPaint.setTextSize(AppUtils.dpToPx(12));
        float txtWidth = txtPaint.measureText(text);//文字宽度
        Rect bounds = new Rect();
        // Height comes from the first character only, so text must not be empty.
        txtPaint.getTextBounds(text, 0, 1, bounds);
        int txtHeight = bounds.height();//文字高度
        float extraLineLenght;
        // Android angles run clockwise from the 3 o'clock position, so 90 to 270 is the left half
        // and the run goes left there.
        if (endAngle2 >= 90 && endAngle2 <= 270) {
            extraLineLenght = (endX - spaceBetweenTextAndLine);
        } else {
            extraLineLenght = (endX + spaceBetweenTextAndLine);
        }
        txtPaint.setStrokeWidth(3);
        canvas.drawLine(startX, startY, endX, endY, txtPaint);
        canvas.drawLine(endX, endY, extraLineLenght, endY, txtPaint);

        txtPaint.setColor(Color.BLACK);
        int direction = extraLineLenght > endX ? 1 : -1;
        // Text starts 20 px right of the bend or ends 20 px left of it; its baseline is lifted
        // half the text height above the line.
        canvas.drawText(text, endX + (direction > 0 ? 20 : -(txtWidth + 20)), endY - txtHeight / 2,
                txtPaint);
    }

    /**
     * Repeats draw's angle walk to place one percent label per non-zero value, so it must run
     * after draw has set total and outerBounds. For values {3, 0, 5} the first label covers 0 to
     * 135 degrees as 37.5%, index 1 is skipped, and the third covers 135 to 360 as 62.5%.
     */
    private void drawSlices(Canvas canvas, int width, int height) {
        int i = 0;
        float startAngle = 0;
        for (int val : values) {
            if (val == 0) {
                i++;
                continue;
            }
            float sweepAngle = total == 0 ? 0 : (float) (val * 360) / total;
            DecimalFormat df = new DecimalFormat("#.##%");
            drawLabel(canvas, startAngle, startAngle + sweepAngle, df.format((float) val / total),
                    outerBounds.width() / 2, colors[i % colors.length]);
            startAngle += sweepAngle;
            i++;
        }
    }

    /**
     * 绘制中心Logo
     */
    private void drawCenterLogo(Canvas canvas, int width, int height) {
        Paint logoPaint = new Paint();
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(iconResId);
        Bitmap srcBitmap = drawable.getBitmap();

        //Bitmap放缩的比例
        float scaleSize = logoSize / srcBitmap.getWidth();
        //设置源图像
        BitmapShader bitmapShader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        //设置矩阵
        Matrix matrix = new Matrix();
        matrix.setScale(scaleSize, scaleSize);
        // The chart square is width by width, so both offsets use width: for width 1000 and
        // logoSize 300 the scaled bitmap's top-left lands at (350, 350), centered on the pie.
        matrix.postTranslate((width - logoSize) / 2, (width - logoSize) / 2);
        bitmapShader.setLocalMatrix(matrix);
        logoPaint.setShader(bitmapShader);
        canvas.drawCircle(outerBounds.centerX(), outerBounds.centerY(), logoSize / 2, logoPaint);

        Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.parseColor(""));
        outlinePaint.setStrokeWidth(2);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Dashes of 12 px drawn and 8 px skipped.
        DashPathEffect effects = new DashPathEffect(new float[]{12, 8}, 1);
        outlinePaint.setPathEffect(effects);
        canvas.drawArc(outlineBounds, 0, 360, false, outlinePaint);

        //画圈环
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(20);//设置描边宽度
        paint.setStyle(Paint.Style.STROKE);//空心效果
        paint.setColor(Color.parseColor(""));
        // The radius grows by half the stroke so the 20 px ring lies wholly outside the icon
        // circle, from logoSize / 2 to logoSize / 2 + 20.
        canvas.drawCircle(outerBounds.centerX(), outerBounds.centerY(),
                logoSize / 2 + paint.getStrokeWidth() / 2, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = view.getWidth();
        int height = view.getHeight();

        // Chosen so height - legendOffset, where legend rows start, equals width + 20 dp.
        legendOffset = height - width - AppUtils.dpToPx(20);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor(""));
        Rect backgroundRect = new Rect(0, 0, width, height);
        canvas.drawRect(backgroundRect, mPaint);

        // Forces a square pie area of side width, whatever the view height.
        right = width;
        bottom = width;
        outerBounds = new RectF(left + padding, top + padding, right - padding, bottom - padding);
        outlineBounds =
                new RectF(left + padding - 15, top + padding - 15, right - padding + 15, bottom
                        - padding + 15);
        // Reset first so repeated draws do not add up.
        total = 0;
        for (int val : values) {
            total += val;
        }
        int i = 0;
        float startAngle = 0;
        for (int val : values) {
            if (val == 0) {
                i++;
                continue;
            }
            // Share of 360 degrees; for val 3 and total 8 this is 135.
            float sweepAngle = total == 0 ? 0 : (float) (val * 360) / total;

            mPaint.setColor(colors[i % colors.length]);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(0.5f);

            // useCenter true closes each arc through the center, giving filled wedges.
            canvas.drawArc(outerBounds, startAngle, sweepAngle, true, mPaint);
            startAngle += sweepAngle;
            i++;
        }

        int r = AppUtils.dpToPx(20);
        int rectHeight = AppUtils.dpToPx(10);
        int paddingBetweenVerticalText = AppUtils.dpToPx(10);
        // One legend row per label, including labels whose value is 0 and so have no slice.
        for (i = 0; i < labels.length; i++) {
            // Rows are 20 dp apart (10 dp swatch plus 10 dp gap); row 0 starts at y = width and
            // row 1 at width + 20 dp.
            int rectTop = height - legendOffset + (i - 1) * rectHeight
                    + paddingBetweenVerticalText * (i - 1);

            Paint txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            txtPaint.setColor(Color.BLACK);

            txtPaint.setTextSize(AppUtils.dpToPx(15));

            int rectLeft = (width - ((int) txtPaint.measureText("") + r * 2)) / 2;
            int rectBottom = rectHeight + rectTop;
            // The swatch is r (20 dp) wide and rectHeight tall; the label starts 2r from its left
            // edge, leaving an r-wide gap.
            Rect rect = new Rect(rectLeft, rectTop, r + rectLeft, rectBottom);

            mPaint.setColor(colors[i % colors.length]);
            canvas.drawRect(rect, mPaint);

            // The text baseline lines up with the swatch bottom.
            canvas.drawText(labels[i], rectLeft + r * 2, rectBottom, txtPaint);
        }

        //绘制中心Logo图片
        drawCenterLogo(canvas, width, height);
        drawSlices(canvas, width, height);
    }

    /**
     * Alpha changes are ignored; draw sets its own paint colors each time.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0;
    }

}

/*
 * Fills the view with light grey (#e9e9e9), with the top-right corner rounded to a 16dp radius. It
 * first draws a quarter pie around that corner, then XORs out the triangle inside the pie, leaving
 * only the curved sliver between the chord and the arc. Last, it paints the rest of the view
 * beneath that sliver.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talvoria.qtx.custom.tools.AppUtils;

public class MoreFragmentEditView extends View {
    private Paint paint;
    public MoreFragmentEditView(Context context) {
        super(context);
    }

    public MoreFragmentEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreFragmentEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoreFragmentEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A software layer gives XOR and DST_OVER this view's own pixels to blend with.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#e9e9e9"));

        int radius= AppUtils.dpToPx(16f);
        // l is the x coordinate of the corner circle's centre, one radius in from the right edge;
        // the circle's centre is (l, radius).
        int l=getWidth()-radius;
        RectF rectFIn=new RectF(l-radius,0,l+radius,radius*2);
        // Starts at 270° (top) and sweeps 90° to the right edge; with useCenter, this gives the
        // pie from (l, 0) to (width, radius).
        canvas.drawArc(rectFIn, 270, 90, true, paint);

        Path triangle = new Path();
        triangle.moveTo(l, 0);
        triangle.lineTo(getWidth(), radius);
        triangle.lineTo(l  ,radius);
        triangle.close();
        // The triangle lies entirely inside the pie, so XOR clears it and leaves only the arc
        // segment outside the chord.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath( triangle, paint );

        // DST_OVER paints only where nothing is drawn yet, so the sliver stays untouched.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        paint.setStyle(Paint.Style.FILL);
        Path restOfView = new Path();
        restOfView.moveTo(0, 0);
        // Moving the chord ends one pixel into the sliver makes the two pieces overlap instead of
        // only touching.
        restOfView.lineTo(l+1, 0);
        restOfView.lineTo(getWidth(), radius-1);
        restOfView.lineTo(getWidth(), getHeight() );
        restOfView.lineTo(0, getHeight());
        canvas.drawPath( restOfView, paint );

    }

}

/*
 * Draws a grey full ring and an orange arc running clockwise from the top for the stored
 * percentage, and can move a separate dot image onto the arc's end. setProgress clamps, requests a
 * redraw, then posts the dot placement so it runs once both views have sizes.
 */
package com.dratevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 圆环进度条：按百分比画弧，并把进度点图片移到弧的末端
 */
public class CircleProgressBar extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float stroke;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3dp in pixels; radius() subtracts it so the ring's outer edge stays inside
        // the view.
        stroke = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
    }

    public void setProgress(int percent, final ImageView circlePointImg) {
        // Clamped to 0..100, e.g. 130 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
        if (circlePointImg != null) {
            circlePointImg.post(new Runnable() {
                @Override
                public void run() {
                    placePoint(circlePointImg);
                }
            });
        }
    }

    private float radius() {
        return (Math.min(getWidth(), getHeight()) - stroke) / 2;
    }

    /** 点图片与本控件在同一父布局中，用平移把它的中心放到弧末端 */
    private void placePoint(ImageView img) {
        // Angle counts from the top: at 25% it is 360*0.25-90 = 0 radians, the right-hand side.
        double angle = Math.toRadians(360 * progress / 100.0 - 90);
        float x = getLeft() + getWidth() / 2f + (float) (radius() * Math.cos(angle));
        float y = getTop() + getHeight() / 2f + (float) (radius() * Math.sin(angle));
        // Translation is set, not added, so each call replaces the shift from any earlier call.
        img.setTranslationX(x - img.getLeft() - img.getWidth() / 2f);
        img.setTranslationY(y - img.getTop() - img.getHeight() / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        paint.setColor(0xFFE5E5E5);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFFFF6A00);
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 360 * progress / 100f, false, paint);
    }
}

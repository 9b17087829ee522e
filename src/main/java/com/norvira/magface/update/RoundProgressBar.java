/*
 * Draws a circular progress indicator sized to the view: a full ring in circleColor, then an arc
 * in circleProgressColor covering progress percent of the circle, starting at the top. Each setter
 * stores its value and requests a redraw with postInvalidate, which Android allows from threads
 * other than the UI thread.
 */
package com.norvira.magface.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: a ring in the circle colour with the progress arc (0 to 100) drawn over it from the
 * top, clockwise.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int circleColor = Color.LTGRAY;
    private int circleProgressColor = 0xFF1E88E5;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ring thickness is a tenth of the shorter side, and the radius is pulled in by half that
        // thickness so the stroke stays inside the view; a 200 x 300 view gives thickness 20,
        // radius 90 and centre (100, 150).
        float roundWidth = Math.min(getWidth(), getHeight()) / 10f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        paint.setStrokeWidth(roundWidth);

        paint.setColor(circleColor);
        canvas.drawCircle(centreX, centreY, radius, paint);

        paint.setColor(circleProgressColor);
        oval.set(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
        // The sweep grows with progress, so 25 gives a 90 degree arc from the top round to the
        // right.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }

    public synchronized void setProgress(int progress) {
        // Values are clamped to 0 through 100, so 150 draws a full circle and -5 draws no arc.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        postInvalidate();
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        postInvalidate();
    }
}

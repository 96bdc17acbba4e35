package com.quaravia.libs.notify.manage.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quaravia.libs.notify.manage.R;

/**
 * The "clean all" countdown: coloured dots circling the number of notifications still to go.
 */
public class MovingDotView extends View {
    private static final int[] COLORS = {R.color.clean_dot_color_one, R.color.clean_dot_color_two,
            R.color.clean_dot_color_three, R.color.clean_dot_color_four, R.color.clean_dot_color_five};

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotsCount;
    private String progressTxt = "";

    public MovingDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48 * getResources().getDisplayMetrics().density);
    }

    public void setDotsCount(int count) {
        dotsCount = count;
        invalidate();
    }

    public void setProgressTxt(String text) {
        progressTxt = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) / 2;
        double turn = (getDrawingTime() % 2000) / 2000.0 * 2 * Math.PI;
        for (int i = 0; i < dotsCount; i++) {
            double angle = turn * (1 + i * 0.2) + i * 2 * Math.PI / dotsCount;
            dotPaint.setColor(getResources().getColor(COLORS[i % COLORS.length]));
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                    radius / 8, dotPaint);
        }
        canvas.drawText(progressTxt, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}

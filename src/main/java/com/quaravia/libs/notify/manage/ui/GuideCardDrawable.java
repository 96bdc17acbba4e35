package com.quaravia.libs.notify.manage.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One of the guide's four notification cards: a white card with an app dot and two text lines, each card a shade
 * lighter than the one in front of it.
 */
public class GuideCardDrawable extends Drawable {
    private static final int[] DOT_COLORS = {0xFF4CAF50, 0xFF2196F3, 0xFFFF9800, 0xFFE91E63};
    private final int index;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public GuideCardDrawable(int index) {
        this.index = index;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float h = b.height(), r = h / 8;
        fill(0xFFFFFFFF - index * 0x00101010);
        canvas.drawRoundRect(new RectF(b), r, r, paint);
        fill(DOT_COLORS[index % DOT_COLORS.length]);
        canvas.drawCircle(b.left + h / 2, b.exactCenterY(), h / 4, paint);
        fill(0xFFDDDDDD);
        canvas.drawRect(b.left + h, b.top + h * 0.3f, b.right - h / 2, b.top + h * 0.42f, paint);
        canvas.drawRect(b.left + h, b.top + h * 0.58f, b.right - h, b.top + h * 0.7f, paint);
    }

    private void fill(int color) {
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Custom view that draws a round close button: a white disc with a smaller black disc over it,
 * leaving a white ring, and a white X, all sized from fixed unscaled values multiplied by the
 * factor g that a(int) sets.
 */
package com.applovin.a.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class CloseButton extends n
{
    // Unscaled button size
    private float c = 30;
    // Unscaled width of the outer ring
    private float d = 2;
    // Unscaled inset of the cross from the edges
    private float e = 10;
    // Unscaled stroke width of the cross
    private float f = 3;
    // Current scale factor
    private float g = 1;

    public CloseButton(com.applovin.d.AppLovinSdk sdk, Context context)
    {
        super( sdk, context );
    }

    private float a()
    {
        return c * g;
    }

    @Override
    public final void a(int size)
    {
        // Scale is the requested pixel size over the 30-unit base; a(60) gives g = 2, so the
        // diameter is 60, the ring 4, the inset 20 and the stroke 6.
        this.g = size / c;
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        super.onDraw( canvas );

        float radius = a() / 2.0f;

        // Ring
        Paint ringInner = new Paint( Paint.ANTI_ALIAS_FLAG );
        ringInner.setColor( Color.WHITE );

        canvas.drawCircle( radius, radius, radius, ringInner );

        Paint ringOuter = new Paint( Paint.ANTI_ALIAS_FLAG );
        ringOuter.setColor( Color.BLACK );

        // Drawing the black disc over the white one with a radius smaller by d*g leaves only a
        // white ring of that width visible.
        canvas.drawCircle( radius, radius, radius - d * g, ringOuter );

        // Cross
        Paint cross = new Paint( ringInner );
        // The copy keeps the white colour and anti-aliasing, and stroke style makes drawLine use
        // the scaled width.
        cross.setStyle( Paint.Style.STROKE );
        cross.setStrokeWidth( f * g );

        float crossStart = e * g;
        float crossEnd = a() - crossStart;

        canvas.drawLine( crossStart, crossStart, crossEnd, crossEnd, cross );
        canvas.drawLine( crossStart, crossEnd, crossEnd, crossStart, cross );
    }
}
